/*
 * Static helpers that build, show and wire up the app's modal dialogs: confirm prompts, two-button
 * prompts, push prompts, share pickers and notification-permission prompts. Most helpers inflate a
 * layout, wrap it in a CleanCacheDialog, MyDialog or SharedBottomDialog, and attach click handlers
 * before showing it. The handlers usually dismiss the dialog and then report the user's choice
 * through one of the three listener interfaces declared here. The notification helpers first ask
 * AppHelper whether notifications are already on. They may write a timestamp into JYB_User, then
 * delegate to showNotificationDialog or showPushDialog, so the same dialog code serves several
 * entry points.
 */
package com.evdevan.comm.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdevan.comm.R;
import com.evdevan.comm.trade.BaseTradeAgent;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.evdevan.comm.utils.system.AppHelper;
import com.evdevan.comm.utils.system.DeviceInfoHelper;
import com.evdevan.comm.view.CleanCacheDialog;
import com.evdevan.comm.view.MyDialog;
import com.evdevan.comm.view.SharedBottomDialog;
import com.evdevan.sharelibs.UmengShareUtils;

public class DialogUtils {


    /**
     * Callback for the share dialogs. Every share target calls the same onShareClick(), so the
     * caller cannot tell which target was tapped. It is only called when
     * UmengShareUtils.isInstallMedia(context) returns true.
     */
    public interface OnShareDialogListener {
        void onShareClick();
    }

    /**
     * Two-button callback: cancel() belongs to the cancel button and confirm() to the confirm
     * button. Most helpers call it after dismissing the dialog, but showNotificationDialog calls
     * it before cancelling.
     */
    public interface OnDialogListener {
        void cancel();

        void confirm();
    }

    /**
     * Single-result callback, used where only the positive button needs to report back.
     */
    public interface OnConfirmDialogListener {
        void confirm();
    }

