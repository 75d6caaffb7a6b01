/*
 * Server addresses and feature flags from a server-domain reply; every string field starts empty
 * except m_mainServers.
 */
package com.fennoto.basebrokers.response;

public class Broker_ResponseServersDomain extends Broker_Response {

	// 报价
	public String m_priceServers = "";

	// 资讯
	public String m_newsServers = "";

	public String h5_server = "";

	// F10
	public String m_f10Servers = "";

	public String m_jybServers = "";

	// 交易网关
	public String m_gateServers = "";

	public String m_rdsServers = "";

	// 港股通
	public int m_ggt = 1;

	// 模拟炒股业务
	public String m_gameServers = "";

	/**
	 * The default holds two main-server entries separated by a semicolon.
	 */
	public String m_mainServers = "http://main.example;http://maintest.example";

	public int m_showloginPage = 0;
}
