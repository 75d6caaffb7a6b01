package com.ixnelia.soc.comm.model;

/**
 * The FTP server that deposit slips are uploaded to, as the server's FTPCLIENT section gives it.
 */
public class FtpInfo {
	public String serverIp;
	public int port;
	public String userId;
	public String password;

	public void setServerIp(String serverIp) {
		this.serverIp = serverIp;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	@Override
	public String toString() {
		return "FtpInfo{serverIp=" + serverIp + ", port=" + port + ", userId=" + userId + "}";
	}
}
