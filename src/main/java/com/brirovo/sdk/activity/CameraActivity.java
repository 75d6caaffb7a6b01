package com.brirovo.sdk.activity;

import com.evdevan.opensdk.ui.JybCameraActivity;

/**
 * 开户SDK的拍照：与开户页的相同
 */
public class CameraActivity extends JybCameraActivity {
}
