/*
 * Shows the seats loaded from MoneyBrokerListService in a checkable list and lets the user remove
 * the checked ones. The in-memory lightTag of each MoneyBrokerList doubles as the check mark: 0
 * means marked for removal, and any other value means unmarked. Item clicks and the select-all
 * button only flip these tags in memory, and onResume reloads the list from the database each
 * time, so unsaved marks are dropped. Pressing delete copies the marked items into noLightTagList
 * and opens EnsureDeleteaSeatNumberPW. Only its confirm callback writes lightTag 0 to the database
 * and removes those items, after which updateListViewData and setBottomData redraw the list, empty
 * view, count label and select-all icon.
 */
package com.velverio.market.module.markets.teletext;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdevan.comm.base.BaseActivity;
import com.evdevan.comm.db.bean.MoneyBrokerList;
import com.evdevan.comm.db.service.MoneyBrokerListService;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.view.CleanCacheDialog;
import com.velverio.market.R;
import com.velverio.market.module.markets.view.popwin.EnsureDeleteaSeatNumberPW;
import com.velverio.market.module.voice.adapter.SetLightSeatAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing OnClickPopButtom lets this activity receive the popup's confirm and cancel clicks;
 * the listener is registered in initListener.
 */
public class SetLightSeatActivity extends BaseActivity implements View.OnClickListener,
        EnsureDeleteaSeatNumberPW.OnClickPopButtom {

    /**
     * Icon drawn left of the select-all text while isSelectAll is true; selectDrawable is drawn
     * otherwise.
     */
    private Drawable selectedDrawable;
    private Drawable selectDrawable;

    private LayoutInflater inflater;
    /**
     * Empty-state view inflated without a parent; initView attaches it beside the list and
     * initData registers it as the list's empty view.
     */
    private View blankView;
    private ImageView blankImage;
    private ImageView failImage;
    private TextView TvMessage;

    private ImageButton ib_back;

    private LinearLayout select_all;

    private LinearLayout delete_all;

    private TextView text_select;

    private TextView text_delete;

    private LinearLayout set_light_layou;

    private ListView light_seat_list;

    private RelativeLayout add_seat_layout;

    private SetLightSeatAdapter setLightSeatAdapter;

    /**
     * Request code passed to startActivityForResult when AddLightSeatActivity is opened.
     */
    public static int TO_ADDLIGHTSEATACTIVITY = 1;

    /**
     * Rows shown by the adapter; every initData replaces this with a fresh database query, and
     * updateListViewData hands this same list object to the adapter.
     */
    private List<MoneyBrokerList> originalLighted = new ArrayList<MoneyBrokerList>();

    private RelativeLayout column_layout;

    private RelativeLayout rl_title_bar;
    private TextView column_text;
    private TextView broker_name_text;
    private TextView add_light_seat_text;

    private TextView divider;

    private TextView horizontal_divider;

    private ImageView iv_search_img;

    private RelativeLayout edtext_bg_layout;

    private TextView tv_title;

    private LinearLayout bottom_ll;

    private TextView tv_status_bar;

    private LinearLayout content_parent;

    private int currentPosition;

    /**
     * Marked items gathered by deleteSelectedLightTag and held until the popup's confirm deletes
     * them; it is cleared and rebuilt on each delete click.
     */
    private ArrayList<MoneyBrokerList> noLightTagList = new ArrayList<MoneyBrokerList>();
    private EnsureDeleteaSeatNumberPW popWindow;
    /**
     * True when every row is marked; get0LightTagNum recomputes it from the tags and
     * selectAllLightTag flips it.
     */
    private boolean isSelectAll;
    private CleanCacheDialog mCleanDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_light_seat_activity);

        // initBlankView must run first because initView attaches blankView, and initView must
        // precede changSkin and initListener, which use the found views and popWindow; rows are
        // loaded later, in onResume.
        initBlankView();
        initView();
        changSkin();
        initListener();
    }

    /**
     * 初始化空白布局
     */
    private void initBlankView() {
        inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        blankView = View.inflate(context, R.layout.base_request_blank_layout, null);
        blankImage = (ImageView) blankView.findViewById(R.id.iv_blank);
        failImage = (ImageView) blankView.findViewById(R.id.iv_fail);
        TvMessage = (TextView) blankView.findViewById(R.id.tv_content);
        // All three parts start hidden; updateListViewData shows the message and blank image when
        // the list is empty, and failImage is never shown in this activity.
        blankImage.setVisibility(View.GONE);
        failImage.setVisibility(View.GONE);
        TvMessage.setVisibility(View.GONE);
    }

    private void changSkin() {
        // Each call passes the global night flag, so the colours follow whichever skin is active
        // when the screen is created.
        ChangeSkinUtils.getInstance().setBaseBarColor(column_layout, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(column_text, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(broker_name_text, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(add_light_seat_text, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroudColor(set_light_layou, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroudColor_0f131d(bottom_ll, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().changeTitleBar(tv_status_bar, rl_title_bar, ib_back);
        ChangeSkinUtils.getInstance().setBaseDividerColor(divider, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor(horizontal_divider, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(text_select, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(text_delete, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(select_all, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(delete_all, BaseConfig.IS_NIGHT_SKIN);
        // Only the night skin swaps these three backgrounds; in day mode the layout's own
        // backgrounds stay.
        if (BaseConfig.IS_NIGHT_SKIN) {
            add_seat_layout.setBackgroundResource(R.drawable.night_base_status_bar_bg_grey);
            edtext_bg_layout.setBackgroundResource(R.drawable.base_round_search_shape_night);
            iv_search_img.setBackgroundResource(R.drawable.night_voice_search);
        }
    }

    private void initListener() {
        select_all.setOnClickListener(this);
        delete_all.setOnClickListener(this);
        add_seat_layout.setOnClickListener(this);
        // popWindow is created in initView, so this call needs initView to have run first.
        popWindow.setOnPopButtomClickListener(this);
        ib_back.setOnClickListener(this);

        light_seat_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Toggles one row: tag 0 becomes 1 and any other value becomes 0, e.g. an unmarked
                // row with tag 1 becomes marked. Nothing is written to the database until a delete
                // is confirmed.
                MoneyBrokerList moneyBrokerList = originalLighted.get(position);
                if (moneyBrokerList.getLightTag() == 0) {
                    moneyBrokerList.setLightTag(1);
                } else {
                    moneyBrokerList.setLightTag(0);
                }
                originalLighted.set(position, moneyBrokerList);
                updateListViewData();
                setBottomData();
            }
        });

    }

    /***
     * 获取0标志位的个数
     */
    private void get0LightTagNum() {
        int num = 0;
        for (int k = 0; k < originalLighted.size(); k++) {
            MoneyBrokerList moneyBrokerList = originalLighted.get(k);
            if (moneyBrokerList.getLightTag() == 0) {
                num++;
            }
        }
        // Example: tags 0,0,0,0 give num 4 and isSelectAll true; tags 0,1,0,0 give num 3,
        // isSelectAll false and a label of the base_delete text plus "(3)". An empty list gives
        // num 0, so it never counts as all selected.
        if (num == originalLighted.size() && originalLighted.size() > 0) {
            isSelectAll = true;
        } else {
            isSelectAll = false;
        }
        if (num > 0) {
            text_delete.setText(context.getResources().getString(R.string.base_delete) + "(" + num + ")");
        } else {
            text_delete.setText(context.getResources().getString(R.string.base_delete));
        }
    }

    private void initData() {
        //获取到数据库中的数据
        light_seat_list.setEmptyView(blankView);
        // The fresh query replaces the list, so marks made before leaving the screen are lost when
        // onResume runs again.
        originalLighted = MoneyBrokerListService.getBrokerList_by_Alllighted();
        // The adapter is rebuilt on every resume and starts empty; updateListViewData fills it.
        setLightSeatAdapter = new SetLightSeatAdapter(context, new ArrayList<MoneyBrokerList>());
        light_seat_list.setAdapter(setLightSeatAdapter);
        updateListViewData();
        // setBottomData, through get0LightTagNum, then sets this again from the loaded tags.
        isSelectAll = false;
        setBottomData();
    }

    private void setBottomData() {
        // Order matters: get0LightTagNum sets isSelectAll, which setTextViewDrawableLeft reads to
        // pick the icon.
        get0LightTagNum();
        setTextViewDrawableLeft();

    }

    private void initView() {
        selectedDrawable = getResources().getDrawable(R.drawable.light_seat_delete);
        selectDrawable = getResources().getDrawable(R.drawable.light_seat_unselected);

        bottom_ll = (LinearLayout) findViewById(R.id.bottom_ll);
        horizontal_divider = (TextView) findViewById(R.id.horizontal_divider);
        content_parent = (LinearLayout) findViewById(R.id.content_parent);
        select_all = (LinearLayout) findViewById(R.id.select_all);
        delete_all = (LinearLayout) findViewById(R.id.delete_all);
        text_select = (TextView) findViewById(R.id.text_select);
        text_delete = (TextView) findViewById(R.id.text_delete);
        divider = (TextView) findViewById(R.id.divider);

        broker_name_text = (TextView) findViewById(R.id.broker_name_text);
        ib_back = (ImageButton) findViewById(R.id.ib_back);

        set_light_layou = (LinearLayout) findViewById(R.id.set_light_layou);
        light_seat_list = (ListView) findViewById(R.id.light_seat_list);
        add_seat_layout = (RelativeLayout) findViewById(R.id.add_seat_layout);
        column_layout = (RelativeLayout) findViewById(R.id.column_layout);
        column_text = (TextView) findViewById(R.id.column_text);

        add_light_seat_text = (TextView) findViewById(R.id.add_light_seat_text);
        iv_search_img = (ImageView) findViewById(R.id.iv_search_img);
        edtext_bg_layout = (RelativeLayout) findViewById(R.id.edtext_bg_layout);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_status_bar = (TextView) findViewById(R.id.tv_status_bar);
        rl_title_bar = (RelativeLayout) findViewById(R.id.rl_title_bar);

        // The popup is built with content_parent. The next line adds blankView to the list's
        // parent, because ListView.setEmptyView only shows a view that is already in the layout.
        popWindow = new EnsureDeleteaSeatNumberPW(context, content_parent);
        ((ViewGroup) light_seat_list.getParent()).addView(blankView);
    }

    private void setTextViewDrawableLeft() {
        if (isSelectAll) {
            setTextDrawable(selectedDrawable);
        } else {
            setTextDrawable(selectDrawable);
        }
    }

    private void setTextDrawable(Drawable drawble) {
        if (drawble != null) {
            // setCompoundDrawables draws only within the drawable's bounds, so they are set to its
            // minimum size first; a null drawable leaves the current icon in place.
            drawble.setBounds(0, 0, drawble.getMinimumWidth(), drawble.getMinimumHeight());
            text_select.setCompoundDrawables(drawble, null, null, null);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.add_seat_layout) {// 添加席位
            Intent intent = new Intent();
            intent.setClass(this, AddLightSeatActivity.class);
            // The list refreshes on return because onResume reloads originalLighted from the
            // database.
            startActivityForResult(intent, TO_ADDLIGHTSEATACTIVITY);
            overridePendingTransition(R.anim.fade_forward, R.anim.fade_back);
        } else if (id == R.id.select_all) {// 全选
            selectAllLightTag();
        } else if (id == R.id.delete_all) {
            deleteSelectedLightTag();
        } else if (id == R.id.ib_back) {// 返回箭头
            finish();
        }
    }


    /**
     * 切换全选状态：
     * 切换为全选时，将lighttag全部置为0；
     * 切换为非全选时，将lighttag全部置为1
     */
    private void selectAllLightTag() {

        // Flips the flag, then forces every tag to match it: select-all sets all tags to 0 and
        // deselect sets them to 1. For example, tags 0,1,1 with the flag false become 0,0,0.
        if (isSelectAll) {
            isSelectAll = false;
        } else {
            isSelectAll = true;
        }

        if (isSelectAll) {
            for (int i = 0; i < originalLighted.size(); i++) {
                originalLighted.get(i).setLightTag(0);
            }
        } else {
            for (int i = 0; i < originalLighted.size(); i++) {
                originalLighted.get(i).setLightTag(1);
            }
        }
        updateListViewData();
        setBottomData();

    }

    /**
     * 删除选中的状态
     * 1.查看是不是有选中的席位，判断标准是：LightTag为0的元素，提示：没有选中的席位，不能删除
     */

    @SuppressLint("ShowToast")
    private void deleteSelectedLightTag() {
        noLightTagList.clear();
        for (int i = 0; i < originalLighted.size(); i++) {
            MoneyBrokerList moneyBrokerList = originalLighted.get(i);
            if (moneyBrokerList.getLightTag() == 0) {
                noLightTagList.add(moneyBrokerList);
            }
        }
        // With nothing marked, a centred toast is shown and no popup opens.
        if (noLightTagList.size() <= 0) {
            String tip = context.getResources().getString(R.string.market_no_select_broker);
            gravitedToastShow(tip);
            return;
        }
        // More than 100 marked items are refused with a toast; exactly 100 still opens the popup.
        if (noLightTagList.size() > 100) {
            String tip = context.getResources().getString(R.string.market_set_light_seat_mention3);
            gravitedToastShow(tip);
            return;
        }
        popWindow.show();

    }

    /**
     * 删除的时候，lightTag是0表示是将要删除的元素
     */
    private void clickConfirmButtomToDelete() {
        // Each marked seat has lightTag 0 written to the database by its code and is then taken
        // out of the shown list. contains and remove match items by MoneyBrokerList equality.
        for (int i = 0; i < noLightTagList.size(); i++) {
            MoneyBrokerListService.updata_lightTag(noLightTagList.get(i).getCode(), 0);
            if (originalLighted.contains(noLightTagList.get(i))) {
                originalLighted.remove(noLightTagList.get(i));
            }
        }
        updateListViewData();
        setBottomData();
    }

    /**
     * 更新界面的数据
     * 当originallightied 当数量不为0的时候，显示席位页面，否则显示无数据页面。
     */
    private void updateListViewData() {
        // An empty list shows the no-data text and a skin-specific image and hides the column
        // header and bottom bar; a non-empty list reverses this.
        if (originalLighted.size() <= 0) {
            TvMessage.setText(context.getResources().getString(R.string.set_light_seat_no_data));
            TvMessage.setVisibility(View.VISIBLE);
            blankImage.setVisibility(View.VISIBLE);
            if (BaseConfig.IS_NIGHT_SKIN) {
                blankImage.setImageResource(R.drawable.base_empty_set_dark);
            } else {
                blankImage.setImageResource(R.drawable.base_empty_set_light);
            }
            column_layout.setVisibility(View.GONE);
            bottom_ll.setVisibility(View.GONE);
        } else {
            column_layout.setVisibility(View.VISIBLE);
            bottom_ll.setVisibility(View.VISIBLE);
            TvMessage.setVisibility(View.GONE);
            blankImage.setVisibility(View.GONE);
        }
        // The adapter always receives the current list, including when it is empty.
        setLightSeatAdapter.setData(originalLighted);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here covers both the first start and the return from AddLightSeatActivity.
        initData();
    }



    @Override
    public void clickConfirm() {
        // The deletion finishes before the popup closes and the success toast appears.
        clickConfirmButtomToDelete();
        popWindow.dismiss();
        gravitedToastShow(context.getResources().getString(R.string.delete_success));
    }

    @Override
    public void clickCancle() {
        // Cancel only closes the popup. noLightTagList keeps its items until the next delete click
        // rebuilds it.
        popWindow.dismiss();
    }

    private void gravitedToastShow(String warnMes) {
        // A short toast centred on the screen, used for the warning and success messages.
        Toast toast = Toast.makeText(context, warnMes, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }


    private void showDeleteConfirmWindow() {
    }
}
