/*
 * Mutable bean of eight string fields describing the client: user and device ids, app and OS
 * versions, app name, IP, channel number and phone. Each field starts null, and its getter and
 * setter store and return the value unchanged, with no validation.
 */
package com.brirovo.trade.entity;

/**
 * 交易页加载的客户信息，由宿主填充
 */
public class UserInfoEtity {
    private String userId;
    private String deviceId;
    private String appVer;
    private String osVer;
    private String appName;
    private String ip;
    private String channelNo;
    private String phone;

    public String getUserId() {
        return userId;
    }

    /**
     * Null and empty values are stored as given; nothing here checks format or length.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAppVer() {
        return appVer;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public String getOsVer() {
        return osVer;
    }

    public void setOsVer(String osVer) {
        this.osVer = osVer;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(String channelNo) {
        this.channelNo = channelNo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
