/*
 * Runs the channel editor as two grids fed from NewsLogic. onCreate loads the subscribed channels,
 * derives the recommended ones as the hot channels not already subscribed, and wires taps and
 * drags that move channels between the two adapters. selectNum is the shared state: it starts from
 * the launch extra, follows its channel as subscribed ones are removed, and is replaced by a tap
 * outside edit mode. Every exit goes through finish(), which saves the subscribed list if it
 * changed and posts it with selectNum.
 */
package com.velverio.market.module.news.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evdevan.comm.service.newsService.ChannelInList;
import com.velverio.market.R;
import com.velverio.market.module.base.ui.MarketBaseActivity;
import com.velverio.market.module.news.adapter.DragAdapter;
import com.velverio.market.module.news.adapter.OtherAdapter;
import com.velverio.market.module.news.bean.SortChannelEvent;
import com.velverio.market.module.news.logic.NewsLogic;
import com.velverio.market.module.news.view.DragGridView;
import com.velverio.market.module.news.view.OtherGridView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Channel management of the news tab: the subscribed channels in a grid that can be reordered by
 * dragging and trimmed in edit mode (the first three and type 0 channels stay), the recommended
 * channels below, a tap on one of which subscribes it. Leaving saves the subscribed list locally and
 * posts a SortChannelEvent with the channel to show, which the news tab saves to the server.
 */
public class NewsChannelActivity extends MarketBaseActivity {
    /**
     * Key of the launch extra holding the position of the channel on show; onCreate reads it with
     * a default of 0.
     */
    private static final String EXTRA_POSITION = "position";

    private DragAdapter userAdapter;
    private OtherAdapter otherAdapter;
    private TextView editButton;
    /** The channel to show on return: the one shown when the screen opened, or the one tapped. */
    private int selectNum;

    /**
     * The position passed here becomes selectNum, so that channel is highlighted when the screen
     * opens.
     */
    public static void intentMe(Activity activity, int position) {
        activity.startActivity(new Intent(activity, NewsChannelActivity.class).putExtra(EXTRA_POSITION, position));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_channel_activity);
        selectNum = getIntent().getIntExtra(EXTRA_POSITION, 0);
        NewsLogic logic = NewsLogic.getInstance(this);
        ArrayList<ChannelInList> subscribed = logic.getChannelCollectedChangedArrayList();
        ArrayList<ChannelInList> others = new ArrayList<>();
        // Hot channels that contains() finds in the subscribed list are left out; a hot channel
        // with the same cid but different keywords still appears.
        for (ChannelInList channel : logic.getHotChannelsLocal()) {
            if (!contains(subscribed, channel)) others.add(channel);
        }

        DragGridView userGridView = (DragGridView) findViewById(R.id.news_userGridView);
        OtherGridView otherGridView = (OtherGridView) findViewById(R.id.news_otherGridView);
        editButton = (TextView) findViewById(R.id.news_channel_edit);
        userAdapter = new DragAdapter(this, subscribed);
        // Highlights the channel at selectNum; it is called again after each removal so the
        // highlight follows the index shift.
        userAdapter.setViewColor(selectNum);
        otherAdapter = new OtherAdapter(this, others);
        userGridView.setAdapter(userAdapter);
        otherGridView.setAdapter(otherAdapter);

        // A drag that starts on the grid switches to edit mode through the same path as the edit
        // button.
        userGridView.setDragStateListener(new DragGridView.DragStateListener() {
            @Override
            public void onEditState() {
                setEdit(true);
            }
        });
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles edit mode, so the button both enters and leaves it.
                setEdit(!userAdapter.getIsEdit());
            }
        });
        userGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ChannelInList channel = userAdapter.getItem(position);
                // Outside edit mode a tap picks that channel: its position is stored and finish()
                // posts it.
                if (!userAdapter.getIsEdit()) {
                    selectNum = position;
                    finish();
                } else if (position > 2 && channel.m_type != 0) {
                    // Moved down to the recommended channels.
                    userAdapter.setRemove(position);
                    userAdapter.remove();
                    otherAdapter.addItem(channel);
                    // Keeps selectNum on the same channel: with selectNum 5, removing position 3
                    // makes it 4. Removing the selected channel itself falls back to 0, which the
                    // position > 2 guard keeps in the list.
                    if (selectNum == position) selectNum = 0;
                    else if (selectNum > position) selectNum--;
                    userAdapter.setViewColor(selectNum);
                }
            }
        });
        otherGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Moves the tapped channel to the subscribed grid; selectNum is not changed here.
                ChannelInList channel = otherAdapter.getItem(position);
                otherAdapter.setRemove(position);
                otherAdapter.remove();
                userAdapter.addItem(channel);
            }
        });
        // The up button also goes through the overridden finish(), so leaving this way saves and
        // posts as well.
        findViewById(R.id.news_channel_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Linear scan where a match needs both m_cid and m_keywords equal; an empty list gives false.
     */
    private static boolean contains(ArrayList<ChannelInList> channels, ChannelInList channel) {
        for (ChannelInList c : channels) {
            if (c.m_cid.equals(channel.m_cid) && c.m_keywords.equals(channel.m_keywords)) return true;
        }
        return false;
    }

    /**
     * Keeps the adapter's edit flag and the button label in step; the drag listener and the edit
     * button both use it.
     */
    private void setEdit(boolean edit) {
        userAdapter.setIsEdit(edit);
        editButton.setText(edit ? R.string.base_finish : R.string.base_editor);
    }

    @Override
    public void finish() {
        // userAdapter is set only after onCreate has inflated the layout; without it, saving and
        // posting are skipped.
        if (userAdapter != null) {
            ArrayList<ChannelInList> channels = userAdapter.getChannnelLst();
            // The list is saved only when the adapter reports a change, but the event is posted on
            // every exit, carrying selectNum.
            if (userAdapter.isListChanged()) {
                NewsLogic.getInstance(this).saveChannelCollectedChanged(channels);
            }
            EventBus.getDefault().post(new SortChannelEvent(selectNum, channels, false));
        }
        super.finish();
    }
}
