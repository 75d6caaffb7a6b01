/*
 * Serializable record of display fields (title, description, link and resource URLs, type, stay
 * time), with every string starting empty and staytime at zero.
 */
package com.evdevan.comm.service.account;

import java.io.Serializable;

public class ADdata  implements Serializable {
	public String datatype = "";				 
	public String title = "";				 
	public String description = "";				 
	public String url = "";				 
	public String resourceurl = "";				 
	public String resourcetype = "";				 
	public double staytime = 0;
	public String BrowserWay = "";
	public ADdata() {
		super();
	}
}
