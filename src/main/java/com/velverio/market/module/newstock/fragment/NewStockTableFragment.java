/*
 * Shows two expandable groups of table rows for the type string passed in the fragment arguments.
 * Group 0 is fed by status 0 requests and group 1 by status 1 requests. Each load sends both
 * requests at once. Each callback marks its status as answered, keeps the response bean when it
 * carries a list, and posts UPDATA_LISTVIEW to mHandler, which rebuilds the shared mListList only
 * after both statuses have answered. MyAdapter reads mListList directly, draws an empty group as a
 * single no-data row, and a row click leaves only that row's detail panel open. initView must run
 * before onFirstUserVisible, which builds the list before it loads data and attaches listeners.
 */
package com.velverio.market.module.newstock.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evdevan.comm.base.BaseLazyLoadFragment;
import com.evdevan.comm.http.CacheCallBack;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.moduleconfig.BaseRouteConfig;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.view.LoadingDialog;
import com.velverio.market.R;
import com.velverio.market.module.newstock.activity.NewStockHistorySponsorProjectActivity;
import com.velverio.market.service.newstockService.NewStockService;
import com.velverio.market.service.newstockService.response.ResponseNewStockTable;
import com.pulltorefresh.library.PullToRefreshBase;
import com.pulltorefresh.library.PullToRefreshExpandableListView;

import java.util.ArrayList;
import java.util.List;

public class NewStockTableFragment extends BaseLazyLoadFragment {


    @BindView(R.id.blankImage)
    ImageView blankImage;
    @BindView(R.id.failImage)
    ImageView failImage;
    @BindView(R.id.TvMessage)
    TextView TvMessage;
    @BindView(R.id.mEmptyView)
    View mEmptyView;
    private Unbinder mUnbinder;
    private MyAdapter mAdapter;
    @BindView(R.id.mPullToRefreshListView)
    PullToRefreshExpandableListView mPullToRefreshListView;
    @BindView(R.id.mImgLoading)
    ImageView mImgLoading;
    @BindView(R.id.ll_layout)
    LinearLayout mll_layout;

    ExpandableListView mExpandableListView;
    private LoadingDialog mloadDialog;
    /**
     * Replaced by the "type" fragment argument in initData before any request goes out.
     */
    private String mtype = "主板";

    /**
     * Sent as the page number with every request; pull-to-refresh sets it back to 1.
     */
    private int mPageIndex = 1;
    /**
     * With 999 rows per page, each status is loaded in one request.
     */
    private int mPageSize = 999;

    private View mFooterLayout;//底部view
    private TextView pulldown_footer_text;
    private ProgressBar pulldown_footer_loading;

    private ResponseNewStockTable mPassBean;//通过和领香的数据
    /**
     * The same list object is re-added to mListList on each rebuild. Row flags such as
     * isShowExtend therefore live on these beans until the next rebuild refills the list.
     */
    private List<ResponseNewStockTable.DataBean.TableBean> mListTableBeanPass = new ArrayList<>();
    private ResponseNewStockTable mApplyBean;//申请的数据
    private List<ResponseNewStockTable.DataBean.TableBean> mListTableBeanApply = new ArrayList<>();
    /**
     * Adapter data. It is either empty (no groups) or holds exactly two entries, the pass list at
     * index 0 and the apply list at index 1, because the handler adds both or neither. Group
     * position therefore matches the request status.
     */
    private List<List<ResponseNewStockTable.DataBean.TableBean>> mListList = new ArrayList<>();


    private boolean mIsLoadMore = false;

    /**
     * Each flag turns true when the request for its status answers, whether it succeeds or fails.
     * getHttpData clears both, and UPDATA_LISTVIEW waits until both are true.
     */
    private boolean mIsGotPass = false;  //是获得过通过的请求
    private boolean mIsGotApply = false; //是否获得过申请中的数据




