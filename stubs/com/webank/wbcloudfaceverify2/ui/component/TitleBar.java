/*
 * Stand-in for the webank face SDK (see com.webank.normal.tools.WLogger): the page's title bar, a
 * title with a back button (and no menu button).
 */
package com.webank.wbcloudfaceverify2.ui.component;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBar extends LinearLayout {

    private final TextView title;
    private TitleBarListener listener;

    public TitleBar(Context context) {
        super(context);
        Button back = new Button(context);
        back.setText("<");
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBack();
                }
            }
        });
        title = new TextView(context);
        addView(back);
        addView(title);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setListener(TitleBarListener listener) {
        this.listener = listener;
    }

    /** The record page names the buttons onBack/onMenu, the upload page onLeftClick/onRightClick. */
    public abstract static class TitleBarListener {
        public void onBack() {
            onLeftClick();
        }

        public void onMenu() {
            onRightClick();
        }

        public void onLeftClick() {
        }

        public void onRightClick() {
        }
    }
}
