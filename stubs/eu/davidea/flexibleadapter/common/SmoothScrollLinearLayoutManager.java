/*
 * Stand-in for FlexibleAdapter (eu.davidea). The one version served is built on androidx, and the
 * app uses the support library: written from the app's callers, with only the members they use.
 */
package eu.davidea.flexibleadapter.common;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/** A vertical list layout. */
public class SmoothScrollLinearLayoutManager extends LinearLayoutManager {

    public SmoothScrollLinearLayoutManager(Context context) {
        super(context);
    }
}
