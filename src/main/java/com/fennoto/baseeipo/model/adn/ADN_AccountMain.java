/*
 * Wraps a list of account records that starts empty, so a fresh instance can be iterated without a
 * null check.
 */
package com.fennoto.baseeipo.model.adn;

import com.fennoto.baseeipo.model.hunds.HUNDS_BaseModel;

import java.util.ArrayList;
import java.util.List;

public class ADN_AccountMain extends HUNDS_BaseModel {
	private static final long serialVersionUID = 1L;
	public List<ADN_AccountInfo> accountList = new ArrayList<ADN_AccountInfo>();
}
