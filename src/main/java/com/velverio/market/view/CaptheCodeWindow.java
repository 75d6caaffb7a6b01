/*
 * Shows a dialog that holds an image verification code, gets the image URL from a service call and
 * loads the bitmap. Input of four or more characters is passed to a registered listener. One
 * shared instance keeps the inflated view and the dialog, and showWindow must be called first
 * because it sets the context and builds the views that every other method uses. needNew decides
 * whether the views, dialog and listeners are rebuilt and which type string is sent. A spinner and
 * overlay cover the dialog during each request until the image arrives or a request fails.
 */
package com.velverio.market.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.http.BaseResponseBean;
import com.evdevan.comm.service.base.BaseService;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.view.CleanCacheDialog;
import com.velverio.market.R;
import com.velverio.market.service.personalService.PersonalService;
import com.zhy.http.okhttp.callback.BitmapCallback;

import okhttp3.Call;

public class CaptheCodeWindow implements View.OnClickListener, TextWatcher {

    private Context mContext;
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built object.
     */
    private static volatile CaptheCodeWindow captheCodeWindow = null;
    private EditText iv_editext;
    private ImageView image, loading_img;
    private RelativeLayout img_layout;
    private CleanCacheDialog mCleanDialog;
    private String msgImag;
    private TextView mention;
    private LinearLayout cover_ll;
    private View contentView;
    /**
     * True when the context passed to showWindow differs from the one kept from the last call.
     */
    private boolean needNew;

    public static CaptheCodeWindow getInstance() {
        if (captheCodeWindow == null) {
            synchronized (CaptheCodeWindow.class) {
                if (captheCodeWindow == null) {
                    captheCodeWindow = new CaptheCodeWindow();
                }
            }
        }
        return captheCodeWindow;
    }

    /**
     * On the first call mContext is null, so needNew is true. A second call with the same context
     * object reuses the view and dialog and requests type "2". A call with a different context
     * rebuilds everything and requests type "1".
     */
    public void showWindow(Context mContext) {
        if (this.mContext != null&&this.mContext == mContext){
            needNew = false;
        }else {
            needNew = true;
        }
        Log.e("getCaptheCode","needNew = "+needNew);
        this.mContext = mContext;
        initView();
        initData();
        initListener();
    }


