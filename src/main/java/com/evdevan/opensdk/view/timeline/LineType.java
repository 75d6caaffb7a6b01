package com.evdevan.opensdk.view.timeline;

/**
 * 时间轴上点的类型
 */
public class LineType {

	/**
	 * 点为中间点
	 */
	public static final int NORMAL = 0;
	/**
	 * 点为开始点
	 */
	public static final int BEGIN = 1;
	/**
	 * 点为结束点
	 */
	public static final int END = 2;
	/**
	 * 点为唯一点
	 */
	public static final int ONLYONE = 3;

}
