/*
 * Runs a voice stock-search overlay whose hint text, wave background and cancel icon follow a
 * press on the voice button. The search method sends a stock search request and keeps results of
 * types A, B and I. One result, or one whose stock type matches a requested type, opens the stock
 * detail screen directly; otherwise the results fill a list. The result list adapter is built
 * lazily on the first multi-result response and dropped on each new press. A shared Handler runs
 * delayed tasks, such as restoring the spoken-name prompt after a detail screen opens.
 */
package com.velverio.market.module.voice.view;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.base.BaseActivity;
import com.evdevan.comm.service.account.impl.PortfolioLogic;
import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.reportService.request.RequestSearchStocks;
import com.evdevan.comm.service.reportService.response.ResponseSearchStocks;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.comm.service.reportService.stockdata.ItemSearchInfo;
import com.evdevan.comm.service.response.Response;
import com.velverio.market.R;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.voice.adapter.MoreStocksAdapter;
import com.velverio.market.module.voice.logic.VoiceStockUtils;

import java.util.Vector;

public class VoiceSearchView extends RelativeLayout implements View.OnClickListener, View.OnTouchListener {
    public static final int START_TEXT_SEARCH_WITHOUT_BG = 0x991;
    public static final int REMOVE_VOICE = 0x996;
    public static final int VOICE_RESULT = 0x998;
    /**
     * Holds the constructor's context cast to BaseActivity, so this view must be created with a
     * BaseActivity context or construction throws ClassCastException; it also supplies the status
     * bar height, session data and the Vibrator.
     */
    private BaseActivity mContext;
    /**
     * Uptime in milliseconds taken at ACTION_DOWN; ACTION_UP subtracts it from the current uptime
     * to tell a tap under 180 ms from a hold.
     */
    private long mTouchTime = 0;
    /**
     * Created when the view is constructed, so posted tasks run on that thread's looper;
     * mInitNoticeTask and startSearchTask are posted through it.
     */
    private Handler handler = new Handler();
    public LinearLayout mllVoiceContainer;
    private ImageView mIvBack;
    private TextView mTvStatusBar;
    private TextView mTvVoiceNotice;
    private ImageView mIvVoiceArrow;
    private ImageView mIvCancel2Search;
    private TextView mBtnAccent;
    private TextView mTvResult;
    private ImageView mIvBtn;
    private ListView mlvVoiceMoreResult;
    private MoreStocksAdapter mStockAdapter;
    /**
     * The two 500 ms fades are shared instances reused by every doAphaAni helper, so starting one
     * on a view replaces whatever fade that view was running.
     */
    private AlphaAnimation aniFadeIn;
    private AlphaAnimation anifadeOut;
    private static String ACCCENT = "accent";
    private SoundBgView soundBgView;
    private Vibrator mVibrator;
    private Runnable cancelTask;
    private Runnable mInitNoticeTask;
    private Runnable startSearchTask;
    private VoicePopWindow mVoicePopWindow;
    private static final String TAG = "VoiceSearchView";
    /**
     * Delay in milliseconds between opening a stock detail screen and posting mInitNoticeTask to
     * restore the prompt.
     */
    private static final int ANIMATIONEACHOFFSET = 1000;

    public VoiceSearchView(Context context) {
        this(context, null);
    }

