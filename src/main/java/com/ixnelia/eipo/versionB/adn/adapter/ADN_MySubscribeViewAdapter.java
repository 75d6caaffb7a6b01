package com.ixnelia.eipo.versionB.adn.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import com.ixnelia.eipo.versionB.hunds.adapters.HUNDS_MySubscribeViewAdapter;

/**
 * List adapter for the user's ADN subscriptions: the rows, details and cancel of the HUNDS counter
 * that ADN runs on.
 */
public class ADN_MySubscribeViewAdapter extends HUNDS_MySubscribeViewAdapter {

    public ADN_MySubscribeViewAdapter(Context context, LayoutInflater inflater) {
        super(context, inflater);
    }
}
