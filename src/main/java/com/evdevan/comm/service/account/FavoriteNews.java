/*
 * Serializable record for one news entry; the string fields start empty and the showtitle flag
 * starts false, so a fresh object has no null fields.
 */
package com.evdevan.comm.service.account;

import java.io.Serializable;

public class FavoriteNews  implements Serializable {
	public boolean showtitle = false;
	public String m_mouth = "";
	public String m_nid = "";				
	public String m_title = "";			
	public String m_time = "";			
	public String m_views = "";			
	public String m_reviews = "";			
	public String m_source = "";		
	public String m_summary = "";			
	public String m_img = "";			
				
	public FavoriteNews() {
		super();
	}
}