    @SuppressWarnings("unchecked")
    @Override
    protected void initView(Bundle saveInstanceState) {
        // The root view that setContentView returns is bound by ButterKnife. The Unbinder is kept
        // so onDestroyView can release the bound fields.
        mUnbinder = ButterKnife.bind(this, setContentView(R.layout.new_table_fragment));
        // The footer is inflated without a parent; initView only finds its children, and
        // initListView hides it.
        mFooterLayout = LayoutInflater.from(context).inflate(R.layout.pull_to_load_footer, null);
        pulldown_footer_text = (TextView) mFooterLayout.findViewById(R.id.pull_to_load_footer_hint_textview);
        pulldown_footer_loading = (ProgressBar) mFooterLayout.findViewById(R.id.pull_to_load_footer_progressbar);
        TvMessage.setText(getResources().getString(R.string.mei_you_di_biao_o));
        // The dialog must exist before onFirstUserVisible starts a load, because getHttpData and
        // both callbacks show or dismiss it.
        mloadDialog = new LoadingDialog(getContext());
    }


    @Override
    protected void onFirstUserVisible() {
        // initListView must run before mHandler handles the cache refresh that initData posts,
        // since that refresh calls mAdapter and mExpandableListView. Listeners are attached last.
        initListView();
        changeViewSkin();
        // Hidden while the first load runs. The callbacks show it again when a status fails on the
        // initial load or comes back without a list.
        mEmptyView.setVisibility(View.GONE);
        initData();
        setListeners();

    }





    /**
     * 初始化数据
     */
    private void initData() {
        // Read before the requests go out, since each request sends mtype as it stands when it is
        // issued.
        mtype = getArguments().getString("type");

        // Draws whatever beans are already held, without waiting for the request flags. On a first
        // run both beans are null, so the handler exits at once.
        mHandler.sendEmptyMessage(UPDATA_LISTVIEW_CACHE);
        // Type 0 marks the initial load, on which a failed request shows the empty view.
        getHttpData(0);
    }


