package com.ixnelia.eipo.versionB.mrs.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import com.ixnelia.eipo.versionB.ayers.adapters.AYERS_MySubscribeViewAdapter;

/**
 * MRS's subscription records: the AYERS counter's rows, whose details open MRS's own screen
 * (AYERS_EipoMySubscribeDetailActivityFactory).
 */
public class MRS_MySubscribeViewAdapter extends AYERS_MySubscribeViewAdapter {

    public MRS_MySubscribeViewAdapter(Context context, LayoutInflater inflater) {
        super(context, inflater);
    }
}
