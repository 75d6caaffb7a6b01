/*
 * Collects the server addresses returned by the server list query. It keeps one string field per
 * service, integer flags for the HK connect link and the login page, and two lists of
 * RdstcpServerBean for primary and delayed servers. Each bean records a server's name and IP
 * together with a total time, a down flag and a delay type. These start at -1, false and -1 until
 * set.
 */
package com.evdevan.comm.service.configService;

import com.evdevan.comm.service.response.Response;

import java.util.ArrayList;

public class ResponseServersDomain extends Response {
	public static final String RDS_SERVERLIST = "RDS_ServerList";
	public static final String RDS_DELAY_SERVERLIST = "rds_delay_serverlist";
	public String m_priceServers = "";

	public String m_newsServers = "";
	public String h5_server = "";
	public String cloudh5_server = "";
	public String m_f10Servers = "";

	public String m_payServer = "";
	public String m_jybServers = "";
	public String m_gateServers = "";

	public String m_rdsServers = "";

	public int m_ggt = 1;// 港股通。1：开通；0：关闭

	public String m_gameServers = "";

	public int m_showloginPage = 0;

	public String m_country = "";// 国家；""表示都不是

	/**
	 * Two semicolon-separated addresses are preset here, so this field is non-empty even when
	 * nothing overwrites it.
	 */
	public String m_mainServers = "http://main.example;http://maintest.example";

	/**
	 * Neither list has an initializer, so each getter returns null until its matching setter is
	 * called.
	 */
	private ArrayList<RdstcpServerBean> rdstcp_server;
	private ArrayList<RdstcpServerBean> rdstcp_delay_server;

	public String m_sslServer = "";
	public String m_cloudApiServer = "";
	public ArrayList<RdstcpServerBean> getRdstcp_server() {
		return rdstcp_server;
	}
	public void setRdstcp_server(ArrayList<RdstcpServerBean> rdstcp_server) {
		this.rdstcp_server = rdstcp_server;
	}
	public ArrayList<RdstcpServerBean> getRdstcp_delay_server() {
		return rdstcp_delay_server;
	}
	public void setRdstcpDelay_server(ArrayList<RdstcpServerBean> rdstcp_delay_server) {
		this.rdstcp_delay_server = rdstcp_delay_server;
	}
	public static class RdstcpServerBean {
		private String name = "";
		private String ip = "";
		/**服务器综合耗时**/
		private int total = -1;
		/**是否挂掉 **/
		private boolean isDown = false;
		private int delayType = -1;
		public int getTotal() {
			return total;
		}

		public void setTotal(int total) {
			this.total = total;
		}
		public boolean isDown() {
			return isDown;
		}

		public void setDown(boolean down) {
			isDown = down;
		}
		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getIp() {
			return ip;
		}

		public void setIp(String ip) {
			this.ip = ip;
		}
		public int getDelayType() {
			return delayType;
		}

		public void setDelayType(int delayType) {
			this.delayType = delayType;
		}
		@Override
		public String toString() {
			return "name = " + name
					+ "; ip = " + ip
					+ "; total = " + total
					+ "; isDown = " + isDown
					+ "; delayType = " + delayType+";" ;
		}
	}
}
