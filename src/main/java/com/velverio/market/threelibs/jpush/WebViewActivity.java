package com.velverio.market.threelibs.jpush;

/**
 * The web screen that pushes, matches and adverts open by this name: the same screen as
 * WebViewNoParameterActivity, whose intentMe forms it shares.
 */
public class WebViewActivity extends WebViewNoParameterActivity {
}
