/*
 * Subclasses the AYERS open-subscription adapter factory so that creatOpenSubscribeAdapter builds
 * and returns an HMN_OpenSubscribeViewAdapter from the given context and inflater.
 */
package com.ixnelia.eipo.versionB.hmn.utils;

import android.content.Context;
import android.view.LayoutInflater;

import com.ixnelia.eipo.versionB.ayers.utils.AYERS_OpenSubscribeAdapterFactory;
import com.ixnelia.eipo.versionB.hmn.adapter.HMN_OpenSubscribeViewAdapter;

public class HMN_OpenSubscribeAdapterFactory extends AYERS_OpenSubscribeAdapterFactory {
	@Override
	public HMN_OpenSubscribeViewAdapter creatOpenSubscribeAdapter(Context context, LayoutInflater layoutInflater) {
		return new HMN_OpenSubscribeViewAdapter(context, layoutInflater);
	}
}
