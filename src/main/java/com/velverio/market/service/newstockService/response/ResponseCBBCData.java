/*
 * Holds a response whose list of dated northbound and southbound index points sits beside string
 * summary fields. Each DataBean carries both its numbers and the Android layout parameters for
 * drawing it in portrait and landscape views.
 */
package com.velverio.market.service.newstockService.response;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evdevan.comm.http.BaseResponseBean;

import java.io.Serializable;
import java.util.ArrayList;

public class ResponseCBBCData extends BaseResponseBean {
    public ArrayList<DataBean> data;
    public String N_High;//- 北向沪港通审核通过最高价
    public String N_Low;//- 北向沪港通审核通过最低价
    public String X_Low;//- 南向沪港通审核通过最低价
    public String X_High;//- 南向沪港通审核通过最高价
    public String TotalNZS,TotalXZS;//- 北向累计指数， 南向累计指数
    public String LastDate;//(string) - 页面最后更新时间
    public String SecMaxHighNZS;//- 北向top2
    public String SecMaxHighXZS;//- 南向top2
    public String IndexPrvClose;//- 沪股通当前指数

    /**
     * Sets only the list, so every string summary field stays null until it is assigned.
     */
    public ResponseCBBCData(ArrayList<DataBean> data) {
        this.data = data;
    }

    /**
     * Each point holds a date string, two cumulative indices and two JH values. The constructors
     * leave the layout fields null and isniu false.
     */
    public static class DataBean implements Serializable{
        public String jl;// - 具体日期
        public double N_ZS;//- 北向累计指数
        public double X_ZS;//- 南向累计指数
        public double N_JH;
        public double X_JH;
        //竖屏view

        //柱竖高+名称的竖值
        public ViewGroup.LayoutParams lp;


        public LinearLayout.LayoutParams lp_divider;//中分割线动点画线用

        //横屏view
        public ViewGroup.LayoutParams lpNIndexRange;//- 北向累计高低指数
        public ViewGroup.LayoutParams lpchansparantview;
        public ViewGroup.LayoutParams commen_scale_text_wide ;//公共字串尺寸
        public ViewGroup.LayoutParams backgroud_color_wide;
        public ViewGroup.LayoutParams start_scale_text_wide ;
        public boolean isniu;

        /**
         * Note the argument order: the northbound pair comes first and the southbound pair second,
         * each given as the index and then the JH value, which differs from the field declaration
         * order.
         */
        public DataBean(String jl, double n_ZS, double n_JH, double x_ZS, double x_JH) {
            this.jl = jl;
            N_ZS = n_ZS;
            N_JH = n_JH;
            X_ZS = x_ZS;
            X_JH = x_JH;
        }

        public DataBean() {
        }

        public boolean getIsniu() {
            return isniu;
        }

        public void setIsniu(boolean isniu) {
            this.isniu = isniu;
        }
    }
}
