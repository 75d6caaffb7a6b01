/*
 * Empty subclass: everything it has comes from its parent class.
 */
package com.fennoto.baseeipo.model.evg;

import com.fennoto.baseeipo.model.hunds.HUNDS_MySubscribeStockMain;

public class EVG_MySubscribeStockMain extends HUNDS_MySubscribeStockMain
{
}
