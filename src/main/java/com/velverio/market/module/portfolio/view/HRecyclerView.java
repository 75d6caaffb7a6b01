/*
 * Builds a table whose header has a fixed left title and a strip of right-hand column titles,
 * placed above a pull-to-refresh RecyclerView, and lets the user drag the right-hand columns
 * sideways together for the header and the rows. Nothing is built until setAdapter stores the
 * adapter and calls initView, and the CommonAdapter hookup in createMoveRecyclerView depends on
 * that order. onInterceptTouchEvent records the down point and takes over mostly horizontal drags
 * that start right of 170dp. onTouchEvent then turns the drag into a clamped offset applied to the
 * header strip and to each view in mMoveViewList. The committed offset is also kept in a static
 * field so rows created later line up, and MyStockFragment.recyclerViewIsScrolling is set while a
 * gesture is in progress.
 */
package com.velverio.market.module.portfolio.view;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.DensityUtil;
import com.velverio.market.R;
import com.velverio.market.module.markets.view.refresh.SmartRefreshHeaderView;
import com.velverio.market.module.portfolio.adapter.CommonAdapter;
import com.velverio.market.module.portfolio.adapter.MyStockListCoinAdapter;
import com.velverio.market.module.portfolio.fragment.MyStockFragment;
import com.velverio.market.module.portfolio.logic.MyStockUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

/**
 * 横向可滚动的ListView
 */

public class HRecyclerView extends RelativeLayout implements CommonAdapter.NewMoveViewCreateListener {

