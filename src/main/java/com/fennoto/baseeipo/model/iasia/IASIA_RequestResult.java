/*
 * Outcome of an IASIA request: it adds a response result and error text in three languages to the
 * base fields.
 */
package com.fennoto.baseeipo.model.iasia;

/***
 * IASIA Request Result(POJO).
 *
 */
public class IASIA_RequestResult extends IASIA_BaseModel {
	public String responseResult;
	public String errMsg_EN;
	public String errMsg_CN;
    public String errMsg_TW;
}
