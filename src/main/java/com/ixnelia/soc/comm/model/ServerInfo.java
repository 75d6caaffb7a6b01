package com.ixnelia.soc.comm.model;

/**
 * A trade server: its address, port and the name shown in the server list.
 */
public class ServerInfo {
	public String ip;
	public int port;
	public String name;

	public ServerInfo(String ip, int port, String name) {
		this.ip = ip;
		this.port = port;
		this.name = name;
	}
}
