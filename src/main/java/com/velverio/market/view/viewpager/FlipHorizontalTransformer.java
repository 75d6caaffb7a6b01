package com.velverio.market.view.viewpager;

public class FlipHorizontalTransformer {
}
