package com.velverio.market.threelibs.selectimage;

public class MultiImageSelectorActivity extends android.app.Activity {
}
