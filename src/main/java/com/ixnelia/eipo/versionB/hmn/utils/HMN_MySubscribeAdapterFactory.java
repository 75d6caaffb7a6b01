/*
 * Subclasses the AYERS subscription adapter factory so that creatMySubscribeAdapter returns an
 * HMN_MySubscribeViewAdapter built from the given context and inflater, while callers still see
 * the AYERS adapter type.
 */
package com.ixnelia.eipo.versionB.hmn.utils;

import android.content.Context;
import android.view.LayoutInflater;

import com.ixnelia.eipo.versionB.ayers.adapters.AYERS_MySubscribeViewAdapter;
import com.ixnelia.eipo.versionB.ayers.utils.AYERS_MySubscribeAdapterFactory;
import com.ixnelia.eipo.versionB.hmn.adapter.HMN_MySubscribeViewAdapter;

public class HMN_MySubscribeAdapterFactory extends AYERS_MySubscribeAdapterFactory {
	@Override
	public AYERS_MySubscribeViewAdapter creatMySubscribeAdapter(Context context, LayoutInflater layoutInflater) {
		return new HMN_MySubscribeViewAdapter(context, layoutInflater);
	}
}
