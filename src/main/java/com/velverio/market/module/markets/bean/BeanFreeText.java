/*
 * Serializable holder pairing a stock code with free text, both defaulting to "".
 */
package com.velverio.market.module.markets.bean;

import java.io.Serializable;

public class BeanFreeText implements Serializable {

    public String stockCode = "";
    public String text = "";
}
