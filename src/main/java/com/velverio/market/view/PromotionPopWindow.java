/*
 * Fetches promotion packages from the server and shows at most one of them in a dialog with its
 * image, title, remaining days and action button. judgeShow starts the chain. initBaseData
 * requests the list and keeps entries that have a PackageCode. judgeShowPop keeps the entries
 * still allowed and picks the one with the smallest day span. judgeShowPopwindow(…, true) then
 * fills the views and loads the image, and the dialog opens when the image arrives. Show times are
 * stored per user in preferences under saveKey, in a map keyed by PackageCode.
 */
package com.velverio.market.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdevan.comm.base.BaseActivity;
import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.service.base.BaseService;
import com.evdevan.comm.service.base.RequestSmart;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.evdevan.comm.view.RegistrationAwardDialog;
import com.velverio.market.R;
import com.velverio.market.module.home.mapper.HomeAdClickEventType;
import com.velverio.market.module.home.ui.Level2Activity;
import com.velverio.market.module.personal.logic.PersonalLogic;
import com.velverio.market.service.market.response.ResponseFirstPromotion;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.callback.BitmapCallback;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

/**
 * One onClick handles the close icon, the image and the button by comparing view ids.
 */
public class PromotionPopWindow implements View.OnClickListener
{
    private BaseActivity context;
    /**
     * Set once in initView and passed to Level2Activity as the "couldWXPay" extra.
     */
    private boolean        sIsWXAppInstalledAndSupported;
    private ImageView      img_close;
    private Button         bt;
    private RegistrationAwardDialog RADialog;
    private View           contentView;
    private LayoutInflater inflater;
    private ImageView      image;
    private TextView       value1;
    private TextView       value2;
    private TextView       mention;
    private ArrayList<ResponseFirstPromotion.DataBean.ListBean> showCodePakage;
    private String saveKey;
    private HashMap<String, String> saveHashMapData;
    /**
     * The smallest day span found by judgeShowPop, reset to 9999 on each run. It is shown as the
     * remaining-days text and is also used in the ActivityType 2 limit check.
     */
    private int maxtime;
    private ResponseFirstPromotion.DataBean.ListBean currentListBean;


    /**
     * Only views and listeners are built here. No request is made until judgeShow is called.
     */
    public PromotionPopWindow(BaseActivity context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
        initView();
        changeSkin();
        initListener();
    }

    private void changeSkin() {
    }

    private void initBaseData() {
        // A fresh list is made on every request, so repeated judgeShow calls do not pile up
        // entries from earlier responses.
        showCodePakage = new ArrayList<>();
        RequestSmart requestSmart = AccountUtils.getRequestSmart(context);
        PersonalLogic.getInstance(context).firstPromotion(context,requestSmart, "", new BaseCallBack<ResponseFirstPromotion>()
        {
            @Override
            public void onSuccess(ResponseFirstPromotion promotion) {
                if (promotion != null && promotion.data != null) {
                    ArrayList<ResponseFirstPromotion.DataBean.ListBean> showdata = promotion.data.list;
                    if (showdata != null && showdata.size() > 0) {
                        //只保留有PackageCode的数据，30200的code后面拼接上是否为中国用户
                        for (int i = 0; i < showdata.size(); i++) {
                            if (!TextUtils.isEmpty(showdata.get(i).PackageCode)) {
                                // Only code 30200 is changed: the getChinaUser value is appended
                                // to it in place. The longer code then becomes the key used by
                                // getShowDay and saveShowDay.
                                if (showdata.get(i).PackageCode.equals("30200")) {
                                    showdata.get(i).setPackageCode(showdata.get(i).PackageCode + showdata.get(i).getChinaUser());
                                }
                                showCodePakage.add(showdata.get(i));
                            }
                        }
                        // Reached only for a non-empty response list. If every entry lacked a
                        // code, judgeShowPop gets an empty list and shows nothing.
                        judgeShowPop(showCodePakage);
                    }
                }
            }

            @Override
            protected void onFailure(int resultCode, String msg, String errorMsg)
            {
                // Failures are only logged, and no dialog appears.
                Log.e("ddddddddd", "resultCode = " + resultCode + "    msg = " + msg + "   errorMsg = " + errorMsg);
            }
        });
    }

