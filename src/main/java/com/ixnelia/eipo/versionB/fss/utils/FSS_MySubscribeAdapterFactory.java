/*
 * Supplies FSS's own adapter for the my-subscriptions list by overriding the AYERS factory method.
 * Callers holding the base factory therefore get an FSS_MySubscribeViewAdapter typed as
 * AYERS_MySubscribeViewAdapter.
 */
package com.ixnelia.eipo.versionB.fss.utils;

import android.content.Context;
import android.view.LayoutInflater;

import com.ixnelia.eipo.versionB.ayers.adapters.AYERS_MySubscribeViewAdapter;
import com.ixnelia.eipo.versionB.ayers.utils.AYERS_MySubscribeAdapterFactory;
import com.ixnelia.eipo.versionB.fss.adapter.FSS_MySubscribeViewAdapter;

/**
 * FSS_我的申购adapter工场类
 */
public class FSS_MySubscribeAdapterFactory extends AYERS_MySubscribeAdapterFactory {

    @Override
    public AYERS_MySubscribeViewAdapter creatMySubscribeAdapter(Context context, LayoutInflater inflater) {
        return new FSS_MySubscribeViewAdapter(context, inflater);
    }
}
