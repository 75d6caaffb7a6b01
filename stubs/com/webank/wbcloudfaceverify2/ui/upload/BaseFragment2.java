/*
 * Stand-in for the webank face SDK (see com.webank.normal.tools.WLogger): the base of its pages: a
 * title bar over the page's layout. The record page builds itself in setFragmentView with
 * setContentView/setTitle/findViewById, the upload page in initView with setContentLayout/
 * setPageTitle/findView; the second names hand on to the first.
 */
package com.webank.wbcloudfaceverify2.ui.upload;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.webank.wbcloudfaceverify2.ui.component.TitleBar;

public class BaseFragment2 extends Fragment implements View.OnClickListener {

    private LinearLayout root;
    private TitleBar titleBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new TitleBar(getActivity());
        root.addView(titleBar);
        setFragmentView();
        initView();
        return root;
    }

    public void setFragmentView() {
    }

    public void initView() {
    }

    public void setContentView(int layout) {
        LayoutInflater.from(getActivity()).inflate(layout, root, true);
    }

    public void setContentLayout(int layout) {
        setContentView(layout);
    }

    public void setTitle(String title) {
        titleBar.setTitle(title);
    }

    public void setPageTitle(String title) {
        setTitle(title);
    }

    public void setTitleBarListener(TitleBar.TitleBarListener listener) {
        titleBar.setListener(listener);
    }

    public View findViewById(int id) {
        return root.findViewById(id);
    }

    public View findView(int id) {
        return findViewById(id);
    }

    @Override
    public void onClick(View view) {
    }
}
