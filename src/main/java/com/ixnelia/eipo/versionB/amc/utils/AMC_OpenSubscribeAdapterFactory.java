/*
 * Overrides the AYERS factory so it returns the AMC adapter for open subscriptions, narrowing the
 * return type to AMC_OpenSubscribeViewAdapter so callers need no cast.
 */
package com.ixnelia.eipo.versionB.amc.utils;

import android.content.Context;
import android.view.LayoutInflater;

import com.ixnelia.eipo.versionB.amc.adapter.AMC_OpenSubscribeViewAdapter;
import com.ixnelia.eipo.versionB.ayers.utils.AYERS_OpenSubscribeAdapterFactory;

public class AMC_OpenSubscribeAdapterFactory extends AYERS_OpenSubscribeAdapterFactory {

    @Override
    public AMC_OpenSubscribeViewAdapter creatOpenSubscribeAdapter(Context context, LayoutInflater inflater) {
        return new AMC_OpenSubscribeViewAdapter(context, inflater);
    }

}
