/*
 * Shows one of two lists for a newly listed stock: its executives or its investors, chosen by a
 * type number that arrives with the launching Intent. onCreate reads that type and the market
 * number, sets the screen's title and column headers, then requests the matching list and fills
 * the expandable list view with it. Clicking a row flips that row's touch flag, and when the flag
 * was false it requests the row's details. The reply is attached to that row, and the adapter is
 * refreshed so the details show under it. One loading dialog is shared by the list request and
 * every detail request.
 */
package com.velverio.market.module.newstock.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.view.LoadingDialog;
import com.evdevan.comm.view.MyExpandableListView;
import com.evdevan.comm.view.TopTitleView;
import com.velverio.market.R;
import com.velverio.market.module.base.ui.MarketBaseActivity;
import com.velverio.market.module.newstock.adapter.NewStockAdminListAdapter;
import com.velverio.market.module.newstock.adapter.NewStockInvestorListAdapter;
import com.velverio.market.service.newstockService.NewStockService;
import com.velverio.market.service.newstockService.response.ResponseNewStockAdminList;
import com.velverio.market.service.newstockService.response.ResponseNewStockDetailsManager;
import com.velverio.market.service.newstockService.response.ResponseNewStockIntroduceList;

import java.util.ArrayList;
import java.util.List;

/**
 * A value of tagNo other than 0 or 1 matches no branch in initView or setData, so the headers keep
 * the layout's text and no list request is made.
 */
public class NewStockfIntroduceListActivity extends MarketBaseActivity {

    private TopTitleView toptitle;
    private MyExpandableListView mExpandListView;
    /**
     * Read from the launching Intent in onCreate, so each instance keeps its own values.
     */
    private String marketNo;
    private int tagNo;

    private LoadingDialog mLoadingDialog;
    private TextView mNameText, mText, mNumbetText;
    private NewStockInvestorListAdapter investorAdapter;
    private NewStockAdminListAdapter adminAdapter;
    /**
     * Starts empty and is replaced by the list from the investor response once it arrives; rows
     * are then looked up by group position, so indexes must match the adapter's groups.
     */
    private List<ResponseNewStockIntroduceList.DataBean> dataTZ  = new ArrayList<>();
    /**
     * Same role as dataTZ for the executive response; only one of the two lists is used, depending
     * on tagNo.
     */
    private List<ResponseNewStockAdminList.DataBean> dataGG = new ArrayList<>();

