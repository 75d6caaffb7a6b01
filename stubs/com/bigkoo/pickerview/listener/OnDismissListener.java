/*
 * Stand-in for the Android-PickerView library (com.bigkoo.pickerview), which no registry here serves
 * at the versions tried: only the members that the app calls, written from its callers.
 */
package com.bigkoo.pickerview.listener;

/** Told when a picker closes, by a choice or by cancel. */
public interface OnDismissListener {
    void onDismiss(Object o);
}
