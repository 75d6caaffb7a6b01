/*
 * Fragment-hosted twin of the activity adapter: each row holds a BaseHFragmentScrollView. getView
 * inflates and binds layoutId for a new row, passes the scroll view to the ReturnCallback and
 * attaches the host fragment, then calls setViewData for the item. Recycled rows fetch the binding
 * already stored on the view, so callback and fragment wiring run once per created row. updata
 * replaces the list and redraws.
 */
package com.evdevan.comm.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;

import com.evdevan.comm.base.HSBaseScrollviewBindingFragment;
import com.evdevan.comm.view.BaseHFragmentScrollView;

import java.util.List;

/**
 * @param <T>
 * @description: 这个就是集成可以移动的HorizontalScrollView布局，用于setView。
 */
public abstract class HScrollViewFragmentAdapter<T> extends BaseAdapter {

  private List<T> data;
  private HSBaseScrollviewBindingFragment fragment;
  private int layoutId, hscrollviewId;
  private Context context;

  public HScrollViewFragmentAdapter(List<T> data, HSBaseScrollviewBindingFragment fragment,
      int hscrollviewId, int layoutId, Context context) {
    this.data = data;
    this.layoutId = layoutId;
    this.fragment = fragment;
    this.hscrollviewId = hscrollviewId;
    this.context = context;
    initAnimation();
  }

  /**
   * Opacity goes from 1 to 0 over 100 ms, once, and stays at 0 afterwards; subclasses use it
   * through the public alphaAnimation field.
   */
  private void initAnimation() {
    alphaAnimation = new AlphaAnimation(1, 0);
    alphaAnimation.setDuration(100);
    alphaAnimation.setInterpolator(new LinearInterpolator());//设置插补器
    alphaAnimation.setRepeatCount(0);
    alphaAnimation.setFillAfter(true);//设置执行后是否停在执行后的状态
  }

  @Override
  public int getCount() {
    return data == null ? 0 : data.size();
  }

  @Override
  public T getItem(int i) {
    // Needs a non-null list; with a null list getCount is 0, so no item is asked for.
    return data.get(i);
  }

  @Override
  public long getItemId(int i) {
    // The id is the position, so it is not stable across updata calls.
    return i;
  }

  @Override
  public View getView(int i, View view, final ViewGroup viewGroup) {
    ViewDataBinding binding;
    if (view == null) {
      view = LayoutInflater.from(context).inflate(layoutId, null);
      binding = DataBindingUtil.bind(view);
      // hscrollviewId must name a BaseHFragmentScrollView in the row layout, otherwise the cast
      // throws.
      BaseHFragmentScrollView baseHFragmentScrollView =
          (BaseHFragmentScrollView) view.findViewById(hscrollviewId);

      // setreturnCallback has to be called before rows are created; rows built without it are
      // recycled without the fragment attached.
      if (returnCallback != null) {
        returnCallback.retunAddViews(baseHFragmentScrollView);
        baseHFragmentScrollView.setFragmentOrActivity(fragment);
      }
    } else {
      binding = DataBindingUtil.getBinding(view);
    }
    setViewData(binding, data.get(i), i);
    return binding.getRoot();
  }

  public abstract void setViewData(ViewDataBinding binding, T t, int i);

  public interface ReturnCallback {

    void retunAddViews(View iconView);

    void itemOnClick(int i);
  }

  public void setreturnCallback(ReturnCallback returnCallback) {
    this.returnCallback = returnCallback;
  }

  public ReturnCallback returnCallback;

  public AlphaAnimation alphaAnimation;

  public void updata(List<T> data) {
    // Stores the given list reference, not a copy.
    this.data = data;
    notifyDataSetChanged();
  }
}
