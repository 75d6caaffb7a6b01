/*
 * Horizontal scroll view that reports to its owning portfolio fragment: a touch records this view
 * in the fragment's shared mySFHScrollView field, and each later scroll change is forwarded to the
 * fragment's onScroll. The fragment is state shared by every such view, written on touch and read
 * on scroll.
 */
package com.velverio.market.module.portfolio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.velverio.market.module.portfolio.fragment.MyStockFragment;

public class MyStockFragmentHorizontalScrollView extends HorizontalScrollView {

  public MyStockFragmentHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public MyStockFragmentHorizontalScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MyStockFragmentHorizontalScrollView(Context context) {
    super(context);
  }


  private MyStockFragment myStockFragment;

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    // Mark this view as the one being touched so the fragment can sync the others
    myStockFragment.mySFHScrollView = this;
    return super.onTouchEvent(ev);

  }

  private MyStockFragmentHorizontalScrollView moneyFlowHScrollViewSingle;

  /**
   * Callback for scroll position changes of this view.
   */
  public interface OnScrollChangedCallback {

    void onScroll(MyStockFragmentHorizontalScrollView who, int l, int t, int oldl, int oldt);
  }

  @Override
  protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    super.onScrollChanged(l, t, oldl, oldt);
    // Until a touch has filled the shared field, scroll changes stay local and are not forwarded
    // to the fragment.
    if (myStockFragment.mySFHScrollView != null) {
      myStockFragment.onScroll(moneyFlowHScrollViewSingle, l, t, oldl, oldt);
    }


  }

  private OnScrollChangedCallback mOnScrollChangedCallback;

  public OnScrollChangedCallback getOnScrollChangedCallback() {
    return mOnScrollChangedCallback;
  }

  public void setOnScrollChangedCallback(final OnScrollChangedCallback onScrollChangedCallback) {
    mOnScrollChangedCallback = onScrollChangedCallback;
  }

  /**
   * Must be called before the view receives any touch or scroll, because both handlers dereference
   * the stored fragment without a null check.
   */
  public void setFragment(MyStockFragment myStockFragment) {
    this.myStockFragment = myStockFragment;
  }


}
