/*
 * Checks the server for a newer app build and shows the update and notice dialogs, both built from
 * one layout. checkForceUpdate does nothing unless VersionBConfig turns forced updates on. When it
 * is on, it sends a session-stamped request, and its success callback compares the local version
 * with the server's via compareVersions before calling showUpdateDialog. Toasts report the outcome
 * only when the check is not silent. The update dialog field is replaced on every call, whereas
 * the notice dialog field is built once and gates all later notice calls.
 */
package com.evdevan.versionb.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdevan.comm.service.base.FailedCallBack;
import com.evdevan.comm.service.base.Request;
import com.evdevan.comm.service.base.SuccessCallBack;
import com.evdevan.comm.service.configService.ResponseCheckVersion;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.LogUtil;
import com.evdevan.comm.utils.system.AppHelper;
import com.evdevan.comm.view.CleanCacheDialog;
import com.evdevan.versionb.R;
import com.evdevan.versionb.bean.ResponseBrokerNotication;
import com.evdevan.versionb.common.VersionBConfig;
import com.evdevan.versionb.service.VersionBService;

public class VersionBUpdateUtils {
    /**
     * Single shared instance created at class load; because the dialog fields live on it, every
     * caller shares them.
     */
    private static VersionBUpdateUtils sLogic = new VersionBUpdateUtils();

    public static VersionBUpdateUtils getInstance() {
        return sLogic;
    }

    /**
     * isSilence suppresses every toast, for background checks; the update dialog still shows when
     * a newer version is found.
     */
    public void checkForceUpdate(final Context context, final boolean isSilence) {
        if (!VersionBConfig.isForceUpdate()) {
            return;
        }
        // Local version string later compared against the server's m_ver; it is final so the
        // anonymous callback can read it.
        final String versionName = AppHelper.getApiVersionName(context);

        // The request carries the current session via AccountUtils.putSession; the outcome arrives
        // in one of the two callbacks below.
        VersionBService.getInstance(context).forcedqueryBrokerUpdate(AccountUtils.putSession(context, new Request()),
            new SuccessCallBack() {
                @Override
                public void success(Response data_value) {
                    final ResponseCheckVersion checkVersion = (ResponseCheckVersion) data_value;
                    try {
                        // Versions are compared part by part, as numbers where possible: "1.2.0"
                        // against "1.3.0" is negative, so the dialog shows. A null m_url means no
                        // update whatever the version. A null m_ver throws, which lands in the
                        // catch below.
                        if (checkVersion.m_url != null && compareVersions(versionName, checkVersion.m_ver) < 0) {
                            showUpdateDialog(context, checkVersion);
                        } else if (!isSilence) {
                            JToast.toast(context,
                                context.getResources().getString(R.string.personal_about_broker_is_newest));
                        }
                    } catch (Exception e) {
                        // Any exception from the comparison, such as a null version string, is
                        // logged and, when not silent, toasted as a version-fetch error instead of
                        // escaping the callback.
                        e.printStackTrace();
                        if (!isSilence) {
                            JToast.toast(context,
                                context.getResources().getString(R.string.personal_about_broker_get_app_ver_error));
                        }
                    }
                }
            }, new FailedCallBack() {
                @Override
                public void failed(Response data_value) {
                    LogUtil.e("brokerUpdate  @@@ ", "failed");
                    // The failure toast appends the server's m_msg after the localized prefix.
                    if (!isSilence) {
                        JToast.toast(context, context.getResources().getString(
                            R.string.personal_about_broker_get_update_error) + ": " + data_value.m_msg);
                    }

                }
            });
    }

    /**
     * Returns negative, zero or positive like compareTo, decided by the first unequal part. Each
     * dot-separated part is trimmed, and a missing part counts as "0", so "1.2" equals "1.2.0".
     * Parts that both parse as long compare numerically, so "1.10" is greater than "1.9". If
     * either part is not a number, as with "2b" and "2a", the two compare as case-insensitive
     * strings.
     */
    private static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String sa = i < pa.length ? pa[i].trim() : "0";
            String sb = i < pb.length ? pb[i].trim() : "0";
            int c;
            try {
                // An empty part, as in "1..2", makes Long.valueOf throw and falls back to string
                // order. Against "1.0.2" that compares "" with "0", which is negative.
                c = Long.valueOf(sa).compareTo(Long.valueOf(sb));
            } catch (NumberFormatException e) {
                c = sa.compareToIgnoreCase(sb);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /**
     * Holds the latest update dialog so the click listeners can dismiss it; each showUpdateDialog
     * call overwrites it.
     */
    private CleanCacheDialog mUpdateDialog;

    /**
     * Builds a dialog from the shared layout showing m_tip. The cancel button is hidden only when
     * m_force is exactly "0"; any other value, including null, leaves it visible. Confirm opens
     * m_url through ACTION_VIEW and then ends the process with System.exit(1).
     */
    private void showUpdateDialog(final Context context,ResponseCheckVersion  response) {
        try {
            View view = View.inflate(context, R.layout.versionb_dialog_forceupdate, null);
            mUpdateDialog = new CleanCacheDialog(context, view, R.style.mydialog);
            mUpdateDialog.setContentView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mUpdateDialog.getWindow().setWindowAnimations(R.style.main_menu_animstyle);
            // Neither an outside touch nor back dismisses it, so only the buttons close it.
            mUpdateDialog.setCanceledOnTouchOutside(false);
            mUpdateDialog.setCancelable(false);
            mUpdateDialog.show();
            TextView tvConfirm = (TextView) view.findViewById(R.id.tv_comfin);
            TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
            TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
            tvContent.setText(response.m_tip);
            tvCancel.setVisibility(TextUtils.equals("0", response.m_force) ? View.GONE : View.VISIBLE);
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A missing or unparseable URL, or no app able to view it, throws here; the
                    // exception is logged and the exit below still runs.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(response.m_url));
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    System.exit(1);
                    mUpdateDialog.dismiss();
                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mUpdateDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Set on the first showNotificationDialog call and never reset to null in this class, so it
     * decides whether later calls build anything.
     */
    private CleanCacheDialog notificationeDialog;
    /**
     * Shows a server notice with title, content and a link, reusing the update layout. The cancel
     * button is hidden when isIsForceUpgrade is true. The build runs only while
     * notificationeDialog is null; otherwise the freshly inflated view is simply dropped.
     */
    public void showNotificationDialog(final Context context ,final ResponseBrokerNotication.DataBean response) {
        try {
            View view = View.inflate(context, R.layout.versionb_dialog_forceupdate, null);
            if (notificationeDialog ==null){
                notificationeDialog = new CleanCacheDialog(context, view, R.style.mydialog);
                notificationeDialog.setContentView(view, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                notificationeDialog.getWindow().setWindowAnimations(R.style.main_menu_animstyle);
                notificationeDialog.setCanceledOnTouchOutside(false);
                notificationeDialog.setCancelable(false);
                notificationeDialog.show();
                TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
                TextView tvConfirm = (TextView) view.findViewById(R.id.tv_comfin);
                TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
                TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
                tvTitle.setText(response.getTitle());
                tvContent.setText(response.getContent());
                // Replaces the layout's confirm label with the generic confirm string.
                tvConfirm.setText(context.getString(R.string.confirm));
                tvCancel.setVisibility(response.isIsForceUpgrade() ? View.GONE : View.VISIBLE);
                tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(response.getUrl()));
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Unlike the update dialog, confirm here keeps the app running and only
                        // dismisses after opening the URL.
                        notificationeDialog.dismiss();
                    }
                });
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        notificationeDialog.dismiss();
                    }
                });
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
