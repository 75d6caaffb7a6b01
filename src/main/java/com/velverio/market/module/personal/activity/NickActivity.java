/*
 * Lets the user edit the nickname, starting from the value stored under "u_unn". afterTextChanged
 * warns while typing if the weighted length passes 20, and the confirm button blocks empty or
 * over-long input before sending the old and new names. Letters and digits weigh 1 and any other
 * character weighs 2, so "ab12" counts 4 and "a" plus two Chinese characters counts 5. On success
 * the screen toasts and closes. onStop asks mPersonalLogic to clear its nickname request.
 */
package com.velverio.market.module.personal.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.account.RequestSetUserNickname;
import com.evdevan.comm.service.base.FailedCallBack;
import com.evdevan.comm.service.base.SuccessCallBack;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.language.LanguageUtil;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;

import java.util.Arrays;

/**
 * 类描述：个人设置-修改昵称
 */
public class NickActivity extends BasePersonalActivity implements View.OnClickListener, TextWatcher {

    private RelativeLayout rl_title_bar;
    private TextView mTvStatusBar;
    private ImageButton mIbBack;
    private EditText mEtNick;
    private ImageButton mIvConfim;
    private LinearLayout ll_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_nick);

        setViews();
        changeViewSkin();
        // Runs after setViews, because mIvConfim must already be found.
        getLanguageChangeImage();
        setListeners();
        init();
    }

    private void changeViewSkin() {
        ChangeSkinUtils.getInstance(context).changeTitleBar(mTvStatusBar, rl_title_bar, mIbBack);
        ChangeSkinUtils.getInstance().setBaseBackgroudColor_0f131d(ll_content, BaseConfig.IS_NIGHT_SKIN);
        //输入框
        ChangeSkinUtils.getInstance().setBase333Color(mEtNick ,BaseConfig.IS_NIGHT_SKIN);
    }

    private void getLanguageChangeImage() {
        //获取语言类型  3为繁体
        int parseLanguageType = LanguageUtil.getInstance().getLanguageType();

        int setImageResource;
        // Type 3 picks the _hk confirm images; night mode here comes from
        // MarketConfig.IS_NIGHT_SKIN, while changeViewSkin reads BaseConfig.IS_NIGHT_SKIN.
        if (parseLanguageType == 3) {
            setImageResource = MarketConfig.IS_NIGHT_SKIN ? R.drawable.personal_confim_night_hk : R.drawable.personal_confim_hk;
        } else {
            setImageResource = MarketConfig.IS_NIGHT_SKIN ? R.drawable.personal_confim_night : R.drawable.personal_confim;
        }
        mIvConfim.setImageResource(setImageResource);

    }

    private void setViews() {
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        rl_title_bar = (RelativeLayout) findViewById(R.id.rl_title_bar);
        mTvStatusBar = (TextView) findViewById(R.id.tv_status_bar);
        if (mTranslucent) {
            mTvStatusBar.getLayoutParams().height = getStatusBarHeight();
        } else {
            mTvStatusBar.setVisibility(View.GONE);
        }

        mIbBack = (ImageButton) findViewById(R.id.ib_back);
        mEtNick = (EditText) findViewById(R.id.et_nick);
        mIvConfim = (ImageButton) findViewById(R.id.ib_confim);
    }

    private void setListeners() {
        mIbBack.setOnClickListener(this);
        mIvConfim.setOnClickListener(this);
        mEtNick.addTextChangedListener(this);
    }

    private void init() {
        String nickName = JYB_User.getInstance(NickActivity.this).getString("u_unn", "");
        // The text watcher is attached in setListeners before this runs, so setText fires
        // afterTextChanged, and a stored nickname over the limit toasts as soon as the screen
        // opens.
        mEtNick.setText(nickName);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_back) {
            finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
        } else if (id == R.id.ib_confim) {
            // Input made only of spaces counts as empty; the user is prompted and no request is
            // sent.
            if (mEtNick.getText().toString().trim().equals("")) {
                JToast.toast(NickActivity.this, context.getResources().getString(R.string.qing_shu_ru_ni_cheng));
                return;
            }
            String[] Chelist = { "a", "b", "c", "d", "e", "f", "g", "h", "i", "j","k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "u","v", "w", "x", "y", "z" ,
                    "A", "B", "C", "D", "E", "F", "G", "H", "I", "J","K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U","V", "W", "X", "Y", "Z"};
            String[] num = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "0"};

            String nickStr = mEtNick.getText().toString().trim();
            int allNickLen = nickStr.length();//总长度
            int nickLen = 0 ;
            int cheNickLen = 0;
            int numNickLen = 0;
            //逐个字符进行判断//如果是汉字，计算为2个字符长度
            char[] nick = nickStr.toCharArray();
            for (int i = 0; i < nick.length; i++) {
                // Each character is checked against both lists; one found in neither, such as
                // punctuation, an inner space or a Chinese character, adds nothing here and counts
                // 2 below.
                if(Arrays.asList(Chelist).contains(String.valueOf(nick[i]))){
                    cheNickLen++;
                }
                if(Arrays.asList(num).contains(String.valueOf(nick[i]))){
                    numNickLen++;
                }
            }
            // For "ab中", letters give 2 and the one remaining character gives (3 - 2) * 2 = 2, so
            // nickLen is 4.
            nickLen = numNickLen + cheNickLen + ((allNickLen - numNickLen - cheNickLen) * 2);
            // 20 letters or 10 Chinese characters (20) pass; 11 Chinese characters (22) are
            // rejected.
            if (nickLen > 20) {
                JToast.toast(NickActivity.this, context.getString(R.string.ni_cheng_rules));
                return;
            }
            setNick();
        }
    }

    private void setNick() {
        String newName = mEtNick.getText().toString().trim();
        RequestSetUserNickname cmd = new RequestSetUserNickname();
        putSession(cmd);
        // The old name is read from mUserContext under "u_unn" and sent with the trimmed new name.
        cmd.m_oldName = mUserContext.getString("u_unn", "");
        cmd.m_newName = newName;
        mPersonalLogic.setUserNickName(cmd,
                new SuccessCallBack() {
                    @Override
                    public void success(Response res) {
                        JToast.toast(NickActivity.this, LanguageTransferUtils.getInstance(MarketApplication.baseContext).SET_SUCCESS);
                        // The screen closes only on success; on failure it stays open with the
                        // server's message.
                        finish();
                        overridePendingTransition(R.anim.left_in, R.anim.right_out);
                    }
                },
                new FailedCallBack() {
                    @Override
                    public void failed(Response response) {
                        JToast.toast(NickActivity.this, response.m_msg);
                    }
                }
        );
    }

    @Override
    protected void onStop() {
        // The nickname request is cleared before super.onStop, whether or not it finished.
        mPersonalLogic.setUserNickNamePostClear();
        super.onStop();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Lowercase and uppercase letters count 1 here, as in onClick.
        String[] Chelist = { "a", "b", "c", "d", "e", "f", "g", "h", "i", "j","k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "u","v", "w", "x", "y", "z" ,
                "A", "B", "C", "D", "E", "F", "G", "H", "I", "J","K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U","V", "W", "X", "Y", "Z"};
        String[] num = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "0"};

        // The text is trimmed as in onClick, so only inner spaces count 2 each.
        String nickStr = s.toString().trim();
        int allNickLen = nickStr.length();//总长度
        int nickLen = 0 ;
        int cheNickLen = 0;
        int numNickLen = 0;
        //逐个字符进行判断//如果是汉字，计算为2个字符长度
        char[] nick = nickStr.toCharArray();
        for (int i = 0; i < nick.length; i++) {

            if(Arrays.asList(Chelist).contains(String.valueOf(nick[i]))){
                cheNickLen++;
            }
            if(Arrays.asList(num).contains(String.valueOf(nick[i]))){
                numNickLen++;
            }
        }
        nickLen = numNickLen + cheNickLen + ((allNickLen - numNickLen - cheNickLen) * 2);
        // Only a warning: typing is neither blocked nor truncated, and the toast repeats on every
        // edit while the text stays over the limit; the check in onClick is what stops submission.
        if (nickLen > 20) {
            JToast.toast(NickActivity.this, context.getString(R.string.ni_cheng_rules));
        }
    }
}
