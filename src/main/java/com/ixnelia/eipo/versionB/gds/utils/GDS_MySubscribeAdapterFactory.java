/*
 * Supplies the GDS variant of the subscription-list adapter by overriding the base factory method,
 * so code holding an IASIA_MySubscribeAdapterFactory receives a GDS_MySubscribeViewAdapter built
 * from the given context and inflater.
 */
package com.ixnelia.eipo.versionB.gds.utils;

import android.content.Context;
import android.view.LayoutInflater;

import com.ixnelia.eipo.versionB.gds.adapters.GDS_MySubscribeViewAdapter;
import com.ixnelia.eipo.versionB.iasia.adapters.IASIA_MySubscribeViewAdapter;
import com.ixnelia.eipo.versionB.iasia.utils.IASIA_MySubscribeAdapterFactory;

public class GDS_MySubscribeAdapterFactory extends IASIA_MySubscribeAdapterFactory {

	@Override
	public IASIA_MySubscribeViewAdapter creatMySubscribeAdapter(Context context, LayoutInflater inflater) {
		return new GDS_MySubscribeViewAdapter(context, inflater);
	}
}
