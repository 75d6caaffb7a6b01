package com.branerio.sdk.facesign;

import android.content.Context;

/**
 * 签署回调接口
 *
 */

public abstract class GdcaSignListener implements GdcaResultListener{

	/**
	 * PIN码输入事件开始
	 */
	public static final int STATUS_START = 1;

	/**
	 * PIN码输入事件结束
	 */
	public static final int STATUS_FINISH = 2;

	/**
	 * PIN码输入气泡
	 * @param context 上下文
	 * @param status 当前为哪一状态
	 */
	public void onPinInputStatus(Context context, int status){

	}
}
