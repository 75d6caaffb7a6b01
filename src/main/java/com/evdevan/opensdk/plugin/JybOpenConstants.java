/*
 * Holds base64 PDF data that openHKPDFPreview stores before launching preview.
 */
package com.evdevan.opensdk.plugin;

public class JybOpenConstants {
	
	public static String pdf_base64 = null;
}
