/*
 * An empty interface that declares no methods, so implementing it adds no behaviour.
 */
package com.velverio.market.module.newstock.view;

public interface ScrollViewListener
{
}
