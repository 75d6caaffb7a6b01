/*
 * Holds a price statistics reply whose stext.data carries an info summary and a table of string
 * rows. Unlike its sibling responses, it keeps its fields private behind getters and setters and
 * can be copied with clone. The nested classes are inner (non-static), so each instance belongs to
 * an enclosing instance of the class above it.
 */
package com.velverio.market.service.stockSocket.response;

import java.util.List;

public class RDSItemPriceStatisticsDataBean extends BaseRDSResponse implements Cloneable{


    private StextBean stext;

    public StextBean getStext() {
        return stext;
    }

    public void setStext(StextBean stext) {
        this.stext = stext;
    }

    /**
     * super.clone() makes a shallow copy: the copy and the original share one stext object, so a
     * change made through either is seen by both. The call does not throw here, because the class
     * implements Cloneable.
     */
    @Override
    public RDSItemPriceStatisticsDataBean clone() throws CloneNotSupportedException {

        RDSItemPriceStatisticsDataBean copyBean = null;

        try {
            copyBean= (RDSItemPriceStatisticsDataBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return copyBean;
    }

    public class StextBean {


        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public class DataBean {
            private InfoBean info;
            /**
             * Each inner list is one row of string cells, read by position.
             */
            private List<List<String>> list;

            public InfoBean getInfo() {
                return info;
            }

            public void setInfo(InfoBean info) {
                this.info = info;
            }

            public List<List<String>> getList() {
                return list;
            }

            public void setList(List<List<String>> list) {
                this.list = list;
            }

            /**
             * Counts stay as strings because the sample cjlwp 8578192151 is larger than
             * Integer.MAX_VALUE (2147483647). Parse it with Long.parseLong, not Integer.parseInt.
             */
            public class InfoBean {
                /**
                 * cjlwp : 8578192151
                 * cjlnp : 8905303097
                 * cjlzxp : 8224932000
                 * tklastpos : 338820
                 */

                private String cjlwp;//该股票最大成交量
                private String cjlnp;//该股票最小成交量
                private String cjlzxp;//中间价格（线段的中点位置）
                private String tklastpos;//最后成交时间 时间戳(单位：秒)
                public String getCjlwp() {
                    return cjlwp;
                }

                public void setCjlwp(String cjlwp) {
                    this.cjlwp = cjlwp;
                }

                public String getCjlnp() {
                    return cjlnp;
                }

                public void setCjlnp(String cjlnp) {
                    this.cjlnp = cjlnp;
                }

                public String getCjlzxp() {
                    return cjlzxp;
                }

                public void setCjlzxp(String cjlzxp) {
                    this.cjlzxp = cjlzxp;
                }

                public String getTklastpos() {
                    return tklastpos;
                }

                public void setTklastpos(String tklastpos) {
                    this.tklastpos = tklastpos;
                }
            }
        }

    }
}
