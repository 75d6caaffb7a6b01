package com.fennoto.baseeipo.model.afe;

import java.util.ArrayList;
import java.util.List;

/**
 * 融资利息列表
 */
public class AFE_EipoFinancingList extends AFE_BaseModel {
	/**返回信息*/
	public List<AFE_EipoFinancing> eipoFinancingList = new ArrayList<AFE_EipoFinancing>();

}
