/*
 * Shows a grid of twelve stock tiles that the first-run settings dialog swaps in as its second
 * step. The user toggles tiles on and off, and the next button submits the selected codes to the
 * portfolio service. Each tile keeps its selection as a Boolean in its view tag, starting at true.
 * Its position in viewArray pairs it with the code at the same index in codeArray. After
 * submitting, the holder either closes the shared RegistrationAwardDialog or, when isTradeBook()
 * is true, swaps in a third layout. That layout's two buttons set the static GO_TO_TRADE flag and
 * then close the dialog.
 */
package com.velverio.market.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.service.account.impl.PortfolioLogic;
import com.evdevan.comm.service.base.FailedCallBack;
import com.evdevan.comm.service.base.SuccessCallBack;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.DensityUtil;
import com.evdevan.comm.view.RegistrationAwardDialog;
import com.velverio.market.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 初次加自选步骤2
 */
public class ExclusiveSelectStockViewHolder implements View.OnClickListener{

    /**
     * Codes are paired with tiles by index, not by view id. viewArray is filled with the h tiles,
     * then the u tiles, then the a tiles, so the h tiles take the first four codes, the u tiles
     * the next four and the a tiles the last four. Reordering either list changes which code a
     * tile submits.
     */
    private List<String> codeArray = Arrays.asList("E00700", "E00388", "E00005", "E00941", "NAAPL",
            "NGOOG", "NFB", "NAMZN", "B600030", "A000002", "A002024", "B601857");

    private TextView hTextView1, hTextView2, hTextView3, hTextView4, aTextView1, aTextView2, aTextView3, aTextView4, uTextView1, uTextView2, uTextView3, uTextView4;
    private TextView tvNext;

    public View container;
    LayoutInflater inflater;
    Context context;

    private RegistrationAwardDialog RADialog;
    private ExclusiveSettingPopwindow popwindow;

    /**
     * Holds the twelve tiles in the order gotoStep3 walks. Every index here needs a code at the
     * same index in codeArray.
     */
    private ArrayList<TextView> viewArray = new ArrayList<>();

    /**
     * Static so that ExclusiveSettingPopwindow.effectLanguage can read it while the dialog is
     * being dismissed. True means the last step's totrade button was pressed, and effectLanguage
     * resets it to false once it has acted on it.
     */
    public static boolean GO_TO_TRADE;

    public ExclusiveSelectStockViewHolder(LayoutInflater inflater, Context context, RegistrationAwardDialog rad, ExclusiveSettingPopwindow espw){
        this.inflater = inflater;
        this.context = context;
        this.RADialog = rad;
        this.popwindow = espw;
        init();
    }

    private void init(){
        // Inflated with no parent. Its layout params come from the addView call in
        // ExclusiveSettingPopwindow.gotoStep2.
        container = inflater.inflate(R.layout.exclusive_setting_layout2, null);
        hTextView1 = (TextView) container.findViewById(R.id.market_h_tv_1);
        hTextView2 = (TextView) container.findViewById(R.id.market_h_tv_2);
        hTextView3 = (TextView) container.findViewById(R.id.market_h_tv_3);
        hTextView4 = (TextView) container.findViewById(R.id.market_h_tv_4);

        aTextView1 = (TextView) container.findViewById(R.id.market_a_tv_1);
        aTextView2 = (TextView) container.findViewById(R.id.market_a_tv_2);
        aTextView3 = (TextView) container.findViewById(R.id.market_a_tv_3);
        aTextView4 = (TextView) container.findViewById(R.id.market_a_tv_4);

        uTextView1 = (TextView) container.findViewById(R.id.market_u_tv_1);
        uTextView2 = (TextView) container.findViewById(R.id.market_u_tv_2);
        uTextView3 = (TextView) container.findViewById(R.id.market_u_tv_3);
        uTextView4 = (TextView) container.findViewById(R.id.market_u_tv_4);

        tvNext = (TextView) container.findViewById(R.id.market_exclusive2_tv_text);
        tvNext.setOnClickListener(this);

        hTextView1.setOnClickListener(this);
        // A true tag marks a tile as selected. onTextClick and gotoStep3 cast the tag to boolean,
        // so every tile must be given a tag here before any click.
        hTextView1.setTag(true);
        viewArray.add(hTextView1);
        hTextView2.setOnClickListener(this);
        hTextView2.setTag(true);
        viewArray.add(hTextView2);
        hTextView3.setOnClickListener(this);
        hTextView3.setTag(true);
        viewArray.add(hTextView3);
        hTextView4.setOnClickListener(this);
        hTextView4.setTag(true);
        viewArray.add(hTextView4);

        uTextView1.setOnClickListener(this);
        uTextView1.setTag(true);
        viewArray.add(uTextView1);
        uTextView2.setOnClickListener(this);
        uTextView2.setTag(true);
        viewArray.add( uTextView2);
        uTextView3.setOnClickListener(this);
        uTextView3.setTag(true);
        viewArray.add(uTextView3);
        uTextView4.setOnClickListener(this);
        uTextView4.setTag(true);
        viewArray.add(uTextView4);

        aTextView1.setOnClickListener(this);
        aTextView1.setTag(true);
        viewArray.add(aTextView1);
        aTextView2.setOnClickListener(this);
        aTextView2.setTag(true);
        viewArray.add(aTextView2);
        aTextView3.setOnClickListener(this);
        aTextView3.setTag(true);
        viewArray.add(aTextView3);
        aTextView4.setOnClickListener(this);
        aTextView4.setTag(true);
        viewArray.add(aTextView4);

        // Gives every tile the selected look, to match the true tags set above.
        for (TextView tmpTv : viewArray){
            tmpTv.setBackgroundResource(R.drawable.market_stock_slect_bg);
            tmpTv.setTextColor(context.getResources().getColor(R.color.jyb_base_white));
        }
    }

