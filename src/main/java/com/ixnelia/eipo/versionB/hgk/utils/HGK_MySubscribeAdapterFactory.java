/*
 * Plugs the HGK my-subscribe row adapter into the AYERS factory: the one overridden creation
 * method passes the given context and inflater straight to a new HGK_MySubscribeViewAdapter.
 */
package com.ixnelia.eipo.versionB.hgk.utils;

import android.content.Context;
import android.view.LayoutInflater;

import com.ixnelia.eipo.versionB.ayers.adapters.AYERS_MySubscribeViewAdapter;
import com.ixnelia.eipo.versionB.ayers.utils.AYERS_MySubscribeAdapterFactory;
import com.ixnelia.eipo.versionB.hgk.adapter.HGK_MySubscribeViewAdapter;

public class HGK_MySubscribeAdapterFactory extends AYERS_MySubscribeAdapterFactory {

	@Override
	public AYERS_MySubscribeViewAdapter creatMySubscribeAdapter(
			Context context, LayoutInflater inflater) {
		return new HGK_MySubscribeViewAdapter(context, inflater);
	}

}