    /**
     * 设置监听
     */
    private void setListeners() {
        mPullToRefreshListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (view == mFooterLayout) return;

            }
        });
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ExpandableListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                // Refresh uses type 1, so a failure leaves the empty view and footer untouched,
                // and the stored beans stay until new ones arrive.
                mPageIndex = 1;
                getHttpData(1);
            }
        });
    }






    /**
     * Starts one load cycle. Both flags are cleared before either request is sent, so
     * UPDATA_LISTVIEW does nothing until both new requests have answered.
     */
    private void getHttpData(final int type) {
        mloadDialog.show();
        //获取通过的数据
        mIsGotPass = false;
        mIsGotApply = false;
        getHttpData(type, 0);
        //获取申请的数据
        getHttpData(type, 1);
    }


    /**
     * Sends one request for the given status: 0 fills group 0 and any other value fills group 1.
     * It passes market "mkt_hk", the current mtype, page index and page size. type tells which
     * caller started it: 0 is the initial load, 1 a pull-to-refresh.
     */
    private void getHttpData(final int type, final int status) {
        NewStockService.getInstance().getNewStockTableList(AccountUtils.getRequestSmart(context), "mkt_hk", mtype, status, mPageIndex, mPageSize, new CacheCallBack<ResponseNewStockTable>() {
            @Override
            public void onFailure(String info) {
                // A failure still counts as an answer for its status, so the pair can complete and
                // the other status's data is still shown.
                if(status == 0){
                    mIsGotPass = true;
                }else {
                    mIsGotApply = true;
                }
                // Only the initial load (type 0) shows the empty view on failure; a refresh (type
                // 1) changes nothing here.
                if (type == 0) {
                    if (mEmptyView != null) {
                        mEmptyView.setVisibility(View.VISIBLE);
                    }
                } else if (type != 1) {
                    mFooterLayout.setVisibility(View.GONE);
                }

                // Posted even on failure so that, once the other status has answered, the list is
                // rebuilt from whatever beans are held.
                mHandler.sendEmptyMessage(UPDATA_LISTVIEW);

                mIsLoadMore = false;
                // Dismissed here directly, so one failing status closes the dialog even while the
                // other request is still pending.
                mloadDialog.dismiss();
                if (mPullToRefreshListView != null) {
                    mPullToRefreshListView.onRefreshComplete();
                }
            }

            @Override
            public void onFinish(ResponseNewStockTable responseNewStockTable, boolean isCache) {

                if(status == 0){
                    mIsGotPass = true;
                }else {
                    mIsGotApply = true;
                }

                // Only a response that carries a list replaces the stored bean. Otherwise the
                // previous bean for that status is kept. An update is posted either way.
                if (responseNewStockTable!=null&&responseNewStockTable.data != null&&responseNewStockTable.data.list != null ) {
                    if(status == 0){
                        mPassBean = responseNewStockTable;
                    }else {
                        mApplyBean = responseNewStockTable;
                    }
                    mHandler.sendEmptyMessage(UPDATA_LISTVIEW);
                } else {
                    // An answer without a list keeps the bean stored earlier for this status, so
                    // old rows can still be drawn after the rebuild.
                    if (mEmptyView != null) {
                        mEmptyView.setVisibility(View.VISIBLE);
                    }
                    mHandler.sendEmptyMessage(UPDATA_LISTVIEW);
                }

            }

        });

    }

    //初始化listview
    private void initListView() {
        // The adapter, the group indicator and the group click listener are set up once; the
        // footer, divider and empty view settings below are reapplied on every call.
        if (mAdapter == null) {
            mAdapter = new MyAdapter();
            mExpandableListView = mPullToRefreshListView.getRefreshableView();
            mExpandableListView.setGroupIndicator(null);
            mExpandableListView.setAdapter(mAdapter);
            // Toggles the group itself and returns true, so the list's own group click handling is
            // skipped. The false argument to expandGroup turns off the expand animation.
            mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    if (parent.isGroupExpanded(groupPosition)) {
                        parent.collapseGroup(groupPosition);
                    } else {
                        parent.expandGroup(groupPosition, false);
                    }
                    return true;
                }
            });
        }
        // The footer starts hidden, with no text and no spinner.
        pulldown_footer_text.setText("");
        pulldown_footer_loading.setVisibility(View.GONE);
        mFooterLayout.setVisibility(View.GONE);
        mPullToRefreshListView.getRefreshableView().setDivider(null);
        mExpandableListView.setEmptyView(this.mEmptyView);
    }









    /**
     * Message codes for mHandler. Code 1 rebuilds only after both requests have answered; code 2
     * rebuilds at once from the beans already held.
     */
    private final int UPDATA_LISTVIEW = 1;
    private final int UPDATA_LISTVIEW_CACHE = 2;
    /**
     * Built with no looper argument, so it runs on the looper of the thread that constructs the
     * fragment. Rebuilds of mListList are handled one message at a time, in order.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {


                case UPDATA_LISTVIEW:


                    // Acts only once both statuses have answered in this cycle. Example: status 1
                    // answers first, mIsGotPass is still false and nothing happens; status 0 then
                    // answers, both flags are true, and the list is rebuilt from both beans.
                    if(mIsGotPass && mIsGotApply){
                        mloadDialog.dismiss();
                        if (mPullToRefreshListView != null) {
                            mPullToRefreshListView.onRefreshComplete();
                        }

                        // With no bean ever stored there is nothing to draw; the dialog and the
                        // refresh indicator are already closed above.
                        if (mPassBean == null && mApplyBean == null) {
                            break;
                        }
                        if ((mPassBean != null && mPassBean.data != null && mPassBean.data.list != null ) || (mApplyBean != null && mApplyBean.data != null && mApplyBean.data.list != null)) {
                            // Both row lists are cleared and refilled from the beans, then added
                            // as group 0 and group 1 only if at least one of them has rows.
                            // Example: 3 pass rows and 0 apply rows give two groups, the second
                            // showing one no-data row. 0 and 0 give no groups.
                            mListList.clear();
                            mListTableBeanPass.clear();
                            mListTableBeanApply.clear();
                            if(mPassBean != null && mPassBean.data != null && mPassBean.data.list != null){
                                mListTableBeanPass.addAll(mPassBean.data.list);
                            }
                            if(mApplyBean != null && mApplyBean.data != null && mApplyBean.data.list != null){
                                mListTableBeanApply.addAll(mApplyBean.data.list);
                            }
                            if(mListTableBeanPass.size()!=0 || mListTableBeanApply.size()!=0){
                                mListList.add(mListTableBeanPass);
                                mListList.add(mListTableBeanApply);
                            }
                        }
                        // Every group is expanded after the notify, so both groups open after each
                        // rebuild, whatever the user had collapsed.
                        mAdapter.notifyDataSetChanged();
                        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
                            mExpandableListView.expandGroup(i);
                        }
                        if (mPullToRefreshListView != null) {
                            mPullToRefreshListView.onRefreshComplete();
                        }

                    }
                    break;

                case UPDATA_LISTVIEW_CACHE:

                    // Same rebuild as UPDATA_LISTVIEW, but it does not wait on the request flags
                    // and does not close the loading dialog.
                    if (mPassBean == null && mApplyBean == null) {
                        break;
                    }
                    if ((mPassBean != null && mPassBean.data != null && mPassBean.data.list != null ) || (mApplyBean != null && mApplyBean.data != null && mApplyBean.data.list != null)) {
                        mListList.clear();
                        mListTableBeanPass.clear();
                        mListTableBeanApply.clear();
                        if(mPassBean != null && mPassBean.data != null && mPassBean.data.list != null){
                            mListTableBeanPass.addAll(mPassBean.data.list);
                        }
                        if(mApplyBean != null && mApplyBean.data != null && mApplyBean.data.list != null){
                            mListTableBeanApply.addAll(mApplyBean.data.list);
                        }
                        if(mListTableBeanPass.size()!=0 || mListTableBeanApply.size()!=0){
                            mListList.add(mListTableBeanPass);
                            mListList.add(mListTableBeanApply);
                        }
                    }



                    mAdapter.notifyDataSetChanged();
                    for (int i = 0; i < mAdapter.getGroupCount(); i++) {
                        mExpandableListView.expandGroup(i);
                    }
                    mPullToRefreshListView.onRefreshComplete();
                    break;
                default:
                    break;
            }
        }
    };


    //改变夜间模式
    private void changeViewSkin() {
        // Reads the global BaseConfig.IS_NIGHT_SKIN flag at call time and applies the matching
        // background to the list.
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(mPullToRefreshListView, BaseConfig.IS_NIGHT_SKIN);
    }


    //分割线变颜色
    public void setlineColor(View view, Boolean isNight) {
        if (isNight) {
            view.setBackgroundColor(context.getResources().getColor(com.evdevan.comm.R.color.night_base_item_divide_color));
        } else {
            view.setBackgroundColor(context.getResources().getColor(com.evdevan.comm.R.color.jyb_base_color_eee));
        }
    }

    /**
     * Text colour for the labels and text in a child row's detail panel.
     */
    public void setBase333Color(TextView view, Boolean isNight) {
        if (isNight) {
            view.setTextColor(context.getResources().getColor(com.evdevan.comm.R.color.jyb_base_color_9ca3));
        } else {
            view.setTextColor(context.getResources().getColor(com.evdevan.comm.R.color.skin_base_text_color_333));
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }


    /**
     * Adapter over mListList: group i is mListList.get(i), and child j is row j of that list, or a
     * single placeholder row when the list is empty. getGroup and getChild return null and every
     * id is 0, so the row views read mListList directly.
     */
    class MyAdapter extends BaseExpandableListAdapter {
        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * Child rows are not selectable; taps are handled by click listeners set on views inside
         * each row.
         */
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

            // A recycled header view carries its holder as its tag, so the inflate and bind happen
            // once per header view.
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.new_table_fragment_list_title, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

                // The title depends only on position, with one string for group 0 and another for
                // group 1. An expanded group shows the down arrow and hides the divider; a
                // collapsed group shows the up arrow and the divider.
                if (isExpanded) {
                //如果打开的话，就是打开图标
                    if (groupPosition == 0) {
                        viewHolder.tv_list_title.setText(R.string.tong_guo_ling_xun);
                    } else {
                        viewHolder.tv_list_title.setText(R.string.zheng_zai_chu_li);
                    }
                    viewHolder.img_title_extend.setBackgroundResource(R.drawable.new_stock_down_arrow);
                    viewHolder.line_item_title1.setVisibility(View.GONE);
                } else {
                    if (groupPosition == 0) {
                        viewHolder.tv_list_title.setText(R.string.tong_guo_ling_xun);
                    } else {
                        viewHolder.tv_list_title.setText(R.string.zheng_zai_chu_li);
                    }
                    viewHolder.img_title_extend.setBackgroundResource(R.drawable.new_stock_up_arrow);
                    viewHolder.line_item_title1.setVisibility(View.VISIBLE);
                }
                changeViewSkinitem(BaseConfig.IS_NIGHT_SKIN, isExpanded, viewHolder);
            return convertView;
        }

        @Override
        public int getGroupCount() {
            // 0 until a rebuild has added the two groups.
            return (mListList != null && mListList.size() > 0) ? mListList.size() : 0;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // An empty list reports one child, so the group still shows a no-data row, which
            // getChildView draws when the size is 0. Example: list sizes 4 and 0 give 4 and 1
            // children.
            return (mListList.get(groupPosition) == null) ? 0 : (mListList.get(groupPosition).size() == 0 ? 1 : mListList.get(groupPosition).size());
        }

        @Override
        public Object getGroup(int groupPosition) {
            return null;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return 0;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }



        /**
         * Holder for a group header; ButterKnife fills its fields from the inflated header view.
         */
        class ViewHolder {

            @BindView(R.id.tv_list_title)
            TextView tv_list_title;
            @BindView(R.id.img_title_extend)
            ImageView img_title_extend;
            @BindView(R.id.line_item_title1)
            View line_item_title1;
            @BindView(R.id.rl_list_title)
            RelativeLayout rl_list_title;

            public ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

        }

        @Override
        public View getChildView(int groupPosition, final int childPosition, boolean isExpanded, View convertView, ViewGroup parent) {

            // The row list is taken from mListList by group, and the group position also picks the
            // date label below.
            final List<ResponseNewStockTable.DataBean.TableBean> list = mListList.get(groupPosition);
            ChildHolder viewHolder = null;
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.new_table_fragment_item, null);
                viewHolder = new ChildHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ChildHolder) convertView.getTag();
            }

            // Placeholder row for an empty group: the no-data area is shown, and the header, item
            // and detail areas are hidden.
            if (list.size() == 0) {//显示没有数据
                viewHolder.rl_nodata.setVisibility(View.VISIBLE);
                viewHolder.rl_item.setVisibility(View.GONE);
                viewHolder.rl_title.setVisibility(View.GONE);
                viewHolder.rl_extend.setVisibility(View.GONE);
            } else {
                final ResponseNewStockTable.DataBean.TableBean tableBean = list.get(childPosition);
                viewHolder.rl_nodata.setVisibility(View.GONE);
                // Only the first row of a group shows the column header, and its date label
                // depends on the group.
                if(childPosition == 0){
                    viewHolder.rl_title.setVisibility(View.VISIBLE);
                    if(groupPosition==0){
                        viewHolder.tv_title_time.setText(R.string.tong_guo_ri_qi);
                    }else{
                        viewHolder.tv_title_time.setText(R.string.shen_qing_ri_qi);
                    }
                }else{
                    viewHolder.rl_title.setVisibility(View.GONE);
                }

                // The detail panel state comes from the row bean, not from the view, so a recycled
                // view shows the panel state of the row it now draws.
                if(tableBean.isShowExtend){
                    viewHolder.img_extend_sanjiao.setVisibility(View.VISIBLE);
                    viewHolder.img_extend.setBackgroundResource(R.drawable.new_stock_down_arrow);
                    viewHolder.line_item_end.setVisibility(View.GONE);
                    viewHolder.rl_extend.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.img_extend.setBackgroundResource(R.drawable.new_stock_right_arrow);
                    viewHolder.img_extend_sanjiao.setVisibility(View.GONE);
                    viewHolder.line_item_end.setVisibility(View.VISIBLE);
                    viewHolder.rl_extend.setVisibility(View.GONE);
                }

                viewHolder.tv_companyname.setText(list.get(childPosition).InstitutionName);

                // Names longer than 16 characters drop from 15dp to 13dp text. Example: a
                // 20-character name is drawn at 13dp.
                if(list.get(childPosition).InstitutionName.length() > 16){
                    viewHolder.tv_companyname.setTextSize(TypedValue.COMPLEX_UNIT_DIP,13);
                }else
                {
                    viewHolder.tv_companyname.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
                }

                // Shows the pass date when it is present, otherwise the application date. Only the
                // text before the first space is kept. Example: a value "x y" shows "x".
                if(!TextUtils.isEmpty(list.get(childPosition).PassDate)){
                    if(list.get(childPosition).PassDate.contains(" ")){
                        String[] strings = list.get(childPosition).PassDate.split(" ");
                        if(strings!=null && strings.length > 0){
                            viewHolder.tv_date.setText(strings[0]);
                        }
                        else{
                            viewHolder.tv_date.setText(list.get(childPosition).PassDate);
                        }

                    }else{
                        viewHolder.tv_date.setText(list.get(childPosition).PassDate);
                    }
                }else{
                    if (list.get(childPosition).ApplicationDate.contains(" ")) {
                        String[] strings = list.get(childPosition).ApplicationDate.split(" ");
                        if(strings!=null && strings.length > 0){
                            viewHolder.tv_date.setText(strings[0]);
                        }
                        else{
                            viewHolder.tv_date.setText(list.get(childPosition).ApplicationDate);
                        }

                    } else {
                        viewHolder.tv_date.setText(list.get(childPosition).ApplicationDate);
                    }
                }


                // Each sponsor becomes its own clickable text view, rebuilt on every bind.
                setUnderGroupView(viewHolder.ll_baojianrencontent, list.get(childPosition).Sponsors);
                viewHolder.tv_zhuyaoyewucontent.setText(list.get(childPosition).MajorBusiness);
                final ChildHolder viewHolder_final = viewHolder;
                // Works like an accordion. The views change at once, based on the flag as it stood
                // before the click. The loop then flips this row's flag and clears the flag of
                // every other row in both groups, and notifyDataSetChanged redraws all rows from
                // those flags. Example: with row (0,2) open, clicking (1,0) opens (1,0) and closes
                // (0,2).
                viewHolder.rl_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(tableBean.isShowExtend){
                            viewHolder_final.img_extend.setBackgroundResource(R.drawable.new_stock_right_arrow);
                            viewHolder_final.img_extend_sanjiao.setVisibility(View.GONE);
                            viewHolder_final.line_item_end.setVisibility(View.VISIBLE);
                            viewHolder_final.rl_extend.setVisibility(View.GONE);
                        }else{
                            viewHolder_final.img_extend_sanjiao.setVisibility(View.VISIBLE);
                            viewHolder_final.img_extend.setBackgroundResource(R.drawable.new_stock_down_arrow);
                            viewHolder_final.line_item_end.setVisibility(View.GONE);
                            viewHolder_final.rl_extend.setVisibility(View.VISIBLE);
                        }

                        for(int i = 0; i< mListList.size(); i++){
                            for(int j = 0; j< mListList.get(i).size(); j++){
                                if(i == groupPosition && j == childPosition){
                                    mListList.get(i).get(j).isShowExtend = !mListList.get(i).get(j).isShowExtend;
                                }else {
                                    mListList.get(i).get(j).isShowExtend = false;
                                }
                            }
                        }
                        notifyDataSetChanged();
                    }
                });

                // The prospectus area is shown only when the row has an ApplicationLink.
                if(TextUtils.isEmpty(list.get(childPosition).ApplicationLink)){
                    viewHolder.rl_zhaogushu.setVisibility(View.GONE);
                }else {
                    viewHolder.rl_zhaogushu.setVisibility(View.VISIBLE);
                }
                // Passes the institution name, the prospectus title string and the link to
                // BaseRouteConfig.startPDFDownActivity.
                viewHolder.btn_showmore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseRouteConfig.startPDFDownActivity(list.get(childPosition).InstitutionName,NewStockTableFragment.this.getString(R.string.zhao_gu_shu),list.get(childPosition).ApplicationLink);
                    }
                });
            }

            // The skin is applied on every bind, placeholder rows included, because a recycled
            // view may have been drawn under the other skin.
            changeViewSkinChlid(BaseConfig.IS_NIGHT_SKIN, viewHolder);

            return convertView;
        }


        class ChildHolder {
            @BindView(R.id.rl_title)
            RelativeLayout rl_title;
            @BindView(R.id.rl_item)
            RelativeLayout rl_item;
            @BindView(R.id.tv_companyname)
            TextView tv_companyname;
            @BindView(R.id.tv_date)
            TextView tv_date;
            @BindView(R.id.tv_title_companyname)
            TextView tv_title_companyname;
            @BindView(R.id.tv_title_time)
            TextView tv_title_time;
            @BindView(R.id.line_item_title)
            View line_item_title;
            @BindView(R.id.line_item_end)
            View line_item_end;
            @BindView(R.id.img_extend_sanjiao)
            ImageView img_extend_sanjiao;
            @BindView(R.id.img_extend)
            ImageView img_extend;
            @BindView(R.id.rl_extend)
            RelativeLayout rl_extend;
            @BindView(R.id.tv_baojianren)
            TextView tv_baojianren;
            @BindView(R.id.tv_zhuyaoyewu)
            TextView tv_zhuyaoyewu;
            @BindView(R.id.ll_baojianrencontent)
            LinearLayout ll_baojianrencontent;
            @BindView(R.id.tv_zhuyaoyewucontent)
            TextView tv_zhuyaoyewucontent;
            @BindView(R.id.tv_zhaogushu)
            TextView tv_zhaogushu;
            @BindView(R.id.btn_showmore)
            Button btn_showmore;
            @BindView(R.id.rl_nodata)
            RelativeLayout rl_nodata;
            @BindView(R.id.rl_zhaogushu)
            RelativeLayout rl_zhaogushu;
            @BindView(R.id.tv_nodata)
            TextView tv_nodata;

            public ChildHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }


        /**
         * 设置列表item 内部布局
         */
        private void setUnderGroupView(ViewGroup root, String text) {
            // The container is emptied first because a recycled row still holds the sponsor views
            // of the row it drew before.
            List<String> names = new ArrayList<>();
            names.addAll(addDataToUnderGroup(text));
            root.removeAllViews();
            for (String name : names) {
                root.addView(addTextView(context, name, View.VISIBLE));
            }
        }

        /**
         * Splits on the first separator found, checked in this order: ASCII comma, full-width
         * comma, ASCII semicolon, full-width semicolon. Only that one separator is used, and each
         * part is trimmed. Null or empty input gives an empty list. Example: "A, B；C" splits on
         * the comma into "A" and "B；C". "A,B," gives two names, because String.split drops
         * trailing empty strings.
         */
        private List<String> addDataToUnderGroup(String sponsor) {
            List<String> names = new ArrayList<String>();
            if (!TextUtils.isEmpty(sponsor)) {
                String[] namestrings;
                if (sponsor.contains(",")) {
                    namestrings = sponsor.split(",");
                } else if (sponsor.contains("，")) {
                    namestrings = sponsor.split("，");
                } else if (sponsor.contains(";")) {
                    namestrings = sponsor.split(";");
                } else if (sponsor.contains("；")) {
                    namestrings = sponsor.split("；");
                } else {
                    namestrings = new String[]{sponsor};
                }
                for (String s : namestrings) {
                    names.add(s.trim());
                }
            }

            return names;
        }


        /**
         * 动态加载textview
         *
         * @param context    上下文
         * @param name       要显示的文字
         * @param visibility 可见性
         * @return 返回tv
         */
        private View addTextView(Context context, final String name, int visibility) {
            // The inflated view takes the click, which opens the sponsor's project history for
            // market "mkt_hk" with the shown name; the last argument is passed as 1.
            View view = View.inflate(context, R.layout.newstock_table_sponsor_textview, null);
            TextView textView = (TextView) view.findViewById(R.id.tv_title);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewStockHistorySponsorProjectActivity.startActivity(context, "mkt_hk", name, 1);
                }
            });
            textView.setText(name);
            view.setVisibility(visibility);
            return view;
        }



        //改变颜色
        private void changeViewSkinitem(boolean isNight, boolean isExpanded, ViewHolder viewHolder) {
            ChangeSkinUtils.getInstance(context).setBase333Color(viewHolder.tv_list_title, isNight);
            setlineColor(viewHolder.line_item_title1, isNight);
            // Night mode uses the night bar colour. Day mode uses the same colour whether the
            // group is expanded or not.
            if (isNight) {
                viewHolder.rl_list_title.setBackgroundColor(context.getResources().getColor(R.color.night_base_bar));
            } else {
                if (isExpanded) {
                    viewHolder.rl_list_title.setBackgroundColor(context.getResources().getColor(R.color.jyb_base_color_eee));
                } else {
                    viewHolder.rl_list_title.setBackgroundColor(context.getResources().getColor(R.color.jyb_base_color_eee));
                }
            }
        }

        /**
         * Sets every colour a child row uses for the current skin, including the detail panel
         * background and the image that points to it.
         */
        private void changeViewSkinChlid(boolean isNight, ChildHolder viewHolder) {
            ChangeSkinUtils.getInstance(context).setBase666Color(viewHolder.tv_title_companyname, isNight);
            ChangeSkinUtils.getInstance(context).setBase666Color(viewHolder.tv_title_time, isNight);
            ChangeSkinUtils.getInstance(context).setBase333Color(viewHolder.tv_companyname, isNight);
            ChangeSkinUtils.getInstance(context).setBase333Color(viewHolder.tv_date, isNight);
            ChangeSkinUtils.getInstance(context).setBase666Color(viewHolder.tv_nodata, isNight);
            setlineColor(viewHolder.line_item_end, isNight);
            setlineColor(viewHolder.line_item_title, isNight);
            setBase333Color(viewHolder.tv_baojianren, isNight);
            setBase333Color(viewHolder.tv_zhuyaoyewu, isNight);
            setBase333Color(viewHolder.tv_zhuyaoyewucontent, isNight);
            setBase333Color(viewHolder.tv_zhaogushu, isNight);
            if(isNight){
                viewHolder.img_extend_sanjiao.setBackgroundResource(R.drawable.newstocktablesaojiaonight);
                viewHolder.rl_extend.setBackgroundColor(context.getResources().getColor(com.evdevan.comm.R.color.night_base_bg2));
            }else{
                viewHolder.img_extend_sanjiao.setBackgroundResource(R.drawable.newstocktablesaojiaoday);
                viewHolder.rl_extend.setBackgroundColor(context.getResources().getColor(com.evdevan.comm.R.color.jyb_base_color_eee));
            }
        }

    }
}
