/*
 * Overrides the AYERS open-subscription factory method to build an HGN_OpenSubscribeViewAdapter,
 * narrowing the return type so callers holding this factory get the HGN adapter directly.
 */
package com.ixnelia.eipo.versionB.hgn.utils;

import android.content.Context;
import android.view.LayoutInflater;

import com.ixnelia.eipo.versionB.ayers.utils.AYERS_OpenSubscribeAdapterFactory;
import com.ixnelia.eipo.versionB.hgn.adapter.HGN_OpenSubscribeViewAdapter;

public class HGN_OpenSubscribeAdapterFactory extends AYERS_OpenSubscribeAdapterFactory {
    @Override
    public HGN_OpenSubscribeViewAdapter creatOpenSubscribeAdapter(Context context, LayoutInflater inflater){
        return new HGN_OpenSubscribeViewAdapter(context, inflater);
    }
}
