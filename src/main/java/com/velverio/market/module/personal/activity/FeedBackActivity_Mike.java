/*
 * Runs the feedback screen, which collects a text, an optional contact and up to three images,
 * then posts them through mPersonalLogic.feedbackPost. The grid's list mSelectPath holds the
 * chosen image paths and can also hold an empty-string entry that the grid shows as an add cell.
 * The submit button turns on once the text reaches 10 characters. On submit, a list with at most
 * one entry sends the text alone. A longer list first has each image written out by BitmapHelper
 * on a worker thread, and the resulting paths are gathered in newSelected for the post. After a
 * successful reply, those generated files are deleted.
 */
package com.velverio.market.module.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.service.base.RequestSmart;
import com.evdevan.comm.utils.DialogUtils;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.LogUtil;
import com.evdevan.comm.view.LoadingDialog;
import com.evdevan.comm.view.TopTitleView;
import com.velverio.market.R;
import com.velverio.market.module.personal.adapter.AddImageAdapter;
import com.velverio.market.module.personal.adapter.GridViewImageAdapter;
import com.velverio.market.module.personal.adapter.ImageSelectTypeBuilder;
import com.velverio.market.threelibs.selectimage.MultiImageSelectorActivity;
import com.velverio.market.util.BitmapHelper;
import com.zhy.http.okhttp.callback.StringCallback;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.MultiAdapter;
import io.nlopez.smartadapters.utils.ViewEventListener;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：  意见反馈Activity
 */
public class FeedBackActivity_Mike extends BasePersonalActivity implements View.OnClickListener, ViewEventListener<String> {

    /**
     * Passed to the image selector as the highest number of images the user may pick.
     */
    private static final int MAX_SELECT_NUM = 3;

    /**
     * Bundle key under which mSelectPath is saved and restored when the activity is recreated.
     */
    private static final String SELECTED_PATH = "selected_path";

    private EditText etInput;//意见反馈文本框

    private EditText etInputContact;//意见反馈联系方式

    private Button btNext;

    private TopTitleView topTitleview;

    private GridView gridview;//选择图片

    private LoadingDialog loading;

    /**
     * Backing list for the grid adapter, holding chosen paths and possibly one "" placeholder; it
     * is replaced wholesale by the selector result and by state restore, and each time it is
     * handed back to the adapter with setItems.
     */
    private ArrayList<String> mSelectPath = new ArrayList<>();

    private TextView mTextnumber;

    private TextView input_tips_tv;

    private RelativeLayout feed_back_rl;//意见反馈

    /**
     * Paths of the files produced by CoressImageRunnner that go out with the post; cleared on
     * every failure path so a later attempt does not append onto paths from the failed one.
     */
    private ArrayList<String> newSelected = new ArrayList<>();

    private int count = 0;

    private String email = "";

    private MultiAdapter multiAdapter;



