/*
 * Screen for voice recognition results: onCreate inflates the layout, binds the list to a
 * VoiceResultAdapter built from this context alone and makes the back button finish the activity;
 * initData() loads nothing, so the list shows only what the adapter supplies itself.
 */
package com.velverio.market.module.voice.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.velverio.market.R;
import com.velverio.market.module.base.ui.MarketBaseActivity;
import com.velverio.market.module.voice.adapter.VoiceResultAdapter;

/**
 * Class Note: 语音识别结果页面
 */
public class VoiceResultActivity extends MarketBaseActivity implements View.OnClickListener {
    /** 返回按钮 */
    private ImageButton mIbBack;
    /** 结果个数 */
    private TextView mTvNum;
    /** 结果列表 */
    private ListView mLvResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.voice_result_activity);

        setView();
        setListenner();
        initData();
    }

    /** 变量/控件初始化 */
    private void setView() {
        mIbBack = (ImageButton)findViewById(R.id.ib_voice_result_back);
        mTvNum = (TextView)findViewById(R.id.tv_voice_result_num);
        mLvResult = (ListView)findViewById(R.id.lv_voice_result);
        // The adapter gets no data from this class and is not kept in a field, so nothing here can
        // change the list later.
        VoiceResultAdapter result = new VoiceResultAdapter(this);
        mLvResult.setAdapter(result);
    }

    /** 事件监听器 */
    private void setListenner() {
        mIbBack.setOnClickListener(this);
    }

    /**
     * Event Note：控件点击事件
     * @param v 控件视图
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_voice_result_back:
                finish();
                break;
            default:
                break;
        }
    }

    /** 初始化数据 */
    private void initData() {

    }
}
