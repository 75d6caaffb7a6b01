/*
 * Supplies the AMC version of the "my subscriptions" list adapter by overriding the AYERS factory,
 * so callers of the factory get AMC_MySubscribeViewAdapter rows.
 */
package com.ixnelia.eipo.versionB.amc.utils;

import android.content.Context;
import android.view.LayoutInflater;

import com.ixnelia.eipo.versionB.amc.adapter.AMC_MySubscribeViewAdapter;
import com.ixnelia.eipo.versionB.ayers.adapters.AYERS_MySubscribeViewAdapter;
import com.ixnelia.eipo.versionB.ayers.utils.AYERS_MySubscribeAdapterFactory;

public class AMC_MySubscribeAdapterFactory extends AYERS_MySubscribeAdapterFactory {

    /**
     * Builds a new adapter on each call, while the declared return type stays the AYERS base
     * adapter.
     */
    @Override
    public AYERS_MySubscribeViewAdapter creatMySubscribeAdapter(Context context, LayoutInflater inflater) {
        return new AMC_MySubscribeViewAdapter(context, inflater);
    }
}
