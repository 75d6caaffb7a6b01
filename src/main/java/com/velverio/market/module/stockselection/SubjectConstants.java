/*
 * Shared constants for stock-selection subjects: top-most flags, subject type values sent as the
 * request type, field and extra keys, and a hit-rate colour scale. The two arrays hold 21 entries
 * each and are paired by index, with positions rising from 0 to 100000.
 */
package com.velverio.market.module.stockselection;

public interface SubjectConstants {

	// 是否置顶 0不置顶 1置顶
	public static final int SUBJECT_IS_TOP_MOST = 1;
	public static final int SUBJECT_IS_NOT_TOP_MOST = 0;
	// 主题的类型
	public static final String SUBJECT_TYPE_CLASSIC = "classic";
	public static final String SUBJECT_TYPE_RECOMMEND = "recommend";

	public static final String NAME = "name";
	public static final String DESC = "desc";
	public static final String SERIALNO = "serialno";
	public static final String TYPE = "type";

	/**
	 * Intent extra key under which ClassicMoreActivity passes the tapped subject to
	 * SubjectActivity.
	 */
	public static final String SUBJECT_IN_LIST = "SubjectInList";

	// 命中率从小到大排序的颜色数组
	public static final int[] arrHitColors = { -857816, -989696,
			-992256, -994816, -14336, -16896, -19456,
			-22016, -24576, -27136, -29696, -34816,
			-37376, -39936, -39906, -39896, -39886,
			-42496, -45056, -47616, -47616 };

	// 颜色数组对应的命中率位置
	public static final int[] arrHitPosition = { 0, 100, 200, 400, 800, 1600,
			3000, 5000, 7500, 10000, 13000, 16000, 20000, 25000, 30000, 35000,
			40000, 50000, 65000, 80000, 100000 };

}