    /**
     * Only stores the context; the child views are created later by setAdapter, so the view stays
     * empty until that is called.
     */
    public HRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context=context;

    }
    public static String BUBBLE_CODE="";
    public HRecyclerView(Context context) {
        this(context, null);
    }

    public HRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Set on the down event in onInterceptTouchEvent; onTouchEvent measures every drag distance
     * from this point.
     */
    private float mStartX = 0;
    private float mStartY;
    /**
     * Current horizontal scroll of the right-hand columns, in pixels.
     */
    private int mMoveOffsetX = 0;
    /**
     * Offset committed when the last gesture ended; each new drag adds its distance to this base,
     * so scrolling continues from where it stopped.
     */
    private int mFixX = 0;
    /**
     * Held as Object: only a CommonAdapter gets attached to the RecyclerView, and only a
     * MyStockListCoinAdapter gets restyled in changeSkin.
     */
    private Object mAdapter;

    private LinearLayout headLayout;

    private LinearLayout leftLayout;
    private LinearLayout rl_zdf;
    private ImageView iv_pf_cs;
    private ImageView left_slip;

    private LinearLayout mRightTitleLayout;
    private String[] mLeftTextList;
    private String[] mRightTitleList = {};
    private int[] mLeftTextWidthList;
    private int[] mRightTitleWidthList = null;

    //右方
    private ArrayList<View> mMoveViewList = new ArrayList<View>();

    private RecyclerView mRecyclerView;
    private TextView tvMarketName;
    private RelativeLayout mRlMarket;

    /**
     * Lazily computed total width of all right-hand columns; 0 means it has not been computed yet.
     */
    private int mRightTotalWidth = 0;

    private int screenWidthDp;
    private TextView tv_xj;
    private TextView tv_zde;
    private TextView tv_jinkai;
    private TextView tv_zuoshou;
    private TextView tv_cje;
    private TextView tv_msje;
    private TextView tv_zuigao;
    private TextView tv_zuidi;
    private TextView tv_zf;
    private TextView tv_syl;
    private TextView tv_zxl;
    private TextView tv_hsl;
    private TextView tv_cjl;
    private TextView tv_msgs;
    private Context context;
    private SmartRefreshLayout smartRefreshLayout;
    private SmartRefreshHeaderView smartRefreshHeaderView;
    private TextView tv_sz;
    /**
     * Static, so it is shared by every HRecyclerView instance; it is written when a drag ends and
     * read when the adapter creates new rows.
     */
    private static int commonMoverOffsetX;

    /**
     * 初始化
     */
    private void initView() {
        // The header goes first and the list second in a vertical stack; changeSkin runs after
        // both are built so the header text views it colours exist.
        LinearLayout view = new LinearLayout(getContext());
        view.setOrientation(LinearLayout.VERTICAL);
        view.addView(createHeadLayout());//左方标题头View
        view.addView(createMoveRecyclerView());//右方ListView主体部分

        changeSkin();
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
    }

    /**
     * 创建标题head view
     *
     * @return
     */
    private View createHeadLayout() {
        headLayout = new LinearLayout(getContext());
        headLayout.setGravity(Gravity.CENTER_VERTICAL);

        //添加左方标题滚动条头
        leftLayout = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.move_recyclerview_left_title,null);
        mRlMarket = (RelativeLayout) leftLayout.findViewById(R.id.rl_all);
        tvMarketName = (TextView) leftLayout.findViewById(R.id.tv_all);
        // The header is 29dp high. The left title is screenWidthDp times the name-column weight
        // wide, cut to whole dp before conversion: with a 360dp screen and a weight of 0.3 it
        // would be 108dp.
        int width = DensityUtil.dip2px(context, 29f);
        screenWidthDp = context.getResources().getConfiguration().screenWidthDp;
        double allTitleWidth = screenWidthDp * MyStockUtils.stockNameParentWeight;
        int allTitleWidthDp = DensityUtil.dip2px(context, (int) allTitleWidth);
        headLayout.addView(leftLayout, 0, new ViewGroup.LayoutParams(allTitleWidthDp, width));

        //添加右方标题滚动条
        mRightTitleLayout = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.mystockfragment_list_headview,null);
        rightTitleFindviewbyId();
        headLayout.addView(mRightTitleLayout);
        return headLayout;// 有左右titleview

    }

    private void rightTitleFindviewbyId() {
        rl_zdf = (LinearLayout) (mRightTitleLayout.findViewById(R.id.rl_zdf));
        iv_pf_cs = mRightTitleLayout.findViewById(R.id.iv_pf_cs);
        left_slip = mRightTitleLayout.findViewById(R.id.left_slip);

        tv_xj = (TextView) (mRightTitleLayout.findViewById(R.id.tv_xj));
        tv_zde = (TextView) (mRightTitleLayout.findViewById(R.id.tv_zde));

        tv_jinkai = (TextView) (mRightTitleLayout.findViewById(R.id.tv_jinkai));
        tv_zuoshou = (TextView) (mRightTitleLayout.findViewById(R.id.tv_zuoshou));

        tv_cje = (TextView) (mRightTitleLayout.findViewById(R.id.tv_cje));
        tv_msje = (TextView) (mRightTitleLayout.findViewById(R.id.tv_msje));

        tv_zuigao = (TextView) (mRightTitleLayout.findViewById(R.id.tv_zuigao));
        tv_zuidi = (TextView) (mRightTitleLayout.findViewById(R.id.tv_zuidi));

        tv_zf = (TextView) (mRightTitleLayout.findViewById(R.id.tv_zf));
        tv_syl = (TextView) (mRightTitleLayout.findViewById(R.id.tv_syl));

        tv_zxl = (TextView) (mRightTitleLayout.findViewById(R.id.tv_zxl));
        tv_hsl = (TextView) (mRightTitleLayout.findViewById(R.id.tv_hsl));

        tv_cjl = (TextView) (mRightTitleLayout.findViewById(R.id.tv_cjl));
        tv_sz = (TextView) (mRightTitleLayout.findViewById(R.id.tv_sz));
        tv_msgs = (TextView) (mRightTitleLayout.findViewById(R.id.tv_msgs));

        // Only these three columns are resized from screen-width weights; the other columns keep
        // the widths from the inflated layout.
        setViewWidthByDp(tv_xj, (float) (MyStockUtils.stockXJWeight * screenWidthDp));
        setViewWidthByDp(rl_zdf, (float) (MyStockUtils.stockZDFWeight * screenWidthDp));
        setViewWidthByDp(tv_zde, (float) (MyStockUtils.stockXJWeight * screenWidthDp));
    }

    private void setViewWidthByDp(View view, float width){
        // The cast requires the view to sit directly in a LinearLayout in the inflated layout;
        // layout params from any other parent type would throw ClassCastException.
        LinearLayout.LayoutParams vl = (LinearLayout.LayoutParams) view.getLayoutParams();
        vl.width = DensityUtil.dip2px(context, width);
        view.setLayoutParams(vl);
    }

    public void changeSkin() {
        // Restyles the rows through the adapter and redraws them, then colours the header labels
        // and the header bar for the current BaseConfig.IS_NIGHT_SKIN value.
        if(mAdapter != null && mAdapter instanceof MyStockListCoinAdapter){
            ((MyStockListCoinAdapter)mAdapter).changeStockChgStyle();
            ((MyStockListCoinAdapter)mAdapter).notifyDataSetChanged();
        }

        if(smartRefreshHeaderView !=null) {
            smartRefreshHeaderView.changeSkin();
        }

        ChangeSkinUtils.getInstance(context).setBase666Color(tv_xj, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase666Color(tv_zde, BaseConfig.IS_NIGHT_SKIN);

        ChangeSkinUtils.getInstance(context).setBase666Color(tv_jinkai, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase666Color(tv_zuoshou, BaseConfig.IS_NIGHT_SKIN);

        ChangeSkinUtils.getInstance(context).setBase666Color(tv_cje, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase666Color(tv_msje, BaseConfig.IS_NIGHT_SKIN);

        ChangeSkinUtils.getInstance(context).setBase666Color(tv_zuigao, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase666Color(tv_zuidi, BaseConfig.IS_NIGHT_SKIN);

        ChangeSkinUtils.getInstance(context).setBase666Color(tv_zf, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase666Color(tv_syl, BaseConfig.IS_NIGHT_SKIN);

        ChangeSkinUtils.getInstance(context).setBase666Color(tv_zxl, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase666Color(tv_hsl, BaseConfig.IS_NIGHT_SKIN);

        ChangeSkinUtils.getInstance(context).setBase666Color(tv_cjl, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase666Color(tv_sz, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase666Color(tv_msgs, BaseConfig.IS_NIGHT_SKIN);

        ChangeSkinUtils.getInstance(context).setBaseBarColor(headLayout, BaseConfig.IS_NIGHT_SKIN);
    }

    /**
     * 创建移动RecyclerView布局
     *
     * @return
     */
    private View createMoveRecyclerView() {
        RelativeLayout recyclerlayout =new RelativeLayout(getContext());
        View view = LayoutInflater.from(context).inflate(R.layout.refresh_move_recyclerview_layout, recyclerlayout, false);
        //定义RecyclerView
        mRecyclerView = view.findViewById(R.id.recycler_view);
        // Change animations are turned off so notifyDataSetChanged redraws rows in place instead
        // of cross-fading; the cast assumes the RecyclerView still has its default
        // DefaultItemAnimator.
        mRecyclerView.getItemAnimator().setChangeDuration(0);
        ((DefaultItemAnimator)mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        smartRefreshLayout = view.findViewById(R.id.rtfl_lv);
        smartRefreshHeaderView = new SmartRefreshHeaderView(context);
        smartRefreshLayout.setRefreshHeader(smartRefreshHeaderView);
        // Only pull-to-refresh stays enabled, with the custom header; load-more and overscroll
        // drag and bounce are switched off.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableOverScrollDrag(false);
        smartRefreshLayout.setEnableOverScrollBounce(false);
        MyLinearLayoutManager mLayoutManager = new MyLinearLayoutManager(context);
        //设置LayoutManager为LinearLayoutManager
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //设置为垂直布局，这也是默认的
        mRecyclerView.setLayoutManager(mLayoutManager);
        //设置Adapter
        if(mAdapter != null && mAdapter instanceof CommonAdapter) {
            ((CommonAdapter) mAdapter).setNewMoveViewCreateListener(this);
            // The adapter gets this view as its listener so newMoveViewCreate fires for new rows,
            // and its move-view list becomes the set that onTouchEvent scrolls. With any other
            // adapter type, no adapter is attached here.
            mRecyclerView.setAdapter((CommonAdapter) mAdapter);
            mMoveViewList = ((CommonAdapter) mAdapter).getMoveViewList();
        }
        recyclerlayout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
        // Any action other than ACTION_UP marks the list as scrolling; returning false leaves the
        // event unconsumed, so normal handling continues.
        recyclerlayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    MyStockFragment.recyclerViewIsScrolling = false;
                }else{
                    MyStockFragment.recyclerViewIsScrolling = true;
                }
                return false;
            }
        });
        return recyclerlayout;

    }

    /**
     * 设置适配器
     *
     * @param adapter
     */
    public void setAdapter(Object adapter) {
        this.mAdapter = adapter;
        initView();
    }

    public SmartRefreshLayout getSmartRefreshLayout(){
        return smartRefreshLayout;
    }

    /**
     * 获取RecyclerView
     *
     * @return
     */
    public RecyclerView getmRecyclerView() {
        return mRecyclerView;
    }

    private TextView addListHeaderTextView(String text, int width, LinearLayout layout) {

        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        // The width is taken in pixels as given; the height is a fixed 50dp.
        layout.addView(tv, width, DensityUtil.dip2px(context, 50f));
        return tv;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int moveX, moveY;
        // A down event records the start point and marks scrolling, and an up event clears the
        // flag; neither intercepts.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                MyStockFragment.recyclerViewIsScrolling = false;
                break;
            case MotionEvent.ACTION_DOWN:
                MyStockFragment.recyclerViewIsScrolling = true;
                mStartX = ev.getX();
                mStartY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only drags that start right of 170dp, past the fixed left column, can be taken
                // over; a drag starting further left falls through to the flag reset below.
                if (mStartX > DensityUtil.dp2px(context, 170f)) {
                    moveX = (int) Math.abs(ev.getX() - mStartX);
                    moveY = (int) Math.abs(ev.getY() - mStartY);
                    Log.e("sway", "offsetX=" + moveX + ",offsetY=" + moveY);
                    // Intercepts when horizontal travel exceeds half the vertical travel and also
                    // exceeds 30dp. At density 2, a move of 100px across and 20px down passes (100
                    // > 10 and 100 > 60). Once true is returned, later events go to onTouchEvent
                    // and the children receive a cancel.
                    if (moveX > moveY * 0.5 && moveX > DensityUtil.dip2px(getContext(), 30f)) {
                        Log.e("sway", "onInterceptTouchEvent true");
                        MyStockFragment.recyclerViewIsScrolling = true;
                        return true;
                    } else {
                        MyStockFragment.recyclerViewIsScrolling = false;
                        Log.e("sway", "onInterceptTouchEvent false");
                        return false;
                    }
                }
                MyStockFragment.recyclerViewIsScrolling = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private int rightTitleTotalWidth(){
        // Adds one price column, two change columns and thirteen common columns from dimension
        // resources, in pixels. The sum is cached after first use and recomputed only while it is
        // 0.
        if(mRightTotalWidth == 0){
            mRightTotalWidth = (int) (context.getResources().getDimension(R.dimen.mystock_xjtitle_width) +
                    2*context.getResources().getDimension(R.dimen.mystock_zdftitle_width) +
                    13*context.getResources().getDimension(R.dimen.mystock_comm_title_width));
            LogUtils.d(mRightTotalWidth);
        }
        return mRightTotalWidth;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int moveX, moveY;
        switch (event.getAction()) {
            // Claiming the down event lets this view receive the rest of the gesture when no child
            // takes it; mStartX is set by onInterceptTouchEvent, which the framework calls for
            // every down event first.
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                MyStockFragment.recyclerViewIsScrolling = false;
                // Commits the offset so the next drag starts from it, and publishes it for rows
                // that newMoveViewCreate positions later.
                mFixX = mMoveOffsetX;
                commonMoverOffsetX = mFixX;
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = (int) Math.abs(event.getX() - mStartX);
                moveY = (int) Math.abs(event.getY() - mStartY);
                if (moveX > moveY * 0.5) {
                    //移动偏移量
                    mMoveOffsetX = (int) (mStartX - event.getX() + mFixX);
                    // Clamped at 0 on the left; on the right, the visible strip width plus the
                    // offset may not pass rightTitleTotalWidth().
                    if (mMoveOffsetX < 0) {
                        mMoveOffsetX = 0;
                    } else if (mRightTitleLayout.getWidth()+mMoveOffsetX > rightTitleTotalWidth()) {
                        mMoveOffsetX = rightTitleTotalWidth() - mRightTitleLayout.getWidth();
                    }
                    //设置 移动偏移量
                    mRightTitleLayout.scrollTo(mMoveOffsetX, 0);
                    // The header strip and every registered row scroll to the same offset, which
                    // keeps the columns aligned.
                    if (mMoveViewList != null) {
                        Log.e("myHrecycleview", "mMoveOffsetX = "+mMoveOffsetX);
                        for (int i = 0; i < mMoveViewList.size(); i++) {
                            mMoveViewList.get(i).scrollTo(mMoveOffsetX, 0);
                        }
                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void newMoveViewCreate() {
        if (mMoveViewList != null) {
            for(View view : mMoveViewList){
                view.scrollTo(commonMoverOffsetX, 0);
            }
        }
    }

    public RelativeLayout getRlMarket(){
        return mRlMarket;
    }

    public TextView getTvMarketName(){
        return tvMarketName;
    }

    public LinearLayout getRlZDF(){
        return rl_zdf;
    }

    public ImageView getImageADF(){
        return iv_pf_cs;
    }

}
