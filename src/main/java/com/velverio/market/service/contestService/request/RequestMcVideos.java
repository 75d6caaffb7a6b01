/*
 * Describes a list request for one match: the four list values pass unchanged to RequestBaseList,
 * and this class adds only matchno.
 */
package com.velverio.market.service.contestService.request;

public class RequestMcVideos extends RequestBaseList{

	public String getMatchno() {
		return matchno;
	}

	public void setMatchno(String matchno) {
		this.matchno = matchno;
	}

	private String matchno;

	public RequestMcVideos(int index_num, int limit, int direction, long starttime, String matchno) {
		super(index_num, limit, direction, starttime);
		this.matchno = matchno;
	}
}
