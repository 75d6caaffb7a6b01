/*
 * Overrides the inherited factory method with a narrower return type, so callers get an RFG
 * open-subscribe adapter typed as such, built from the context and inflater passed in.
 */
package com.ixnelia.eipo.versionB.rfg.utils;

import android.content.Context;
import android.view.LayoutInflater;

import com.ixnelia.eipo.versionB.hunds.utils.HUNDS_OpenSubscribeAdapterFactory;
import com.ixnelia.eipo.versionB.rfg.adapters.RFG_OpenSubscribeViewAdapter;

public class RFG_OpenSubscribeAdapterFactory extends HUNDS_OpenSubscribeAdapterFactory {

    @Override
    public RFG_OpenSubscribeViewAdapter creatOpenSubscribeAdapter(Context context, LayoutInflater inflater) {
        return new RFG_OpenSubscribeViewAdapter(context, inflater);
    }
}
