/*
 * A serializable row holding an ordered list of key/name/value units, which starts out empty.
 */
package com.evdevan.comm.service.base;

import java.io.Serializable;
import java.util.Vector;

public class CommonRow implements Serializable {

	private static final long serialVersionUID = 1L;

	public Vector<CommonRowUnit> m_units;

	public CommonRow() {
		m_units = new Vector<CommonRowUnit>();
	}
}