    /**
     * 打开意见反馈页面
     */
    public static void startMe(Context context) {
        context.startActivity(new Intent(context, FeedBackActivity_Mike.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_feedback2);
        initViews();
        init();
        // The restored list replaces the fresh one that init() seeded with a placeholder, so the
        // earlier instance's own entries are shown instead.
        if (savedInstanceState != null) {
            mSelectPath = savedInstanceState.getStringArrayList(SELECTED_PATH);
            multiAdapter.setItems(mSelectPath);
        }
    }

    private void initViews() {


        feed_back_rl = (RelativeLayout) findViewById(R.id.feed_back_rl);
        topTitleview = (TopTitleView) findViewById(R.id.top_titleview);
        etInput = (EditText) findViewById(R.id.et_input);
        etInputContact = (EditText) findViewById(R.id.et_input_contact);
        mTextnumber = (TextView) findViewById(R.id.textnumber);

        btNext = (Button) findViewById(R.id.bt_next);
        btNext.setOnClickListener(this);
        // The button starts disabled because the text box is empty; the TextWatcher below is the
        // only code that enables it.
        btNext.setEnabled(false);
        btNext.setTextColor(context.getResources().getColor(R.color.jyb_base_color_666));
        btNext.setBackgroundResource(R.drawable.personal_feedback_button);

        gridview = (GridView) findViewById(R.id.gridview);
    }

    private void init() {
        loading = new LoadingDialog(this);
        topTitleview.ib_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInputMethod(context, etInput.getWindowToken());
                finish();
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
            }
        });

        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    mTextnumber.setText("0");
                } else {
                    mTextnumber.setText(s.length() + "");
                }
                // With 10 as the threshold, 9 characters keep the button disabled with grey text,
                // and 10 or more enable it with white text.
                if (s.toString().length() < 10) {
                    btNext.setEnabled(false);
                    btNext.setTextColor(context.getResources().getColor(R.color.jyb_base_color_666));
                    btNext.setBackgroundResource(R.drawable.personal_feedback_button);
                } else if (s.toString().length() >= 10) {
                    btNext.setEnabled(true);
                    btNext.setTextColor(context.getResources().getColor(R.color.jyb_base_white));
                    btNext.setBackgroundResource(R.drawable.personal_feedback_button);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The "" entry gives an empty grid a single add cell; both String mappings exist, and
        // ImageSelectTypeBuilder picks which one each item gets.
        mSelectPath.add("");
        multiAdapter = SmartAdapter.items(mSelectPath)
                .map(String.class, GridViewImageAdapter.class).map(String.class, AddImageAdapter.class)
                .builder(new ImageSelectTypeBuilder())
                .into(gridview);
        // Clicks inside the grid's item views arrive in onViewEvent.
        multiAdapter.setViewEventListener(this);

    }

    private void addImageView() {
        // Adds the add cell only while there is room, so two picks give [a, b, ""] and three picks
        // give [a, b, c].
        if (mSelectPath.size() < 3) {
            mSelectPath.add("");
        }

        LogUtils.d(mSelectPath);
        // setItems is needed because onActivityResult may have replaced mSelectPath with a
        // different list object.
        multiAdapter.setItems(mSelectPath);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList(SELECTED_PATH, mSelectPath);
    }

    private void submitAdvice() {
        // Trimming makes whitespace-only text count as empty; the early return closes the loading
        // dialog that the caller already showed.
        String content = etInput.getText().toString().trim();
        String contact = etInputContact.getText().toString();
        if (TextUtils.isEmpty(content)) {
            loading.dismiss();
            return;
        }
        RequestSmart requestSmart = new RequestSmart();
        RequestSmart body = putSession(requestSmart);

        mPersonalLogic.feedbackPost(newSelected, body, content, contact, null, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loading.dismiss();
                newSelected.clear();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.i("response", response);
                loading.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optInt yields 0 when "result" is missing, so a reply without it takes the
                    // failure branch and shows msg.
                    int result = jsonObject.optInt("result");
                    String msg = jsonObject.optString("msg");
                    if (result == 1) {
                        JToast.toast(FeedBackActivity_Mike.this,getString(R.string.submit_advice_success));
                        finish();
                        // Runs after finish() and deletes the generated image files, which the
                        // finished upload no longer needs.
                        success();
                    } else {
                        JToast.toast(FeedBackActivity_Mike.this, msg);
                        newSelected.clear();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    newSelected.clear();
                }
            }



        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            hideInputMethod(this, etInput.getWindowToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 2 with RESULT_OK is handled; a cancelled pick leaves mSelectPath as it
        // was, and onResume restores its add cell.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                mSelectPath = data.getStringArrayListExtra("select_result");
                addImageView();
            }
        }
    }

    @Override
    public void onClick(View v) {
        String contact = etInputContact.getText().toString();
        // Clicks are ignored silently unless the button is enabled (at least 10 characters) and
        // the contact is 40 characters or fewer.
        if (R.id.bt_next == v.getId() && btNext.isEnabled() && contact.length()<=40) {
            // For example, [""] goes straight to submitAdvice, while [a, ""] goes through
            // submitImage first.
            if (mSelectPath.size() <= 1) {
                loading.show();
                submitAdvice();
            } else {
                submitImage();
            }
        }
    }

    private void submitImage() {
        String content = etInput.getText().toString().trim();
        if (TextUtils.isEmpty(content))
            return;
        loading.show();
        // Each image is processed on its own thread, and join waits for it before the next starts,
        // so newSelected is complete before submitAdvice reads it.
        for (int i = 0; i < mSelectPath.size(); i++) {
            if (mSelectPath.get(i) != "") {
                try {
                    Thread thread = new Thread(new CoressImageRunnner(mSelectPath.get(i), i));
                    thread.start();
                    thread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        submitAdvice();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Restores the add cell after onViewEvent stripped it to open the selector, unless three
        // images already fill the grid; for example, [a] becomes [a, ""].
        if (mSelectPath != null && !mSelectPath.contains("") && mSelectPath.size() != 3) {
            mSelectPath.add("");
        }
    }


    @Override
    public void onViewEvent(int eventType, String path, int position, View view) {
        Log.e("FeedbackActivity3", "i" + eventType + "i1" + position + "posiotion" + multiAdapter.getItemId(position));
        // Event 10 removes the tapped path; if the grid was full with three images, an add cell is
        // appended so another image can be picked.
        if (eventType == 10) {
            if (mSelectPath.size() == 3 && !mSelectPath.contains("")) {
                multiAdapter.delItem(path);
                multiAdapter.addItem("");
            } else {
                multiAdapter.delItem(path);
            }
        } else if (eventType == 20) {

            // Removing the last element assumes the placeholder sits at the end, so the selector
            // receives only real paths as its preselection.
            if (mSelectPath.size() <= 3) {
                if (mSelectPath.contains("")) {
                    mSelectPath.remove(mSelectPath.size() - 1);
                }
                LogUtils.d(mSelectPath);

                MultiImageSelectorActivity.startActivity(this, false, MAX_SELECT_NUM, 1, mSelectPath);
            } else {
                DialogUtils.showConfirmDialog(this, getString(R.string.most_three_photo));
            }


        }
    }

    /**
     * Writes one selected image to a new file through BitmapHelper and appends the returned path
     * to the activity's newSelected.
     */
    public class CoressImageRunnner implements Runnable {

        private String selectPath;
        private int index;

        public CoressImageRunnner(String string, int i) {
            selectPath = string;
            index = i;
        }

        @Override
        public void run() {
            // The name comes from the grid position, so the image at position 1 is written as
            // "adviceimage1".
            String imgName = "adviceimage" + index;
            String filePath = BitmapHelper.Bitmap2NewFile(FeedBackActivity_Mike.this, selectPath, imgName);
            newSelected.add(filePath);
        }
    }

    private void deletTempFile() {
        // Deletes each generated file listed in newSelected; success() is the only caller, so
        // files stay on disk after a failed post.
        for (String length : newSelected) {
            new File(length).delete();
        }
    }

    private void success() {
        deletTempFile();
    }
}
