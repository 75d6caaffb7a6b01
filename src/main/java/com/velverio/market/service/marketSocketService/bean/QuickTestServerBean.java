/*
 * Every field has a getter and a setter, so a bean can be filled step by step and a list of beans
 * then sorted with compareTo.
 */
package com.velverio.market.service.marketSocketService.bean;

/**
 * One quote server as the speed test found it: where it is, its answer time, load and score.
 * Servers sort by score, the highest (fastest) first.
 */
public class QuickTestServerBean implements Comparable<QuickTestServerBean> {
    private String ip;
    private int port;
    private String name;
    private boolean down;
    private int delayType;
    private int resptime;
    /**
     * total is the only field the ordering reads.
     */
    private int total;
    private int userCount;
    private int count;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isDown() {
        return down;
    }

    public void setDown(boolean down) {
        this.down = down;
    }

    public int getDelayType() {
        return delayType;
    }

    public void setDelayType(int delayType) {
        this.delayType = delayType;
    }

    public int getResptime() {
        return resptime;
    }

    public void setResptime(int resptime) {
        this.resptime = resptime;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int compareTo(QuickTestServerBean other) {
        // Compares other.total against total, which reverses the usual order. With totals 80 and
        // 50, compare(50, 80) is negative, so the 80 server sorts first. Equal totals give 0
        // whatever the ip or port. Integer.compare also avoids the overflow a subtraction could
        // cause.
        return Integer.compare(other.total, total);
    }
}
