package com.ixnelia.eipo.versionB.infoc.ui;

import com.ixnelia.eipo.versionB.hunds.ui.HUNDS_EipoBaseActivity;

/**
 * Base of the INFOC screens: the title bar, status bar and back button of the brokers' screens
 * (HUNDS_EipoBaseActivity's).
 */
public class INFOC_EipoBaseActivity extends HUNDS_EipoBaseActivity {
}
