/*
 * Overrides the base factory so that callers holding an AYERS_MySubscribeAdapterFactory get a
 * FUT_MySubscribeViewAdapter from creatMySubscribeAdapter.
 */
package com.ixnelia.eipo.versionB.fut.utils;

import android.content.Context;
import android.view.LayoutInflater;

import com.ixnelia.eipo.versionB.ayers.adapters.AYERS_MySubscribeViewAdapter;
import com.ixnelia.eipo.versionB.ayers.utils.AYERS_MySubscribeAdapterFactory;
import com.ixnelia.eipo.versionB.fut.adapter.FUT_MySubscribeViewAdapter;

public class FUT_MySubscribeAdapterFactory extends AYERS_MySubscribeAdapterFactory {

    /**
     * The return type stays the base adapter type, so code that uses the base factory needs no
     * change.
     */
    @Override
    public AYERS_MySubscribeViewAdapter creatMySubscribeAdapter(Context context, LayoutInflater inflaterm) {
        return new FUT_MySubscribeViewAdapter(context,inflaterm);
    }
}
