/*
 * Models a response whose data is a plain list of quote entries rather than an object. Each entry
 * carries code, name, type, xj, zdf and flag as strings. There are no accessors; callers read the
 * public fields directly.
 */
package com.velverio.market.service.market.response;

import com.evdevan.comm.http.BaseResponseBean;

import java.util.ArrayList;

public class ResponseInternationaleDate extends BaseResponseBean {

    /**
     * data : [{"code":"hkHKD.forex","name":"HKD","type":"forex","xj":"13.583","zdf":"-0.07%","flag":0},{"code":"hkSGD.forex","name":"SGD","type":"forex","xj":"4.800","zdf":"-0.02%","flag":0},{"code":"hkCHY.forex","name":"CHY","type":"forex","xj":"93.440","zdf":"0.89%","flag":0},{"code":"hkCHN.forex","name":"CHN","type":"forex","xj":"6.649","zdf":"-0.22%","flag":0},{"code":"hkEUR.forex","name":"EUR","type":"forex","xj":"14.197","zdf":"-0.02%","flag":0},{"code":"IXIC.usr","name":"纳斯达克","type":"usr","xj":"6474.970","zdf":"-0.1%","flag":0},{"code":"INX.usr","name":"标普500","type":"usr","xj":"2522.060","zdf":"-0.06%","flag":0},{"code":"DJI.usr","name":"道琼斯","type":"usr","xj":"22070.675","zdf":"-0.04%","flag":0},{"code":"VIX.usr","name":"恐慌指数","type":"usr","xj":"11.850","zdf":"1.38%","flag":0},{"code":"NDX.usr","name":"纳斯达克100","type":"usr","xj":"5738.410","zdf":"-0.15%","flag":0},{"code":"NKY.nkm","name":"日经指数","type":"nkm","xj":"20158.110","zdf":"0.88%","flag":0},{"code":"KOSPI.ksm","name":"韩国综合","type":"ksm","xj":"2404.690","zdf":"0.14%","flag":0},{"code":"SENSEX.bsm","name":"印度孟买SENSEX30","type":"bsm","xj":"32317.480","zdf":"0.34%","flag":0},{"code":"AS51.stk","name":"富时A50","type":"stk","xj":"18154.000","zdf":"0.05%","flag":0},{"code":"Tcn.usr","name":"十债期货","type":"bond","xj":"116.160","zdf":"0.04%","flag":0},{"code":"Tcf.usr","name":"五债期货","type":"bond","xj":"111.130","zdf":"0.02%","flag":0},{"code":"Tjc.glt","name":"玉米指数","type":"bond","xj":"31360.000","zdf":"-0.19%","flag":0},{"code":"Pt002.glt","name":"伦敦铂指数","type":"bond","xj":"277.900","zdf":"-2.6%","flag":0},{"code":"Ag.glt","name":"白银期货","type":"bond","xj":"2435.000","zdf":"-2.45%","flag":0},{"code":"Au.glt","name":"黄金期货","type":"bond","xj":"16185.000","zdf":"-0.18%","flag":0},{"code":"Pt.glt","name":"铂金期货","type":"bond","xj":"8700.000","zdf":"-2.46%","flag":0},{"code":"CLm.glt","name":"连原油期货","type":"bond","xj":"396.800","zdf":"0.56%","flag":0},{"code":"Fec.glt","name":"富时中国期货","type":"bond","xj":"14155.000","zdf":"0.13%","flag":0},{"code":"Ktj.glt","name":"KC铜期货","type":"bond","xj":"10810.000","zdf":"0.14%","flag":0}]
     */

    public ArrayList<DataBean> data;

    /**
     * One quote entry; any field absent from an entry stays null.
     */
    public static class DataBean {
        /**
         * code : hkHKD.forex
         * name : HKD
         * type : forex
         * xj : 13.583
         * zdf : -0.07%
         * flag : 0
         */

        public String code;
        public String name;
        /**
         * Read type from this field rather than from the code's suffix: in the sample both Tcn.usr
         * and Tjc.glt have type bond.
         */
        public String type;
        /**
         * Numeric text such as 2435.000 or 22070.675. Parse before sorting, since as strings
         * 22070.675 comes before 2435.000.
         */
        public String xj;
        /**
         * Carries a trailing percent sign, for example -0.07%, so strip it before parsing to get
         * -0.07.
         */
        public String zdf;
        /**
         * A String although the sample shows a bare 0, so compare it with equals("0") rather than
         * ==.
         */
        public String flag;

    }
}
