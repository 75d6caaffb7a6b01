/*
 * Subclasses the AYERS my-subscription adapter factory so that creatMySubscribeAdapter builds an
 * HGN_MySubscribeViewAdapter from the given context and inflater, while callers still see the
 * AYERS adapter type.
 */
package com.ixnelia.eipo.versionB.hgn.utils;

import android.content.Context;
import android.view.LayoutInflater;

import com.ixnelia.eipo.versionB.ayers.adapters.AYERS_MySubscribeViewAdapter;
import com.ixnelia.eipo.versionB.ayers.utils.AYERS_MySubscribeAdapterFactory;
import com.ixnelia.eipo.versionB.hgn.adapter.HGN_MySubscribeViewAdapter;

public class HGN_MySubscribeAdapterFactory extends AYERS_MySubscribeAdapterFactory {

    @Override
    public AYERS_MySubscribeViewAdapter creatMySubscribeAdapter(Context context, LayoutInflater inflater) {
        return new HGN_MySubscribeViewAdapter(context, inflater);
    }
}
