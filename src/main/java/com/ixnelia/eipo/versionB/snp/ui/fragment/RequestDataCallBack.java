/*
 * Callback a host calls to make a fragment load its data.
 */
package com.ixnelia.eipo.versionB.snp.ui.fragment;

public interface RequestDataCallBack {
    void requestData();
}
