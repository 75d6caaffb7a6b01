package com.brirovo.sdk.activity;

/**
 * 开户SDK的上传图片：与开户页的相同
 */
public class SelectPicActivity extends com.evdevan.opensdk.ui2.SelectPicActivity {
}
