/*
 * Shows the stock-selection screen: a pull-to-refresh list of "classic" subjects under a header
 * holding today's date and weekday, up to three "recommend" labels and an optional advertisement
 * image. initData fills the screen from the cached subject list first, then sends one network
 * request for both kinds of subject. handlerResponse splits the reply into the two lists, and
 * refreshUI pushes them into the adapter and the header slots. Header taps and list-row taps send
 * analytics events only in the trade-book build and open the matching subject, its "more" page, or
 * the advertisement's web page.
 */
package com.velverio.market.module.stockselection.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.service.stockPickingService.RequestSubjectsList;
import com.evdevan.comm.service.stockPickingService.ResponseSubjectsList;
import com.evdevan.comm.service.stockPickingService.SubjectInList;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.image.ImageLoaderUtil;
import com.evdevan.comm.utils.image.JImageUtil;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.ui.BasePullListActivity;
import com.velverio.market.module.markets.utils.MarketsUtils;
import com.velverio.market.module.personal.logic.PersonalLogic;
import com.velverio.market.module.stockselection.adapter.SubjectClassicAdapter;
import com.velverio.market.module.stockselection.logic.StockSelectionLogic;
import com.velverio.market.module.stockselection.view.SubjectRecommentLabelView;
import com.velverio.market.threelibs.jpush.WebViewActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.pulltorefresh.library.PullToRefreshBase;
import com.umeng.analytics.MobclickAgent;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class StockSelectionActivity extends BasePullListActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private TextView                         mTvDate;
    private TextView                         mTvWeek;
    /**
     * Root of the inflated header; changeSkin recolours it together with the list's parent.
     */
    private LinearLayout                     ll_content;
    private FrameLayout                      mRlTabOne;
    private FrameLayout                      mRlTabTwo;
    private FrameLayout                      mRlTabThree;
    /**
     * Slots one to three hold the recommend labels. Slot three is also the one that gives way to
     * the advertisement image in mRlTabFour, so setADPictrue and setRecommentLabelContent both
     * decide its visibility.
     */
    private ImageButton                      mIbReMore;                                     // 推荐股点击进入更多Item

    private ImageButton                      mIbClassicMore;                                // 经典大作点击进入更多Item

    private SubjectClassicAdapter            mSubjectClassicAdapter;

    /**
     * All subjects of the last handled response. After handlerResponse this is the response's own
     * list, not a copy.
     */
    private Vector<SubjectInList>            mDatas;

    /**
     * Subjects whose type is "classic", shown as list rows. The adapter is given this vector again
     * on each refreshUI call.
     */
    private Vector<SubjectInList>            mClassicDatas;

    /**
     * Subjects whose type is "recommend". Only the first three reach the header, and onClick looks
     * them up by slot index.
     */
    private Vector<SubjectInList>            mRecommendDatas;

    private FrameLayout                      mMainContainer;

    /**
     * Last response passed to handlerResponse, whether it came from the cache or the network.
     */
    private ResponseSubjectsList             mResponseSubjectsList;

    private TextView                         header_divider;
    private TextView                         tv_type;
    /**
     * Image handed to the web view when the advertisement is tapped. It starts as a bundled
     * drawable and is replaced by the advertisement bitmap once that loads.
     */
    private Bitmap sharePic;

    /**
     * Advertisement image in the header. It is only visible while PersonalLogic holds a non-empty
     * AD URL.
     */
    private ImageView                        mRlTabFour;

    @Override
    protected void initData() {
        // initView must run first because changeSkin and the date lines below use the views it
        // looks up. The three vectors are created only after the adapter exists, so the adapter
        // first receives them in refreshUI through setDatas.
        initView();
        changeSkin();
        mDatas = new Vector<SubjectInList>();
        mClassicDatas = new Vector<SubjectInList>();
        mRecommendDatas = new Vector<SubjectInList>();

        // Ordered Sunday first to match Calendar.DAY_OF_WEEK, which runs from 1 for Sunday to 7
        // for Saturday. Wednesday gives 4, and index 4 - 1 = 3 selects BASE_WEDNESDAY.
        String[] week = { LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_SUNDY
                , LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_MONDAY
                , LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_TUESDAY
                , LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_WEDNESDAY
                , LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_TURSDAY
                , LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_FRIDAY
                , LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_SATURDAY };
        Calendar cal = Calendar.getInstance();
        int dayForWeek = cal.get(Calendar.DAY_OF_WEEK);
        Date date = new Date(System.currentTimeMillis());
        DateFormat formatter = new SimpleDateFormat("MM/dd");
        mTvDate.setText(formatter.format(date));
        mTvWeek.setText(week[dayForWeek - 1]);
        // Cached data is drawn before the request goes out, so the screen is filled at once.
        // execReqSubjectsList then shows the loading state only if the cache gave no subjects.
        mResponseSubjectsList = StockSelectionLogic.getInstance(this).getSubjectsListFromCache();
        handlerResponse(mResponseSubjectsList);
        refreshUI();
        setADPictrue();
        execReqSubjectsList();
    }

    /**
     * @Description:设置皮肤切换
     */
    private void changeSkin() {
        // Each call takes the night-skin flag, so the header and list colours follow the current
        // skin when the screen opens.
        ChangeSkinUtils.getInstance().setBaseBackgroudColor(ll_content, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroudColor(base_pulllist_parent,
                BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(mTvDate, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(mTvWeek, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(tv_type, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor(header_divider, BaseConfig.IS_NIGHT_SKIN);

    }

    /**
     * @Description:初始化view
     */
    private void initView() {

        setTitle(getString(R.string.selection));
        // The header is added to the list rather than placed above it, so it scrolls with the
        // rows. It also becomes list position 0, which is why onItemClick ignores negative ids.
        View view = View.inflate(this, R.layout.subject_fragment_header_view, null);
        refreshableListView.setFooterDividersEnabled(false);
        refreshableListView.setHeaderDividersEnabled(false);
        refreshableListView.addHeaderView(view);
        mTvDate = (TextView) view.findViewById(R.id.tv_recomment_date);
        mTvWeek = (TextView) view.findViewById(R.id.tv_recomment_week);
        tv_type = (TextView) view.findViewById(R.id.tv_type);
        ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
        header_divider = (TextView) view.findViewById(R.id.header_divider);
        mIbReMore = (ImageButton) view.findViewById(R.id.ib_recomment_more);
        mRlTabOne = (FrameLayout) view.findViewById(R.id.rl_recomment_tab_one);
        mRlTabTwo = (FrameLayout) view.findViewById(R.id.rl_recomment_tab_two);
        mRlTabThree = (FrameLayout) view.findViewById(R.id.rl_recomment_tab_three);
        mRlTabFour = (ImageView) view.findViewById(R.id.rl_recomment_tab_four);
        mIbClassicMore = (ImageButton) view.findViewById(R.id.ib_classic_more);
        mIbReMore.setOnClickListener(this);
        mRlTabOne.setOnClickListener(this);
        mRlTabTwo.setOnClickListener(this);
        mRlTabThree.setOnClickListener(this);
        mRlTabFour.setOnClickListener(this);
        mIbClassicMore.setOnClickListener(this);
        // The same listener handles all six header targets; onClick tells them apart by view id.
        refreshableListView.setOnItemClickListener(this);

        MarketsUtils.setShowRefreshMsg(basePtr);
        mSubjectClassicAdapter = new SubjectClassicAdapter(StockSelectionActivity.this, mClassicDatas);
        // Passes true whatever IS_NIGHT_SKIN holds.
        mSubjectClassicAdapter.setIfWhiteSkin(true);
        refreshableListView.setAdapter(mSubjectClassicAdapter);

        setRemovePullDowFootView();
    }
    
    
    /**
     * @Description:处理response
     * @param responseSubjectsList
     */
    private void handlerResponse(ResponseSubjectsList responseSubjectsList) {
        // Clears the previous contents before refilling. Because mDatas points at the previous
        // response's list, the clear empties that list itself.
        if (mDatas != null) {
            mDatas.clear();
        }
        
        if (mClassicDatas != null) {
            mClassicDatas.clear();
        }
        
        if (mRecommendDatas != null) {
            mRecommendDatas.clear();
        }
        mDatas = responseSubjectsList.m_subjects;
        mResponseSubjectsList = responseSubjectsList;
        // Sorts each subject by its type string, and subjects of any other type are kept in
        // neither list. The constant is placed first in equals so that a null m_type does not
        // throw.
        for (SubjectInList subjectInList : mDatas) {
            if ("classic".equals(subjectInList.m_type)) {
                mClassicDatas.add(subjectInList);
            } else if ("recommend".equals(subjectInList.m_type)) {
                mRecommendDatas.add(subjectInList);
            }
        }
    }
    
    private void setADPictrue() {
        // The bundled share icon is decoded only once and is kept as the fallback share image.
        if (sharePic == null) {
            sharePic = BitmapFactory.decodeResource(getResources(), R.drawable.ixnelia_share_icon);
        }
        mRlTabFour.setVisibility(View.VISIBLE);
        // With no advertisement URL, slot three is shown in place of the image, and the method
        // stops before any image load.
        if (TextUtils.isEmpty(PersonalLogic.getInstance(this).AD)) {
            mRlTabThree.setVisibility(View.VISIBLE);
            mRlTabFour.setVisibility(View.GONE);
            return;
        }
        mRlTabThree.setVisibility(View.GONE);
        try {
            DisplayImageOptions options = ImageLoaderUtil.getImageDisplayOptions(R.drawable.porfolio_market_icon_blank,
                    R.drawable.porfolio_market_icon_blank, 20);
            // The load is asynchronous. sharePic is only replaced when loading completes, so a tap
            // on the image before that shares the bundled icon.
            ImageLoader.getInstance().displayImage(PersonalLogic.getInstance(this).AD, mRlTabFour, options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    super.onLoadingFailed(imageUri, view, failReason);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    sharePic = loadedImage;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * @Description:发送请求，获取专题列表
     */
    private void execReqSubjectsList() {
        // Clears any loading state left from an earlier call before deciding whether to show it
        // again.
        endLoading();
        // 1 如果缓存数据为空 则进入loading状态，如果获取网络也为空则显示空页面
        if (mDatas == null || mDatas.size() == 0) {
            showLoading();
        }
        
        RequestSubjectsList requestBean = new RequestSubjectsList();
        requestBean = AccountUtils.putSession(context, requestBean);
        // One request fetches both kinds of subject; handlerResponse separates them by type
        // afterwards.
        requestBean.m_type = "classic|recommend";

        StockSelectionLogic.getInstance(this).querySubjectsList(requestBean,
                new ReqCallBack<ResponseSubjectsList>() {
                    
                    @Override
                    public void success(ResponseSubjectsList responseBean) {
                        basePtr.onRefreshComplete();
                        // 2 如果数据为空，则显示空界面
                        if (responseBean.m_subjects.size() == 0) {
                            JToast.toast(StockSelectionActivity.this , context.getString(R.string.quwuqi_zhanwu_xiangguan_shuju));
                            if (BaseConfig.IS_NIGHT_SKIN) {
                                showBlankView(1, context.getString(R.string.quwuqi_zhanwu_xiangguan_shuju),
                                            R.drawable.base_empty_wolun_dark);
                            } else {
                                showBlankView(1, context.getString(R.string.quwuqi_zhanwu_xiangguan_shuju),
                                        R.drawable.base_empty_wolun_light);
                            }

                        }
                        // Parses the reply before refreshUI, which reads the split lists that
                        // handlerResponse fills.
                        handlerResponse(responseBean);
                    
                        endLoading();
                        // 刷新数据
                        refreshUI();
                    }
                    
                    @Override
                    public void fail(Response response) {
                        basePtr.onRefreshComplete();
                        endLoading();
                        if (BaseConfig.IS_NIGHT_SKIN) {
                            showBlankView(0, "", R.drawable.base_error_no_signal_dark);
                        } else {
                            showBlankView(0, "", R.drawable.base_error_no_signal_light);
                        }
                    }
                });
    }
    
    private void setRecommentLabelContent() {
        
        SubjectRecommentLabelView[] textViews = new SubjectRecommentLabelView[3];
        // Caps the labels at the three header slots. With 5 recommend subjects this gives 3, and
        // with 2 it gives 2.
        int number = mRecommendDatas.size() > 3 ? 3 : mRecommendDatas.size();
        for (int i = 0; i < number; i++) {
            textViews[i] = new SubjectRecommentLabelView(this, mRecommendDatas.get(i));
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // Old labels are removed on every refresh so repeated calls do not stack views.
        mRlTabOne.removeAllViews();
        mRlTabTwo.removeAllViews();
        mRlTabThree.removeAllViews();
        // Slot one is never hidden. With zero recommend subjects, all three slots end up empty,
        // but their visibility stays as it was.
        switch (number) {
        case 1:
            mRlTabOne.addView(textViews[0], params);
            mRlTabTwo.setVisibility(View.GONE);
            mRlTabThree.setVisibility(View.GONE);
            break;
        case 2:
            mRlTabOne.addView(textViews[0], params);
            mRlTabTwo.addView(textViews[1], params);
            mRlTabTwo.setVisibility(View.VISIBLE);
            mRlTabThree.setVisibility(View.GONE);
            break;
        case 3:
            mRlTabOne.addView(textViews[0], params);
            mRlTabTwo.addView(textViews[1], params);
            mRlTabThree.addView(textViews[2], params);
            mRlTabTwo.setVisibility(View.VISIBLE);
            // Slot three only shows when there is no advertisement, matching setADPictrue so that
            // the third label and the advertisement image never both appear.
            mRlTabThree.setVisibility(TextUtils.isEmpty(PersonalLogic.getInstance(this).AD) ? View.VISIBLE : View.GONE);
            break;
        
        default:
            break;
        }
    }
    
    private void refreshUI() {
        // Hands the adapter the current classic vector before notifying it. This is needed because
        // handlerResponse may have emptied and refilled the vectors.
        mSubjectClassicAdapter.setDatas(mClassicDatas);
        mSubjectClassicAdapter.notifyDataSetChanged();
        setRecommentLabelContent();
        // Ends the pull-to-refresh animation here as well, since refreshUI also runs after the
        // cache load with no network request.
        basePtr.onRefreshComplete();
    }
    
    @Override
    protected void pullToRefresh(PullToRefreshBase refreshView) {
        execReqSubjectsList();
    }
    
    @Override
    protected void pullToLoadMore(PullToRefreshBase refreshView) {
        
    }
    
    @Override
    public void onClick(View v) {
        Intent i ;
        Map<String, String> umentMap = null;
        // Analytics events are sent only in the trade-book build. Each header target sends either
        // "clickTodayRecommend" or "clickClassicalRecommend" with a "clickWhich" label.
        if (R.id.ib_recomment_more == v.getId()) {
            if (MarketApplication.isTradeBook()) {
                umentMap = new HashMap<String, String>();
                umentMap.put("clickWhich", "more");
                MobclickAgent.onEventValue(this, "clickTodayRecommend", umentMap, 0);
            }
            i = new Intent(this, RecommentMoreActivity.class);
            startActivity(i);
        } else if (R.id.ib_classic_more == v.getId()) {
            if (MarketApplication.isTradeBook()) {
                umentMap = new HashMap<String, String>();
                umentMap.put("clickWhich", "more");
                MobclickAgent.onEventValue(this, "clickClassicalRecommend", umentMap, 0);
            }
            i = new Intent(this, ClassicMoreActivity.class);
            startActivity(i);
        } else if (R.id.rl_recomment_tab_one == v.getId()) {
            if (MarketApplication.isTradeBook()) {
                umentMap = new HashMap<String, String>();
                umentMap.put("clickWhich", "first");
                MobclickAgent.onEventValue(this, "clickTodayRecommend", umentMap, 0);
            }
            i = new Intent(this, SubjectActivity.class);
            // The event above is sent before this check, so a tap on a slot with no subject is
            // still counted even though nothing opens.
            if (mRecommendDatas.size() > 0) {
                i.putExtra("SubjectInList", mRecommendDatas.get(0));
            } else {
                return;
            }
            startActivity(i);
            // Only the first slot uses the slide transition; slots two and three open with the
            // default animation.
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        } else if (R.id.rl_recomment_tab_two == v.getId()) {
            if (MarketApplication.isTradeBook()) {
                umentMap = new HashMap<String, String>();
                umentMap.put("clickWhich", "second");
                MobclickAgent.onEventValue(this, "clickTodayRecommend", umentMap, 0);
            }
            i = new Intent(this, SubjectActivity.class);
            if (mRecommendDatas.size() > 1) {
                i.putExtra("SubjectInList", mRecommendDatas.get(1));
            } else {
                return;
            }
            startActivity(i);
        } else if (R.id.rl_recomment_tab_three == v.getId()) {
            if (MarketApplication.isTradeBook()) {
                umentMap = new HashMap<String, String>();
                umentMap.put("clickWhich", "third");
                MobclickAgent.onEventValue(this, "clickTodayRecommend", umentMap, 0);
            }
            i = new Intent(this, SubjectActivity.class);
            if (mRecommendDatas.size() > 2) {
                i.putExtra("SubjectInList", mRecommendDatas.get(2));
            } else {
                return;
            }
            startActivity(i);
        } else if (R.id.rl_recomment_tab_four == v.getId()) {
            // Opens the advertisement's web page with its content, URL and title. sharePic is
            // passed as bytes, so it is the downloaded advertisement image if loading finished, or
            // the bundled icon otherwise.
            WebViewActivity.intentMe(this, PersonalLogic.getInstance(this).ADToNewsContent, PersonalLogic.getInstance(this).ADToNewsUrl,
                    PersonalLogic.getInstance(this).ADToNewsTitle, JImageUtil.Bitmap2Bytes(sharePic));
        }
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header and footer rows report a negative id, so a tap on the header view does not open a
        // subject here.
        if (id < 0) {
            return;
        }
        if (MarketApplication.isTradeBook()) {
            Map<String, String> umentMap = new HashMap<String, String>();
            // Only rows 0 to 5 get a "clickWhich" label. Later rows still send the event, but with
            // an empty map.
            switch ((int) id) {
            case 0:
                umentMap.put("clickWhich", "first");
                break;
            case 1:
                umentMap.put("clickWhich", "second");
                break;
            case 2:
                umentMap.put("clickWhich", "third");
                break;
            case 3:
                umentMap.put("clickWhich", "forth");
                break;
            case 4:
                umentMap.put("clickWhich", "fifth");
                break;
            case 5:
                umentMap.put("clickWhich", "sixth");
                break;
            default:
                break;
            }
            MobclickAgent.onEventValue(this, "clickClassicalRecommend", umentMap, 0);
        }
        Intent i = new Intent(this, SubjectActivity.class);
        if (mClassicDatas.size() != 0) {
            // The row id is used directly as the index into mClassicDatas, so this relies on the
            // adapter's item id matching the subject's position. When the classic list is empty,
            // the subject page is opened with no SubjectInList extra.
            i.putExtra("SubjectInList", mClassicDatas.get((int) id));
        }
        startActivity(i);
    }
    
}
