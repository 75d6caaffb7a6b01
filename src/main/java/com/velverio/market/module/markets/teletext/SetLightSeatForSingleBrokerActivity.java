/*
 * Shows the seats that MoneyBrokerListService returns for one broker name and lets the user toggle
 * each seat's lightTag or set all of them at once. The name arrives as the SINGLE_BROKER_NAME
 * intent extra in onCreate, and onResume queries the database with the trimmed name. Every change
 * is written straight to the database with updata_lightTag by seat code and then pushed to the
 * adapter, so no step waits for confirmation.
 */
package com.velverio.market.module.markets.teletext;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.base.BaseActivity;
import com.evdevan.comm.db.bean.MoneyBrokerList;
import com.evdevan.comm.db.service.MoneyBrokerListService;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.velverio.market.R;
import com.velverio.market.module.voice.adapter.SetLightSeatForSingleBrokerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SetLightSeatForSingleBrokerActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout set_light_layou;
    private TextView tv_status_bar;
    private RelativeLayout rl_title_bar;
    private ImageButton ib_back;
    private LinearLayout bottom_ll_include;
    private LinearLayout all_cancle_ll;
    private LinearLayout all_light_ll;
    private TextView text_all_cancle;
    private TextView text_all_light;
    private TextView divider1;
    private TextView divider2;
    private ListView light_seat_list;
    /**
     * Rows shown; this stays an empty list when no name was passed, since initData only queries
     * for a non-empty name.
     */
    private List<MoneyBrokerList> brokerList_byName = new ArrayList<>();
    private SetLightSeatForSingleBrokerAdapter adapter;

    private String singleBrokerName; //代表点击的经纪席位的名称

    /**
     * Intent extra key under which the caller passes the broker name.
     */
    public final static String SINGLE_BROKER_NAME = "singlebrokername";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_light_seat_for_single_broker_activity);
        // initView must run before changeShin and initListener, which use the found views;
        // initIntent only has to run before initData in onResume.
        initView();
        initIntent();
        changeShin();
        initListener();
    }

    private void changeShin() {
        ChangeSkinUtils.getInstance().setBaseBackgroudColor(set_light_layou, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().changeTitleBar(tv_status_bar, rl_title_bar, ib_back);
        ChangeSkinUtils.getInstance().setBaseDividerColor(divider1, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor(divider2, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(text_all_cancle, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(text_all_light, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(text_all_cancle, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(text_all_light, BaseConfig.IS_NIGHT_SKIN);
    }

    private void initIntent() {
        singleBrokerName = getIntent().getStringExtra(SINGLE_BROKER_NAME);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    private void initView() {
        set_light_layou = (LinearLayout) findViewById(R.id.set_light_layou);
        tv_status_bar = (TextView) findViewById(R.id.tv_status_bar);
        rl_title_bar = (RelativeLayout) findViewById(R.id.rl_title_bar);
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        bottom_ll_include = (LinearLayout) findViewById(R.id.bottom_ll_include);
        // The bottom bar's buttons, texts and dividers are looked up inside the included bottom
        // layout.
        all_cancle_ll = (LinearLayout) bottom_ll_include.findViewById(R.id.all_cancle_ll);
        all_light_ll = (LinearLayout) bottom_ll_include.findViewById(R.id.all_light_ll);
        text_all_cancle = (TextView) bottom_ll_include.findViewById(R.id.text_all_cancle);
        text_all_light = (TextView) bottom_ll_include.findViewById(R.id.text_all_light);
        divider1 = (TextView) bottom_ll_include.findViewById(R.id.divider1);
        divider2 = (TextView) bottom_ll_include.findViewById(R.id.divider2);
        light_seat_list = (ListView) findViewById(R.id.light_seat_list);
        // The adapter starts with an empty list; initData supplies the rows.
        adapter = new SetLightSeatForSingleBrokerAdapter(context, new ArrayList<MoneyBrokerList>());
        light_seat_list.setAdapter(adapter);
    }


    private void initData() {

        // A null or empty name skips the query and keeps the current list, so with no extra the
        // screen stays empty.
        if (!TextUtils.isEmpty(singleBrokerName)) {
            brokerList_byName = MoneyBrokerListService.getBrokerList_byName(singleBrokerName.toString().trim());
        }
        adapter.setData(brokerList_byName);


    }

    private void initListener() {
        all_cancle_ll.setOnClickListener(this);
        all_light_ll.setOnClickListener(this);
        ib_back.setOnClickListener(this);

        light_seat_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Positions at or beyond the list size are ignored.
                if (position < brokerList_byName.size()) {
                    MoneyBrokerList moneyBrokerList = brokerList_byName.get(position);
                    // Toggles one seat: 0 becomes 1 and any other value becomes 0. The same value
                    // is stored in memory and in the database in one step.
                    if (moneyBrokerList.getLightTag() == 0) {
                        moneyBrokerList.setLightTag(1);
                        MoneyBrokerListService.updata_lightTag(moneyBrokerList.getCode(), 1);
                    } else {
                        moneyBrokerList.setLightTag(0);
                        MoneyBrokerListService.updata_lightTag(moneyBrokerList.getCode(), 0);

                    }
                    brokerList_byName.set(position, moneyBrokerList);
                    adapter.setData(brokerList_byName);
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.all_cancle_ll) {// 全部取消轻音
            ListForCancleAll();
        } else if (id == R.id.all_light_ll) {// 全部轻音
            ListForLightAll();
        } else if (id == R.id.ib_back) {// 返回箭头
            finish();
        }
    }

    /**
     * 全部轻音
     */
    private void ListForLightAll() {

        // Sets every seat's tag to 1 in memory and in the database; an empty list changes nothing.
        if (brokerList_byName.size() > 0) {
            for (int i = 0; i < brokerList_byName.size(); i++) {
                MoneyBrokerList moneyBrokerList = brokerList_byName.get(i);
                moneyBrokerList.setLightTag(1);
                MoneyBrokerListService.updata_lightTag(moneyBrokerList.getCode(), 1);
                brokerList_byName.set(i, moneyBrokerList);
            }
        }
        adapter.setData(brokerList_byName);

    }

    /**
     * 全部取消轻音
     */
    private void ListForCancleAll() {
        // Sets every seat's tag to 0 in memory and in the database; an empty list changes nothing.
        if (brokerList_byName.size() > 0) {

            for (int i = 0; i < brokerList_byName.size(); i++) {
                MoneyBrokerList moneyBrokerList = brokerList_byName.get(i);
                moneyBrokerList.setLightTag(0);
                MoneyBrokerListService.updata_lightTag(moneyBrokerList.getCode(), 0);
                brokerList_byName.set(i, moneyBrokerList);
            }

        }

        // The adapter is refreshed even when the list is empty.
        adapter.setData(brokerList_byName);

    }
}
