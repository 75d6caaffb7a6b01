/*
 * Inflates a shared layout holding a ScrollListView and a blank-message TextView, binds both to
 * protected fields, then calls the subclass's intData hook before returning the view, so
 * subclasses can already use those fields inside intData. showBlankTv swaps the list for the
 * message text.
 */
package com.velverio.market.module.contest.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdevan.comm.base.BaseFragment;
import com.velverio.market.R;
import com.velverio.market.view.ScrollListView;

public abstract class BaseScrollListFragment extends BaseFragment{


    protected ScrollListView scrollListview;
    protected TextView blank_tv;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.base_scrolllistview_layout, null);
        setView(view);
        intData();
        return view;
    }

    private void setView(View view) {
        scrollListview = (ScrollListView) view.findViewById(R.id.scrollListview);
        blank_tv = (TextView) view.findViewById(R.id.blank_tv);
    }

    protected abstract void intData();



    public void showBlankTv(String text){
        // Does nothing until onCreateView has bound both views; after that the list is hidden and
        // the message shown.
        if(scrollListview !=null && blank_tv!=null){
            scrollListview.setVisibility(View.GONE);
            blank_tv.setVisibility(View.VISIBLE);
            blank_tv.setText(text);

        }
    }
}
