/*
 * Supplies the BWG my-subscription list adapter in place of the AYERS one, so code that asks this
 * factory for an adapter gets BWG rows.
 */
package com.ixnelia.eipo.versionB.bwg.utils;

import android.content.Context;
import android.view.LayoutInflater;

import com.ixnelia.eipo.versionB.ayers.adapters.AYERS_MySubscribeViewAdapter;
import com.ixnelia.eipo.versionB.ayers.utils.AYERS_MySubscribeAdapterFactory;
import com.ixnelia.eipo.versionB.bwg.adapter.BWG_MySubscribeViewAdapter;

public class BWG_MySubscribeAdapterFactory extends AYERS_MySubscribeAdapterFactory {

	@Override
	public AYERS_MySubscribeViewAdapter creatMySubscribeAdapter(Context context, LayoutInflater inflater) {
		// Each call builds a new adapter bound to the given context and inflater.
		return new BWG_MySubscribeViewAdapter(context, inflater);
	}

}
