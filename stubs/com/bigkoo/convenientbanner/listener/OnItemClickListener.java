/*
 * Stand-in for ConvenientBanner (com.bigkoo.convenientbanner), which no registry here serves: only
 * the members that the app calls, written from those calls.
 */
package com.bigkoo.convenientbanner.listener;

/** Hears a tap on a banner page, by the page's index in the data. */
public interface OnItemClickListener {
    void onItemClick(int position);
}
