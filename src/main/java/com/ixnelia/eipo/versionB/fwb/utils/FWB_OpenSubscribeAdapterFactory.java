/*
 * Makes the inherited factory method create the FWB open-subscription list adapter, narrowing the
 * return type to FWB_OpenSubscribeViewAdapter so callers holding this factory need no cast.
 */
package com.ixnelia.eipo.versionB.fwb.utils;

import android.content.Context;
import android.view.LayoutInflater;

import com.ixnelia.eipo.versionB.ayers.utils.AYERS_OpenSubscribeAdapterFactory;
import com.ixnelia.eipo.versionB.fwb.adapter.FWB_OpenSubscribeViewAdapter;

public class FWB_OpenSubscribeAdapterFactory extends AYERS_OpenSubscribeAdapterFactory {

    @Override
    public FWB_OpenSubscribeViewAdapter creatOpenSubscribeAdapter(Context context, LayoutInflater inflater) {
       return new FWB_OpenSubscribeViewAdapter(context, inflater);
    }
}
