/*
 * Abstract generic base for smartadapters bindable views, giving subclasses an empty default
 * onViewInflated hook.
 */
package com.velverio.market.module.base.adapter;

import android.content.Context;

import io.nlopez.smartadapters.views.BindableFrameLayout;

public abstract  class BaseAdapterView<T> extends BindableFrameLayout<T> {
  public BaseAdapterView(Context context) {
    super(context);
  }

  @Override public void onViewInflated() {

  }
}
