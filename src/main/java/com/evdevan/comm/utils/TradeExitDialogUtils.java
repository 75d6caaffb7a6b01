/*
 * Builds and shows the app's modal dialogs: one- and two-button prompts, a push-message prompt, a
 * prompt from addSelfStockDialog, a broker-switch prompt and a share sheet. Each method inflates a
 * layout and wraps it in a CleanCacheDialog, or a MyDialog for the share sheet. Every dialog gets
 * the mydialog style, the main_menu_animstyle window animation and dismissal on an outside touch.
 * The method then fills the text views, wires the button clicks and shows the dialog, and the
 * buttons report the choice to an OnConfirmDialogListener or OnDialogListener. Only the listener
 * overload of showConfirmDialog keeps state, in the static mTradeExitChooseDialog, so at most one
 * dialog of that kind is open at a time; showEipoSwithcDialog is built on showTwoSelectDialog.
 */
package com.evdevan.comm.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdevan.comm.R;
import com.evdevan.comm.view.CleanCacheDialog;
import com.evdevan.comm.view.MyDialog;

public class TradeExitDialogUtils {

    /**
     * Holds the dialog opened by the listener overload of showConfirmDialog while it is on screen;
     * that method's replace step and its onDismiss handler set it back to null, and no other
     * method reads or writes it.
     */
    static CleanCacheDialog mTradeExitChooseDialog;

