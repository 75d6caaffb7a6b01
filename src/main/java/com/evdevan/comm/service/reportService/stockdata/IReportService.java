/*
 * Declares the report-service contract. Each operation takes one request object from the request
 * package and returns the matching response object from the response package. Market, stock, block
 * and index queries sit alongside comment, praise and bullish/bearish voting operations, plus
 * trading-signal and combined report queries. The interface fixes only these signatures; how
 * results are fetched and any order of calls are left to implementations.
 */
package com.evdevan.comm.service.reportService.stockdata;

import com.evdevan.comm.service.base.RequestSmart;
import com.evdevan.comm.service.reportService.request.RequestBlockSortInfo;
import com.evdevan.comm.service.reportService.request.RequestBullishBearish;
import com.evdevan.comm.service.reportService.request.RequestComment;
import com.evdevan.comm.service.reportService.request.RequestCommentList;
import com.evdevan.comm.service.reportService.request.RequestIndexMemberSortInfo;
import com.evdevan.comm.service.reportService.request.RequestItemDeriveSortInfo;
import com.evdevan.comm.service.reportService.request.RequestMarketHeadPage;
import com.evdevan.comm.service.reportService.request.RequestQueryBullishBearish;
import com.evdevan.comm.service.reportService.request.RequestReplyComment;
import com.evdevan.comm.service.reportService.request.RequestReportAndKLine;
import com.evdevan.comm.service.reportService.request.RequestReportAndOL;
import com.evdevan.comm.service.reportService.request.RequestSearchStocks;
import com.evdevan.comm.service.reportService.request.RequestStockPraise;
import com.evdevan.comm.service.reportService.request.RequestStocksBaseInfo;
import com.evdevan.comm.service.reportService.request.RequestStocksInfo;
import com.evdevan.comm.service.reportService.request.RequestTradingSignal;
import com.evdevan.comm.service.reportService.response.ResponseBlockSortInfo;
import com.evdevan.comm.service.reportService.response.ResponseBullishBearish;
import com.evdevan.comm.service.reportService.response.ResponseComment;
import com.evdevan.comm.service.reportService.response.ResponseCommentList;
import com.evdevan.comm.service.reportService.response.ResponseIndexMemberSortInfo;
import com.evdevan.comm.service.reportService.response.ResponseItemDeriveSortInfo;
import com.evdevan.comm.service.reportService.response.ResponseMarketHeadPage;
import com.evdevan.comm.service.reportService.response.ResponseMarketsInfo;
import com.evdevan.comm.service.reportService.response.ResponseReportAndKLine;
import com.evdevan.comm.service.reportService.response.ResponseReportAndOL;
import com.evdevan.comm.service.reportService.response.ResponseSearchStocks;
import com.evdevan.comm.service.reportService.response.ResponseStockPraise;
import com.evdevan.comm.service.reportService.response.ResponseStocksBaseInfo;
import com.evdevan.comm.service.reportService.response.ResponseStocksInfo;
import com.evdevan.comm.service.reportService.response.ResponseTradingSignal;

/**
 * Several operations share request or response types. queryStockPraise, stockPraise and
 * stockUnPraise all take RequestStockPraise and return ResponseStockPraise. bullish, bearish and
 * cancelBullishBearish share RequestBullishBearish. comment and replyComment both return
 * ResponseComment. queryMarketsInfo is the one method that takes the general RequestSmart instead
 * of a dedicated request class. Changing a shared type therefore touches every method that uses
 * it.
 */
public interface IReportService {
	/**
	 * @param request
	 * @return ResponseMarketHeadPage
	 */
	public ResponseMarketHeadPage queryMarketHeadPage(RequestMarketHeadPage request);

	/**
	 * @param request
	 * @return ResponseMarketsInfo
	 */
	public ResponseMarketsInfo queryMarketsInfo(RequestSmart request);

	/**
	 * @param request
	 * @return ResponseSearchStocks
	 */
	public ResponseSearchStocks searchStocks(RequestSearchStocks request);

	/**
	 * @param request
	 * @return ResponseBlockSortInfo
	 */
	public ResponseBlockSortInfo queryBlockSortInfo(RequestBlockSortInfo request);

    /**
     * @param request
     * @return ResponseStocksInfo
     */
    public ResponseStocksInfo queryStocksInfo(RequestStocksInfo request);

    /**
     * @param request
     * @return ResponseStocksBaseInfo
     */
    public ResponseStocksBaseInfo queryStocksBaseInfo(RequestStocksBaseInfo request);
	
	/**
	 * @param request
	 * @return ResponseIndexMemberSortInfo
	 */
	public ResponseIndexMemberSortInfo queryIndexMemberSortInfo(RequestIndexMemberSortInfo request);

	/**
	 * @param request
	 * @return ResponseItemDeriveSortInfo
	 */
	public ResponseItemDeriveSortInfo queryItemDeriveSortInfo(RequestItemDeriveSortInfo request);

	/**
	 * @param request
	 * @return ResponseCommentList
	 */
	public ResponseCommentList queryCommentList(RequestCommentList request);

	/**
	 * @param request
	 * @return ResponseComment
	 */
	public ResponseComment replyComment(RequestReplyComment request);

	/**
	 * @param request
	 * @return ResponseStockPraise
	 */
	public ResponseStockPraise queryStockPraise(RequestStockPraise request);

	/**
	 * @param request
	 * @return ResponseStockPraise
	 */
	public ResponseStockPraise stockPraise(RequestStockPraise request);

	/**
	 * @param request
	 * @return ResponseStockPraise
	 */
	public ResponseStockPraise stockUnPraise(RequestStockPraise request);

	/**
	 * @param request
	 * @return ResponseComment
	 */
	public ResponseComment comment(RequestComment request);

	/**
	 * @param request
	 * @return ResponseBullishBearish
	 */
	public ResponseBullishBearish bullish(RequestBullishBearish request);
	/**
	 * Takes the same RequestBullishBearish and returns the same ResponseBullishBearish as bullish,
	 * so one response shape has to serve both directions.
	 */
	public ResponseBullishBearish bearish(RequestBullishBearish request);
	/**
	 * Uses the same request type as bullish and bearish, so callers build one request object for
	 * setting or cancelling a vote.
	 */
	public ResponseBullishBearish cancelBullishBearish(RequestBullishBearish request);

	/**
	 * @param request
	 * @return ResponseTradingSignal
	 */
	public ResponseTradingSignal queryTradingSignal(RequestTradingSignal request);
    /**
     * Unlike the three voting methods, this one takes RequestQueryBullishBearish, yet it returns
     * the same ResponseBullishBearish type they do.
     */
    public ResponseBullishBearish queryBullishBearish(RequestQueryBullishBearish request);

	/**
	 * @param request
	 * @return ResponseReportAndKLine
	 */
	public ResponseReportAndKLine queryReportAndKLine(RequestReportAndKLine request);

	/**
	 * @param request
	 * @return ResponseReportAndOL
	 */
	public ResponseReportAndOL queryReportAndOL(RequestReportAndOL request);

}
