package com.velverio.market.view.progress;

public class Utils {
}
