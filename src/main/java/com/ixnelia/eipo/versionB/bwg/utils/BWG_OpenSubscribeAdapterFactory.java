/*
 * Overrides the AYERS factory so callers asking for the open-subscription list adapter get a new
 * BWG adapter built from the given context and inflater.
 */
package com.ixnelia.eipo.versionB.bwg.utils;

import android.content.Context;
import android.view.LayoutInflater;

import com.ixnelia.eipo.versionB.ayers.utils.AYERS_OpenSubscribeAdapterFactory;
import com.ixnelia.eipo.versionB.bwg.adapter.BWG_OpenSubscribeViewAdapter;

public class BWG_OpenSubscribeAdapterFactory extends AYERS_OpenSubscribeAdapterFactory {

	@Override
	public BWG_OpenSubscribeViewAdapter creatOpenSubscribeAdapter(Context context, LayoutInflater inflater) {
		return new BWG_OpenSubscribeViewAdapter(context, inflater);
	}

}
