package com.ixnelia.soc.tradebookmodule.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * The trade book's side of the app's disk cache ({@link com.evdevan.comm.utils.ACache}): a named
 * cache that keeps a picture as its PNG bytes.
 */
public class ACache {

	private final com.evdevan.comm.utils.ACache cache;

	private ACache(com.evdevan.comm.utils.ACache cache) {
		this.cache = cache;
	}

	public static ACache get(Context context, String name) {
		return new ACache(com.evdevan.comm.utils.ACache.get(context, name));
	}

	public void put(String key, Bitmap bitmap) {
		if (bitmap == null) {
			return;
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		cache.put(key, png.toByteArray());
	}
}
