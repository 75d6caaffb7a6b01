/*
 * Shows the current broker's subscription terms and lets the user continue only after ticking an
 * agreement icon. The ticked state lives in the ImageView's tag as a Boolean, which
 * updateImageInfo flips together with the icon. On confirm, the broker's fill-order screen is
 * opened with the STOCK_INFO extra passed on unchanged, and this screen finishes.
 */
package com.ixnelia.eipo.versionB.ttl.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.ttl.utils.TTL_EipoApplyStockFillActivityFactory;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.baseeipo.model.ttl.TTL_NewStockInfo;

/**
 * 认购须知确认Activity
 *
 */
public class TTL_EipoConfirmBookActivity extends TTL_EipoBaseActivity implements View.OnClickListener
{

    /**
     * 日志Tag
     */
    public static final String TAG = "TTL_EipoConfirmBookActivity";

    /**
     * 是否接受协议
     */
    private ImageView mIvIsCheck;

    /**
     * 协议内容
     */
    private TextView mTvContractText;
    //添加同意条款按钮
    private Button mBtComfirm;
    /**
     * Read from the STOCK_INFO extra and forwarded as it is to the fill-order screen.
     */
    private TTL_NewStockInfo newStockInfo;

    /**
     * 启动专用方法
     */
    public static void intentMe(Context context, TTL_NewStockInfo stockInfo)
    {
        Intent intent = new Intent(context, TTL_EipoConfirmBookActivity.class);
        intent.putExtra("STOCK_INFO", stockInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ttl_eipo_activity_confirm_book);
        initView();
        setListener();
        initData();
        BrokerLogUtil.e(TAG, "  onCreate ....");
    }

    /**
     * 正常的初始化界面方法
     *
     */
    private void initView()
    {
        setStatusBarDrawable();
        tvTitle.setText(getResources().getString(R.string.ttl_eipo_comfirm_book_activity_title));
        mIvIsCheck = (ImageView) this.findViewById(R.id.eipo_confirm_book_check);
        mTvContractText = (TextView) this.findViewById(R.id.eipo_confirm_list_tv_contract);
        mBtComfirm = (Button) this.findViewById(R.id.bt_eipo_confirm_book_confirm);
        // Starts the tag as false, because onClick and updateImageInfo cast it to Boolean and
        // would fail on a null tag.
        mIvIsCheck.setTag(false);
    }

    /**
     * 对控件设置监听事件
     *
     */
    private void setListener()
    {
        mIvIsCheck.setOnClickListener(this);
        mBtComfirm.setOnClickListener(this);
    }

    private void initData()
    {
        //获得传递过来的数据
        newStockInfo = (TTL_NewStockInfo) getIntent().getSerializableExtra("STOCK_INFO");

        //设置添加认购须知
        String addOrgName = EipoConfig.currentBrokerKey.toLowerCase() + "_" + "eipo_confirm_book";
        // The string name is the lowercased broker key plus "_eipo_confirm_book", e.g. key "ABC"
        // gives "abc_eipo_confirm_book". If that string is missing, getIdentifier returns 0 and
        // getString throws, so each broker key needs one.
        int addOrgNameStringId = this.getResources()
                .getIdentifier(addOrgName, "string", this.getPackageName());
        mTvContractText.setText(this.getResources().getString(addOrgNameStringId));
    }

    /**
     * click事件的监听
     */
    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.eipo_confirm_book_check) {
            updateImageInfo(mIvIsCheck);
        } else if (id == R.id.bt_eipo_confirm_book_confirm) {
            // Continues only when the icon is ticked; otherwise a toast asks the user to agree.
            if ((Boolean) mIvIsCheck.getTag()) {

                // The factory picks the fill-order activity class from the broker key; IS_MODIFY
                // false marks a new order, not an edit.
                Intent intent = new Intent(this,
                        TTL_EipoApplyStockFillActivityFactory.getEipoApplyStockFillActivity(EipoConfig.currentBrokerKey));
                intent.putExtra("STOCK_INFO", newStockInfo);
                intent.putExtra("IS_MODIFY", false);
                startActivity(intent);
                // Finishing here means pressing back on the fill-order screen skips the terms
                // page.
                finish();
            } else {
                Toast.makeText(this, this.getString(R.string.ttl_eipo_comfirm_book_activity_comfirm_tip), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 更改图标切换状态以及背景
     */
    private void updateImageInfo(ImageView imageView)
    {
        // Flips the tag and the icon together so the stored state always matches the image shown.
        if ((Boolean) imageView.getTag()) {
            imageView.setTag(false);
            imageView.setImageResource(R.drawable.eipo_icon_bg_unselect);
        } else {
            imageView.setTag(true);
            imageView.setImageResource(R.drawable.eipo_icon_bg_select);
        }
    }
}
