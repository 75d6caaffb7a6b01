/*
 * A registration-reward dialog whose button action is chosen by the text the button currently
 * shows. showAwardWindow stores the type, and only when MarketApplication.isTradeBook() is true
 * does it set the button text and show the dialog. The "register" text opens PhoneRegistActivity.
 * The "confirm" text either opens PersonalActivity or finishes the host activity. Every dismissal
 * posts a RADialogDismiss on the default EventBus.
 */
package com.velverio.market.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.evdevan.comm.R;
import com.evdevan.comm.base.BaseActivity;
import com.evdevan.comm.bean.RADialogDismiss;
import com.evdevan.comm.view.RegistrationAwardDialog;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.personal.activity.PersonalActivity;
import com.velverio.market.module.personal.activity.PhoneRegistActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * @description 注册奖励提示框
 */
public class RegistrationAwardWindow implements View.OnClickListener
{
    public static final int FIRST_GO_TO_MARKET = 11;// 按钮显示立即注册，跳转到注册页
    public static final int FIRST_REGISTER = 22;// 注册页，点击确定后finish()页面
    /**
     * Matched only against jumpType. It is reached through showAwardWindow(12), which leaves the
     * button text as it was, so the confirm text must already be set.
     */
    public static final int JUMP_TO_PERSONALACTIVITY = 12;// 跳转到个人中心

    private BaseActivity context;
    private ImageView      img_close;
    private Button         mbt;
    private RegistrationAwardDialog RADialog;
    private View           contentView;
    private LayoutInflater inflater;
    /**
     * type decides whether the close icon also finishes the host. jumpType decides where confirm
     * goes.
     */
    private int type;
    private int jumpType;

    public RegistrationAwardWindow(BaseActivity context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
        initView();
        initListener();
    }

    private void initListener() {
        img_close.setOnClickListener(this);
        mbt.setOnClickListener(this);
        // Every close path goes through dismiss, so the event is posted for the close icon and
        // both button routes alike.
        RADialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
                EventBus.getDefault().post(new RADialogDismiss());
            }
        });

    }

    private void initView() {
        contentView = inflater.inflate(R.layout.registration_award_layout, null);
        RADialog = new RegistrationAwardDialog(context, contentView, R.style.mydialog);
        Window dialogWindow = RADialog.getWindow();
        //半透明状态栏
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        dialogWindow.setWindowAnimations(R.style.main_menu_animstyle); //设置窗口弹出动画
        // Touches outside the dialog do not dismiss it.
        RADialog.setCanceledOnTouchOutside(false);
        mbt = (Button) contentView.findViewById(R.id.bt);
        img_close = (ImageView) contentView.findViewById(R.id.img_close);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_close) {
            RADialog.dismiss();
            // For FIRST_REGISTER, the close icon also finishes the host activity, just as confirm
            // does.
            if (type == FIRST_REGISTER)
            {
                context.finish();
            }
        } else if (id == R.id.bt) {
            closeOrJump();
        }
    }

    private void closeOrJump() {
        // The action follows the text currently on the button, so showAwardWindow has to set it
        // first. Text matching neither string makes the tap do nothing.
        if (mbt.getText().equals(context.getResources().getString(R.string.right_now_regist)))
        {
            RADialog.dismiss();
            Intent intent = new Intent(context, PhoneRegistActivity.class);
            context.startActivity(intent);
        } else if (mbt.getText().equals(context.getResources().getString(R.string.base_ensure)))
        {
            RADialog.dismiss();
            // With FIRST_REGISTER, jumpType is 22, so confirm takes the finish branch.
            if (jumpType == JUMP_TO_PERSONALACTIVITY)
            {
                Intent intent = new Intent(context, PersonalActivity.class);
                context.startActivity(intent);
                // Uses the left_in/right_out animation pair.
                context.overridePendingTransition(R.anim.left_in, R.anim.right_out);
            } else
            {
                context.finish();
            }
        }
    }

    /**
     * @description 设置按钮文字并显示提示框
     * @args type FIRST_GO_TO_MARKET = 11 或 FIRST_REGISTER = 22
     */
    public void showAwardWindow(int type) {
        // Both fields are overwritten on each call, even when isTradeBook is false and no dialog
        // appears.
        this.type = type;
        this.jumpType = type;

        // When this is false, the button text is left unchanged and nothing is shown.
        if (MarketApplication.isTradeBook())
        {
            if (type == FIRST_GO_TO_MARKET)
            {
                mbt.setText(context.getResources().getString(R.string.right_now_regist));
            } else if (type == FIRST_REGISTER)
            {
                mbt.setText(context.getResources().getString(R.string.base_ensure));
            }
            RADialog.show();
        }
    }
}
