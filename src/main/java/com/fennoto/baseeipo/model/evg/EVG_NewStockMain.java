/*
 * Empty subclass: everything it has comes from its parent class.
 */
package com.fennoto.baseeipo.model.evg;

import com.fennoto.baseeipo.model.hunds.HUNDS_NewStockMain;

public class EVG_NewStockMain extends HUNDS_NewStockMain
{
}
