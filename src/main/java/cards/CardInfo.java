/*
 * Holds one recognition result: the card type name, page type, recognized items, card image and
 * the CardConfig it was made for. parseRecoResult reads an XML result string into these fields
 * and, on success, takes over the given bitmap. Only the type, page type, items and config travel
 * through a Parcel, so a parcelled copy has a null cardImg.
 */
package cards;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 证件识别结果类
 * 
 */
public class CardInfo implements Parcelable
{
	private static final String TAG = "CardInfo";

	// 识别结果相关信息
	public String cardType;
	public int pageType;
	public ArrayList<RecoItem> itemArray = new ArrayList<RecoItem>();
	public Bitmap cardImg;
	public CardConfig cardConfig;

	public static final Creator<CardInfo> CREATOR = new Creator<CardInfo>()
	{
		public CardInfo createFromParcel(Parcel src)
		{
			return new CardInfo(src);
		}

		public CardInfo[] newArray(int size)
		{
			return new CardInfo[size];
		}
	};

	public int describeContents() { return 0; }

	/**
	 * The write order matches the Parcel constructor's read order; cardImg is not written.
	 */
	public void writeToParcel(Parcel dst, int flags)
	{
		dst.writeString(cardType);
		dst.writeInt(pageType);
		dst.writeList(itemArray);
		dst.writeParcelable(cardConfig, 1);
	}

	@SuppressWarnings("unchecked")
	private CardInfo(Parcel src)
	{
		cardType = src.readString();
		pageType = src.readInt();
		itemArray = src.readArrayList(RecoItem.class.getClassLoader());
		cardConfig = src.readParcelable(CardConfig.class.getClassLoader());
	}

	public CardInfo()
	{
	}
	
	/**
	 * parseRecoResult reads cardConfig.typeName, so a CardInfo made with the no-arg constructor
	 * throws there and the parse returns false.
	 */
	public CardInfo(CardConfig _cardConfig)
	{
		cardConfig = _cardConfig;
	}

	public boolean parseRecoResult(String recoResult, Bitmap bmCard)
	{
		boolean ret = false;

		try
		{
			Document document = null;
			Element root = null;

			// The string is encoded to GBK bytes so the DOM parser can read it as a byte stream.
			InputStream is = new ByteArrayInputStream(recoResult.getBytes("gbk"));
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();

			document = builder.parse(is);
			root = document.getDocumentElement();

			// A root other than CARD (ignoring case) returns false before any field or the bitmap
			// is changed.
			if (root.getNodeName().compareToIgnoreCase("CARD") != 0)
				return ret;
			// 遍历属性
			NamedNodeMap cardAttrs = root.getAttributes();
			// 得到名字为cardtypeid的属性
			String typeId = cardAttrs.getNamedItem("cardtypeid").getNodeValue();
			// A missing pagetype attribute or a non-numeric value throws, which is caught and
			// returns false.
			String pagetype = cardAttrs.getNamedItem("pagetype").getNodeValue();

			// The type name comes from the config, not from the cardtypeid attribute in the
			// result.
			this.cardType = this.cardConfig.typeName;
			this.pageType = Integer.valueOf(pagetype);

			// 遍历一级子节点列表
			NodeList itemList = root.getChildNodes();
			// Returning here leaves cardType and pageType already updated but itemArray and
			// cardImg unchanged.
			if (itemList.getLength() < 1)
				return ret;

			// 遍历相应证件节点下的所有子节点
			for (int i = 0; i < itemList.getLength(); i++)
			{
				// 获取当前item节点
				Node curItemNode = itemList.item(i);
				if (curItemNode.getNodeName().compareToIgnoreCase("CONTENT") != 0)
					continue;

				// Cleared for each CONTENT element, so with several CONTENT elements only the last
				// one's items remain, and with none the earlier items stay.
				itemArray.clear();
				NodeList contentList = curItemNode.getChildNodes();

				// 遍历二级子节点列表
				for (int j = 0; j < contentList.getLength(); j++)
				{
					Node curContent = contentList.item(j);
					if (curContent.getNodeName().compareToIgnoreCase("OCRItem") == 0)
					{
						RecoItem curOcrItem = new RecoItem();
						curOcrItem.ItemID = Integer.valueOf(curContent.getAttributes().getNamedItem("ItemID")
								                      .getNodeValue());
						curOcrItem.KeyWord = curContent.getAttributes().getNamedItem("KeyWord").getNodeValue();
						curOcrItem.OCRText = curContent.getAttributes().getNamedItem("OCRText").getNodeValue();
						// rect is kept as the raw attribute string without being parsed.
						curOcrItem.rect = curContent.getAttributes().getNamedItem("rect").getNodeValue();
						itemArray.add(curOcrItem);
					}
				}
			}
			ret = true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return ret;
		}
		// Reached only after a full parse with ret true; the previous bitmap is recycled, so it
		// must not be used after this call.
		if (cardImg != null)
			cardImg.recycle();
		cardImg = bmCard;

		return ret;
	}

	/**
	 * Builds one header with type, page type and item count, then one line per item with ID,
	 * keyword and text; rect is left out.
	 */
	public String toString()
	{
		String info = "CardType:" + cardType + ", PageType:" + pageType + "\n";
		info += "ItemCount:" + itemArray.size() + "\n";

		for (RecoItem item: itemArray)
		{
			info += ("ItemID:" + item.ItemID + ", KeyWord:" + item.KeyWord + ", OCRText:" + item.OCRText + "\n");
		}
		return info;
	}	
}
