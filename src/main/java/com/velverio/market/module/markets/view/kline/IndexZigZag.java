/*
 * Marks zigzag turning points on a candle series by following closing prices and recording a pivot
 * each time the close moves past the last pivot by a price-scaled threshold. init picks the
 * threshold from the middle bar's close and, from the close three bars back, whether to seek a
 * high or a low first. It then alternates between seeking highs and lows, pruning pivots that land
 * too close together, and finally copies the pivots into mZigZag by bar index.
 */
package com.velverio.market.module.markets.view.kline;

import com.evdevan.comm.service.reportService.stockdata.KLine_Unit;

import java.util.ArrayList;
import java.util.Vector;

public class IndexZigZag {
    public boolean mIsInited = false;
    /**
     * Pivots in the order found, appended by init.
     */
    public ArrayList<Pointposition> pointpositions =new ArrayList<>();
    /**
     * Close value at pivot bars and -1 elsewhere; left unchanged when init gets null or empty
     * input.
     */
    public float[] mZigZag = new float[0];

    public int start_point = 3;

    public void init(Vector<KLine_Unit> mArr) {
        mIsInited = true;
        if(mArr == null || mArr.size() <= 0){return;}
        mZigZag = new float[mArr.size()];
        float min = 0;
        for(int i = 0 ; i < mArr.size() ; i++){
            mZigZag[i] = -1;
        }

        // Threshold scales with price: a middle close of 100 or more gives 2, 10 to under 100
        // gives 1, 1 to under 10 gives 0.5, and below 1 gives 0.1.
        float middleclose = mArr.get(mArr.size()/2).m_close;
        if (middleclose >= 100) {
            min = 2;
        }else if(middleclose >= 10 && middleclose < 100){
            min = 1;
        }else if(middleclose >= 1 && middleclose < 10){
            min = 0.5f;
        }else {
            min = 0.1f;
        }
        // Too few bars: mZigZag stays all -1.
        if(mArr.size() <= start_point){return;}
        if(mArr.get(start_point).m_close > mArr.get(start_point - 3).m_close){
            // 判断当前的趋势从第一个点开始直到触发下一个拐点
            float temp = mArr.get(start_point).m_close;
            boolean zhang = true;
            for(int i = start_point; i < mArr.size() ; i++){
                if (zhang) {
                    // 走多头趋势
                    if(mArr.get(i).m_close > temp + min){
                        pointpositions.add(new Pointposition(i,mArr.get(i).m_close,true));
                        temp = mArr.get(i).m_close;
                        zhang = false;
                    }
                }else {
                    // 走空头趋势
                    if(mArr.get(i).m_close < (temp - min)){
                        pointpositions.add(new Pointposition(i,mArr.get(i).m_close,false));
                        temp = mArr.get(i).m_close;
                        zhang = true;
                    }
                }
                // Added pivots alternate high and low, so the last and third-from-last share a
                // type; when they are three bars or fewer apart, the middle pivot and the older of
                // the pair are dropped. Highs at bars 10 and 12 around a low at 11 leave only the
                // high at 12.
                if(pointpositions.size() >= 3){
                    Pointposition mPointposition2 = pointpositions.get(pointpositions.size() - 1);
                    Pointposition mPointposition1 = pointpositions.get(pointpositions.size() - 1 - 2);
                    if((mPointposition2.isHeight == mPointposition1.isHeight) && mPointposition2.posotion - mPointposition1.posotion <= 3){
                        pointpositions.remove(pointpositions.size() - 1 - 1);
                        // Removing the middle point first shifts indexes, so mPointposition1 is
                        // found by reference.
                        pointpositions.remove(pointpositions.indexOf(mPointposition1));
                    }
                }
            }
        }else {
            // 判断当前的趋势从第一个点开始直到触发下一个拐点
            float temp = mArr.get(start_point).m_close;
            boolean zhang = true;
            for(int i = start_point; i < mArr.size() ; i++){
                if (zhang) {
                    // 走空头趋势
                    if(mArr.get(i).m_close < temp - min){
                        pointpositions.add(new Pointposition(i,mArr.get(i).m_close,false));
                        temp = mArr.get(i).m_close;
                        zhang = false;
                    }
                }else {
                    // 走多头趋势
                    if(mArr.get(i).m_close > (temp + min)){
                        pointpositions.add(new Pointposition(i,mArr.get(i).m_close,true));
                        temp = mArr.get(i).m_close;
                        zhang = true;
                    }
                }
                if(pointpositions.size() >= 3){
                    Pointposition mPointposition2 = pointpositions.get(pointpositions.size() - 1);
                    Pointposition mPointposition1 = pointpositions.get(pointpositions.size() - 1 - 2);
                    if((mPointposition2.isHeight == mPointposition1.isHeight) && mPointposition2.posotion - mPointposition1.posotion <= 3){
                        pointpositions.remove(pointpositions.size() - 1 - 1);
                        pointpositions.remove(pointpositions.indexOf(mPointposition1));
                    }
                }
            }
        }

        // Each remaining pivot writes its close at its bar index.
        for(int i = 0 ; i < pointpositions.size() ; i++){
            mZigZag[pointpositions.get(i).posotion] = pointpositions.get(i).pvalue;
        }
    }

    /**
     * One pivot: bar index, close value and whether it is a high.
     */
    public class Pointposition {
        public int posotion;
        public float pvalue;
        public boolean isHeight;
        public Pointposition(int posotion,float pvalue,boolean isHeight){
            this.posotion = posotion;
            this.pvalue = pvalue;
            this.isHeight = isHeight;
        }
    }
}
