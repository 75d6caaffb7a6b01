/*
 * Serializable holder pairing a stock code with a date string, both defaulting to "".
 */
package com.velverio.market.module.markets.bean;

import java.io.Serializable;

public class BeanRoadShowAlert implements Serializable  {

    public String stockCode = "";
    public String date = "";

}