    private void judgeShowPop(ArrayList<ResponseFirstPromotion.DataBean.ListBean> maps) {
        ArrayList<ResponseFirstPromotion.DataBean.ListBean> maxShowList = new ArrayList<>();
        if (maps != null && maps.size() > 0) {
            //1.不能显示的不显示
            //2.能显示的判断出最早到期时间，只保留最早到期时间的数据
            for (int i = 0; i < maps.size(); i++) {
                // With false, this pass only tests whether a package may be shown. Nothing is
                // displayed yet.
                boolean showPop = judgeShowPopwindow(maps.get(i), false);
                if (showPop) {
                    maxShowList.add(maps.get(i));
                }
            }
            int pastmaxTimeindex = 0;
            // This placeholder is replaced as soon as any day span is 9999 or less.
            ResponseFirstPromotion.DataBean.ListBean threeDaysBean = new ResponseFirstPromotion.DataBean.ListBean();
            maxtime = 9999;
            if (maxShowList.size() > 0) {
                for (int i = pastmaxTimeindex; i < maxShowList.size(); i++) {
                    int suiyitime = JDate.getDateSpaceDays(maxShowList.get(i).ExpiryDate);
                    Log.e("ddddddddd", "Code = " + maxShowList.get(i).PackageCode + "    间隔时间 = " + suiyitime);
                    // Because the test uses >=, a tie goes to the later entry. For example, spans
                    // 5, 3, 3 give maxtime 3 and pick the third entry.
                    if (maxtime >= suiyitime) {
                        maxtime = suiyitime;
                        threeDaysBean = maxShowList.get(i);
                    }
                }
                // The chosen entry is checked again with b set to true, which applies the type-2
                // limit and starts display. The return value is not used.
                judgeShowPopwindow(threeDaysBean, true);

            }
        }
    }
    /**
     * Returns false if the package was shown recently or if JDate.remainActivityTimes rejects its
     * activity fields. When b is true, it may also reject on the type-2 limit; otherwise it starts
     * loading and showing.
     */
    private boolean judgeShowPopwindow(ResponseFirstPromotion.DataBean.ListBean bean,Boolean b) {
        //距上次记录的时间不足7天，或活动已不能再展示时不显示
        String Pdate = getShowDay(bean);
        // && binds tighter than ||. So this means: (a stored date exists and its
        // JDate.getDateSpaceDays is below 7), or no activity time remains.
        if (!TextUtils.isEmpty(Pdate) && JDate.getDateSpaceDays(Pdate) < 7
                || !JDate.remainActivityTimes(bean.ExpiryDate, bean.ActivityType, bean.ActivityDays, bean.ActivityExpiryDays, bean.TimeStart, bean.TimeExpiry, bean.ActivityDate)) {
            return false;
        }
        if (b) {
            // An ActivityExpiryDays of 0 falls back to 30. For example, with ActivityType 2 and
            // that default, maxtime 45 blocks the dialog while maxtime 20 allows it. Other
            // activity types skip this check.
            int type = bean.getActivityExpiryDays() == 0 ? 30 : bean.getActivityExpiryDays();
            if (maxtime > type && bean.getActivityType() == 2) {
                return false;
            }
            loadingImageViewAndShow(bean);
        }
        return true;
    }

    /**
     * Records the package's show time as now plus three days, formatted to the minute. It merges
     * this into the map and writes the whole map back under saveKey.
     */
    private void saveShowDay(ResponseFirstPromotion.DataBean.ListBean bean) {
        long outtime = System.currentTimeMillis();
        // 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms. That is three days, and it fits in an int.
        long newRecorder = outtime + 1 * 3 * 24 * 60 * 60 * 1000;
        String timetmp = JDate.getFormatDate(newRecorder, "yyyy-MM-dd HH:mm");
        // getShowDay normally loads the map before this point. This branch only covers a save with
        // nothing loaded yet.
        if (saveHashMapData == null) {
            saveHashMapData = new HashMap<>();
        }
        saveHashMapData.put(bean.PackageCode, timetmp);
        JPreferences.getInstance(context).putHashMapData(saveKey, saveHashMapData);
    }

    private String getShowDay(ResponseFirstPromotion.DataBean.ListBean bean) {
        // The full map is reloaded and replaces the field on each call. saveShowDay therefore
        // writes the latest stored map plus the new entry.
        saveHashMapData = JPreferences.getInstance(context).getHashMapData(saveKey, String.class);
        String Pdate = saveHashMapData.get(bean.PackageCode);
        Log.e("ddddddddd","Pdate = "+Pdate );
        return Pdate;
    }

