/*
 * Overrides the inherited factory method to build an EVG_OpenSubscribeViewAdapter from the given
 * context and inflater, narrowing the declared return type to the EVG adapter.
 */
package com.ixnelia.eipo.versionB.evg.utils;

import android.content.Context;
import android.view.LayoutInflater;

import com.ixnelia.eipo.versionB.evg.adapter.EVG_OpenSubscribeViewAdapter;
import com.ixnelia.eipo.versionB.hunds.utils.HUNDS_OpenSubscribeAdapterFactory;

public class EVG_OpenSubscribeAdapterFactory extends HUNDS_OpenSubscribeAdapterFactory{
  @Override
  public EVG_OpenSubscribeViewAdapter creatOpenSubscribeAdapter(Context context, LayoutInflater inflater) {
    return new EVG_OpenSubscribeViewAdapter(context,inflater);
  }
}
