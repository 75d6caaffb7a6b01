/*
 * Builds the trade detail query from the stock code, position and direction, with a fixed size and
 * a cn flag that depends on region, plus lang and vunit.
 */
package com.velverio.market.service.stockSocket.request;

import com.evdevan.comm.service.reportService.ReportBase;
import com.velverio.market.service.stockSocket.config.RDSPkgTypeMethods;

public class RequestRDSTradeDetailData extends BaseRDSRequestBean {
	public String code;
	/**
	 * The -1 defaults for pos and dir are always replaced by the constructor's arguments.
	 */
	public int pos = -1;
	public int dir = -1;
	/**
	 * The fixed size of 30 is sent under the parameter name sizes.
	 */
	public int size = 30;
	public int cn = 1;

	public RequestRDSTradeDetailData(String stockCode, int pos, int dir, String verify) {
		super(stockCode, verify);
		this.code = stockCode;
		this.pos = pos;
		this.dir = dir;

		// cn becomes 0 when ReportBase.isNotInChina is true and 1 otherwise, so the field default
		// has no effect on the result.
		if (ReportBase.isNotInChina()) {
			this.cn = 0;
		} else {
			this.cn = 1;
		}

		if (ReportBase.isSHKeChuangStockCode(stockCode)) {
			this.vunit = 1;
		}

		setStext(RDSPkgTypeMethods.RDS_METHOD_TK);
	}

	@Override
	public void setStext(String RDS_) {
		setLang();
		stext = "RDS.do?pkgtype=" + RDS_ + "&code=" + code + "&pos=" + pos + "&dir=" + dir + "&sizes=" + size + "&cn=" + cn + "&lang=" + lang + "&vunit=" + vunit;
	}
}
