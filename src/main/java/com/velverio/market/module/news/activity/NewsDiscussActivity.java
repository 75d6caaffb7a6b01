/*
 * Screen for writing a discussion comment on a news-flash item, handing submit and cancel to
 * NewsDiscussPresenter and showing or hiding a LoadingDialog when the presenter calls back through
 * NewsDiscussView. onCreate inflates the layout, binds views with ButterKnife, builds the
 * presenter, applies the night skin, reads the news item, optional discussion entry and reply flag
 * from extras, and keeps submit unclickable until text is present. Either button first hides the
 * soft keyboard and then delegates.
 */
package com.velverio.market.module.news.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.newsService.NewsInList;
import com.evdevan.comm.view.LoadingDialog;
import com.velverio.market.R;
import com.velverio.market.module.base.ui.MarketBaseActivity;
import com.velverio.market.module.news.presenter.NewsDiscussPresenter;
import com.velverio.market.module.news.view.NewsDiscussView;
import com.velverio.market.service.market.response.ResponseNewsDiscussBean;

/**
 * 快讯发表评论
 */

public class NewsDiscussActivity extends MarketBaseActivity implements NewsDiscussView{
    @BindView(R.id.ed_content)
    EditText mEdContent;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    private InputMethodManager imm;
    private boolean isReplyOther;
    private NewsInList mNews;
    private NewsDiscussPresenter mPresenter;
    private LoadingDialog mLoadingDailog;
    private ResponseNewsDiscussBean.DataBean.NewsDiscussBean discussBean;

    @BindView(R.id.rl_title)
    RelativeLayout rl_title;
    @BindView(R.id.tv_status_bar)
    TextView tv_status_bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_discuss_acticity_layout);
        // Created before binding; showDailog and closeDailog null-check it before use.
        mLoadingDailog = new LoadingDialog(this);
        // Binding must follow setContentView and precede changeViewSkin and the text listener,
        // which touch the bound fields.
        ButterKnife.bind(this);
        mPresenter = new NewsDiscussPresenter(this,this);
        changeViewSkin();
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        initData();
        mTvSubmit.setClickable(false);
        mEdContent.addTextChangedListener(mTextWatcher);
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // The reply flag uses NewsCommentActivity's key; the "news" and "discuss" Serializable
        // extras are passed to submit unchanged.
        isReplyOther = bundle.getBoolean(NewsCommentActivity.IS_REPLY_OTHER,false);
        mNews = (NewsInList) bundle.getSerializable("news");
        discussBean = (ResponseNewsDiscussBean.DataBean.NewsDiscussBean) bundle.getSerializable("discuss");
    }

    @OnClick({R.id.tv_cancel, R.id.tv_submit})
    public void onClick(View view) {
        hideSoftKeyboard();
        switch (view.getId()) {
            case R.id.tv_cancel:
                mPresenter.cancel();
                break;
            case R.id.tv_submit:
                // The presenter receives the raw text, the submit view itself, the reply flag and
                // both objects; no validation happens here beyond the clickable state.
                mPresenter.submit(mEdContent.getText().toString(), mTvSubmit,isReplyOther,mNews,discussBean);
                break;
        }
    }


    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Clickability follows every edit, e.g. deleting the last character disables submit
            // again.
            if (TextUtils.isEmpty(s)){
                mTvSubmit.setClickable(false);
            }else {
                mTvSubmit.setClickable(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void showDailog() {
        if (mLoadingDailog != null){
            mLoadingDailog.show();
        }
    }

    @Override
    public void closeDailog() {
        if (mLoadingDailog != null){
            mLoadingDailog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The keyboard is hidden on destroy so it does not stay open over the previous screen.
        hideSoftKeyboard();
    }
    @Override
    public void changeViewSkin() {
        // Only the night skin is applied in code; the day look comes from the layout.
        if(BaseConfig.IS_NIGHT_SKIN){
            mEdContent.setBackgroundColor(Color.parseColor("#141926"));
            mEdContent.setHintTextColor(Color.parseColor("#565D66"));
            mEdContent.setTextColor(Color.parseColor("#8D9094"));
            tv_status_bar.setBackgroundResource(com.evdevan.comm.R.drawable.night_base_status_bar_bg);
            rl_title.setBackgroundResource(com.evdevan.comm.R.drawable.night_base_status_bar_bg_grey);
        }
    }
}
