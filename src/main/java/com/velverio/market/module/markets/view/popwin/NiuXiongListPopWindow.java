/*
 * A PopupWindow subclass with no members of its own, so it behaves as PopupWindow.
 */
package com.velverio.market.module.markets.view.popwin;

import android.widget.PopupWindow;

public class NiuXiongListPopWindow extends PopupWindow {

}
