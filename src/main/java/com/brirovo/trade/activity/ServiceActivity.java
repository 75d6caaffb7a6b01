/*
 * Lets the user pick one of two list entries that select the URL type kept in the shared QHTConfig
 * singleton. Each tap stores the new type and at once re-requests both the securities URL map and
 * the trade H5 URL map through TradeModel, with this activity as context.
 */
package com.brirovo.trade.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brirovo.trade.QHTConfig;
import com.brirovo.trade.R;
import com.brirovo.trade.model.TradeModel;
import com.brirovo.trade.view.CommonTitleBar;

/**
 * Demo数据切换
 */
public class ServiceActivity extends Activity {

    private ListView lvDatas;
    private CommonTitleBar titleBar;

    private String items[] = {"上证通测试", "上证通生产"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brirovo_demo_trade_service);

        initView();

    }

    private void initView() {
        lvDatas = (ListView) findViewById(android.R.id.list);
        titleBar = (CommonTitleBar) findViewById(R.id.brirovo_demo_titlebar);

        titleBar.setTitleText(R.string.brirovo_demo_title_company_manage);

        ArrayAdapter adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, items);
        lvDatas.setAdapter(adapter);
        lvDatas.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions are 0-based but URL types start at 1: the first row sets type 1, the
                // second type 2.
                QHTConfig.getInstance().setUrlType(position + 1);
                //重新加载serverAddress
                TradeModel.querySecuUrl(ServiceActivity.this);
                // Both queries run on every tap, even a tap on the row already chosen, and only
                // after setUrlType has stored the new type.
                TradeModel.queryTradeH5Url(ServiceActivity.this);
            }
        });
    }
}
