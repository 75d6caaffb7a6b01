package com.velverio.market.service.stockSocket.config;

/**
 * Where the quote socket connects and who logs in.
 */
public class RDSConfig {
    public String ip;
    public int port;
    public String user;
    public String password;
    public RDSConfig(String ip, int port, String user, String password) {
        this.ip = ip;
        this.port = port;
        this.user = user;
        this.password = password;
    }
}
