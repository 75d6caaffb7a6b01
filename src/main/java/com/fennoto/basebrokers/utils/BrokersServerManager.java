/*
 * Supplies server addresses, each read once from a JVM system property when the class loads, with
 * a loopback address as the fallback. An eagerly created singleton answers the main and price
 * server queries. Both queries choose between the production and UAT main addresses by
 * BrokerRouteUtils.isJybProduct().
 */
package com.fennoto.basebrokers.utils;

/**
 * 获取util的服务器的相关地址
 */


public class BrokersServerManager {
    /**
     * These five fields are not final, so code can reassign them after the class loads.
     */
    public static String default_jyb_server = System.getProperty("server.main", "http://127.0.0.1:18090");
    public static String default_jyb_server_uat = System.getProperty("server.main.uat", "http://127.0.0.1:18090");
    public static String default_h5_server = System.getProperty("server.h5", "http://127.0.0.1:18090");
    public static String default_news_server = System.getProperty("server.news", "http://127.0.0.1:18090");
    public static String default_price_server = System.getProperty("server.price", "http://127.0.0.1:18090");
    public static final String default_simulation_server = System.getProperty("server.simulation", "127.0.0.1:8402");       // 模拟交易服务器ip
    public static final String default_simulation_server_test = System.getProperty("server.simulation.test", "127.0.0.1:8402");
    public static final String default_rds_server = System.getProperty("server.rds", "127.0.0.1:7709");// rds服务器

    private static BrokersServerManager mBrokersServerManager = new BrokersServerManager();

    private BrokersServerManager() {
    }

    public static BrokersServerManager getInstance() {
        return mBrokersServerManager;
    }

    public String getJYBServer() {
        return getMainServer();
    }


    /**
     * isJybProduct already catches its own errors and defaults to true, so a failed lookup returns
     * the production address rather than UAT.
     */
    private String getMainServer(){
        try{
            if(BrokerRouteUtils.isJybProduct()){
                return default_jyb_server;
            }else{
                return default_jyb_server_uat;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return default_jyb_server;
    }

    /**
     * Returns the same main server as getJYBServer, not default_price_server.
     */
    public String getPriceServer() {
        return getMainServer();
    }

}
