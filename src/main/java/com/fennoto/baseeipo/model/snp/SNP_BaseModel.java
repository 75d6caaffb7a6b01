/*
 * Serializable base that gives SNP models a shared result string and error message.
 */
package com.fennoto.baseeipo.model.snp;

import java.io.Serializable;

/**
 * SNP Base Model
 *
 */
public class SNP_BaseModel implements Serializable {
	private static final long serialVersionUID = 1L;
	public String result;
	public String errMsg;
}
