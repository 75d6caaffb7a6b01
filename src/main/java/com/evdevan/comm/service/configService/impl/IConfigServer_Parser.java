/*
 * Turns JSON response strings from the configuration server into typed response objects: two
 * brokerage lists and a set of server addresses. Each parser first reads the envelope's "result"
 * and "msg". Unless result equals 1, it stops with only those two fields set. Otherwise it reads
 * the "data" object and returns early whenever "data" or a nested array is absent. Missing fields
 * come back as empty strings or 0 through the org.json opt accessors.
 */
package com.evdevan.comm.service.configService.impl;

import com.evdevan.comm.service.configService.ResponseBrokeragesList;
import com.evdevan.comm.service.configService.ResponseOpenAccountBrokeragesList;
import com.evdevan.comm.service.configService.ResponseServersDomain;
import com.evdevan.comm.service.configService.bean.BrokerageInfo;
import com.evdevan.comm.utils.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields, so one instance can parse any number of responses.
 */
public class IConfigServer_Parser {
	/**
	 * A missing or non-numeric "result" reads as 0, which counts as failure. A body that is not a
	 * JSON object, such as an empty string, makes the constructor throw JSONException to the
	 * caller.
	 */
	public ResponseOpenAccountBrokeragesList parseOpenAccountBrokeragesList(
			String response) throws JSONException {
		ResponseOpenAccountBrokeragesList res = new ResponseOpenAccountBrokeragesList();
		JSONObject root = new JSONObject(response);
		res.m_result = root.optInt("result");
		res.m_msg = root.optString("msg");
		if (res.m_result != 1) {
			return res;
		}
		JSONObject data = root.optJSONObject("data");
		if (data == null) {
			return res;
		}
		// count and pageCount are stored before "list" is checked, so they survive a missing
		// array.
		res.m_count = data.optInt("count");
		res.m_pageCount = data.optInt("pageCount");
		JSONArray array = data.optJSONArray("list");
		if (array == null) {
			return res;
		}
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.optJSONObject(i);
			// Elements that are not objects are skipped rather than turned into empty entries, so
			// m_brokerages can be shorter than array.length().
			if (item == null)
				continue;
			// Copies the same keys as parseBrokerageInfo except "ceref" and "sipo", which this
			// path does not read.
			BrokerageInfo info = new BrokerageInfo();
			info.m_cn = item.optString("cn");
			info.m_cc = item.optString("cc");
			info.m_mp = item.optString("mp");
			info.m_ct = item.optString("ct");
			info.m_iu = item.optInt("iu");
			info.m_tel = item.optString("tel");
			info.m_ul = item.optString("ul");
			info.m_sv = item.optString("sv");
			info.m_cd = item.optString("cd");
			info.m_ri = item.optString("ri");
			info.m_bd = item.optString("bd");
			info.m_bp = item.optString("bp");
			info.m_pn = item.optString("pn");
			info.m_bo = item.optString("bo");
			info.m_hl = item.optString("hl");
			info.m_tag = item.optString("tag");
			info.m_isa = item.optInt("isa");
			res.m_brokerages.add(info);
		}
		return res;
	}

	/**
	 * Same envelope handling as the account-opening parser, but each entry is built by
	 * parseBrokerageInfo.
	 */
	public ResponseBrokeragesList parseQueryBrokeragesList(String response)
			throws JSONException {
		ResponseBrokeragesList res = new ResponseBrokeragesList();
		JSONObject root = new JSONObject(response);
		int code = root.optInt("result");
		String msg = root.optString("msg");
		if (code != 1) {
			res.m_result = code;
			res.m_msg = msg;
			return res;
		}

		res.m_result = code;
		res.m_msg = msg;
		JSONObject data = root.optJSONObject("data");
		if (data == null)
			return res;
		// pageCount is stored in m_page and count in m_pageNumber, so callers must read them under
		// these names.
		res.m_page = data.optInt("pageCount");
		res.m_pageNumber = data.optInt("count");
		JSONArray list = data.optJSONArray("list");
		if (list == null)
			return res;
		for (int i = 0; i < list.length(); i++) {
			BrokerageInfo brokerageInfo = parseBrokerageInfo(list
					.optJSONObject(i));
			// parseBrokerageInfo returns null for elements that are not objects, and those are
			// skipped.
			if (brokerageInfo == null)
				continue;
			res.m_brokerages.add(brokerageInfo);
		}

		return res;
	}

	/**
	 * Returns null only when json is null. Otherwise it fills every field, including ceref and
	 * sipo, with "" or 0 for absent keys.
	 */
	private BrokerageInfo parseBrokerageInfo(JSONObject json) {
		if (json != null) {
			BrokerageInfo info = new BrokerageInfo();
			info.m_bd = json.optString("bd");
			info.m_bo = json.optString("bo");
			info.m_bp = json.optString("bp");
			info.m_cc = json.optString("cc");
			info.m_cd = json.optString("cd");
			info.m_cn = json.optString("cn");
			info.m_ct = json.optString("ct");
			info.m_hl = json.optString("hl");
			info.m_iu = json.optInt("iu");
			info.m_mp = json.optString("mp");
			info.m_pn = json.optString("pn");
			info.m_ri = json.optString("ri");
			info.m_sv = json.optString("sv");
			info.m_tag = json.optString("tag");
			info.m_tel = json.optString("tel");
			info.m_ul = json.optString("ul");
			info.m_ceref = json.optString("ceref");
			info.m_isa = json.optInt("isa");
			info.sipo = json.optInt("sipo");
			return info;
		}
		return null;
	}

	/**
	 * Parse errors are caught here and their stack trace printed. A body that is not a JSON object
	 * therefore yields a response with its default fields instead of an exception.
	 */
	public ResponseServersDomain parseServersDomain(String response)
			throws JSONException {
		LogUtil.e("myyyyylog parseServersDomain", response);
		ResponseServersDomain res = new ResponseServersDomain();
		try {
			JSONObject root = new JSONObject(response);
			int code = root.optInt("result");
			String msg = root.optString("msg");
			if (code != 1) {
				res.m_result = code;
				res.m_msg = msg;
				return res;
			}

			res.m_result = code;
			res.m_msg = msg;
			JSONObject data = root.optJSONObject("data");
			if (data == null)
				return res;
			res.m_priceServers = data.optString("price_server");
			res.m_gameServers = data.optString("games_server");
			res.m_f10Servers = data.optString("f10_server");
			res.m_jybServers = data.optString("price_s");
			res.m_mainServers = data.optString("mainsvr");
			res.m_rdsServers = data.optString("rds_server");
			res.m_newsServers = data.optString("news_server");
			res.h5_server = data.optString("h5_server");
			res.cloudh5_server = data.optString("cloudh5_server");
			res.m_payServer = data.optString("pay_server");
			res.m_sslServer = data.optString("SSL_Service");
			res.m_cloudApiServer = data.optString("Cloud_Service");
			// Falls back to "cn" when "country" is absent or empty, because optString yields ""
			// for a missing key. For example, {} gives "cn" and {"country":"us"} gives "us".
			res.m_country = data.optString("country") == null?"cn": (data.optString("country").equals("")?"cn": data.optString("country") );
		
			// Entries from this array get delay type 1 and those from rdsdelay_server get 0, so
			// both lists share one bean type and are told apart by that flag. A missing or empty
			// array leaves the matching setter uncalled.
			JSONArray rdstcp_server = data.optJSONArray("rdstcp_server");
			if (rdstcp_server != null && rdstcp_server.length() > 0) {
				ArrayList<ResponseServersDomain.RdstcpServerBean> rdstcpServer = new ArrayList<ResponseServersDomain.RdstcpServerBean>();
				for (int i = 0; i < rdstcp_server.length(); i++) {
					JSONObject optJSONObject = rdstcp_server.optJSONObject(i);
					if(optJSONObject != null) {
						ResponseServersDomain.RdstcpServerBean rdstcp = new ResponseServersDomain.RdstcpServerBean();
						rdstcp.setName(optJSONObject.optString("name"));
						rdstcp.setIp(optJSONObject.optString("ip"));
						rdstcp.setDelayType(1);
						rdstcpServer.add(rdstcp);
						LogUtil.e("myyyyylog 实时服务器地址 ", rdstcp.toString());
						
					}
				}
				res.setRdstcp_server(rdstcpServer);
			}
			JSONArray rdsdelay_server = data.optJSONArray("rdsdelay_server");
			if (rdsdelay_server != null && rdsdelay_server.length() > 0) {
				ArrayList<ResponseServersDomain.RdstcpServerBean> rdsdelayServer = new ArrayList<ResponseServersDomain.RdstcpServerBean>();
				for (int i = 0; i < rdsdelay_server.length(); i++) {
					JSONObject optJSONObject = rdsdelay_server.optJSONObject(i);
					if(optJSONObject != null) {
						ResponseServersDomain.RdstcpServerBean rdsdelay = new ResponseServersDomain.RdstcpServerBean();
						rdsdelay.setName(optJSONObject.optString("name"));
						rdsdelay.setIp(optJSONObject.optString("ip"));
						rdsdelay.setDelayType(0);
						rdsdelayServer.add(rdsdelay);
						LogUtil.e("myyyyylog 延时服务器地址 ", rdsdelayServer.toString());
					}
				}
				res.setRdstcpDelay_server(rdsdelayServer);
			}
		} catch (JSONException e) {
		
			e.printStackTrace();
		}
		return res;
	}
}
