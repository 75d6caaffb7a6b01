/*
 * Declares the configuration service calls. Each method takes one request object from this package
 * and returns its paired response type. feedback and signBroker return only the base Response.
 * queryServersDomain is the only call that takes an auth token beside its request.
 */
package com.evdevan.comm.service.configService;

import com.evdevan.comm.service.response.Response;

public interface IConfigService
{
	/** 服务器列表 **/
	public ResponseServersDomain queryServersDomain(RequestServersDomain request, String authToken);

	/** 查询IP所在地区 **/
	public ResponseIpZone parseIpZone(RequestIpZone request);

	/** 版本检测 **/
	public ResponseCheckVersion checkVersion(RequestCheckVersion request);

	/** 意见反馈 **/
	public Response feedback(RequestFeedback request);

	/** 服务器测速 **/
	public ResponseTestServerSpeed testServerSpeed(RequestTestServerSpeed request);

	/** 查询券商列表 **/
	public ResponseBrokeragesList queryBrokeragesList(RequestBrokeragesList request);

	/** 查询开户券商列表 **/
	public ResponseOpenAccountBrokeragesList queryOpenAccountBrokeragesList(RequestOpenAccountBrokeragesList request);

	/** 券商合并，获取TOKEN **/
	public ResponseMerge brokerMerge(RequestMerge request);

	/** 获取合作券商列表 **/
	public ResponseMergeList brokerMergeList(RequestMergeList request);

	/** 查询沪港通、港股通列表 **/
	public ResponseHgtTable queryHgtTable(RequestHgtTable request);

	/** 券商申请，申请券商 **/
	public Response signBroker(RequestSign request);

	/**
	 * Receives market, mode, page and num from RequestYTHList, which serializes all four as
	 * strings.
	 */
	public ResponseYTHList queryYTHList(RequestYTHList request);

	/** 已申请券商列表 **/
	public ResponseSignedList querySignedList(RequestSignedList request);

}