    public VoiceSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = (BaseActivity) context;
        // The layout must be inflated into this view before initView, because every findViewById
        // there looks among the inflated children.
        View.inflate(context, R.layout.main_voice_view, this);
        initView();
        setListener();
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.main_iv_clear);
        mllVoiceContainer = (LinearLayout) findViewById(R.id.main_voice_container);
        mllVoiceContainer.setClickable(true);
        // The overlay starts hidden; setBgVisible and cancelTask toggle it, and dismiss hides it
        // again.
        mllVoiceContainer.setVisibility(View.GONE);
        mTvStatusBar = (TextView) findViewById(R.id.tv_status_bar);
        // Sizes the spacer to the activity's status bar height so the overlay content starts below
        // the system bar.
        mTvStatusBar.getLayoutParams().height = mContext.getStatusBarHeight();
        mTvVoiceNotice = (TextView) findViewById(R.id.main_voice_tv_notice);
        mIvVoiceArrow = (ImageView) findViewById(R.id.main_voice_iv_arrow);
        mIvCancel2Search = (ImageView) findViewById(R.id.main_voice_iv_cancel_to_search_notice);
        mBtnAccent = (TextView) findViewById(R.id.main_voice_btn_accent);
        mTvResult = (TextView) findViewById(R.id.main_voice_tv_result);
        mlvVoiceMoreResult = (ListView) findViewById(R.id.main_voice_lv_voice_notice);
        mIvBtn = (ImageView) findViewById(R.id.ib_voice);
        aniFadeIn = new AlphaAnimation(0, 1);
        aniFadeIn.setDuration(500);
        anifadeOut = new AlphaAnimation(1, 0);
        anifadeOut.setDuration(500);
        mVibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        soundBgView = (SoundBgView) findViewById(R.id.soundview);
    }

    private void setListener() {
        cancelTask = new Runnable() {
            @Override
            public void run() {
                mllVoiceContainer.setVisibility(View.GONE);
            }
        };
        mInitNoticeTask = new Runnable() {
            @Override
            public void run() {

                // Fades the result line back to the prompt asking for a stock name;
                // goToStocksDetail posts this task after it opens a detail screen.
                doAphaAni(mTvResult, "请说股票名称");


            }
        };
        mBtnAccent.setOnClickListener(this);
        mIvBtn.setOnTouchListener(this);
        mIvBack.setOnClickListener(this);
    }


    /**
     * Hides the overlay, puts back the plain search icon and closes the accent popup if one was
     * ever created.
     */
    public void dismiss() {
        mllVoiceContainer.setVisibility(View.GONE);
        mIvBtn.setImageResource(R.drawable.base_search_icon);
        if (mVoicePopWindow != null) {
            mVoicePopWindow.hide();
        }
    }


    private AnimationSet getNewAnimationSet() {
        AnimationSet animationSet = new AnimationSet(true);
        // Scales from 1x to 8x around the view's own centre (pivot 0.5, 0.5 relative to self).
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 8f, 1f, 8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(3000);
        scaleAnimation.setRepeatCount(Animation.INFINITE);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0.1f);
        alphaAnimation.setRepeatCount(Animation.INFINITE);

        // The set's 3000 ms duration is pushed down to both child animations, so the alpha
        // animation, which has no duration of its own, also runs for 3000 ms.
        animationSet.setDuration(3000);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        return animationSet;
    }


    private void showWaveAnimation() {
        soundBgView.setVisibility(View.VISIBLE);
        // Passes 0 and 8, which equal View.VISIBLE and View.GONE, to the sound view's circle
        // visibility.
        soundBgView.setCircleVisibility(0);
    }

    private void cancalWaveAnimation() {
        soundBgView.setVisibility(View.GONE);
        soundBgView.setCircleVisibility(8);
    }


    private void search(String m_key) {
        // An empty type means no type preference, so a multi-result response always goes to the
        // list.
        search(m_key, "");
    }

    private void search(String m_key, final String type) {
        RequestSearchStocks searchStocks = new RequestSearchStocks();
        // Keeps the request returned by putSession and sends that object, so the key and market
        // fields are set on it.
        searchStocks = mContext.putSession(searchStocks);
        searchStocks.m_key = m_key;
        searchStocks.m_markets = "AEN";
        PortfolioLogic.getInstance(mContext).searchStocksGet(searchStocks, new ReqCallBack<ResponseSearchStocks>() {
            @Override
            public void success(ResponseSearchStocks response) {
                Vector<ItemSearchInfo> items = new Vector<ItemSearchInfo>();
                for (int i = 0; i < response.m_items.size(); i++) {
                    ItemSearchInfo itemSearchInfo = response.m_items.get(i);
                    if ("A".equals(itemSearchInfo.m_type) || "B".equals(itemSearchInfo.m_type) || "I".equals(itemSearchInfo.m_type)) {
                        items.add(itemSearchInfo);
                    }
                }
                // Zero kept items shows the not-found text, exactly one opens its detail screen,
                // and two or more go to the list.
                if (items.size() <= 0) {
                    doAphaAni(mTvResult, "未搜索到结果");
                } else if (1 == items.size()) {
                    goToStocksDetail(items.get(0));
                } else {
                    // With a type, the first item whose VoiceStockUtils stock type equals it opens
                    // directly and the list is skipped; for example, three items with only the
                    // second matching opens the second.
                    if (!TextUtils.isEmpty(type)) {
                        for (int i = 0; i < items.size(); i++) {
                            ItemSearchInfo info = items.get(i);
                            String stockType = VoiceStockUtils.getStockType(info.m_itemcode);
                            if (type.equals(stockType)) {
                                goToStocksDetail(info);
                                return;
                            }
                        }
                    }
                    doAphaAni(mTvResult, "为您提供了以下结果");
                    // The adapter is built once per press, because ACTION_DOWN empties and nulls
                    // it; later responses only swap its data and refresh the list.
                    if (null == mStockAdapter) {
                        mStockAdapter = new MoreStocksAdapter(mContext, items, new MoreStocksAdapter.OnStockItemClickListener() {
                            @Override
                            public void handleItemClick(int position, ItemSearchInfo item) {
                                goToStocksDetail(item);
                            }
                        });
                        mlvVoiceMoreResult.setAdapter(mStockAdapter);
                    } else {
                        mStockAdapter.setDatas(items);
                        mStockAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void fail(Response response) {
                // A failed request shows the same not-found text as a successful response with no
                // usable items.
                doAphaAni(mTvResult, "未搜索到结果");
            }
        });
    }


    /**
     * Wraps the chosen result in a one-element vector of ItemBaseInfo, copying code, name and
     * type, and passes index 0 so the detail screen opens on that item.
     */
    private void goToStocksDetail(ItemSearchInfo item) {
        Vector<ItemBaseInfo> itemBaseInfos = new Vector<ItemBaseInfo>();
        ItemBaseInfo info1 = new ItemBaseInfo();
        info1.m_itemcode = item.m_itemcode;
        info1.m_name = item.m_name;
        info1.m_type = item.m_type;
        itemBaseInfos.add(info1);
        mIvBtn.setImageResource(R.drawable.voice_search_icon_selected);
        MarketActivityStartUtils.startStockDetailActivity(mContext, 0, itemBaseInfos);
        handler.postDelayed(mInitNoticeTask, ANIMATIONEACHOFFSET);

    }


    private void doAphaAni(String notice) {
        doAphaAni(mTvResult, notice);
    }

    private void doAphaAni(TextView textview, String notice) {
        // Because starting fade-in replaces the fade-out just started on the same view, what shows
        // is the new text fading in over 500 ms.
        textview.startAnimation(anifadeOut);
        textview.setText(notice);
        textview.startAnimation(aniFadeIn);
    }

    private void doAphaAniShow(TextView textview, String notice) {
        textview.setText(notice);
        textview.setVisibility(VISIBLE);
        textview.startAnimation(aniFadeIn);
    }

    private void doAphaHide(TextView textview) {
        textview.startAnimation(anifadeOut);
        textview.setVisibility(GONE);
    }


    public void setBgVisible(boolean key) {
        if (key) {
            mllVoiceContainer.setVisibility(VISIBLE);
        } else {
            mllVoiceContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnAccent) {
            // The accent popup is created on the first click and reused; each click toggles it by
            // its isShowing flag.
            if (mVoicePopWindow == null) {
                mVoicePopWindow = new VoicePopWindow(mContext);
            }
            if (!mVoicePopWindow.isShowing) {
                mVoicePopWindow.show(mBtnAccent);
            } else {
                mVoicePopWindow.hide();
            }
            // The listener is set again on every click; it forwards the popup's accent choice to
            // setAccent.
            mVoicePopWindow.setListner(new VoicePopWindow.ActionListener() {
                @Override
                public void setAccent(boolean key) {
                    VoiceSearchView.this.setAccent(key);
                }
            });
        } else if (v == mIvBack) {
            dismiss();
        }

    }

    private void setAccent(boolean key) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the voice button is handled; returning true for it consumes the whole gesture, so
        // MOVE, UP and CANCEL events keep arriving here.
        if (v == mIvBtn) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    event.getX();
                    event.getY();
                    mTouchTime = SystemClock.uptimeMillis();
                    // Clears the previous result list and drops the adapter so the next
                    // multi-result response builds a fresh one.
                    if (mStockAdapter != null) {
                        mStockAdapter.setDatas(new Vector<ItemSearchInfo>());
                        mStockAdapter.notifyDataSetChanged();
                    }
                    mStockAdapter = null;
                    mIvVoiceArrow.setVisibility(View.GONE);
                    mTvVoiceNotice.setVisibility(View.GONE);
                    mTvVoiceNotice.setText("松开搜索");
                    // Schedules startSearchTask 220 ms after the press; ACTION_UP removes it, so
                    // it runs only if the finger stays down that long.
                    handler.postDelayed(startSearchTask, 220);
                    break;
                case MotionEvent.ACTION_UP:
                    mIvBtn.setImageResource(R.drawable.voice_search_icon_selected);
                    mTvVoiceNotice.setText("长按说话");
                    mIvCancel2Search.setVisibility(View.GONE);
                    cancalWaveAnimation();
                    handler.removeCallbacks(startSearchTask);

                    // A release under 180 ms after the press counts as a tap: for example down at
                    // 1000 and up at 1150 gives 150, so it returns early, resetting the icon only
                    // when the overlay is hidden.
                    if ((SystemClock.uptimeMillis() - mTouchTime ) < 180) {
                        if (mllVoiceContainer.getVisibility() == View.VISIBLE) {
                            return true;
                        } else {
                            mIvBtn.setImageResource(R.drawable.base_search_icon);
                            return true;
                        }
                    }
                    break;

                // A cancelled gesture hides the cancel icon and brings back the arrow and the
                // hold-to-speak hint.
                case MotionEvent.ACTION_CANCEL:
                    mIvCancel2Search.setVisibility(View.GONE);
                    mIvVoiceArrow.setVisibility(View.VISIBLE);
                    mTvVoiceNotice.setVisibility(View.VISIBLE);
                    mTvVoiceNotice.setText("长按说话");
                    break;

                case MotionEvent.ACTION_MOVE:
                    Float oldEventPonintX = event.getX();
                    Float oldEventPointY = event.getY();
                    // getX and getY are relative to the button, so this measures distance from its
                    // left and top edges; beyond 180 px on either axis (for example x = 200) shows
                    // the cancel icon, while x = 50, y = 60 shows the arrow and hint.
                    if ((Math.abs(oldEventPonintX - 0) > 180)
                            || (Math.abs(oldEventPointY - 0) > 180)) {
                        mIvCancel2Search.setVisibility(View.VISIBLE);
                        mIvVoiceArrow.setVisibility(View.GONE);
                        mTvVoiceNotice.setVisibility(View.GONE);
                    } else {
                        mIvCancel2Search.setVisibility(View.GONE);
                        mIvVoiceArrow.setVisibility(View.VISIBLE);
                        mTvVoiceNotice.setVisibility(View.VISIBLE);
                    }
                    break;
            }
            return true;
        }
        return false;
    }

}
