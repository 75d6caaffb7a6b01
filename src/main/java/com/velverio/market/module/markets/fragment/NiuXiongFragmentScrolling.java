package com.velverio.market.module.markets.fragment;

/**
 * 牛熊证
 */
class NiuXiongFragmentScrolling {
}
