package com.ixnelia.soc.service;

import com.ixnelia.soc.comm.service.Domain;
import com.ixnelia.soc.comm.util.NumberUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A table that the trade server sends: a Domain whose properties are the column names, and the
 * cells, row after row. Its bytes, like a Domain's: a 4-byte length, the type and the name each
 * ended by a zero, the mark byte, the 4-byte column count and the zero-ended column names, the
 * 4-byte cell count and the zero-ended cells (GBK), and a closing byte.
 */
public class SOC_Table extends Domain {

	private final List<String> values = new ArrayList<String>();

	@Override
	public Domain DePack(byte[] bytes) {
		ReInit();
		values.clear();
		if (bytes == null || bytes.length <= 4) {
			return null;
		}
		int[] pos = {4};
		setType(next(bytes, pos));
		setName(next(bytes, pos));
		if (pos[0] + 5 > bytes.length) {
			return null;
		}
		setMark(bytes[pos[0]]);
		int columns = NumberUtil.byteArrayToInt(bytes, pos[0] + 1, 4);
		pos[0] += 5;
		for (int i = 0; i < columns && pos[0] < bytes.length; i++) {
			AddProp(next(bytes, pos), "");
		}
		if (pos[0] + 4 > bytes.length) {
			return this;
		}
		int cells = NumberUtil.byteArrayToInt(bytes, pos[0], 4);
		pos[0] += 4;
		for (int i = 0; i < cells && pos[0] < bytes.length; i++) {
			values.add(next(bytes, pos));
		}
		return this;
	}

	/** The number of cells. */
	public int getVal_index() {
		return values.size();
	}

	/** Row row as a Domain of column name to cell; cells past the end read "". */
	public Domain GetRec(int row) {
		Domain record = new Domain(getType(), getName());
		String[] columns = getPropsName();
		for (int i = 0; i < getIndex(); i++) {
			int cell = row * getIndex() + i;
			record.AddProp(columns[i], cell < values.size() ? values.get(cell) : "");
		}
		return record;
	}

	@Override
	public String toString() {
		return super.toString() + "values:" + values + "\n";
	}

	private static String next(byte[] bytes, int[] pos) {
		int end = pos[0];
		while (end < bytes.length && bytes[end] != 0) {
			end++;
		}
		String text = NumberUtil.byteToString(bytes, pos[0], end - pos[0], "gbk");
		pos[0] = end + 1;
		return text;
	}
}
