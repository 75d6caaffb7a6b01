/*
 * Row unit adding three string fields, bd, zb and gd, to CommonRowUnit.
 */
package com.evdevan.comm.service.newsService;

import com.evdevan.comm.service.base.CommonRowUnit;

public class LTGDUnit extends CommonRowUnit {
public String bd;
public String zb;
public String gd;
}
