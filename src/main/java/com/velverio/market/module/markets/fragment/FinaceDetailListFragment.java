/*
 * Shows one stock's financial table: a fixed left column of row names beside a horizontally
 * scrolling grid of per-period values, loaded once from MarketService when the view is built.
 * initView finds the views. initData then reads the arguments, attaches both adapters and sends
 * the request. A successful response fills leftList and rightList and starts a scroll animation
 * through the Handler. The scroll callbacks track horizontal movement in lastL and hasDistance,
 * calculateLastY snaps it to a column edge when the finger lifts, and onFling moves it one column
 * at a time.
 */
package com.velverio.market.module.markets.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evdevan.comm.base.BaseLazyLoadFragment;
import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.markets.activity.FinanceDetailActivity;
import com.velverio.market.module.markets.adapter.MarketFinacelistLeftItemAdapter;
import com.velverio.market.module.markets.adapter.MarketFinacelistRightItemAdapter;
import com.velverio.market.module.markets.mapper.FinaceDetailTypeMapper;
import com.velverio.market.module.markets.view.MyHorizontalScrollView;
import com.velverio.market.module.markets.view.ObservableScrollView;
import com.velverio.market.module.markets.view.WrapContentListView;
import com.velverio.market.service.market.MarketService;
import com.velverio.market.service.market.response.ResponseFinaceDetail;

import java.util.ArrayList;
import java.util.List;

public class FinaceDetailListFragment extends BaseLazyLoadFragment implements GestureDetector.OnGestureListener {

    /**
     * Argument keys shared by newInstance and initData; DATE carries the int reportType, not a
     * date string.
     */
    private static String CODE = "stockCode";
    private static String DATE = "date";
    private static String GROUP_ID = "group_id";

    private ObservableScrollView mainScrollview;

    private MarketFinacelistLeftItemAdapter marketFinacelistLeftItemAdapter;
    private MarketFinacelistRightItemAdapter rightAdapter;

    private WrapContentListView leftLv;
    private WrapContentListView rightLv;
    private MyHorizontalScrollView hscrollview;
    private String stockCode;
    private int reportType;

    private ArrayList<String> leftList = new ArrayList<>();//单个布局左边的数据
    private ArrayList<ArrayList<String>> rightList = new ArrayList<>();//单个布局所有个item的数值
    private String groupID;
    /**
     * Set from the first row's value count and never below 1 once loaded; calculateLastY treats 0
     * as "nothing loaded yet".
     */
    private int count;//保存几期数据的条目
    private RelativeLayout empty_view;
    /**
     * Becomes true only after a successful non-empty load, so initData neither re-requests nor
     * re-appends rows into leftList and rightList when the view is built again.
     */
    private boolean isHasLoad;
    private LinearLayout rootLl;
    /**
     * onFling sets this to -5 or 5; calculateLastY rounds up for positive values, down for
     * negative ones, and returns 0 while it is still 0.
     */
    private int direction;//滑动的方向  向右大于1 ,向左小于1
    /**
     * Width of one value column in pixels, read from right_item_width in setScollListener; every
     * scroll step and snap point is a multiple of it.
     */
    private float rightWidth;
    private ObservableScrollView rootScrollview;
    private LinearLayout ll_contant_layout;
    /**
     * Latest horizontal offset of hscrollview, updated on every scroll change and used as the snap
     * input when the finger lifts.
     */
    private int lastL;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The activity calls this listener with touch events, which the detector turns into the
        // onFling callbacks below; the cast requires the fragment to be hosted by
        // FinanceDetailActivity.
        GestureDetector mGestureDetector = new GestureDetector(getActivity(), this);
        FinanceDetailActivity.MyOnTouchListener myOnTouchListener = new FinanceDetailActivity.MyOnTouchListener() {
            @Override
            public boolean onTouch(MotionEvent ev) {
                return mGestureDetector.onTouchEvent(ev);
            }
        };

        ((FinanceDetailActivity) getActivity()).registerMyOnTouchListener(myOnTouchListener);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public static FinaceDetailListFragment newInstance(String stockCode, int reportType, String grouiD) {
        FinaceDetailListFragment fragment = new FinaceDetailListFragment();
        Bundle arguments = new Bundle();
        arguments.putString(CODE, stockCode);
        arguments.putInt(DATE, reportType);
        arguments.putString(GROUP_ID, grouiD);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void onFirstUserVisible() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.market_fragment_finacelist);
        rootScrollview = (ObservableScrollView) mContentView.findViewById(R.id.root_scrollview);
        rootLl = (LinearLayout) mContentView.findViewById(R.id.root_ll);
        mainScrollview = (ObservableScrollView) mContentView.findViewById(R.id.main_scrollview);
        leftLv = (WrapContentListView) mContentView.findViewById(R.id.left_lv);
        hscrollview = (MyHorizontalScrollView) mContentView.findViewById(R.id.hscrollview);
        rightLv = (WrapContentListView) mContentView.findViewById(R.id.right_lv);
        empty_view = (RelativeLayout) mContentView.findViewById(R.id.empty_view);
        ll_contant_layout = (LinearLayout) mContentView.findViewById(R.id.ll_contant_layout);

