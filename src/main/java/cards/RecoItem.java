/*
 * Parcelable holder for one recognition item. writeToParcel writes ItemID, KeyWord, OCRText and
 * rect in that order, and CREATOR reads them back in the same order; changing one side alone would
 * misalign every later field.
 */
package cards;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 识别结果中的一项：编号、关键字、识别文字及其在证件图像上的位置
 */
public class RecoItem implements Parcelable
{
	public int ItemID;
	public String KeyWord;
	public String OCRText;
	public String rect;

	public static final Creator<RecoItem> CREATOR = new Creator<RecoItem>()
	{
		public RecoItem createFromParcel(Parcel src)
		{
			RecoItem item = new RecoItem();
			item.ItemID = src.readInt();
			item.KeyWord = src.readString();
			item.OCRText = src.readString();
			item.rect = src.readString();
			return item;
		}

		public RecoItem[] newArray(int size)
		{
			return new RecoItem[size];
		}
	};

	public int describeContents() { return 0; }

	public void writeToParcel(Parcel dst, int flags)
	{
		dst.writeInt(ItemID);
		dst.writeString(KeyWord);
		dst.writeString(OCRText);
		dst.writeString(rect);
	}
}
