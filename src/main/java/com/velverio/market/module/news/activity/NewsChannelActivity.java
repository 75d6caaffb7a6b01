package com.velverio.market.module.news.activity;

public class NewsChannelActivity extends android.app.Activity {
}
