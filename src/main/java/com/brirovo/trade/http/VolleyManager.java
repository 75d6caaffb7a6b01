/*
 * Lazily builds one shared Volley RequestQueue, preferring the context kept by HttpClient2 over
 * the caller's; once the queue exists, later context arguments are ignored.
 */
package com.brirovo.trade.http;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class VolleyManager {
	private static VolleyManager instance;
	private RequestQueue queue;

	public static synchronized VolleyManager getInstance() {
		if (instance == null) {
			instance = new VolleyManager();
		}
		return instance;
	}

	/**
	 * 获得请求队列
	 */
	public RequestQueue getQueue(Context context) {
		if (queue == null) {
			if (HttpClient2.getInstance().getContext() == null) {
				queue = Volley.newRequestQueue(context);
			} else {
				queue = Volley.newRequestQueue(HttpClient2.getInstance()
						.getContext());
			}
		}
		return queue;
	}

}
