/*
 * Hands MoreStocksAdapter a new empty Vector and null for its third argument; all other behaviour
 * is inherited.
 */
package com.velverio.market.module.voice.adapter;

import com.evdevan.comm.base.BaseActivity;
import com.evdevan.comm.service.reportService.stockdata.ItemSearchInfo;

import java.util.Vector;

/**
 * 语音搜索结果列表：与多结果列表一样，每行 "代码 - 名称"；列表由本适配器自己持有，开始时为空。
 */
public class VoiceResultAdapter extends MoreStocksAdapter {

    public VoiceResultAdapter(BaseActivity context) {
        super(context, new Vector<ItemSearchInfo>(), null);
    }
}