    /**
     * The texts are filled right away, but the dialog only opens once the image loads. With no
     * resourceurl, or on a load error, nothing is shown and no show time is saved.
     */
    private void loadingImageViewAndShow(final ResponseFirstPromotion.DataBean.ListBean listBean) {
        // Kept so the button handler knows which package's resource type and URL to open.
        currentListBean = listBean;
        // ActivityType 1 picks promotion_mention2. Any other value picks promotion_mention3.
        if (listBean.ActivityType == 1) {
            value1.setText(context.getResources().getString(R.string.promotion_mention2));
        } else {
            value1.setText(context.getResources().getString(R.string.promotion_mention3));
        }
        if (!TextUtils.isEmpty(listBean.getActivityTitle())) {
            mention.setText(listBean.getActivityTitle());
        } else {
            mention.setText("");
        }
        if (!TextUtils.isEmpty(listBean.getActivityButton())) {
            bt.setText(listBean.getActivityButton());
        }
        // maxtime plus the day suffix. For example, 3 becomes "3天".
        value2.setText(maxtime + "天");
        if (!TextUtils.isEmpty(listBean.resourceurl)) {
            BaseService.loadeImage(listBean.resourceurl, new BitmapCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    Log.e("ddddddddd", "e = " + e.toString());
                }

                @Override
                public void onResponse(Bitmap bitmap, int i) {
                    // The show time is saved only after the image arrives, right before the dialog
                    // opens.
                    saveShowDay(listBean);
                    image.setImageBitmap(bitmap);
                    showDialog();
                }
            });
        }
    }

    private void showDialog() {
        if (RADialog != null) {
            Log.e("promotionurl", "loading----ing");
            RADialog.show();
        }
    }

    private void initListener() {
        bt.setOnClickListener(this);
        img_close.setOnClickListener(this);
        image.setOnClickListener(this);
        RADialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_close) {
            RADialog.dismiss();
        } else if (id == R.id.image) {

        } else if (id == R.id.bt) {
            // The dialog closes first on every button route, before the resource type is checked.
            RADialog.dismiss();
            //依资源类型打开购买列表、购买详情或H5页面
            if (currentListBean.getResourcetype().equals("PurchaseList")) {
                Intent activity = new Intent();
                activity.putExtra("couldWXPay", sIsWXAppInstalledAndSupported);
                activity.setClass(context, Level2Activity.class);
                context.startActivity(activity);
            } else if (currentListBean.getResourcetype().equals("PurchaseDetail")) {
                final Intent intent = new Intent();
                intent.putExtra("couldWXPay", sIsWXAppInstalledAndSupported);
                // PurchaseDetail passes the package URL as activityUrl. PurchaseList sends only
                // the WeChat flag.
                intent.putExtra("activityUrl", currentListBean.getUrl());
                intent.setClass(context, Level2Activity.class);
                context.startActivity(intent);

            } else if (currentListBean.getResourcetype().equals("H5")) {
                // H5 packages are handed to HomeAdClickEventType with their type, URL and title.
                HomeAdClickEventType.adClickToPage(context, currentListBean.getResourcetype(),
                        currentListBean.getUrl(), currentListBean.getActivityTitle(), "0");

            }
        }
    }

    private void initView() {
        // The key ends with the user's uid, so each account keeps its own show-time map. With no
        // uid stored, the default "" is appended.
        saveKey = "promotion_overdue_showi_day" + JYB_User.getInstance(context).getString("uid", "");
        IWXAPI msgApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        // The flag is true only when the WeChat app is installed and its API is supported.
        sIsWXAppInstalledAndSupported = msgApi.isWXAppInstalled() && msgApi.isWXAppSupportAPI();
        contentView = inflater.inflate(R.layout.promotion_popwindow_layout, null);
        RADialog = new RegistrationAwardDialog(context, contentView, R.style.mydialog);
        RADialog.getWindow().setWindowAnimations(R.style.main_menu_animstyle); //设置窗口弹出动画
        // Touches outside the dialog do not close it. Only the close icon or the button does.
        RADialog.setCanceledOnTouchOutside(false);
        img_close = (ImageView) contentView.findViewById(R.id.img_close);
        image = (ImageView) contentView.findViewById(R.id.image);
        bt = (Button) contentView.findViewById(R.id.bt);
        value1 = (TextView) contentView.findViewById(R.id.value1);
        value2 = (TextView) contentView.findViewById(R.id.value2);
        mention = (TextView) contentView.findViewById(R.id.mention);
    }

    /**
     * The public entry point. Each call makes a new request, and the stored show times decide
     * whether the dialog can appear again.
     */
    public void judgeShow() {
        initBaseData();
    }

}
