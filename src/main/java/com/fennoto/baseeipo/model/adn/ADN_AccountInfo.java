/*
 * Carries the string fields of one account record; ADN_AccountMain collects these in a list.
 */
package com.fennoto.baseeipo.model.adn;

import com.fennoto.baseeipo.model.hunds.HUNDS_BaseModel;

public class ADN_AccountInfo extends HUNDS_BaseModel {
	public String branch_no; 

	
	public String accountId; 
	public String client_rights; 
	public String restriction; 
	public String account_type; 
}
