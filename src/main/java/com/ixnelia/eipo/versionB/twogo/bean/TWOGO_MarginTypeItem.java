/*
 * Holds one margin choice as a display name paired with its type code; note that the constructor
 * takes the name before the type.
 */
package com.ixnelia.eipo.versionB.twogo.bean;

public class TWOGO_MarginTypeItem {
	//孖展类型
	public String marginType;
	
	//孖展名字
	public String name;
	
	//构造函数
	public TWOGO_MarginTypeItem(String name, String marginType) {
		this.marginType = marginType;
		this.name = name;
		
	}
}
