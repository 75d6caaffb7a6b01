/*
 * Scrolling barrage strip that cycles through a list of guess records, adding one row every
 * INTERVAL milliseconds that slides from the right edge to off-screen left. setBarrages replaces
 * the list and starts a self-rescheduling Handler loop. Each tick calls checkBarrage, which
 * advances a wrapping index and passes the record to showBarrage. showBarrage skips the tick when
 * maxBarrageSize rows are already shown, and each row removes itself when its animation ends.
 * destroy stops the loop and clears the lists.
 */
package com.velverio.market.view.barrage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.utils.image.ImageLoaderUtil;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.velverio.market.R;
import com.velverio.market.module.guesschange.domain.GuessRecordData;
import com.velverio.market.module.guesschange.util.GuessChangeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹幕控件
 */

public class BarrageView extends RelativeLayout {

    /**
     * Milliseconds between Handler ticks; each tick adds at most one row.
     */
    private int INTERVAL = 2100;
    private Context mContext;

    /*一屏幕弹幕的默认数量*/
    private final int  DEFAULT_BARRAGESIZE= 8;
    /*每条弹幕最大的文字默认*/
    private final int  DEFAULT_MAXTEXTSIZE= 14;
    /*每条弹幕最大的line height*/
    private final int  DEFAULT_LINEHEIGHT=24;

    /*一屏幕弹幕的最大数量*/
    private int maxBarrageSize;
    /*每条弹幕最大的文字*/
    private  int maxTextSize;
    /*每条弹幕最大的line height*/
    private  int lineHeight;
    /*涨跌颜色风格 0:红涨绿跌 其他:绿涨红跌*/
    private  int style;
    /*上涨颜色*/
    private  int upColor;
    /*下跌颜色*/
    private  int downColor;
    private  List<GuessRecordData>  barrages=new ArrayList<>();

