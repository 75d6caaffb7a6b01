/*
 * Trade-screen base activity that adds nothing of its own: onCreate only hands off to
 * BaseActivity.
 */
package com.ixnelia.soc.comm;

import android.os.Bundle;

import com.ixnelia.soc.tradebookmodule.base.BaseActivity;

public class TradeBaseActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