    /**
     * Shows a one-button prompt. A tap outside closes it without calling the listener, because no
     * cancel listener is installed. The dialog is returned so the caller can dismiss it early.
     */
    public static CleanCacheDialog showConfirmDialog(final Context context, final String content, final OnConfirmDialogListener confirmDialogListener) {
        View view = View.inflate(context, R.layout.personal_dialog_confirm, null);
        final CleanCacheDialog chooseDialog = new CleanCacheDialog(context, view, R.style.mydialog);
        // WRAP_CONTENT lets the window size itself to the inflated layout rather than to the
        // screen.
        chooseDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        chooseDialog.getWindow().setWindowAnimations(R.style.main_menu_animstyle);
        chooseDialog.setCanceledOnTouchOutside(true);
        TextView contentView = (TextView) view.findViewById(R.id.content_tv);
        TextView sureView = (TextView) view.findViewById(R.id.sure_tv);
        contentView.setText(content);
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so anything the callback opens
                // or finishes happens with this dialog already gone.
                chooseDialog.dismiss();
                // A null listener is allowed; the button then just closes the dialog.
                if (confirmDialogListener != null) {
                    confirmDialogListener.confirm();
                }
            }
        });
        chooseDialog.show();
        return chooseDialog;
    }

    /**
     * Overload with no callback: the same layout and styling, and the sure button only dismisses.
     */
    public static CleanCacheDialog showConfirmDialog(final Context context, final String content) {
        View view = View.inflate(context, R.layout.personal_dialog_confirm, null);
        final CleanCacheDialog chooseDialog = new CleanCacheDialog(context, view, R.style.mydialog);
        chooseDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        chooseDialog.getWindow().setWindowAnimations(R.style.main_menu_animstyle);
        chooseDialog.setCanceledOnTouchOutside(true);
        TextView contentView = (TextView) view.findViewById(R.id.content_tv);
        TextView sureView = (TextView) view.findViewById(R.id.sure_tv);
        contentView.setText(content);
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseDialog.dismiss();
            }
        });
        chooseDialog.show();
        return chooseDialog;
    }

    /**
     * Two-button prompt on the cleancache layout, with button labels left as the layout defines
     * them. Cancel only dismisses and reports nothing; confirm dismisses and then notifies the
     * optional listener.
     */
    public static CleanCacheDialog showTwoSelectDialog(final Context context, String content, final OnConfirmDialogListener confirmDialogListener) {
        View view = View.inflate(context, R.layout.personal_dialog_cleancache, null);
        final CleanCacheDialog chooseDialog = new CleanCacheDialog(context, view, R.style.mydialog);
        chooseDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        chooseDialog.getWindow().setWindowAnimations(R.style.main_menu_animstyle);
        chooseDialog.setCanceledOnTouchOutside(true);
        TextView contentView = (TextView) view.findViewById(R.id.tv_content);
        TextView confirmView = (TextView) view.findViewById(R.id.tv_comfin);
        TextView cancelView = (TextView) view.findViewById(R.id.tv_cancel);
        contentView.setText(content);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseDialog.dismiss();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseDialog.dismiss();
                if (confirmDialogListener != null) {
                    confirmDialogListener.confirm();
                }
            }
        });
        chooseDialog.show();
        return chooseDialog;
    }

    /**
     * Two-button prompt with caller-supplied labels. Both buttons report through OnDialogListener,
     * so a caller can react to cancel as well as confirm.
     */
    public static CleanCacheDialog showTwoSelectDialog(final Context context, String content, String cancel, String confirm, final OnDialogListener onDialogListener) {
        View view = View.inflate(context, R.layout.personal_dialog_cleancache, null);
        final CleanCacheDialog chooseDialog = new CleanCacheDialog(context, view, R.style.mydialog);
        chooseDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        chooseDialog.getWindow().setWindowAnimations(R.style.main_menu_animstyle);
        chooseDialog.setCanceledOnTouchOutside(true);
        TextView contentView = (TextView) view.findViewById(R.id.tv_content);
        TextView confirmView = (TextView) view.findViewById(R.id.tv_comfin);
        TextView cancelView = (TextView) view.findViewById(R.id.tv_cancel);
        // Only this overload recolours the cancel label, using jyb_base_color_308; the shorter
        // overload keeps the layout's colour.
        cancelView.setTextColor(context.getResources().getColor(R.color.jyb_base_color_308));
        cancelView.setText(cancel);
        confirmView.setText(confirm);
        contentView.setText(content);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseDialog.dismiss();
                if (onDialogListener != null) {
                    onDialogListener.cancel();
                }
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseDialog.dismiss();
                if (onDialogListener != null) {
                    onDialogListener.confirm();
                }
            }
        });
        chooseDialog.show();
        return chooseDialog;
    }

    /**
     * Same wiring as the labelled showTwoSelectDialog, but on the dialog_pushmessage layout, which
     * adds a title view. The cancel label keeps the layout's colour here.
     */
    public static CleanCacheDialog showPushDialog(final Context context, String title, String content, String cancel, String confirm, final OnDialogListener onDialogListener) {
        View view = View.inflate(context, R.layout.dialog_pushmessage, null);
        final CleanCacheDialog chooseDialog = new CleanCacheDialog(context, view, R.style.mydialog);
        chooseDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        chooseDialog.getWindow().setWindowAnimations(R.style.main_menu_animstyle);
        chooseDialog.setCanceledOnTouchOutside(true);
        TextView contentView = (TextView) view.findViewById(R.id.tv_content);
        TextView titleView = (TextView) view.findViewById(R.id.tv_title);
        TextView confirmView = (TextView) view.findViewById(R.id.tv_comfin);
        TextView cancelView = (TextView) view.findViewById(R.id.tv_cancel);
        cancelView.setText(cancel);
        confirmView.setText(confirm);
        contentView.setText(content);
        titleView.setText(title);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseDialog.dismiss();
                if (onDialogListener != null) {
                    onDialogListener.cancel();
                }
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseDialog.dismiss();
                if (onDialogListener != null) {
                    onDialogListener.confirm();
                }
            }
        });
        chooseDialog.show();
        return chooseDialog;
    }


    /**
     * 添加自选股
     *
     * @param context
     * @param onConfirmDialogListener
     */
    public static void addSelfStockDialog(final Context context, final OnConfirmDialogListener onConfirmDialogListener) {
        // The dialog is shown before its views are looked up. The listeners still attach in time,
        // because clicks are delivered on the main thread only after this method returns.
        View view = View.inflate(context, R.layout.personal_dialog_cleancache, null);
        final CleanCacheDialog addMyStockDialog = new CleanCacheDialog(context, view, R.style.mydialog);
        addMyStockDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addMyStockDialog.getWindow().setWindowAnimations(R.style.main_menu_animstyle);
        addMyStockDialog.setCanceledOnTouchOutside(true);
        addMyStockDialog.show();

        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_comfin = (TextView) view.findViewById(R.id.tv_comfin);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);

        // The message is fixed to remind_add_my_stock; the caller cannot change the text or the
        // button labels.
        tv_content.setText(context.getResources().getString(R.string.remind_add_my_stock));

        tv_comfin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other helpers, the callback runs before the dismiss. The listener is
                // called without a null check, so callers must pass one.
                onConfirmDialogListener.confirm();
                // Any exception thrown by dismiss() is swallowed here and in the cancel handler,
                // so a failed close never propagates to the click dispatcher.
                try {
                    addMyStockDialog.dismiss();
                } catch (Exception e) {
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    addMyStockDialog.dismiss();
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Prompts the user to switch brokers for a stock. Confirm opens the broker list for stockCode,
     * and when ifFinish is true it also closes the calling screen. Cancel only closes the dialog.
     */
    public static void showEipoSwithcDialog(final Context context, String outCode, final boolean ifFinish, String stockName, final String stockCode) {
        outCode.toUpperCase();
        // The message is a prefix string, then the stock name in corner brackets, then a suffix
        // string. For stockName "ABC" that gives prefix + "「ABC」" + suffix. Labels come from the
        // cancel and trade_qiehuanquanshang resources.
        showTwoSelectDialog(context, context.getResources().getString(R.string.dang_qian_deng_lu_de_quan_shang) + "「" + stockName + "」" + context.getResources().getString(R.string.bu_zhi_chi_xin_gu_shen_gou), context.getResources().getString(R.string.cancel), context.getResources().getString(R.string.trade_qiehuanquanshang), new OnDialogListener() {
            @Override
            public void confirm() {
                try {
                    BaseTradeAgent.gotoBrokerList(context, stockCode);
                    // Finishing requires context to be an Activity. If it is not, the cast throws
                    // after gotoBrokerList has already run, and the catch below just prints the
                    // trace.
                    if (ifFinish) {
                        ((Activity) context).finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Nothing extra on cancel; showTwoSelectDialog has already dismissed the dialog.
            @Override
            public void cancel() {

            }
        });
    }

    public static void showUmengShareDialog(final Activity context, @NonNull final OnShareDialogListener onShareDialogListener) {
        View view = View.inflate(context, R.layout.subject_share_pop, null);
        final MyDialog shareDialog = new MyDialog(context, view, R.style.mydialog);
        shareDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        shareDialog.getWindow().setWindowAnimations(R.style.main_menu_animstyle);
        shareDialog.setCanceledOnTouchOutside(true);

        View friendGroupView = view.findViewById(R.id.fridend_group);
        View wechatView = view.findViewById(R.id.wechat);
        View qqView = view.findViewById(R.id.qq);
        View sinaWeiboView = view.findViewById(R.id.sina_weibo);
        View facebookView = view.findViewById(R.id.facebook);
        View cancelView = view.findViewById(R.id.cancel);

        friendGroupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the share flow or the toast appears without the picker
                // still on screen.
                shareDialog.dismiss();
                if (UmengShareUtils.isInstallMedia(context)) {
                    onShareDialogListener.onShareClick();
                } else {
                    // The toast text is a shared prefix resource, then the target's name, then a
                    // shared suffix resource. The QQ and facebook handlers put literal names in
                    // the middle instead of a resource.
                    JToast.toast(context, context.getString(R.string.fen_xiang_qian_qing_an_zhuang)
                            + context.getString(R.string.base_weixin) + context.getString(R.string.android_ke_hu_duan));
                }
            }
        });

        wechatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                if (UmengShareUtils.isInstallMedia(context)) {
                    onShareDialogListener.onShareClick();
                } else {
                    JToast.toast(context, context.getString(R.string.fen_xiang_qian_qing_an_zhuang)
                            + context.getString(R.string.base_weixin) + context.getString(R.string.android_ke_hu_duan));
                }
            }
        });

        // The QQ target uses the literal "QQ" for its name in the toast.
        qqView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                if (UmengShareUtils.isInstallMedia(context)) {
                    onShareDialogListener.onShareClick();
                } else {
                    JToast.toast(context, context.getString(R.string.fen_xiang_qian_qing_an_zhuang)
                            + "QQ" + context.getString(R.string.android_ke_hu_duan));
                }
            }
        });

        sinaWeiboView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                if (UmengShareUtils.isInstallMedia(context)) {
                    onShareDialogListener.onShareClick();
                } else {
                    JToast.toast(context, context.getString(R.string.fen_xiang_qian_qing_an_zhuang)
                            + context.getString(R.string.xin_lang_wei_bo) + context.getString(R.string.android_ke_hu_duan));
                }
            }
        });

        // The facebook target uses a literal with padding spaces, so the toast reads prefix + "
        // facebook  " + suffix.
        facebookView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                if (UmengShareUtils.isInstallMedia(context)) {
                    onShareDialogListener.onShareClick();
                } else {
                    JToast.toast(context, context.getString(R.string.fen_xiang_qian_qing_an_zhuang)
                            + "  facebook  " + context.getString(R.string.android_ke_hu_duan));
                }
            }
        });

        // Cancel closes the picker without notifying the listener.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
            }
        });
        shareDialog.show();
    }


    /**
     * Same share handlers as showUmengShareDialog, but on a SharedBottomDialog. That dialog
     * supplies its own root view, so no layout, size, animation or outside-touch setting is
     * applied here.
     */
    public static void showBottomUmengShareDialog(final Activity context, @NonNull final OnShareDialogListener onShareDialogListener) {
        final SharedBottomDialog shareDialog = new SharedBottomDialog(context);
        // The target ids below must exist in the view that SharedBottomDialog exposes through
        // getRootView().
        View view = shareDialog.getRootView();

        View friendGroupView = view.findViewById(R.id.fridend_group);
        View wechatView = view.findViewById(R.id.wechat);
        View qqView = view.findViewById(R.id.qq);
        View sinaWeiboView = view.findViewById(R.id.sina_weibo);
        View facebookView = view.findViewById(R.id.facebook);

        View cancelView = view.findViewById(R.id.cancel);

        friendGroupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                if (UmengShareUtils.isInstallMedia(context)) {
                    onShareDialogListener.onShareClick();
                } else {
                    JToast.toast(context, context.getString(R.string.fen_xiang_qian_qing_an_zhuang)
                            + context.getString(R.string.base_weixin) + context.getString(R.string.android_ke_hu_duan));
                }
            }
        });

        wechatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                if (UmengShareUtils.isInstallMedia(context)) {
                    onShareDialogListener.onShareClick();
                } else {
                    JToast.toast(context, context.getString(R.string.fen_xiang_qian_qing_an_zhuang)
                            + context.getString(R.string.base_weixin) + context.getString(R.string.android_ke_hu_duan));
                }
            }
        });

        qqView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                if (UmengShareUtils.isInstallMedia(context)) {
                    onShareDialogListener.onShareClick();
                } else {
                    JToast.toast(context, context.getString(R.string.fen_xiang_qian_qing_an_zhuang)
                            + "QQ" + context.getString(R.string.android_ke_hu_duan));
                }
            }
        });

        sinaWeiboView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                if (UmengShareUtils.isInstallMedia(context)) {
                    onShareDialogListener.onShareClick();
                } else {
                    JToast.toast(context, context.getString(R.string.fen_xiang_qian_qing_an_zhuang)
                            + context.getString(R.string.xin_lang_wei_bo) + context.getString(R.string.android_ke_hu_duan));
                }
            }
        });

        facebookView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                if (UmengShareUtils.isInstallMedia(context)) {
                    onShareDialogListener.onShareClick();
                } else {
                    JToast.toast(context, context.getString(R.string.fen_xiang_qian_qing_an_zhuang)
                            + "  facebook  " + context.getString(R.string.android_ke_hu_duan));
                }
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
            }
        });
        shareDialog.show();
    }

    /**
     * 检测是否允许推送
     *
     * @param context
     * @param isAuto
     */
    public static void checkIsOpenNotification(final Context context, boolean isAuto) {
        // Shows nothing when notifications are already enabled for the app.
        if (AppHelper.isNotificationEnabled(context)) {//已经打开直接return出去
            return;
        }
        // The is_show_stock_remind boolean resource can switch this prompt off entirely for a
        // given resource configuration.
        if (!context.getResources().getBoolean(R.bool.is_show_stock_remind)) {
            return;
        }
        // Only automatic prompts record the current time under "opennotification_time". The write
        // happens before the dialog appears, whatever the user then chooses.
        if (isAuto) {
            JYB_User.getInstance(context).setLong("opennotification_time", System.currentTimeMillis());
        }
        // Confirm opens the app's detail settings screen through AppHelper; cancel does nothing
        // beyond closing.
        showNotificationDialog(context, context.getString(R.string.open_notification_tips_newstock), new OnDialogListener() {
            @Override
            public void confirm() {
                AppHelper.goToAppDetailSettingIntent(context);
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * Notification prompt shown in the push-dialog style, with a title and its own button labels.
     * Unlike checkIsOpenNotification, it ignores is_show_stock_remind and writes no timestamp.
     */
    public static void showOldNotification(final Context context) {
        if (AppHelper.isNotificationEnabled(context)) {//已经打开直接return出去
            return;
        }
        showPushDialog(context, context.getString(R.string.base_subscribe_success), context.getString(R.string.open_notification_tips), context.getString(R.string.next_time_say), context.getString(R.string.go_to_open), new OnDialogListener() {
            @Override
            public void confirm() {
                AppHelper.goToAppDetailSettingIntent(context);
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * Full-screen notification prompt. initDeviceInfo runs first so that
     * DeviceInfoHelper.screenWidth and screenHeight are filled in before setLayout uses them at
     * the end.
     */
    public static void showNotificationDialog(final Context context, String content, final OnDialogListener onDialogListener) {
        DeviceInfoHelper.initDeviceInfo(context);
        View view = View.inflate(context, R.layout.dialog_remind_open_notication, null);
        final MyDialog notificationDialog = new MyDialog(context, view, R.style.mydialog);
        View btGoView = view.findViewById(R.id.btGo);

        btGoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the dialog closes. cancel() is used instead of
                // dismiss(), so any cancel listener on the dialog fires as well.
                if (onDialogListener != null) {
                    onDialogListener.confirm();
                }
                notificationDialog.cancel();
            }
        });
        TextView contentView = (TextView) view.findViewById(R.id.tv_content);

        View ivCancel  = view.findViewById(R.id.ivCancel);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogListener != null) {
                    onDialogListener.cancel();
                }
                notificationDialog.cancel();
            }
        });
        contentView.setText(content);
        // MATCH_PARENT, unlike the other helpers, because this dialog is meant to cover the
        // screen.
        notificationDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        notificationDialog.getWindow().setWindowAnimations(R.style.main_menu_animstyle);
        notificationDialog.setCanceledOnTouchOutside(true);
        notificationDialog.show();
        // After show(), the window is sized to the cached screen dimensions.
        notificationDialog.getWindow().setLayout(DeviceInfoHelper.screenWidth, DeviceInfoHelper.screenHeight);
    }


    /**
     * Activity overload with a different message (open_notification_tips_stockprice). It skips the
     * is_show_stock_remind check and passes the caller's listener straight through. Settings open
     * only if that listener does so, and a null listener is tolerated by showNotificationDialog.
     */
    public static void checkIsOpenNotification(final Activity activity, boolean isAuto, final OnDialogListener listener) {
        if (AppHelper.isNotificationEnabled(activity)) {//已经打开直接return出去
            return;
        }

        if (isAuto) {
            JYB_User.getInstance(activity).setLong("opennotification_time", System.currentTimeMillis());
        }
        showNotificationDialog(activity, activity.getString(R.string.open_notification_tips_stockprice), listener);
    }


    public static void shareInvitation(Activity context, String memberId, String message, Bitmap bitmap, String url) {
    }
}