    /*暂时不用*/
    private List<GuessRecordData> cache=new ArrayList<>();

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            checkBarrage();
            sendEmptyMessageDelayed(0, INTERVAL);
        }
    };




    public BarrageView(Context context) {
        this(context, null);
        mContext = context;
    }
    public BarrageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;

    }

    public BarrageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext=context;
        TypedArray a = mContext.getTheme().obtainStyledAttributes(attrs, R.styleable.BarrageView, 0, 0);
         // Rise and fall colors come from a stored int preference: 0 makes rises red and falls
         // green, and any other value swaps them. It is read only here, so a later change needs a
         // new view.
         style= JPreferences.getInstance(mContext).getInt("hzldfg", 0);
        if(style==0){
            upColor=  mContext.getResources().getColor(R.color.night_base_red_color);
            downColor=  mContext.getResources().getColor(R.color.night_base_green_color);
        }else{
            upColor=  mContext.getResources().getColor(R.color.night_base_green_color);
            downColor=  mContext.getResources().getColor(R.color.night_base_red_color);
        }

        // The finally block recycles the TypedArray even if reading an attribute throws.
        try {
            maxBarrageSize=a.getInt(R.styleable.BarrageView_size, DEFAULT_BARRAGESIZE);
            maxTextSize=a.getInt(R.styleable.BarrageView_max_text_size, DEFAULT_MAXTEXTSIZE);
            lineHeight=a.getDimensionPixelSize(R.styleable.BarrageView_line_height, BarrageTools.dp2px(mContext, DEFAULT_LINEHEIGHT));
            // Caps the text size at the line height converted to sp, so a line shorter than
            // maxTextSize lowers it.
            if(BarrageTools.px2sp(mContext,lineHeight)<maxTextSize) {
                maxTextSize=BarrageTools.px2sp(mContext,lineHeight);
            }
        }finally {
            a.recycle();
        }
    }



    //创建新弹幕条目
    public void setBarrages(List<GuessRecordData> barrages) {
        // An empty list is ignored, leaving the current list and loop running; otherwise the index
        // restarts at 0 and the first row appears after 50 ms.
        if(!barrages.isEmpty()){
            /*清空弹幕*/
            barrageIndex=0;
            this.clearAnimation();
            this.barrages.clear();
            this.barrages.addAll(barrages);

            if(mHandler!=null){
                // Dropping any pending message first keeps a single loop; two loops would double
                // the row rate.
                if(mHandler.hasMessages(0)){
                    mHandler.removeMessages(0);
                }
                mHandler.sendEmptyMessageDelayed(0,50);
            }

        }
    }


     private int barrageIndex=0;
    public  void  checkBarrage(){
        // Wraps after the last record so the list repeats; with 3 records the indices go 0, 1, 2,
        // 0, and so on.
        if(barrageIndex==barrages.size()){
            barrageIndex=0;
        }
        showBarrage( barrages.get(barrageIndex));
        barrageIndex=barrageIndex+1;
    }



    /*显示一个barrage转换成view 到界面*/
    private void showBarrage(GuessRecordData barrage) {
        // A full strip drops this record instead of queueing it, but checkBarrage still advances
        // the index, so the record is skipped for this round.
        if(this.getChildCount()>=maxBarrageSize){
            return;
        }
        /*inflate view*/
        final View textViewBarrage = View.inflate(getContext(), R.layout.barrage_view_layout, null);
        TextView tvUserName=(TextView)textViewBarrage.findViewById(R.id.tvUserName);
        TextView tvGuessValue=(TextView)textViewBarrage.findViewById(R.id.tvGuessValue);
        ImageView ivUserPic =(ImageView)textViewBarrage.findViewById(R.id.ivUserPic);

        /*tv set数据*/
        float  value=  barrage.getGuessNum();
        // Zero counts as a rise and gets the rise color and a '+' prefix; negative values get no
        // prefix added here.
        if(value>=0) {
            tvGuessValue.setTextColor(this.upColor);
            tvGuessValue.setText(String.valueOf("+" + GuessChangeUtils.dealGuessNum(value) + "%"));

        }else{
            tvGuessValue.setTextColor(this.downColor);
            tvGuessValue.setText(String.valueOf(GuessChangeUtils.dealGuessNum(value) + "%"));

        }

        //处理name
        tvUserName.setText(dealUserName(barrage.getUserName()));
        ImageLoaderUtil.displayCircleCropImage(getContext(),barrage.getImgUrl(),ivUserPic);

        //动画起始左右
        int fromX = this.getRight() - this.getLeft()-getPaddingLeft();
        int toX = -BarrageTools.getScreenWidth(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Every row is pinned to the bottom with a 5 dp margin, so rows overlap vertically and
        // differ only by their position in the slide.
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        layoutParams.bottomMargin = BarrageTools.dp2px(getContext(), 5);
        textViewBarrage.setLayoutParams(layoutParams);

        Animation animation = AnimationHelper.createTranslateAnim(getContext(), fromX, toX);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removing the row frees a slot under maxBarrageSize for later ticks.
                removeView(textViewBarrage);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        textViewBarrage.startAnimation(animation);
        addView(textViewBarrage);
    }


    /**
     * Stops the loop and empties the lists; a later setBarrages with a non-empty list restarts it.
     * Rows already animating finish and remove themselves.
     */
    public void destroy() {
        if(mHandler.hasMessages(0)) mHandler.removeMessages(0);
        barrageIndex=0;
        this.barrages.clear();
        this.cache.clear();
    }


    /**
     * Masks the name. Empty or null gives ' * * * * ', one character gets ' * * * ' appended, and
     * two characters get ' * * ' inserted between them. Longer names keep only the first and last
     * character, so 'Alice' becomes 'A * * e'.
     */
    private String dealUserName(String userName){
        if(TextUtils.isEmpty(userName)){
            return " * * * * ";
        }

        StringBuilder stringBuilder=new StringBuilder(  userName);
        int len=stringBuilder.length();
        if(len==0){
            stringBuilder.append(" * * * * ");
        }else if(len==1){
            stringBuilder.append(" * * * ");
        }else if(len==2){
            stringBuilder.insert(1," * * ");
        }else {
            stringBuilder.delete(0,len);
            stringBuilder.append(userName.charAt(0));
            stringBuilder.append(" * * ");
            stringBuilder.append(userName.charAt(userName.length()-1));
        }

        return  stringBuilder.toString();
    }



}
