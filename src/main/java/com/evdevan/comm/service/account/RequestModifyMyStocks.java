/*
 * Serialises a batch of stock-list edits: each ModifyMyStockOper becomes one object in the opers
 * array, shaped by its operation letter, and the base toParams builds the returned string.
 */
package com.evdevan.comm.service.account;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestModifyMyStocks extends com.evdevan.comm.service.base.RequestSmart {
	public Vector<ModifyMyStockOper> m_opers  = new Vector<ModifyMyStockOper>();
	public RequestModifyMyStocks(){
		super();
	}
	
	public String toParams(){
		try {
			JSONArray opers=new JSONArray();
			for(int i=0;i<m_opers.size();i++){
				JSONObject oper = new JSONObject();
				// For a, all items are joined with commas; for example, items 600000 and 000001
				// give code "600000,000001", and an empty list gives an empty code.
				if(m_opers.get(i).m_operType.equals("a")){
					oper.put("oper", m_opers.get(i).m_operType);
					String code = "";
					for(int j=0;j<m_opers.get(i).m_items.size();j++){
						if(j==0)
							code = m_opers.get(i).m_items.get(j);
						else
							code = code+ ","+m_opers.get(i).m_items.get(j);			
					}
					oper.put("code", code);
				}else if(m_opers.get(i).m_operType.equals("d")){
					oper.put("oper", m_opers.get(i).m_operType);
					// For d, only the first item is sent; an empty item list throws
					// ArrayIndexOutOfBoundsException, which the JSONException catch does not
					// handle.
					oper.put("code", m_opers.get(i).m_items.get(0));
				}else if(m_opers.get(i).m_operType.equals("c")){
					// For c, every item is sent as a JSON array under list.
					oper.put("oper", m_opers.get(i).m_operType);
					JSONArray list = new JSONArray();
					for(int j=0;j<m_opers.get(i).m_items.size();j++){
						list.put(m_opers.get(i).m_items.get(j));
					}
					oper.put("list", list);					
				}
				// Any other letter still adds an empty object to opers.
				opers.put(oper);
			}
			jsonParams.put("opers", opers);
		} catch (JSONException e) {				
			e.printStackTrace();
		}		
		return super.toParams();
	}
}
