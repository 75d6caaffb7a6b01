/*
 * Holds the market static data reply. Its stext.data.link lists index codes with display names for
 * groups of markets, and pairs indexes with futures. Each entry is a short list of strings read by
 * position: in the sample the code comes first and the name second.
 */
package com.velverio.market.service.stockSocket.response;

import java.util.List;

public class RDSMarketStaticDataResponse extends BaseRDSResponse {

    /**
     * stext : {"data":{"link":{"indexfuturelist":[{"index":["HSI","恒生指数"],"future":["","恒指全日"]},{"index":["HSCEI","国企指数"],"future":["FHI","国指全日"]}],"indexstocklist":{"A":[["ZSINDEX","上证指数"],["ZBINDEX","深证成指"]],"E":[["DJI","道琼斯"],["IXIC","纳斯达克"],["SPX","标普500"]],"N":[["UKX","富时指数"],["DAX","德国DAX"],["FCHI","法国CAC40"],["AS51","澳洲全指"],["N225","日经225"]]}}},"msg":"无异常","result":1}
     */

    public StextBean stext;


    public static class StextBean {
        /**
         * data : {"link":{"indexfuturelist":[{"index":["HSI","恒生指数"],"future":["","恒指全日"]},{"index":["HSCEI","国企指数"],"future":["FHI","国指全日"]}],"indexstocklist":{"A":[["ZSINDEX","上证指数"],["ZBINDEX","深证成指"]],"E":[["DJI","道琼斯"],["IXIC","纳斯达克"],["SPX","标普500"]],"N":[["UKX","富时指数"],["DAX","德国DAX"],["FCHI","法国CAC40"],["AS51","澳洲全指"],["N225","日经225"]]}}}
         * msg : 无异常
         * result : 1
         */

        public DataBean data;
        public String msg;
        public int result;

        public static class DataBean {
            /**
             * link : {"indexfuturelist":[{"index":["HSI","恒生指数"],"future":["","恒指全日"]},{"index":["HSCEI","国企指数"],"future":["FHI","国指全日"]}],"indexstocklist":{"A":[["ZSINDEX","上证指数"],["ZBINDEX","深证成指"]],"E":[["DJI","道琼斯"],["IXIC","纳斯达克"],["SPX","标普500"]],"N":[["UKX","富时指数"],["DAX","德国DAX"],["FCHI","法国CAC40"],["AS51","澳洲全指"],["N225","日经225"]]}}
             */

            public LinkBean link;

            /**
             * indexstocklist groups [code, name] pairs under the keys A, E and N; only these three
             * groups have fields here.
             */
            public static class LinkBean {
                /**
                 * indexfuturelist : [{"index":["HSI","恒生指数"],"future":["","恒指全日"]},{"index":["HSCEI","国企指数"],"future":["FHI","国指全日"]}]
                 * indexstocklist : {"A":[["ZSINDEX","上证指数"],["ZBINDEX","深证成指"]],"E":[["DJI","道琼斯"],["IXIC","纳斯达克"],["SPX","标普500"]],"N":[["UKX","富时指数"],["DAX","德国DAX"],["FCHI","法国CAC40"],["AS51","澳洲全指"],["N225","日经225"]]}
                 */

                public IndexstocklistBean indexstocklist;
                public List<IndexfuturelistBean> indexfuturelist;


                public static class IndexstocklistBean {
                    public List<List<String>> A;
                    public List<List<String>> E;
                    public List<List<String>> N;
                }

                /**
                 * index and future each hold two strings, code then name. In the sample's first
                 * entry the future code is an empty string, so a future can have a name but no
                 * code.
                 */
                public static class IndexfuturelistBean {
                    public List<String> index;
                    public List<String> future;
                }
            }
        }
    }
}
