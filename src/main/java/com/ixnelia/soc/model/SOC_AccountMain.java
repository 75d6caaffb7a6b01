/*
 * Serializable holder for a list of SOC_AccountInfo entries; the list starts empty, not null.
 */
package com.ixnelia.soc.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：账户安全信息
 */
public class SOC_AccountMain extends SOC_BaseModel {
	private static final long serialVersionUID = 1L;
	public List<SOC_AccountInfo> accountList = new ArrayList<SOC_AccountInfo>();
	
	
	public SOC_AccountMain() {
	}
	
}
