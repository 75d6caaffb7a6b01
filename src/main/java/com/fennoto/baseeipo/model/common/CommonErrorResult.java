/*
 * Exposes two result-code strings as static fields, read through the class without any instance.
 */
package com.fennoto.baseeipo.model.common;

import java.io.Serializable;

public class CommonErrorResult implements Serializable {

	private static final long serialVersionUID = 1L;

	public static String reloginResult = "-8888";
	public static String gtjReloginResult = "-9999";

}
