/*
 * Overrides the AYERS open-subscription factory so it builds an FSS_OpenSubscribeViewAdapter,
 * narrowing the declared return type to that FSS class.
 */
package com.ixnelia.eipo.versionB.fss.utils;

import android.content.Context;
import android.view.LayoutInflater;

import com.ixnelia.eipo.versionB.ayers.utils.AYERS_OpenSubscribeAdapterFactory;
import com.ixnelia.eipo.versionB.fss.adapter.FSS_OpenSubscribeViewAdapter;

/**
 * FSS新股认购adapter工场类
 */
public class FSS_OpenSubscribeAdapterFactory extends AYERS_OpenSubscribeAdapterFactory {
    @Override
    public FSS_OpenSubscribeViewAdapter creatOpenSubscribeAdapter(Context context, LayoutInflater inflater) {
        return new FSS_OpenSubscribeViewAdapter(context, inflater);
    }
}