    @Override
    public void onClick(View view) {
        // Besides the tiles and the next button, this also handles the two third-step buttons,
        // because initStep3 registers this same listener on them.
        int viewId  = view.getId();

        if (viewId == R.id.market_u_tv_1){
            onTextClick(uTextView1);
        }else if (viewId == R.id.market_u_tv_2){
            onTextClick(uTextView2);
        }else if (viewId == R.id.market_u_tv_3){
            onTextClick(uTextView3);
        } else if (viewId == R.id.market_u_tv_4){
            onTextClick(uTextView4);
        }else if (viewId == R.id.market_a_tv_1){
            onTextClick(aTextView1);
        }else if (viewId == R.id.market_a_tv_2){
            onTextClick(aTextView2);
        }else if (viewId == R.id.market_a_tv_3){
            onTextClick(aTextView3);
        } else if (viewId == R.id.market_a_tv_4){
            onTextClick(aTextView4);
        }else if (viewId == R.id.market_h_tv_1){
            onTextClick(hTextView1);
        }else if (viewId == R.id.market_h_tv_2){
            onTextClick(hTextView2);
        }else if (viewId == R.id.market_h_tv_3){
            onTextClick(hTextView3);
        } else if (viewId == R.id.market_h_tv_4){
            onTextClick(hTextView4);
        }else if (viewId == R.id.market_exclusive2_tv_text){
            gotoStep3();
        }else if (viewId == R.id.market_tv_havelook){
            // The flag is set before dismiss so that the popwindow's dismiss listener, which ends
            // in effectLanguage, sees the user's choice.
            GO_TO_TRADE = false;
            RADialog.dismiss();
            popwindow = null;
        }else if (viewId == R.id.market_tv_totrade){
            GO_TO_TRADE = true;
            RADialog.dismiss();
            popwindow = null;
        }
    }

    private void testStep3(){
        RADialog.setContentView(R.layout.exclusive_setting_layout3);
    }

    private void gotoStep3(){

        // 添加股票
        ArrayList<String> adds = new ArrayList<>();
        // Example: if only the second h tile was toggled off, its tag is false, and adds receives
        // the other eleven codes, skipping codeArray.get(1).
        for (int i = 0; i < viewArray.size(); i++){
            if ((boolean)viewArray.get(i).getTag())
                adds.add(codeArray.get(i));
        }

        // Both callbacks only log. The step change below runs without waiting for the response, so
        // the dialog flow goes on the same way whether the request succeeds or fails.
        PortfolioLogic.getInstance(context).modifyMyStocksPost("a", adds, "",
                new ArrayList<String>(), new SuccessCallBack() {
                    @Override
                    public void success(Response response) {
                        LogUtils.d("mytag success add stock");
                    }
                }, new FailedCallBack() {
                    @Override
                    public void failed(Response response) {
                        LogUtils.d("mytag fail add stock");
                    }
                });

        // Only in the isTradeBook() case is the third step shown. Otherwise dismiss fires the
        // popwindow's settings pass at once.
        if (BaseApplication.isTradeBook())
            replaceVew();
        else {
            RADialog.dismiss();
            popwindow = null;
        }


    }

    /**
     * Flips the tag and swaps the background and text color together, so a tile's look always
     * matches what gotoStep3 will submit for it.
     */
    private void onTextClick(TextView textView){
        if ((boolean)textView.getTag()) {
            textView.setTag(false);
            textView.setBackgroundResource(R.drawable.market_exclusive_havelook);
            textView.setTextColor(context.getResources().getColor(R.color.night_base_text_color_666));
        }else{
            textView.setTag(true);
            textView.setBackgroundResource(R.drawable.market_stock_slect_bg);
            textView.setTextColor(context.getResources().getColor(R.color.jyb_base_white));
        }
    }


    public View lastContainer;
    private View tvHaveLook, tvToTrade;


    /**
     * Puts the third-step layout in place of the grid inside the same RelativeLayout parent,
     * reusing the grid's layout params so the new view sits where the grid was. initStep3 must run
     * before addView because it creates lastContainer. The parent's height is changed in place and
     * takes effect when addView requests a new layout.
     */
    private void replaceVew(){
        // Clears the dialog title before the last step is shown.
        popwindow.prepareForStep3();

        // last step
        RelativeLayout content = (RelativeLayout) container.getParent();
        RelativeLayout.LayoutParams deatilParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
        initStep3();

        content.removeView(container);
        RelativeLayout.LayoutParams parentParams = (RelativeLayout.LayoutParams) content.getLayoutParams();
        parentParams.height = (int) DensityUtil.dp2px(context, 220);
        content.setBackground(context.getResources().getDrawable(R.drawable.exlusive_step3_bg));

        content.addView(lastContainer, deatilParams);
    }

    private void initStep3(){
        lastContainer = inflater.inflate(R.layout.exclusive_setting_layout3, null);
        tvHaveLook = lastContainer.findViewById(R.id.market_tv_havelook);
        tvToTrade = lastContainer.findViewById(R.id.market_tv_totrade);

        tvHaveLook.setOnClickListener(this);
        tvToTrade.setOnClickListener(this);
    }

}
