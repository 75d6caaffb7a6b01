/*
 * Supplies the FWB variant of the "my subscriptions" list adapter: the override makes the
 * inherited factory method build an FWB_MySubscribeViewAdapter, returned under the base adapter
 * type, wherever callers go through this factory.
 */
package com.ixnelia.eipo.versionB.fwb.utils;

import android.content.Context;
import android.view.LayoutInflater;

import com.ixnelia.eipo.versionB.ayers.adapters.AYERS_MySubscribeViewAdapter;
import com.ixnelia.eipo.versionB.ayers.utils.AYERS_MySubscribeAdapterFactory;
import com.ixnelia.eipo.versionB.fwb.adapter.FWB_MySubscribeViewAdapter;

public class FWB_MySubscribeAdapterFactory extends AYERS_MySubscribeAdapterFactory {

    @Override
    public AYERS_MySubscribeViewAdapter creatMySubscribeAdapter(Context context, LayoutInflater inflater) {
        return new FWB_MySubscribeViewAdapter(context, inflater);
    }
}