    /**
     * Passes the market number and list type to the new instance through the Intent extras, so
     * onCreate reads the values of the call that launched it. Use 0 for the executive list and 1
     * for the investor list.
     */
    public static void startActivity(Context context, String marketNo, int tagNo) {
        Intent intent = new Intent(context, NewStockfIntroduceListActivity.class);
        intent.putExtra("marketNo", marketNo);
        intent.putExtra("tagNo", tagNo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras must be read before initView and setData, because both branch on tagNo; a
        // missing tagNo extra falls back to 0, the executive list.
        marketNo = getIntent().getStringExtra("marketNo");
        tagNo = getIntent().getIntExtra("tagNo", 0);
        setContentView(R.layout.newstock_detailed_introduction_list);
        initView();
        setListeners();
        setData();
    }


    /***
     * 初始化控件
     */
    private void initView() {
        mLoadingDialog = new LoadingDialog(this);
        toptitle = (TopTitleView) findViewById(R.id.newstock_introduc_list_title);
        mNameText = (TextView) findViewById(R.id.newstock_brief_introduc_list_name);
        mText = (TextView) findViewById(R.id.newstock_brief_introduc_list_text);
        mNumbetText = (TextView) findViewById(R.id.newstock_brief_introduc_list_number);
        mExpandListView = (MyExpandableListView) findViewById(R.id.newstock_introduc_list_expandListView);

        // Type 0 hides the third header column, while type 1 shows it with its own label, so the
        // header matches the columns that each adapter fills.
        if (tagNo == 0) {
            toptitle.setTitle(context.getString(R.string.gao_guan_jie_shao));
            mNameText.setText(context.getString(R.string.news_name));
            mNumbetText.setVisibility(View.GONE);
            mText.setText(context.getString(R.string.jobs_name));
        } else if (tagNo == 1) {
            toptitle.setTitle(context.getString(R.string.ji_shi_tou_zi_zhe));
            mNameText.setText(context.getString(R.string.tou_zi_zhe_ming_cheng));
            mNumbetText.setVisibility(View.VISIBLE);
            mNumbetText.setText(context.getString(R.string.ren_gou_shu));
            mText.setText(context.getString(R.string.proportion));
        }

    }


    /*****
     * 初始化listerns
     */
    private void setListeners() {
        // The title bar's left button closes this screen.
        toptitle.ib_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /*****
     * 设置展示的数据
     */
    private void setData() {
        // Dismissed in both callbacks below, whichever way the request ends.
        mLoadingDialog.show();
        if (tagNo == 0) {
            NewStockService.getInstance().getNewStockManagerList(AccountUtils.getRequestSmart(context), marketNo, new BaseCallBack<ResponseNewStockAdminList>() {
                            @Override
                            public void onSuccess(ResponseNewStockAdminList responseObj) {
                                loadAdminIntroduce(responseObj);
                                mLoadingDialog.dismiss();
                            }

                            @Override
                            protected void onFailure(int code, String error, String des) {
                                mLoadingDialog.dismiss();
                            }
                        });
        } else if (tagNo == 1) {
            NewStockService.getInstance().getNewStockInvestorList(AccountUtils.getRequestSmart(NewStockfIntroduceListActivity.this.context), marketNo, new BaseCallBack<ResponseNewStockIntroduceList>() {
                            @Override
                            public void onSuccess(ResponseNewStockIntroduceList responseObj) {
                                loadInvestor(responseObj);
                                mLoadingDialog.dismiss();
                            }

                            @Override
                            protected void onFailure(int code, String error, String des) {
                                mLoadingDialog.dismiss();
                            }
                        });
        }


    }


    /****
     * 投资者列表数据处理
     * @param list
     */
    private void loadInvestor(final ResponseNewStockIntroduceList list) {
        // The response's list becomes the list the click handler and detail requests index into.
        dataTZ = list.getData();
        // With a null or empty list no adapter is set, so the list view shows nothing and rows
        // cannot be clicked.
        if(dataTZ==null ||dataTZ.size()==0) return;
        investorAdapter = new NewStockInvestorListAdapter(NewStockfIntroduceListActivity.this, dataTZ);
        mExpandListView.setAdapter(investorAdapter);
        mExpandListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                // 点击中三级列表的一项的时候的操作
                ResponseNewStockIntroduceList.DataBean data = list.getData().get(groupPosition);
                v.findViewById(R.id.admin_item_sanjiao);
                v.findViewById(R.id.image_vieww);

                // List.set returns the element that was at that index, so setTouch acts on that
                // element. The details request goes out only on clicks that find the flag false,
                // and the next click resets it. Returning false lets ExpandableListView carry out
                // its own expand or collapse.
                if (!dataTZ.get(groupPosition).isTouch()) {
                    dataTZ.set(groupPosition, data).setTouch(true);
                    //发送请求返回数据
                    getHttpInvestorDetailsData(marketNo,dataTZ.get(groupPosition).getInstitutionname() , groupPosition);
                } else {
                    dataTZ.set(groupPosition, data).setTouch(false);
                }

                // 是否消耗点击事件
                // false 表示子列表继续展开
                // true为不展开
                return false;
            }
        });
    }


    /*****
     * 管理者列表数据处理
     * @param list
     */
    public void loadAdminIntroduce(final ResponseNewStockAdminList list) {
        // Mirrors loadInvestor for the executive list: details are requested by the row's rank
        // number rather than an institution name.
        dataGG = list.getData();
        if(dataGG==null ||dataGG.size()==0) return;
        adminAdapter = new NewStockAdminListAdapter(getApplicationContext(), dataGG);
        mExpandListView.setAdapter(adminAdapter);
        mExpandListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // 点击中三级列表的一项的时候的操作
                ResponseNewStockAdminList.DataBean data  = list.getData().get(groupPosition);
                v.findViewById(R.id.admin_item_sanjiao);
                v.findViewById(R.id.image_vieww);
                // The same flag toggle as the investor handler: a request is sent only when the
                // flag is false, and the next click clears it again.
                if (!dataGG.get(groupPosition).isTouch()) {
                    dataGG.set(groupPosition,data).setTouch(true);
                    //发送请求返回数据
                   getHttpAdminDetailsData(marketNo, dataGG.get(groupPosition).getRankno() , groupPosition);
                } else {
                    dataGG.set(groupPosition,data).setTouch(false);
                }
                // 是否消耗点击事件
                // false 表示子列表继续展开
                // true为不展开
                return false;
            }
        });
    }


    /****
     * 处理某个条目的详细数据
     * @param position
     */
    private void getHttpAdminDetailsData(String marketNo, int rankno, final int position) {

        // Once a row holds detail data the request is skipped, so expanding the same row again
        // reuses what was loaded.
        if(dataGG.get(position).getResponseNewStockDetailsManagerList()!=null && !"".equals(dataGG.get(position).getResponseNewStockDetailsManagerList())){
                return;//防止重复请求
            }

        mLoadingDialog.show();
        NewStockService.getInstance().getNewStockDetailsAdminManager(AccountUtils.getRequestSmart(this.context), marketNo, rankno, new BaseCallBack<ResponseNewStockDetailsManager>() {
            @Override
            public void onSuccess(ResponseNewStockDetailsManager responseObj) {

                // The single response is wrapped in a one-element list, the form the row's setter
                // takes.
                List<ResponseNewStockDetailsManager>list = new ArrayList<ResponseNewStockDetailsManager>();
                list.add(responseObj);
                dataGG.get(position).setResponseNewStockDetailsManagerList(list);

                //刷新数据
                adminAdapter.updateDataAdapter(getApplicationContext(),dataGG);
                // The adapter is handed the updated list and told to redraw, so the new details
                // appear under the expanded row.
                adminAdapter.notifyDataSetChanged();
                mLoadingDialog.dismiss();
            }

            @Override
            protected void onFailure(int code, String error, String des) {
                // Nothing is stored on failure, so the row's details stay unset and a later click
                // can send the request again.
                mLoadingDialog.dismiss();
            }
        });
    }


    /****
     * 处理某个条目的详细数据
     * @param position
     */

    private void getHttpInvestorDetailsData(String marketNo, String institutionname, final int position) {

        // Same rule as the executive details: a row that already holds details is not requested
        // twice.
        if(dataTZ.get(position).getResponseNewStockDetailsManagers()!=null && !"".equals(dataTZ.get(position).getResponseNewStockDetailsManagers())){
            return;//防止重复请求
        }

        mLoadingDialog.show();
        NewStockService.getInstance().getNewStockDetailsInvestorManager(AccountUtils.getRequestSmart(this.context), marketNo,institutionname, new BaseCallBack<ResponseNewStockDetailsManager>() {
            @Override
            public void onSuccess( ResponseNewStockDetailsManager responseObj) {

                // Stored the same way as the executive details: one response wrapped in a
                // one-element list on the clicked row.
                List<ResponseNewStockDetailsManager>list = new ArrayList<ResponseNewStockDetailsManager>();
                list.add(responseObj);
                dataTZ.get(position).setResponseNewStockDetailsManagers(list);

                //刷新数据
                investorAdapter.updateDataAdapter(context,dataTZ);
                // Redrawing after the data is attached makes the loaded details visible under the
                // expanded row.
                investorAdapter.notifyDataSetChanged();
                mLoadingDialog.dismiss();
            }

            @Override
            protected void onFailure(int code, String error, String des) {
                // As with the executive details, a failed request leaves the row without data, so
                // it can be fetched again on a later click.
                mLoadingDialog.dismiss();
            }
        });
    }
}
