/*
 * Supplies the FMN variant of the subscription list adapter by overriding the AYERS factory
 * method, so callers holding the AYERS factory type receive an FMN_MySubscribeViewAdapter.
 */
package com.ixnelia.eipo.versionB.fmn.utils;

import android.content.Context;
import android.view.LayoutInflater;

import com.ixnelia.eipo.versionB.ayers.adapters.AYERS_MySubscribeViewAdapter;
import com.ixnelia.eipo.versionB.ayers.utils.AYERS_MySubscribeAdapterFactory;
import com.ixnelia.eipo.versionB.fmn.adapter.FMN_MySubscribeViewAdapter;

public class FMN_MySubscribeAdapterFactory extends AYERS_MySubscribeAdapterFactory {
    @Override
    public AYERS_MySubscribeViewAdapter creatMySubscribeAdapter(Context context, LayoutInflater inflater) {
        return new FMN_MySubscribeViewAdapter(context, inflater);
    }
}