    private void initView() {
        // The view is inflated with mContext, so a new context needs a new view and a new dialog.
        if (contentView == null || needNew) {
            contentView = View.inflate(mContext, R.layout.set_phone_verification_code, null);
            image = (ImageView) contentView.findViewById(R.id.image);
            img_layout = (RelativeLayout) contentView.findViewById(R.id.img_layout);
            mention = (TextView) contentView.findViewById(R.id.mention);
            iv_editext = (EditText) contentView.findViewById(R.id.IV_editext);
            iv_editext.setHintTextColor(mContext.getResources().getColor(R.color.jyb_base_color_666));
            loading_img = (ImageView) contentView.findViewById(R.id.loading_img);
            cover_ll = (LinearLayout) contentView.findViewById(R.id.cover_ll);

        }
        if (mCleanDialog == null || needNew) {
            mCleanDialog = new CleanCacheDialog(mContext, contentView, R.style.mydialog);

            mCleanDialog.setContentView(contentView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            mCleanDialog.getWindow().setWindowAnimations(R.style.main_menu_animstyle);
            mCleanDialog.setCanceledOnTouchOutside(false);
        }
        // Clears the last input on every show. The resulting afterTextChanged call sees empty text
        // and does not reach the listener.
        iv_editext.setText("");
        mCleanDialog.show();
    }


    private void setLoadingAnimationOpen() {
        if (loading_img != null) {
            // An animation is loaded only when none is attached, so repeated requests reuse the
            // running one.
            Animation anim = loading_img.getAnimation();
            loading_img.setVisibility(View.VISIBLE);
            if (anim == null) {
                anim = AnimationUtils.loadAnimation(mContext, com.evdevan.comm.R.anim.jybbase_loading_anim);
                loading_img.setAnimation(anim);
            }
        }
        if (cover_ll != null) {
            cover_ll.setVisibility(View.VISIBLE);
        }
    }

    private void setLoadingAnimationClose() {
        if (loading_img != null) {
            // Detaching the animation makes getAnimation return null, so the next open loads a
            // fresh one.
            loading_img.clearAnimation();
            loading_img.setVisibility(View.GONE);
        }
        if (cover_ll != null) {
            cover_ll.setVisibility(View.GONE);
        }
    }

    // 拉取图片验证码数据
    private void initData() {
        if (needNew) {
            requestCaptheCode("1");

        } else {
            requestCaptheCode("2");
        }
    }

    private void initListener() {
        // Listeners are added only when the views are rebuilt. Adding them again to the same
        // EditText would stack text watchers and call the listener several times for one edit.
        if (needNew) {
            image.setOnClickListener(this);
            iv_editext.addTextChangedListener(this);
            img_layout.setOnClickListener(this);
            mention.setOnClickListener(this);
            cover_ll.setOnClickListener(this);
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // clicks on cover_ll are consumed without action
        if (id == R.id.img_layout || id == R.id.mention || id == R.id.image) {
            requestCaptheCode("2");
        }

    }

    /**
     * 网络请求验证码
     */
    private void requestCaptheCode(String type) {
        setLoadingAnimationOpen();
        // The overlay is not closed on success, because loadCapthe keeps it up until the bitmap
        // arrives. The response message is used as the image URL.
        PersonalService.getInstance().getCaptheCode(AccountUtils.getRequestSmart(mContext),type, new BaseCallBack<BaseResponseBean>() {
            @Override
            public void onSuccess(BaseResponseBean s) {
                // Cached so dismissByResultType can reload the same image without a new code
                // request.
                msgImag = s.getMsg();
                loadCapthe(msgImag);
            }

            @Override
            protected void onFailure(int code, String msg, String s1) {
                JToast.toastCenter(mContext, s1);
                setLoadingAnimationClose();
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String captheCode = s.toString();
        // Fires on every edit once the length reaches 4. Typing "abcd" reports once, and then
        // "abcde" reports again.
        if (!TextUtils.isEmpty(captheCode) && captheCode.length() >= 4) {
            if (reciveCaptheCode != null) {
                reciveCaptheCode.onReciveCaptheCode(captheCode);
            }
        }
    }

    public interface ReciveCaptheCode {
        public void onReciveCaptheCode(String captheCode);
    }

    private ReciveCaptheCode reciveCaptheCode;

    public void setOnReciveCaptheCodeListener(ReciveCaptheCode reciveCaptheCode) {
        this.reciveCaptheCode = reciveCaptheCode;
    }

    // 加载图片验证码
    public void loadCapthe(String imageUrl) {
        setLoadingAnimationOpen();
        BaseService.loadeImage(imageUrl, new BitmapCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Shows the exception text, then removes the overlay so the image can be tapped to
                // retry.
                JToast.toastCenter(mContext, e.toString());
                setLoadingAnimationClose();
            }

            @Override
            public void onResponse(Bitmap response, int id) {
                image.setImageBitmap(response);
                setLoadingAnimationClose();
            }
        });
    }


    public void dismiss() {
        if (mCleanDialog != null && mCleanDialog.isShowing()) {
            mCleanDialog.dismiss();
        }
    }

    public void dismissByResultType(int resultType) {
        // For -490 the dialog stays open. The input is cleared, and the cached image is reloaded
        // if there is one, otherwise a type "2" code is requested. Any other value closes the
        // dialog if it is showing.
        if (resultType == -490) {
            iv_editext.setText("");
            if (TextUtils.isEmpty(msgImag)) {
                requestCaptheCode("2");
            }else {
                loadCapthe(msgImag);
            }
        } else {
            if (mCleanDialog != null && mCleanDialog.isShowing()) {
                mCleanDialog.dismiss();
            }
        }
    }
}
