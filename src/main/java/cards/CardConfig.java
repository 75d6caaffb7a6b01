/*
 * Holds one card type's configuration: name, id, standard width and height, supported camera
 * direction, ratios and horizontal and vertical slop values. It is Parcelable so it can be carried
 * in an Intent extra between activities.
 */
package cards;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 证件配置信息
 * 
 */
public class CardConfig implements Parcelable
{
	/*
	 * 每种证件具有以下属性： 标准尺寸 剪切的边距百分比（水平、垂直方向上），摄像头获取的帧要剪切相应的百分比，以达到只含预览界面的图像部分 支持的拍摄方向、角度
	 */
	public int typeId;
	public String typeName;
	public int width;
	public int height;
	public int supportDirection;
	/**
	 * Set by CardConfigManager as height divided by width, for example stdw 856 and stdh 540 give
	 * about 0.6308.
	 */
	public float hwRate;
	public float aspect;// 宽高比，摄像头方向确定
	public float horSlop;
	public float verSlop;

	/**
	 * Parcelable requires this; it rebuilds instances through the private Parcel constructor.
	 */
	public static final Creator<CardConfig> CREATOR = new Creator<CardConfig>()
	{
		public CardConfig createFromParcel(Parcel src)
		{
			return new CardConfig(src);
		}

		public CardConfig[] newArray(int size)
		{
			return new CardConfig[size];
		}
	};

	public int describeContents() { return 0; }

	/**
	 * The write order here must match the read order in the Parcel constructor exactly, or fields
	 * will be read into the wrong members.
	 */
	public void writeToParcel(Parcel dst, int flags)
	{
		dst.writeInt(typeId);
		dst.writeString(typeName);
		dst.writeInt(width);
		dst.writeInt(height);
		dst.writeInt(supportDirection);
		dst.writeFloat(hwRate);
		dst.writeFloat(aspect);
		dst.writeFloat(horSlop);
		dst.writeFloat(verSlop);
	}

	private CardConfig(Parcel src)
	{
		typeId = src.readInt();
		typeName = src.readString();
		width = src.readInt();
		height = src.readInt();
		supportDirection = src.readInt();
		hwRate = src.readFloat();
		aspect = src.readFloat();
		horSlop = src.readFloat();
		verSlop = src.readFloat();
	}

	public CardConfig()
	{
	}
}
