/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: only the
 * members that the app calls, written from those calls.
 */
package com.github.mikephil.charting.components;

/** The chart's legend; every caller turns it off, so it draws nothing. */
public class Legend extends ComponentBase {
}
