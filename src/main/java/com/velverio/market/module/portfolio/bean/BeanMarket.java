/*
 * Plain holder for a market filter entry; name and jgh start empty, num at zero.
 */
package com.velverio.market.module.portfolio.bean;

/**
 * 自选股市场筛选项：显示名、市场标识（all、gg、hs、mg、cc、qstb）和股票个数。
 */
public class BeanMarket {
    public String name = "";
    public String jgh = "";
    public int num;
}
