/*
 * Loads card-type configurations from an XML file in the app assets into a map keyed by the typeid
 * attribute text. parseXML must run before the getters return anything, and each call replaces the
 * earlier contents. Lookups, count and key set all read that same map, and CardListActivity builds
 * its button list from them.
 */
package cards;

import android.content.Context;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 证件配置信息管理类
 * 
 */
public class CardConfigManager
{
	// 活动参数
	private Context context;
	
	// 证件配置信息字典
	private Map<String, CardConfig> cards = new HashMap<String, CardConfig>();

	// 解析工具
	private Document document;
	
	/**
	 * Constructor
	 * @param _context
	 */
	public CardConfigManager(Context _context)
	{
		context = _context;
	}
	
	/**
	 * 获得证件数量
	 * @return
	 */
	public int getCardConfigCount()
	{
		return cards.size();
	}
	
	/**
	 * 获取某证件配置相关信息
	 * 
	 * @param typeid
	 * @return
	 */
	public CardConfig getCardConfig(String typeid)
	{
		return cards.get(typeid);
	}
	
	/**
	 * 获取证件的key值set
	 * @return
	 */
	public Set<String> getKeys()
	{
		return cards.keySet();
	}
	
	/**
	 * 解析xml文件
	 * <p>调用前需要先设置相对路径<br>
	 * 如:assets文件夹下有一file.xml文件，则path = "file.xml"
	 * @param path：xml文件路径、位置
	 */
	public boolean parseXML(String path)
	{
		// Becomes true only after every item has been parsed and the stream closed, so any
		// exception leaves it false.
		boolean ret = false;
		
		try
		{
			// The path is relative to the assets folder; a missing file throws here and is caught
			// below, returning false.
			InputStream is = context.getResources().getAssets().open(path);
			try
			{

			// 将历史记录清空
			cards.clear();
			
			// The map was already cleared, so a parse error or a wrong root leaves it empty rather
			// than holding older entries.
			document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is);
			// 得到document的根元素
			Element root = document.getDocumentElement();
			// The root element name is compared ignoring case; the early return still runs the
			// finally block that closes the stream.
			if (root.getNodeName().compareToIgnoreCase("ocrcard") != 0)
				return false;

			NodeList cardItemList = root.getChildNodes();

			// 遍历<item>节点列表
			for (int i = 0; i < cardItemList.getLength(); i++)
			{
				// 获取当前item节点
				Node curItemNode = cardItemList.item(i);
				// Child nodes include whitespace text nodes, which are skipped here along with any
				// element not named item.
				if (curItemNode.getNodeName().compareToIgnoreCase("item") != 0)
					continue;
				// 读取当前item节点属性
				NamedNodeMap itemAttrs = curItemNode.getAttributes();

				CardConfig cardItem = new CardConfig();
				// A missing attribute makes getNamedItem return null and throws, and a non-numeric
				// value throws NumberFormatException; both are caught below, leaving only the
				// items put so far.
				cardItem.typeId = Integer.parseInt(itemAttrs.getNamedItem("typeid").getNodeValue());
				cardItem.typeName = itemAttrs.getNamedItem("typename").getNodeValue();
				cardItem.width = Integer.parseInt(itemAttrs.getNamedItem("stdw").getNodeValue());
				cardItem.height = Integer.parseInt(itemAttrs.getNamedItem("stdh").getNodeValue());
				cardItem.supportDirection = Integer.parseInt(itemAttrs.getNamedItem("camdir").getNodeValue());
				// Float division does not throw, so stdw 0 with stdh 540 gives Infinity.
				cardItem.hwRate = (float) cardItem.height / (float) cardItem.width;
				cardItem.aspect = Float.parseFloat(itemAttrs.getNamedItem("aspect").getNodeValue());
				cardItem.horSlop = Float.parseFloat(itemAttrs.getNamedItem("fhorslop").getNodeValue());
				cardItem.verSlop = Float.parseFloat(itemAttrs.getNamedItem("fverslop").getNodeValue());
				
				// The key is the raw attribute text, so "01" and "1" become separate keys, while a
				// repeated identical typeid overwrites the earlier entry.
				String key = itemAttrs.getNamedItem("typeid").getNodeValue();
				cards.put(key, cardItem);						
			}
			
			}
			finally
			{
				is.close();
			}
			ret = true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return ret;
	}
}
