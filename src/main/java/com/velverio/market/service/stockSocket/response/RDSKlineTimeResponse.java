package com.velverio.market.service.stockSocket.response;

import java.util.List;

public class RDSKlineTimeResponse extends BaseRDSResponse {
    /*
    {
	"dtype": 16,
	"pkgtype": "A",
	"data": {
		"stext": {
			"result": 1,
			"data": {
				"today": {
					"ze": "2.0700",
					"zl": "7125.0000"
				},
				"day": [
					
				],
				"week": [
					
				],
				"month": [
					
				]
			},
			"msg": "无异常"
		}
	}
}*/



    /**
     * data : {"stext":{"result":1,"data":{"today":{"ze":"46.50","zl":"11757.44"},"day":[],"week":[],"month":[]},"msg":"无异常"}}
     */

    public StextBean stext;

    public static class StextBean {
        /**
         * result : 1
         * data : {"today":{"ze":"46.50","zl":"11757.44"},"day":[],"week":[],"month":[]}
         * msg : 无异常
         */

        public DataBean data;
        public String msg;
        public int result;

        public static class DataBean {
            /**
             * today : {"ze":"46.50","zl":"11757.44"}
             * day : []
             * week : []
             * month : []
             */

            public TodayBean today;
            public List<List<Double>> day;
            public List<List<Double>> week;
            public List<List<Double>> month;

            public static class TodayBean {
                /**
                 * ze : 46.50
                 * zl : 11757.44
                 */

                public String ze;
                public String zl;
            }
        }
    }



}
