/*
 * Holds one trade function entry parsed from a pipe-separated resource string.
 */
package com.fennoto.basebrokers.view.brokertradefunctionview.model;

import java.io.Serializable;

public class BrokerTradeFunctionInfo implements Serializable {
    public String title; // 标题
    public String image; // 图片名称
    public String func;  // 功能
}