        // Views must be looked up first, because initData attaches adapters to leftLv and rightLv
        // and setScollListener hooks hscrollview.
        initData();

        setScollListener();
    }

    private void initData() {
        Bundle arguments = getArguments();
        if (arguments == null)
            return;
        if (isHasLoad)
            return;
        stockCode = arguments.getString(CODE);
        reportType = arguments.getInt(DATE);
        groupID = arguments.getString(GROUP_ID);
        // The group id selects which kind of finance detail the request asks for.
        int detailType = FinaceDetailTypeMapper.getDetailType(groupID);
        marketFinacelistLeftItemAdapter = new MarketFinacelistLeftItemAdapter(context);
        rightAdapter = new MarketFinacelistRightItemAdapter(context);
        leftLv.setAdapter(marketFinacelistLeftItemAdapter);
        rightLv.setAdapter(rightAdapter);
        if (MarketConfig.IS_NIGHT_SKIN){
            leftLv.setDivider(new ColorDrawable(context.getResources().getColor(R.color.night_base_item_divide_color)));
            rightLv.setDivider(new ColorDrawable(context.getResources().getColor(R.color.night_base_item_divide_color)));
        }else{
            leftLv.setDivider(new ColorDrawable(context.getResources().getColor(R.color.jyb_base_color_e5e5)));
            rightLv.setDivider(new ColorDrawable(context.getResources().getColor(R.color.jyb_base_color_e5e5)));
        }
        // Both lists get the same divider colour and height so the name column and the value rows
        // stay the same height.
        leftLv.setDividerHeight(1);
        rightLv.setDividerHeight(1);
        getFinaceDetail(detailType);

    }

    private synchronized void allScroll(final int l, final int t) {
        hscrollview.scrollTo(l, t);
    }

    /**
     * Built on the thread that constructs the fragment, so the background thread below can drive
     * view scrolling through it. Message 0 starts a thread that sends message 1 every 100 ms,
     * rightList.size() - 1 times. Each message 1 smooth-scrolls back by one column over 500 ms;
     * with 3 rows and 200 px columns that is two 200 px steps.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                mThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < rightList.size() - 1; i++) {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            handler.sendEmptyMessage(1);
                        }
                    }
                });
                mThread.start();
            } else if (msg.what == 1) {
                // Posting defers the scroll to a later turn of the looper instead of running it
                // inside this message.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        hscrollview.smoothScrollBySlow(-(int) rightWidth, 0, 500);
                    }
                });

            }
        }
    };
    private Thread mThread;

    private void setScollListener() {

        hscrollview.setOnScrollChangedCallback(new MyHorizontalScrollView.OnScrollChangedCallback() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {

                allScroll(l, t);
                // Remembered for the snap on ACTION_UP. hasDistance is true whenever the grid sits
                // away from offset 0, which stops onFling from adding its own one-column scroll.
                lastL = l;
                Log.e("lasty", "lasty...lasty == " + lastL);
                Log.e("lasty", "scrollDistance == " + String.valueOf(l));
                if (lastL != 0) {
                    hasDistance = true;

                } else {
                    hasDistance = false;
                }
            }
        });


        rootScrollview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v == hscrollview) {
                    hasDistance = true;

                } else {
                    hasDistance = false;
                }
                // Returning false leaves the root scroll view to handle the touch as usual.
                return false;
            }
        });
        rightWidth = getResources().getDimension(R.dimen.right_item_width);
        hscrollview.setOnTouchListener(new View.OnTouchListener() {
            private float mX1;
            private float mX2;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    //按下
                    case MotionEvent.ACTION_DOWN:
                        // Start and current X of the finger; their difference on ACTION_UP only
                        // feeds the log, while the snap itself uses lastL.
                        mX1 = event.getX();


                        break;
                    //移动
                    case MotionEvent.ACTION_MOVE:
                        mX2 = (int) event.getX();//当前触摸点的横坐标

                        Log.e("y", "y" + event.getY());
                        break;
                    //抬起
                    case MotionEvent.ACTION_UP:
                        int last = (int) (mX1 - mX2);
                        Log.e("lasty", "CCClast = " + last);
                        Log.e("lasty", "CCC222last = " + direction);
                        // Snap target for the offset reached so far; with 200 px columns and lastL
                        // 450, a positive direction gives 600 and a negative one 400.
                        final int lasty = calculateLastY(lastL);
                        Log.e("lasty", "FFFFFFFFFlasty = " + lasty);
                        // A zero delay still posts, so the scroll view finishes its own ACTION_UP
                        // handling before the smooth scroll to the snap point starts.
                        hscrollview.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hscrollview.smoothScrollTo(lasty, 0);
                            }
                        }, 0);
                        break;
                    default:
                        break;
                }
                // false keeps hscrollview's own scrolling working.
                return false;

            }
        });


        mainScrollview.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(int x, int y, int oldx, int oldy) {
            }
        });
    }

    private boolean hasDistance = false;

    /**
     * Snap points are 0, w, 2w ... (count - 1)w, each step truncated to int. A positive direction
     * rounds last up to the next multiple of w (450 with w 200 gives 600, 400 stays 400) without
     * limiting it to the last column. A negative one picks the last point strictly below |last|
     * (450 gives 400, 400 gives 200). Direction 0 returns the first point, 0.
     */
    public int calculateLastY(int last) {
        // 数据未加载时没有可对齐的位置
        if (count == 0) {
            return last;
        }
        int[] scrollXs = new int[count];//用于存放每个滑动点距离头部的距离（单位为像素）
        int anInt = 0;
        for (int i = 0; i < count; i++) {
            scrollXs[i] = anInt;
            anInt += rightWidth;
        }
        anInt = Math.abs(scrollXs[0] - last);
        int lastY = scrollXs[0];
        for (Integer arr : scrollXs) {
            if (direction > 0) {
                int s = (int) ((float) last / rightWidth);//取整，舍弃小数点后面的数
                float s1 = (float) last % rightWidth;//求余
                int roundUp = s1 != 0 ? 1 : 0;
                lastY = (int) (rightWidth * (s + roundUp));
            } else if (direction < 0) {
                int last1 = (int) rightWidth;
                float round = rightWidth;
                if (arr < Math.abs(last)) {
                    Log.e("lasty", "lastY = " + last);
                    Log.e("lasty", "rightWidth = " + rightWidth);
                    lastY = arr;
                }

            }

        }
        return lastY;
    }

    /**
     * An empty data list or any failure shows the no-data view inside rootLl instead of the table.
     */
    private void getFinaceDetail(int detailType) {
        MarketService.getInstance().getFinanceDetail(AccountUtils.getRequestSmart(context), stockCode, detailType, reportType, new BaseCallBack<ResponseFinaceDetail>() {
            @Override
            public void onSuccess(ResponseFinaceDetail responseFinaceDetail) {
                List<ResponseFinaceDetail.DataBean> data = responseFinaceDetail.getData();
                if (null == data || data.isEmpty()) {
                    showEmptyView(NODATA, rootLl, LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_LOAD_DATA_NO_DATA4, empty_view);
                    return;
                } else {
                    for (int i = 0; i < data.size(); i++) {
                        String name1 = data.get(i).getName1();
                        // The cast requires getName2 to return an ArrayList. Only row 0 sets
                        // count, so every row is taken to hold as many periods as the first; an
                        // empty first row still gives count 1.
                        ArrayList<String> name2 = (ArrayList<String>) data.get(i).getName2();

                        if (i == 0) {
                            if (name2.size() == 0) {
                                count = 1;
                            } else {
                                count = name2.size();
                            }
                        }
                        leftList.add(name1);
                        rightList.add(name2);
                    }
                    isHasLoad = true;
                    marketFinacelistLeftItemAdapter.upDateData(leftList);
                    rightAdapter.upDateData(rightList);
                    // After the adapters update, the grid jumps right by one column per row beyond
                    // the first (400 px for 3 rows of 200 px), and message 0 then animates it back
                    // step by step.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            hscrollview.scrollBy((int) (rightWidth * (rightList.size() - 1)), 0);
                            handler.sendEmptyMessage(0);
                        }
                    });
                }
            }

            @Override
            protected void onFailure(int errorCode, String errorMsg, String showMsg) {
                showEmptyView(NODATA, rootLl, LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_LOAD_DATA_NO_DATA4, empty_view);
            }
        });
    }

    /**
     * These gesture callbacks do nothing; returning false leaves those events unhandled.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Horizontal travel must exceed 100 px. A finger moving right sets direction -5 and
        // scrolls one column back; moving left sets 5 and scrolls one column forward. Either
        // scroll happens only while hasDistance is false.
        final int FLING_MIN_DISTANCE = 100;
        // Any exception falls through to return false, reporting the fling as not handled.
        try {
            //左滑
            if (e1.getX() - e2.getX() < -FLING_MIN_DISTANCE) {
                direction = -5;
                if (!hasDistance) {
                    hscrollview.smoothScrollBy(-(int) rightWidth, 0);
                }
                return true;
            }
            //右滑
            else if (e1.getX() - e2.getX() > FLING_MIN_DISTANCE) {
                direction = 5;
                if (!hasDistance) {
                    hscrollview.smoothScrollBy((int) rightWidth, 0);
                }
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }
}
