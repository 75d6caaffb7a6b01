/*
 * Shows a disclaimer screen whose title and text depend on BaseApplication.isTradeBook(). In the
 * trade-book case, the phone-registration text and the about-disclaimer text are joined under a
 * bracketed heading. Otherwise the title is replaced by the broker privacy title and the broker
 * registration disclaimer is shown. The back button finishes the activity with a slide animation.
 */
package com.velverio.market.module.personal.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.velverio.market.R;

/**
 * Description:免责声明activity
 */
public class PhoneRegisterMZSMActivity extends BasePersonalActivity {
    private ImageButton ib_back;
    private RelativeLayout rl_title_bar ;
    private TextView mTvStatusBar;
    private TextView tv_title;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.personal_activity_phone_disclaimer);
        rl_title_bar = (RelativeLayout) findViewById(R.id.rl_title_bar);
        mTvStatusBar = (TextView) findViewById( R.id.tv_status_bar );
        tv_title = (TextView) findViewById( R.id.tv_title );
        // With a translucent window, the status bar placeholder is given the real status bar
        // height; otherwise it is hidden.
        if( mTranslucent ) mTvStatusBar.getLayoutParams().height = getStatusBarHeight();
        else mTvStatusBar.setVisibility( View.GONE );
        disclaimer =(TextView)findViewById(R.id.trade_disclaimer);
        Resources res = context.getResources();
        // The layout's own title is kept in the trade-book case and replaced otherwise.
        if(!BaseApplication.isTradeBook()){
            tv_title.setText(R.string.broker_yinsi_zc);
        }
        // The two resource texts are joined with blank lines around the heading, so they read as
        // separate sections.
        String string = BaseApplication.isTradeBook() ? (res.getString(R.string.phonemzsm)+"\n\n \u3010免责声明】\n"
                +getString(R.string.about_mzsm)): res.getString(R.string.broker_b_regist_mzsm);
        disclaimer.setText(string);
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition( R.anim.left_in, R.anim.right_out );
            }
        });

        // This runs after ib_back is assigned, because the skin change styles that button too.
        changeViewSkin();
    }


    private void changeViewSkin(){
        ChangeSkinUtils.getInstance(context).changeTitleBar(mTvStatusBar, rl_title_bar, ib_back);
    }

    private TextView disclaimer;
}
