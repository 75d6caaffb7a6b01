/*
 * Overrides the inherited factory method so callers going through the HUNDS factory get an
 * EVG_MySubscribeViewAdapter, built from the given context and inflater and typed as the HUNDS
 * adapter.
 */
package com.ixnelia.eipo.versionB.evg.utils;

import android.content.Context;
import android.view.LayoutInflater;

import com.ixnelia.eipo.versionB.evg.adapter.EVG_MySubscribeViewAdapter;
import com.ixnelia.eipo.versionB.hunds.adapters.HUNDS_MySubscribeViewAdapter;
import com.ixnelia.eipo.versionB.hunds.utils.HUNDS_MySubscribeAdapterFactory;

public class EVG_MySubscribeAdapterFactory extends HUNDS_MySubscribeAdapterFactory{
  @Override
  public HUNDS_MySubscribeViewAdapter creatMySubscribeAdapter (Context context, LayoutInflater inflater){
    return new EVG_MySubscribeViewAdapter(context,inflater);
  }
}
