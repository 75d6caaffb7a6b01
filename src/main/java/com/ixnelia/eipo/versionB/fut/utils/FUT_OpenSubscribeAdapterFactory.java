/*
 * Overrides the base factory so that creatOpenSubscribeAdapter builds a
 * FUT_OpenSubscribeViewAdapter from the given context and inflater.
 */
package com.ixnelia.eipo.versionB.fut.utils;

import android.content.Context;
import android.view.LayoutInflater;

import com.ixnelia.eipo.versionB.ayers.utils.AYERS_OpenSubscribeAdapterFactory;
import com.ixnelia.eipo.versionB.fut.adapter.FUT_OpenSubscribeViewAdapter;

public class FUT_OpenSubscribeAdapterFactory extends AYERS_OpenSubscribeAdapterFactory {

    /**
     * The return type is narrowed to the subclass, which Java allows for an override.
     */
    @Override
    public FUT_OpenSubscribeViewAdapter creatOpenSubscribeAdapter(Context context, LayoutInflater inflater) {
        return new FUT_OpenSubscribeViewAdapter(context,inflater);
    }
}