    /**
     * 只带确认按钮的弹屏
     *
     * @param title
     * @param txt
     */
    public static CleanCacheDialog showConfirmDialog(Context context, String title, String txt, final OnConfirmDialogListener confirmDialogListener) {
        // Replace rather than stack: a still-visible dialog from an earlier call is closed first,
        // so two calls in a row leave only the second dialog on screen.
        if (null != mTradeExitChooseDialog && mTradeExitChooseDialog.isShowing()) {
            mTradeExitChooseDialog.dismiss();
            mTradeExitChooseDialog = null;
        }

        View view = View.inflate(context, R.layout.personal_dialog_confirm, null);
        final CleanCacheDialog dialog = new CleanCacheDialog(context, view, R.style.mydialog);
        // Stored before show() so that the next call can find this dialog and close it.
        mTradeExitChooseDialog = dialog;
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Identity check: Android delivers the dismiss callback after dismiss() returns.
                // If a confirm callback has meanwhile opened a new dialog, the old dialog's late
                // callback would otherwise clear the field that now points to the new one.
                if (mTradeExitChooseDialog == dialog) {
                    mTradeExitChooseDialog = null;
                }
            }
        });
        mTradeExitChooseDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mTradeExitChooseDialog.getWindow().setWindowAnimations(R.style.main_menu_animstyle);
        // An outside touch closes the dialog without calling confirm, so the listener only hears
        // about the button.
        mTradeExitChooseDialog.setCanceledOnTouchOutside(true);

        TextView tv_content = (TextView) view.findViewById(R.id.content_tv);
        TextView tv_confirm = (TextView) view.findViewById(R.id.sure_tv);

        tv_content.setText(title);
        // A null button text becomes an empty label; the title is passed through as given.
        tv_confirm.setText(txt == null ? "" : txt);


        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs before confirm, so a listener that opens another dialog does so
                // while this one is already closing.
                dialog.dismiss();
                if (confirmDialogListener != null) {
                    confirmDialogListener.confirm();
                }
            }
        });
        mTradeExitChooseDialog.show();
        return mTradeExitChooseDialog;
    }




    /**
     * 只带确认按钮的弹屏
     *
     * @param title
     */
    public static CleanCacheDialog showConfirmDialog(Context context, String title) {
        // Unlike the overload above, this dialog is not stored in mTradeExitChooseDialog, so
        // repeated calls stack dialogs. The button also keeps its text from the layout.
        View view = View.inflate(context, R.layout.personal_dialog_confirm, null);
        final CleanCacheDialog mChooseDialog = new CleanCacheDialog(context, view, R.style.mydialog);
        mChooseDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mChooseDialog.getWindow().setWindowAnimations(R.style.main_menu_animstyle);
        mChooseDialog.setCanceledOnTouchOutside(true);

        TextView tv_content = (TextView) view.findViewById(R.id.content_tv);
        TextView tv_confirm = (TextView) view.findViewById(R.id.sure_tv);

        tv_content.setText(title);
        tv_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The button only closes the dialog; nothing is reported back.
                mChooseDialog.dismiss();
            }
        });
        mChooseDialog.show();
        return mChooseDialog;


    }

    /**
     * Two-button prompt on the personal_dialog_cleancache layout with both button texts taken from
     * the layout; cancel just closes the dialog and reports nothing.
     */
    public static CleanCacheDialog showTwoSelectDialog(Context context, String title, final OnConfirmDialogListener confirmDialogListener) {

        View view = View.inflate(context, R.layout.personal_dialog_cleancache, null);
        final CleanCacheDialog mChooseDialog = new CleanCacheDialog(context, view, R.style.mydialog);
        mChooseDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mChooseDialog.getWindow().setWindowAnimations(R.style.main_menu_animstyle);
        mChooseDialog.setCanceledOnTouchOutside(true);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_comfin);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);

        tv_content.setText(title);
        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                mChooseDialog.dismiss();


            }
        });
        // Confirm closes the dialog first and only then calls the listener, which may be null.
        tv_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mChooseDialog.dismiss();
                if (confirmDialogListener != null) {
                    confirmDialogListener.confirm();
                }


            }
        });
        mChooseDialog.show();
        return mChooseDialog;
    }

    /**
     * Like the overload above, but the button labels are set by the caller and an OnDialogListener
     * hears both choices: the left button calls cancel and the right calls confirm. Closing by an
     * outside touch calls neither.
     */
    public static CleanCacheDialog showTwoSelectDialog(Context context, String title, String msgleft, String msgRight, final OnDialogListener onDialogListener) {

        View view = View.inflate(context, R.layout.personal_dialog_cleancache, null);
        final CleanCacheDialog mChooseDialog = new CleanCacheDialog(context, view, R.style.mydialog);
        mChooseDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mChooseDialog.getWindow().setWindowAnimations(R.style.main_menu_animstyle);
        mChooseDialog.setCanceledOnTouchOutside(true);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_comfin);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        // Only the left button is recoloured, from the jyb_base_color_308 resource; the right one
        // keeps the layout's colour.
        tv_cancel.setTextColor(context.getResources().getColor(R.color.jyb_base_color_308));

        tv_cancel.setText(msgleft);
        tv_confirm.setText(msgRight);
        tv_content.setText(title);
        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                mChooseDialog.dismiss();
                if (onDialogListener != null) {
                    onDialogListener.cancel();
                }


            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mChooseDialog.dismiss();
                if (onDialogListener != null) {
                    onDialogListener.confirm();
                }


            }
        });
        mChooseDialog.show();
        return mChooseDialog;
    }

    /**
     * Same two-callback flow as showTwoSelectDialog, on the dialog_pushmessage layout, which has a
     * separate title view above the content text.
     */
    public static CleanCacheDialog showPushDialog(Context context, String title, String conent, String msgleft, String msgRight, final OnDialogListener onDialogListener) {

        View view = View.inflate(context, R.layout.dialog_pushmessage, null);
        final CleanCacheDialog mChooseDialog = new CleanCacheDialog(context, view, R.style.mydialog);
        mChooseDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mChooseDialog.getWindow().setWindowAnimations(R.style.main_menu_animstyle);
        mChooseDialog.setCanceledOnTouchOutside(true);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);

        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_comfin);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_cancel.setText(msgleft);
        tv_confirm.setText(msgRight);
        tv_content.setText(conent);

        tv_title.setText(title);
        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                mChooseDialog.dismiss();
                if (onDialogListener != null) {
                    onDialogListener.cancel();
                }


            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mChooseDialog.dismiss();
                if (onDialogListener != null) {
                    onDialogListener.confirm();
                }


            }
        });
        mChooseDialog.show();
        return mChooseDialog;
    }

    public static void addSelfStockDialog(Context context, OnConfirmDialogListener onConfirmDialogListener) {

        View view = View.inflate(context, R.layout.personal_dialog_cleancache, null);
        final CleanCacheDialog addMyStockDialog = new CleanCacheDialog(context, view, R.style.mydialog);
        addMyStockDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addMyStockDialog.getWindow().setWindowAnimations(R.style.main_menu_animstyle);
        addMyStockDialog.setCanceledOnTouchOutside(true);
        // Shown before its views are looked up and filled; the lookups still work because the view
        // tree was inflated above.
        addMyStockDialog.show();
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_comfin);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        // The message comes from the remind_add_my_stock string resource, and both buttons keep
        // their layout texts.
        String remaindAddMyStockDialog = context.getResources().getString(R.string.remind_add_my_stock);
        tv_content.setText(remaindAddMyStockDialog);
        // The listener must be non-null: confirm is called on it directly, and before the dismiss.
        tv_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 确定
                onConfirmDialogListener.confirm();
                // Any exception from dismiss is swallowed, so the tap ends quietly even if the
                // dialog can no longer be dismissed.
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
     * Callback for dialogs that report a single action; confirm runs when the confirm button is
     * tapped.
     */
    public interface OnConfirmDialogListener {
        void confirm();
    }

    /**
     * Callback for the two-button dialogs that report both choices: cancel for the left button,
     * confirm for the right, and neither on an outside-touch dismissal.
     */
    public interface OnDialogListener {
        void confirm();

        void cancel();
    }


    /**
     * 新股申购切换券商
     *
     * @param context
     * @param market
     * @param finish
     */
    public static void showEipoSwithcDialog(final Context context, String market, boolean finish) {

        // toUpperCase needs a non-null market, so a null market throws before any dialog appears.
        market = market.toUpperCase();
        String toNewsTipMsg = "当前券商不支持新股申购，是否切换";
        // Final copy of finish for the anonymous listener to read.
        final boolean isFinish = finish;
        // Reuses the two-button prompt: cancel just closes it, and confirm opens the broker list.
        TradeExitDialogUtils.showTwoSelectDialog(context, toNewsTipMsg, new OnConfirmDialogListener() {

            @Override
            public void confirm() {
                // The broker list activity is resolved by class name at run time. If the class
                // can't be found or the Intent can't be started, the catch prints the stack trace
                // and nothing else happens.
                try {
                    // 切换券商
                    Class class1 = Class.forName("com.velverio.trade.activity.BrokerListActivity");
                    Intent intent = new Intent(context, class1);
                    intent.putExtra("isFromEipo", true);
                    context.startActivity(intent);
                    // Finishing needs context to be an Activity. With any other Context the cast
                    // throws after the new screen has already been started, and the catch logs it.
                    if (isFinish) {
                        ((Activity) context).finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void shareInvitation(final Activity activity, final String title, final String txt, final Bitmap bitmap, final String targetUrl) {
    }

    /**
     * Share sheet on the subject_share_pop layout, using MyDialog with the same style, animation
     * and outside-touch dismissal as the other dialogs; the cancel view closes it.
     */
    public static void showUmengShareDialog(final Activity activity, @NonNull final OnShareDialogListener listener) {
        View view = View.inflate(activity, R.layout.subject_share_pop, null);
        final MyDialog mShareDialog = new MyDialog(activity, view, R.style.mydialog);
        mShareDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mShareDialog.getWindow().setWindowAnimations(R.style.main_menu_animstyle);
        mShareDialog.setCanceledOnTouchOutside(true);
        view.findViewById(R.id.fridend_group);
        view.findViewById(R.id.wechat);
        view.findViewById(R.id.qq);
        view.findViewById(R.id.sina_weibo);
        view.findViewById(R.id.facebook);
        View cancelTV = view.findViewById(R.id.cancel);

        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShareDialog.dismiss();
            }
        });

        mShareDialog.show();
    }

    /**
     * 分享对话框监听
     */
    public interface OnShareDialogListener {
        /**
         * 分享回调
         */
        void onShareClick();
    }
}
