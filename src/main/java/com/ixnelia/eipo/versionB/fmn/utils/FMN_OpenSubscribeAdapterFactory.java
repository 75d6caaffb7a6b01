/*
 * Overrides the AYERS factory method to build the FMN open-subscription adapter, and narrows the
 * return type so callers of this subclass get FMN_OpenSubscribeViewAdapter directly.
 */
package com.ixnelia.eipo.versionB.fmn.utils;

import android.content.Context;
import android.view.LayoutInflater;

import com.ixnelia.eipo.versionB.ayers.utils.AYERS_OpenSubscribeAdapterFactory;
import com.ixnelia.eipo.versionB.fmn.adapter.FMN_OpenSubscribeViewAdapter;

public class FMN_OpenSubscribeAdapterFactory extends AYERS_OpenSubscribeAdapterFactory {

    @Override
    public FMN_OpenSubscribeViewAdapter creatOpenSubscribeAdapter(Context context, LayoutInflater inflater) {
        return new FMN_OpenSubscribeViewAdapter(context, inflater);
    }

}
