/*
 * Callbacks a child of the trade tab implements so the tab can tell it when it is shown or hidden.
 */
package com.fennoto.basebrokers.fragment;

public interface ITradeFragment {
    
    void onParentFragmentShow();

    void onParentFragmentHidden();

}
