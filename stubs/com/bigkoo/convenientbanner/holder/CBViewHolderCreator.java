/*
 * Stand-in for ConvenientBanner (com.bigkoo.convenientbanner), which no registry here serves: only
 * the members that the app calls, written from those calls.
 */
package com.bigkoo.convenientbanner.holder;

import android.view.View;

/** Makes a banner's pages: the layout of a page, and the holder over a page inflated from it. */
public interface CBViewHolderCreator {
    Holder createHolder(View itemView);

    int getLayoutId();
}
