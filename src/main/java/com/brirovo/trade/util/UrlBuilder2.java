/*
 * Static helpers that build page URLs by plain concatenation: the base, then the path, then query
 * parameters joined with '&', with no encoding.
 */
package com.brirovo.trade.util;

public class UrlBuilder2 {	
	public static String buildBaseUrl(String tradeUrl,String urlPath,int companyId){
		// The path must already contain '?'. For example, base "B", path "p?x=1" and id 3 give
		// "Bp?x=1&company_id=3".
		return tradeUrl + urlPath + "&company_id=" + companyId;
	}
	
	public static String buildUrlWithCompanyName(String tradeUrl,String urlPath,int companyId,String companyName)
	{
		return buildBaseUrl(tradeUrl, urlPath, companyId) + "&company_name=" + companyName;
	}
	
	public static String buildFullUrl(String tradeUrl,String urlPath,int companyId,String secuCode,String market)
	{
		return buildBaseUrl(tradeUrl, urlPath, companyId) + "&secucode=" + secuCode + "&market=" + market;
	}
}
