/*
 * Overrides the inherited factory method so that code holding the base factory type gets an RFG
 * my-subscribe adapter, built from the same context and inflater it was passed.
 */
package com.ixnelia.eipo.versionB.rfg.utils;

import android.content.Context;
import android.view.LayoutInflater;

import com.ixnelia.eipo.versionB.hunds.adapters.HUNDS_MySubscribeViewAdapter;
import com.ixnelia.eipo.versionB.hunds.utils.HUNDS_MySubscribeAdapterFactory;
import com.ixnelia.eipo.versionB.rfg.adapters.RFG_MySubscribeViewAdapter;

public class RFG_MySubscribeAdapterFactory extends HUNDS_MySubscribeAdapterFactory {
    @Override
    public HUNDS_MySubscribeViewAdapter creatMySubscribeAdapter(Context context, LayoutInflater inflater) {
        return new RFG_MySubscribeViewAdapter(context, inflater);
    }
}
