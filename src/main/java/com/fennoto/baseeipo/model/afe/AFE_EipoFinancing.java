package com.fennoto.baseeipo.model.afe;

/**
 * 融资利息
 */
public class AFE_EipoFinancing extends AFE_BaseModel {
	/**利率*/
	public String rate; 
	
	/**对应的申购金额*/
	public String applyMoney; 

}
