/*
 * Shows the prize money won in one match and lists the prize records in a pull-to-refresh list.
 * The match number is held in a static field, set either by a static startActivity overload or
 * from intent extras in initData. initViews builds a header holding the amount and a withdraw
 * button, and swaps the base footer for a blank/failure footer. getMyPrize fills the amount and
 * list, toggling that footer by outcome; pull-to-refresh clears and refetches, and there is no
 * paging. The withdraw button opens GameRegisterActivity with the match number, amount and
 * cooperator.
 */
package com.velverio.market.module.contest.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.ui.BasePullListActivity;
import com.velverio.market.module.contest.adapter.MyAwardAdapter;
import com.velverio.market.service.contestService.ContestService;
import com.velverio.market.service.contestService.response.ResponseMyPrize;
import com.pulltorefresh.library.PullToRefreshBase;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.MultiAdapter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/match/myaward")
public class MyAwardActivity extends BasePullListActivity implements View.OnClickListener {

    private MultiAdapter adapter;
    private View headView;
    private TextView awardMoneyTv;
    private TextView tixianTv;
    private View blankView;
    private ImageView blankImage;
    private ImageView failImage;
    private TextView tvMessage;

    /**
     * Passes both values as extras, which initData reads back.
     */
    public static void startActivity(Context mContext, String tMatchNo, String matchCooperator) {
        Intent intent = new Intent(mContext, MyAwardActivity.class);
        intent.putExtra("matchNo", tMatchNo);
        intent.putExtra("matchCooperator", matchCooperator);
        mContext.startActivity(intent);
    }

    private static String matchNo;

    private static String cooperator ;

    /**
     * Stores the match number in the static field and passes no extras; initData keeps it because
     * it only overwrites matchNo when the extra is present.
     */
    public static void startActivity(Context tContext,String tMatchNo) {
        matchNo = tMatchNo;
        tContext.startActivity(new Intent(tContext, MyAwardActivity.class));
    }

    List<ResponseMyPrize.DataBean> list = new ArrayList<>();
    //提现金额
    private double amount;

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent!=null) {
            if (intent.hasExtra("matchNo")) {
                matchNo = intent.getStringExtra("matchNo");
            }
            // Read even without the extra, so cooperator becomes null when only matchNo was given.
            cooperator = intent.getStringExtra("matchCooperator");
        }
        setTitleBackPress();
        setTopTitle(context.getResources().getString(R.string.wo_de_jiang_jing));
        initViews();
        // 绑定adapter 和 list ，返回一个adapter实例
        adapter = SmartAdapter.items(list).map(ResponseMyPrize.DataBean.class,MyAwardAdapter.class).into(refreshableListView);
        getMyPrize();
    }

    private void initViews() {
        headView = View.inflate(context, R.layout.include_myaward_layout, null);
        awardMoneyTv = (TextView) headView.findViewById(R.id.award_money_tv);
        tixianTv = (TextView) headView.findViewById(R.id.tixian_tv);
        tixianTv.setOnClickListener(this);
        refreshableListView.addHeaderView(headView);
        //布局脚布局 start
        blankView = View.inflate(context, R.layout.base_request_blank_layout, null);
        blankImage = (ImageView) blankView.findViewById(R.id.iv_blank);
        failImage = (ImageView) blankView.findViewById(R.id.iv_fail);
        tvMessage = (TextView) blankView.findViewById(R.id.tv_content);
        // The blank footer starts in the empty state and replaces the base footer, so the list
        // shows the empty message before any data arrives.
        showFootBlankView(1, getString(R.string.no_data_myawark), R.drawable.base_empty_awards_light);
        refreshableListView.removeFooterView(mFooterLayout);
        refreshableListView.addFooterView(blankView);
        //布局脚布局 end
    }

    private void getMyPrize() {
        ContestService.getInstance().getMatchMyPrize(AccountUtils.getRequestSmart(context), matchNo, new BaseCallBack<ResponseMyPrize>() {
            @Override
            public void onSuccess(ResponseMyPrize entity) {
                List<ResponseMyPrize.DataBean> data = entity.getData();
                // The amount is updated even when the prize list is empty.
                setPrizeContent(entity);
                if (data!=null && !data.isEmpty()) {
                    list.addAll(data);
                    adapter.notifyDataSetChanged();
                    // With records present the blank footer is removed, leaving only the rows.
                    refreshableListView.removeFooterView(blankView);
                } else {
                    showFootBlankView(1, getString(R.string.no_data_myawark),R.drawable.base_empty_awards_light);
                    // Removing before adding keeps the blank footer attached only once across
                    // repeated refreshes.
                    refreshableListView.removeFooterView(blankView);
                    refreshableListView.addFooterView(blankView);
                }
                // Ends the pull-to-refresh spinner on both outcomes.
                basePtr.onRefreshComplete();
            }

            @Override
            protected void onFailure(int tResultCode, String tResultMsg, String tOrigReponse) {
                basePtr.onRefreshComplete();
                showFootBlankView(0, getString(R.string.no_data_myawark), R.drawable.base_error_no_signal_light);
                refreshableListView.removeFooterView(blankView);
                refreshableListView.addFooterView(blankView);
            }
        });
    }

    @Override
    protected void pullToRefresh(PullToRefreshBase base) {
        // Clears the old rows before refetching, so results are not appended to the previous ones.
        list.clear();
        adapter.notifyDataSetChanged();
        getMyPrize();
    }

    @Override
    protected void pullToLoadMore(PullToRefreshBase base) {

    }

    private void setPrizeContent(ResponseMyPrize obj) {
        amount = obj.getAmount();
        // Java prints the double as is, e.g. 12.5 gives "¥12.5" and 100 gives "¥100.0".
        awardMoneyTv.setText("¥" + amount);
    }

    /**
     * type 1 shows the empty image and the given message; type 0 shows the failure image with the
     * localized network-error text in place of message; any other type changes nothing.
     */
    protected void showFootBlankView(int type, String message, int imageId) {
        if (type == 1) { //没有数据
            blankImage.setVisibility(View.VISIBLE);
            blankImage.setImageResource(imageId);
            failImage.setVisibility(View.GONE);
            tvMessage.setVisibility(View.VISIBLE);
            tvMessage.setText(message);
        } else if (type == 0) {  //请求失败
            blankImage.setVisibility(View.GONE);
            failImage.setVisibility(View.VISIBLE);
            failImage.setImageResource(imageId);
            tvMessage.setVisibility(View.VISIBLE);
            tvMessage.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR3);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tixian_tv) {
            // Passes the amount last set by setPrizeContent, which stays 0 until a request
            // succeeds.
            GameRegisterActivity.startActivity(context, matchNo,amount,1,cooperator);
        }
    }
}
