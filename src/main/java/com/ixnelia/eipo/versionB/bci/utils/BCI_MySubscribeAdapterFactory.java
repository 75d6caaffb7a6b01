/*
 * Gives the BCI variant of the subscription list adapter. It overrides the inherited factory
 * method, so code that holds the base factory type receives a BCI_MySubscribeViewAdapter built
 * from the given context and inflater.
 */
package com.ixnelia.eipo.versionB.bci.utils;

import android.content.Context;
import android.view.LayoutInflater;

import com.ixnelia.eipo.versionB.bci.adapters.BCI_MySubscribeViewAdapter;
import com.ixnelia.eipo.versionB.iasia.adapters.IASIA_MySubscribeViewAdapter;
import com.ixnelia.eipo.versionB.iasia.utils.IASIA_MySubscribeAdapterFactory;

public class BCI_MySubscribeAdapterFactory extends IASIA_MySubscribeAdapterFactory {
    @Override
    public IASIA_MySubscribeViewAdapter creatMySubscribeAdapter(Context context, LayoutInflater inflater) {
        return new BCI_MySubscribeViewAdapter(context, inflater);
    }
}
