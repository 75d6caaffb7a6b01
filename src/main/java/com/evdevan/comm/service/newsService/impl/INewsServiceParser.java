/*
 * Converts JSON reply text from a remote news and stock service into the project's response
 * objects, with one public method per reply shape. Most methods follow the same path: build a
 * JSONObject from the string, copy the integer "result" and the "msg" string, stop early unless
 * result equals 1, then read the "data" object or array and copy each list entry into a new item
 * object. The class keeps no fields, so the methods do not depend on one another and may be called
 * in any order. The three section-based stock parsers share parseStockF10Group to build their
 * groups, and the stock label list uses parseStockLabel for each entry.
 */
package com.evdevan.comm.service.newsService.impl;

import com.evdevan.comm.service.base.CommonGroup;
import com.evdevan.comm.service.base.CommonRowUnit;
import com.evdevan.comm.service.newsService.ChannelDetailInList;
import com.evdevan.comm.service.newsService.ChannelInList;
import com.evdevan.comm.service.newsService.ChannelTagInList;
import com.evdevan.comm.service.newsService.CommentInList;
import com.evdevan.comm.service.newsService.DiscussInList;
import com.evdevan.comm.service.newsService.LTGDUnit;
import com.evdevan.comm.service.newsService.NewsInList;
import com.evdevan.comm.service.newsService.NoticeInList;
import com.evdevan.comm.service.newsService.ResponseChannelNews;
import com.evdevan.comm.service.newsService.ResponseHotChannels;
import com.evdevan.comm.service.newsService.ResponseHotNews;
import com.evdevan.comm.service.newsService.ResponseLabelNews;
import com.evdevan.comm.service.newsService.ResponseLastestNews;
import com.evdevan.comm.service.newsService.ResponseNewsComments;
import com.evdevan.comm.service.newsService.ResponseNewsContent;
import com.evdevan.comm.service.newsService.ResponseNewsPraise;
import com.evdevan.comm.service.newsService.ResponseNewsUnPraise;
import com.evdevan.comm.service.newsService.ResponsePostComment;
import com.evdevan.comm.service.newsService.ResponseReplyComment;
import com.evdevan.comm.service.newsService.ResponseSeekChannels;
import com.evdevan.comm.service.newsService.ResponseStockDiscussList;
import com.evdevan.comm.service.newsService.ResponseStockFinance;
import com.evdevan.comm.service.newsService.ResponseStockFundmental;
import com.evdevan.comm.service.newsService.ResponseStockGd;
import com.evdevan.comm.service.newsService.ResponseStockLabelList;
import com.evdevan.comm.service.newsService.ResponseStockNewsList;
import com.evdevan.comm.service.newsService.ResponseStockNotice;
import com.evdevan.comm.service.newsService.ResponseStockNoticeList;
import com.evdevan.comm.service.newsService.ResponseStockZj;
import com.evdevan.comm.service.newsService.ResponseSubscripeChannel;
import com.evdevan.comm.service.newsService.ResponseSubscripedChannels;
import com.evdevan.comm.service.newsService.ResponseUpComment;
import com.evdevan.comm.service.newsService.StockLabel;
import com.evdevan.comm.service.newsService.StockLabelList;
import com.evdevan.comm.service.newsService.Tag;
import com.evdevan.comm.service.response.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * No method reads or writes instance state; each call builds and returns a new response object, so
 * one instance can be reused for every reply.
 */
public class INewsServiceParser {
	/**
	 * Fills code, page, total count and one NoticeInList per entry of data.list. When "data" or
	 * "list" is missing, the object is returned with those fields left unset rather than raising
	 * an error.
	 */
	public ResponseStockNoticeList parseStockNoticeList(String content) throws JSONException{
		ResponseStockNoticeList notices = new ResponseStockNoticeList();
		// The JSONObject constructor throws JSONException when the text is not a JSON object, and
		// that exception reaches the caller because nothing here catches it.
		JSONObject obj = new JSONObject(content);
		notices.m_result = obj.optInt("result");
		// optInt yields 0 when "result" is absent or not numeric, so such a body is handled as a
		// failure. For example, {"msg":"busy"} gives m_result 0 and m_msg "busy", and nothing else
		// is read.
		if(notices.m_result != 1){
			notices.m_msg = obj.optString("msg");
			return notices;
		}
		// optJSONObject returns null both when "data" is absent and when it holds a non-object
		// value such as an array.
		JSONObject data = obj.optJSONObject("data");
		if(data == null){
			return notices;
		}		
		notices.m_code = data.optString("code");
		notices.m_page = data.optInt("page");
		notices.m_totalNumber = data.optInt("total_num");
		JSONArray anns = data.optJSONArray("list");
		if(anns == null){
			return notices;
		}		
		// Notices are appended in array order, so list position matches the server's ordering.
		for(int i = 0; i < anns.length(); i++){
			// Unlike the optJSONObject calls in the other loops, getJSONObject throws
			// JSONException on an entry that is not an object, which aborts the whole parse
			// instead of yielding a null.
			JSONObject ann = anns.getJSONObject(i);
			NoticeInList notice = new NoticeInList();
			notice.m_nid = ann.optString("nid");
			notice.m_title = ann.optString("title");
			notice.m_time = ann.optString("time");
			notice.m_atta = ann.optString("atta");
			notice.m_atta_url = ann.optString("atta_url");
			notices.m_notices.add(notice);
		}
		return notices;
	}
	
	
	/**
	 * Reads one notice from a flat "data" object with no nested list. The notice body comes from
	 * the key "content" and is stored in m_context.
	 */
	public ResponseStockNotice parseStockNotice(String content) throws JSONException{
		ResponseStockNotice notice = new ResponseStockNotice();
		JSONObject obj = new JSONObject(content);
		notice.m_result = obj.optInt("result");
		if(notice.m_result != 1){
			notice.m_msg = obj.optString("msg");
			return notice;
		}
		JSONObject data = obj.optJSONObject("data");
		if(data == null){
			return notice;
		}
		// Each optString call yields an empty string for an absent key, so a partial data object
		// still produces a fully populated notice.
		notice.m_type = data.optString("type");
		notice.m_code = data.optString("code");
		notice.m_name = data.optString("name");
		
		notice.m_title = data.optString("title");
		notice.m_nid = data.optString("nid");
		notice.m_time = data.optString("time");
		
		notice.m_context = data.optString("content");
		
		notice.m_atta = data.optString("atta");
		notice.m_atta_url = data.optString("atta_url");		
		return notice;
	}
	
	/**
	 * Besides the stock code, every element of data.list is treated as one section and turned into
	 * a CommonGroup by parseStockF10Group.
	 */
	public ResponseStockFundmental parseStockFundmental(String content) throws JSONException{
		ResponseStockFundmental fundmental = new ResponseStockFundmental();
		JSONObject obj = new JSONObject(content);
		fundmental.m_result  = obj.optInt("result");
		if(fundmental.m_result != 1){
			fundmental.m_msg = obj.optString("msg");
			return fundmental;
		}
		JSONObject dataObj = obj.optJSONObject("data");
		if(dataObj == null){
			return fundmental;
		}
		fundmental.m_code = dataObj.optString("code");
		JSONArray groups = dataObj.optJSONArray("list");
		if(groups == null){
			return fundmental;
		}
		for(int i = 0; i < groups.length(); i++){
			// optJSONObject gives null for a non-object entry, and parseStockF10Group turns null
			// into an empty group. The number of groups therefore always equals the array length.
			JSONObject groupObj = groups.optJSONObject(i);
			fundmental.m_groups.add(parseStockF10Group(groupObj));
		}
		return fundmental;
	}
	/**
	 * Uses the same section parsing as parseStockFundmental and also copies name and "rc" from
	 * data. Groups keep the order in which the array lists them.
	 */
	public ResponseStockFinance parseStockFinance (String content) throws JSONException{
		ResponseStockFinance finance = new ResponseStockFinance(); 
		JSONObject obj = new JSONObject(content);
		finance.m_result = obj.optInt("result");
		if(finance.m_result != 1){
			finance.m_msg = obj.optString("msg");
			return finance;
		}
		JSONObject dataObj = obj.optJSONObject("data");
		if(dataObj == null){
			return finance;
		}
		finance.m_code = dataObj.optString("code");
		finance.m_name = dataObj.optString("name");
		finance.m_rc = dataObj.optString("rc");
		
		JSONArray fArray = dataObj.optJSONArray("list");
		if(fArray == null){
			return finance;
		}
		for(int i = 0; i < fArray.length(); i++){
			JSONObject fobj = fArray.optJSONObject(i);
			finance.m_groups.add(parseStockF10Group(fobj));
		}
		return finance;
	}
	
	
	/**
	 * Same path as parseStockFinance without "rc". Whether a section's rows become LTGDUnit or
	 * CommonRowUnit items is decided per section by its "type" inside parseStockF10Group.
	 */
	public ResponseStockGd parseStockGd(String content) throws JSONException{		
		ResponseStockGd gd = new ResponseStockGd();
		JSONObject obj = new JSONObject(content);
		gd.m_result = obj.optInt("result");
		if(gd.m_result != 1){
			gd.m_msg = obj.optString("msg");
			return gd;
		}
		JSONObject dataObj = obj.optJSONObject("data");
		if(dataObj == null){
			return gd;
		}
		gd.m_code = dataObj.optString("code");
		gd.m_name = dataObj.optString("name");
		
		JSONArray gdArray = dataObj.optJSONArray("list");
		if(gdArray == null){
			return gd;
		}
		for(int i = 0; i < gdArray.length(); i++){
			JSONObject groupObj = gdArray.optJSONObject(i);
			gd.m_groups.add(parseStockF10Group(groupObj));
		}
		return gd;		
	}
	
	/**
	 * Unlike the list parsers, it reads four numbers from the nested "zjlx" object rather than
	 * from an array. A missing "zjlx" returns the object with only code and name set.
	 */
	public ResponseStockZj parseStockZj(String content) throws JSONException{
		ResponseStockZj zj = new ResponseStockZj();
		JSONObject obj = new JSONObject(content);
		
		zj.m_result = obj.optInt("result");
		if(zj.m_result != 1){
			zj.m_msg = obj.optString("msg");
			return zj;
		}
		JSONObject dataObj = obj.optJSONObject("data");
		if(dataObj == null){
			return zj;
		}		
		zj.m_code = dataObj.optString("code");
		zj.m_name = dataObj.optString("name");
		
		JSONObject zjlxObj = dataObj.optJSONObject("zjlx");
		if(zjlxObj == null){
			return zj;
		}
		zj.m_date = zjlxObj.optString("date");
		// optDouble yields NaN for an absent or non-numeric key, and the cast to float keeps NaN,
		// so a missing figure shows up as NaN rather than 0. Present values are narrowed to float
		// precision, so 1.23456789 becomes about 1.2345679.
		zj.m_zllr = (float) zjlxObj.optDouble("zllr");
		zj.m_zllc = (float) zjlxObj.optDouble("zllc");
		zj.m_shlr = (float) zjlxObj.optDouble("shlr");
		zj.m_shlc = (float) zjlxObj.optDouble("shlc");
		
		return zj;		
	}
	
	
	/**
	 * Builds one NewsInList per entry of data.list, plus code, page and total count. The counters
	 * come from optInt, so a missing "views" or "reviews" reads as 0.
	 */
	public ResponseStockNewsList parseStockNewsList(String content) throws JSONException{
		ResponseStockNewsList stockNewsList = new ResponseStockNewsList();
		JSONObject obj = new JSONObject(content);
		stockNewsList.m_result = obj.optInt("result");
		if(stockNewsList.m_result != 1){
			stockNewsList.m_msg = obj.optString("msg");
			return stockNewsList;
		}
		JSONObject dataObj = obj.optJSONObject("data");
		if(dataObj == null){
			return stockNewsList;
		}
		stockNewsList.m_code = dataObj.optString("code");
		stockNewsList.m_totalNumber = dataObj.optInt("total_num");
		stockNewsList.m_page = dataObj.optInt("page");
		JSONArray newsArrayObj = dataObj.optJSONArray("list");
		if(newsArrayObj == null){
			return stockNewsList;
		}
		for(int i = 0; i < newsArrayObj.length(); i++){
			JSONObject newsObj = newsArrayObj.optJSONObject(i);
			NewsInList news = new NewsInList();
			// The same nine-key mapping appears in the hot, latest, channel and label news
			// parsers; a change to the item keys has to be repeated in each to stay consistent.
			news.m_nid = newsObj.optString("nid");
			news.m_title = newsObj.optString("title");
			news.m_time = newsObj.optString("time");
			news.m_views = newsObj.optInt("views");
			news.m_reviews = newsObj.optInt("reviews");
			news.m_source = newsObj.optString("source");
			news.m_summary =newsObj.optString("summary");
			news.m_img = newsObj.optString("img");
			news.m_orginImg = newsObj.optString("orginImg");
			stockNewsList.m_news.add(news);
		}
		return stockNewsList;
	}

	/**
	 * Each discussion entry copies five string fields into a DiscussInList. Code, page and total
	 * count come from the data object.
	 */
	public ResponseStockDiscussList parseStockDiscussList(String content) throws JSONException{
		ResponseStockDiscussList stockDiscussList = new ResponseStockDiscussList();
		JSONObject obj = new JSONObject(content);
		int result = obj.optInt("result");
		if(result != 1){
			stockDiscussList.m_result = result;
			stockDiscussList.m_msg = obj.optString("msg");
			return stockDiscussList;
		}
		JSONObject dataObj = obj.optJSONObject("data");
		if(dataObj == null){
			return stockDiscussList;
		}
		stockDiscussList.m_code = dataObj.optString("code");
		stockDiscussList.m_totalNumber = dataObj.optInt("total_num");
		stockDiscussList.m_page = dataObj.optInt("page");
		JSONArray disArray = dataObj.optJSONArray("list");
		if(disArray == null){
			return stockDiscussList;
		}
		for(int i = 0; i < disArray.length(); i++){
			JSONObject disObj = disArray.optJSONObject(i);
			DiscussInList din = new DiscussInList();
			din.m_mid = disObj.optString("mid");
			din.m_uid = disObj.optString("uid");
			din.m_unm = disObj.optString("unm");
			din.m_time = disObj.optString("time");
			din.m_dstr = disObj.optString("dstr");
			stockDiscussList.m_discuss.add(din);
		}
		return stockDiscussList;
	}
	
	/**
	 * Reads two arrays from data: "list" for news items and "chns" for channels. Either one may be
	 * missing without stopping the other, whereas the single-list parsers return as soon as "list"
	 * is missing.
	 */
	public ResponseHotNews parseHotNews(String content) throws JSONException{
		ResponseHotNews hotNews = new ResponseHotNews();
		JSONObject obj = new JSONObject(content);
		int result = obj.optInt("result");
		if(result != 1){
			hotNews.m_result = result;
			hotNews.m_msg = obj.optString("msg");
			return hotNews;
		}
		JSONObject dataObj = obj.optJSONObject("data");
		if(dataObj == null){
			return hotNews;
		}
		hotNews.m_totalNumber = dataObj.optInt("total_num");
		hotNews.m_page = dataObj.optInt("page");
		JSONArray newsArrayObj = dataObj.optJSONArray("list");
		// Both arrays are fetched before either loop, and each is null-checked on its own.
		JSONArray churArrayObj = dataObj.optJSONArray("chns");
		if(newsArrayObj != null){
			for(int i = 0; i < newsArrayObj.length(); i++){
				JSONObject newsObj = newsArrayObj.optJSONObject(i);
				NewsInList news = new NewsInList();
				news.m_nid = newsObj.optString("nid");
				news.m_title = newsObj.optString("title");
				news.m_time = newsObj.optString("time");
				news.m_views = newsObj.optInt("views");
				news.m_reviews = newsObj.optInt("reviews");
				news.m_source = newsObj.optString("source");
				news.m_summary =newsObj.optString("summary");
				news.m_img = newsObj.optString("img");
				news.m_orginImg = newsObj.optString("orginImg");
				hotNews.m_news.add(news);
			}
		}			
		// Channel entries here copy only cid, title and img; the other ChannelInList fields filled
		// by the subscription parsers stay unset.
		if(churArrayObj != null){
			for(int i = 0; i < churArrayObj.length(); i++){
				JSONObject churObj = churArrayObj.optJSONObject(i);
				ChannelInList chl = new ChannelInList();
				chl.m_cid = churObj.optString("cid");
				chl.m_title = churObj.optString("title");
				chl.m_img = churObj.optString("img");
				hotNews.m_channels.add(chl);
			}
		}
		return hotNews;
	}
	
	
	
	/**
	 * Same data shape and item mapping as parseHotNews, but fills a ResponseLastestNews.
	 */
	public ResponseLastestNews parseLastestNews(String content) throws JSONException{
		ResponseLastestNews lastestNews = new ResponseLastestNews();
		JSONObject obj = new JSONObject(content);
		int result = obj.optInt("result");
		if(result != 1){
			lastestNews.m_result = result;
			lastestNews.m_msg = obj.optString("msg");
			return lastestNews;
		}
		JSONObject dataObj = obj.optJSONObject("data");
		if(dataObj == null){
			return lastestNews;
		}
		lastestNews.m_totalNumber = dataObj.optInt("total_num");
		lastestNews.m_page = dataObj.optInt("page");
		JSONArray newsArrayObj = dataObj.optJSONArray("list");
		JSONArray churArrayObj = dataObj.optJSONArray("chns");
		if(newsArrayObj != null){
			for(int i = 0; i < newsArrayObj.length(); i++){
				JSONObject newsObj = newsArrayObj.optJSONObject(i);
				NewsInList news = new NewsInList();
				news.m_nid = newsObj.optString("nid");
				news.m_title = newsObj.optString("title");
				news.m_time = newsObj.optString("time");
				news.m_views = newsObj.optInt("views");
				news.m_reviews = newsObj.optInt("reviews");
				news.m_source = newsObj.optString("source");
				news.m_summary =newsObj.optString("summary");
				news.m_img = newsObj.optString("img");
				news.m_orginImg = newsObj.optString("orginImg");
				lastestNews.m_news.add(news);
			}
		}			
		if(churArrayObj != null){
			for(int i = 0; i < churArrayObj.length(); i++){
				JSONObject churObj = churArrayObj.optJSONObject(i);
				ChannelInList chl = new ChannelInList();
				chl.m_cid = churObj.optString("cid");
				chl.m_title = churObj.optString("title");
				chl.m_img = churObj.optString("img");
				lastestNews.m_channels.add(chl);
			}
		}
		return lastestNews;
	}
	
	/**
	 * msg is copied before the result check, so it is kept on success as well as on failure.
	 * Besides cid, title, page and total count, data supplies a "lastId" string.
	 */
	public ResponseChannelNews parseChannelNews(String content) throws JSONException{
		ResponseChannelNews rcn = new ResponseChannelNews();
		JSONObject obj = new JSONObject(content);
		rcn.m_result = obj.optInt("result");
		rcn.m_msg = obj.optString("msg");
		if(rcn.m_result != 1){
			return rcn;
		}
		JSONObject dataObj = obj.optJSONObject("data");
		if(dataObj == null){
			return rcn;
		}
		rcn.m_cid = dataObj.optString("cid");
		rcn.m_title = dataObj.optString("title");
		rcn.m_totalNum = dataObj.optInt("total_num");
		rcn.m_page = dataObj.optInt("page");
		rcn.lastId = dataObj.optString("lastId");
		
		JSONArray newsArray = dataObj.optJSONArray("list");
		if(newsArray != null){
			for(int i = 0; i < newsArray.length(); i++){
				JSONObject newsObj = newsArray.optJSONObject(i);
				NewsInList news = new NewsInList();
				news.m_nid = newsObj.optString("nid");
				news.m_title = newsObj.optString("title");
				news.m_time = newsObj.optString("time");
				news.m_views = newsObj.optInt("views");
				news.m_reviews = newsObj.optInt("reviews");
				news.m_source = newsObj.optString("source");
				news.m_summary =newsObj.optString("summary");
				news.m_img = newsObj.optString("img");
				news.m_orginImg = newsObj.optString("orginImg");
				// Each news item may carry its own "stocks" array. Each entry becomes a StocksBean
				// with code and name in that item's stocks list, so stocks stay grouped per news
				// item rather than per response.
				JSONArray stockArray = newsObj.optJSONArray("stocks");
				if(stockArray != null){
					for(int j=0;j<stockArray.length();j++){
						StocksBean sBean = new StocksBean();
						JSONObject stockObj = stockArray.optJSONObject(j);
						sBean.code = stockObj.optString("code");
						sBean.name = stockObj.optString("name");
						news.stocks.add(sBean);
					}
				}
				rcn.m_news.add(news);
			}
		}			
	
		return rcn;
	}
	
	/**
	 * Mirrors parseChannelNews, including the per-item stocks, but is keyed by the tag id "tid"
	 * and reads no lastId.
	 */
	public ResponseLabelNews parseLabelNews(String content) throws JSONException{
		ResponseLabelNews rcn = new ResponseLabelNews();
		JSONObject obj = new JSONObject(content);
		rcn.m_result = obj.optInt("result");
		rcn.m_msg = obj.optString("msg");
		if(rcn.m_result != 1){
			return rcn;
		}
		JSONObject dataObj = obj.optJSONObject("data");
		if(dataObj == null){
			return rcn;
		}
		rcn.m_tid = dataObj.optString("tid");
		rcn.m_title = dataObj.optString("title");
		rcn.m_totalNum = dataObj.optInt("total_num");
		rcn.m_page = dataObj.optInt("page");
		
		JSONArray newsArray = dataObj.optJSONArray("list");
		if(newsArray != null){
			for(int i = 0; i < newsArray.length(); i++){
				JSONObject newsObj = newsArray.optJSONObject(i);
				NewsInList news = new NewsInList();
				news.m_nid = newsObj.optString("nid");
				news.m_title = newsObj.optString("title");
				news.m_time = newsObj.optString("time");
				news.m_views = newsObj.optInt("views");
				news.m_reviews = newsObj.optInt("reviews");
				news.m_source = newsObj.optString("source");
				news.m_summary =newsObj.optString("summary");
				news.m_img = newsObj.optString("img");
				news.m_orginImg = newsObj.optString("orginImg");
				JSONArray stockArray = newsObj.optJSONArray("stocks");
				if(stockArray != null){
					for(int j=0;j<stockArray.length();j++){
						StocksBean sBean = new StocksBean();
						JSONObject stockObj = stockArray.optJSONObject(j);
						sBean.code = stockObj.optString("code");
						sBean.name = stockObj.optString("name");
						news.stocks.add(sBean);
					}
				}
				rcn.m_news.add(news);
			}
		}			
	
		return rcn;
	}
	
	
	/**
	 * Reads one article: id, title and the body from "content", plus each entry of "tags" as a Tag
	 * with tid and title. Missing tags leave the article fields in place.
	 */
	public ResponseNewsContent parseNewsContent(String content) throws JSONException{
		ResponseNewsContent rnc = new ResponseNewsContent();
		JSONObject obj = new JSONObject(content);
		int result = obj.optInt("result");
		if(result != 1){
			rnc.m_result = result;
			rnc.m_msg = obj.optString("msg");
			return rnc;
		}
		JSONObject dataObj = obj.optJSONObject("data");
		if(dataObj == null){
			return rnc;
		}
		rnc.m_nid = dataObj.optString("nid");
		rnc.m_title = dataObj.optString("title");
		rnc.m_content = dataObj.optString("content");
		JSONArray tagArray = dataObj.optJSONArray("tags");
		if(tagArray != null){
			for(int i = 0; i < tagArray.length(); i++){
				JSONObject tagObj = tagArray.optJSONObject(i);
				Tag tag = new Tag();
				tag.m_tid = tagObj.optString("tid");
				tag.m_title = tagObj.optString("title");
				rnc.m_tags.add(tag);
			}
		}
		return rnc;
	}
	
	
	/**
	 * Copies nid, title, page and total count, then one CommentInList per entry. "ups" is read
	 * with optInt, so an absent count reads as 0. A missing list returns with the header fields
	 * already set.
	 */
	public ResponseNewsComments parseNewsComments(String content) throws JSONException{
		ResponseNewsComments rnc = new ResponseNewsComments();
		JSONObject obj = new JSONObject(content);
		int result = obj.optInt("result");
		if(result != 1){
			rnc.m_result = result;
			rnc.m_msg = obj.optString("msg");
			return rnc;
		}
		JSONObject dataObj = obj.optJSONObject("data");
		if(dataObj == null){
			return rnc;
		}
		rnc.m_nid = dataObj.optString("nid");
		rnc.m_title = dataObj.optString("title");
		rnc.m_totalNum = dataObj.optInt("total_num");
		rnc.m_page = dataObj.optInt("page");
		
		JSONArray commentArrayObj = dataObj.optJSONArray("list");
		if(commentArrayObj == null){
			return rnc;
		}
		for(int i = 0; i < commentArrayObj.length(); i++){
			JSONObject comObj = commentArrayObj.optJSONObject(i);
			CommentInList ci = new CommentInList();
			ci.m_cid = comObj.optString("cid");
			ci.m_uid = comObj.optString("uid");
			ci.m_unm = comObj.optString("unm");
			ci.m_time = comObj.optString("time");
			ci.m_ups = comObj.optInt("ups");
			ci.m_cstr = comObj.optString("cstr");
			rnc.m_comments.add(ci);
		}
		return rnc;
	}	

	
	/**
	 * result and msg are copied before the check. On success, the id is read from the data key
	 * "mid" into m_cid together with "time". A missing data object leaves both unset without
	 * failing.
	 */
	public ResponsePostComment parseComment(String content) throws JSONException{
		ResponsePostComment rpc = new ResponsePostComment();
		JSONObject obj = new JSONObject(content);
		rpc.m_result = obj.optInt("result");
		rpc.m_msg = obj.optString("msg");
		if(rpc.m_result != 1){
			return rpc;
		}
		JSONObject data = obj.optJSONObject("data");
		if(data != null){

			rpc.m_cid = data.optString("mid");
			rpc.m_time = data.optString("time");
		}
		return rpc;
	}
	
	/**
	 * status and likes are integers taken from data; an absent key reads as 0 because of optInt.
	 */
	public ResponseNewsPraise parsePostPraise(String body) throws JSONException{
		ResponseNewsPraise rnp = new ResponseNewsPraise();
		JSONObject obj = new JSONObject(body);
		rnp.m_result = obj.optInt("result");
		rnp.m_msg = obj.optString("msg");
		if(rnp.m_result != 1){
			return rnp;
		}
		JSONObject data = obj.optJSONObject("data");
		if(data != null){

			rnp.m_status = data.optInt("status");
			rnp.m_likes = data.optInt("likes");
		}
		return rnp;
	}
	
	/**
	 * Identical parsing to parsePostPraise, producing a ResponseNewsUnPraise.
	 */
	public ResponseNewsUnPraise parsePostUnPraise(String body) throws JSONException{
		ResponseNewsUnPraise rnp = new ResponseNewsUnPraise();
		JSONObject obj = new JSONObject(body);
		rnp.m_result = obj.optInt("result");
		rnp.m_msg = obj.optString("msg");
		if(rnp.m_result != 1){
			return rnp;
		}
		JSONObject data = obj.optJSONObject("data");
		if(data != null){

			rnp.m_status = data.optInt("status");
			rnp.m_likes = data.optInt("likes");
		}
		return rnp;
	}
	
	/**
	 * On success, reads the comment id and its "ups" count from data. A missing data object is not
	 * an error, and the fields simply stay unset.
	 */
	public ResponseUpComment parseUpComment(String content) throws JSONException{
		ResponseUpComment rnc = new ResponseUpComment();
		JSONObject obj = new JSONObject(content);
		int result = obj.optInt("result");
		if(result != 1){
			rnc.m_result = result;
			rnc.m_msg = obj.optString("msg");
			return rnc;
		}
		JSONObject data = obj.optJSONObject("data");
		if(data != null){
			rnc.m_cid = data.optString("cid");
			rnc.m_ups = data.optInt("ups");
		}
		return rnc;
	}
	
	/**
	 * Channel details are stored in m_discuss together with uid, page and total count. Each
	 * detail's "subs" is an integer that defaults to 0.
	 */
	public ResponseHotChannels parseHotChannels(String content) throws JSONException{
		ResponseHotChannels rhc = new ResponseHotChannels();
		JSONObject obj = new JSONObject(content);
		int result = obj.optInt("result");
		if(result != 1){
			rhc.m_result = result;
			rhc.m_msg = obj.optString("msg");
			return rhc;
		}
		JSONObject dataObj = obj.optJSONObject("data");
		if(dataObj == null){
			return rhc;
		}
		rhc.m_uid = dataObj.optString("uid");		
		rhc.m_totalNumber = dataObj.optInt("total_num");
		rhc.m_page = dataObj.optInt("page");
		
		JSONArray discussArray = dataObj.optJSONArray("list");
		if(discussArray != null){
			for(int i = 0; i < discussArray.length(); i++){
				JSONObject disObj = discussArray.optJSONObject(i);
				ChannelDetailInList cd = new ChannelDetailInList();
				cd.m_cid = disObj.optString("cid");
				cd.m_title = disObj.optString("title");
				cd.m_img = disObj.optString("img");
				cd.m_subs = disObj.optInt("subs");
				
				JSONArray tags = disObj.optJSONArray("tags");
				if(tags != null){
					for(int j = 0; j < tags.length(); j++){
						// Tags here are plain strings rather than objects; optString returns an
						// empty string for a missing slot, so the tag count equals the array
						// length.
						cd.m_tags.add(tags.optString(j));
					}
				}			
				rhc.m_discuss.add(cd);
			}
		}
		return rhc;
	}
	
	
	/**
	 * Reads channel details, each with its string tags, from "list" into m_channels, and
	 * ChannelTagInList entries with tid and title from "taglist" into m_tags.
	 */
	public ResponseSeekChannels parseSeekChannels(String content) throws JSONException{
		ResponseSeekChannels rsc = new ResponseSeekChannels();
		JSONObject obj = new JSONObject(content);
		rsc.m_result = obj.optInt("result");
		if(rsc.m_result != 1){
			rsc.m_msg = obj.optString("msg");
			return rsc;
		}
		JSONObject dataObj = obj.optJSONObject("data");
		if(dataObj == null){
			return rsc;
		}
		JSONArray channelArray = dataObj.optJSONArray("list");
		JSONArray tagArray = dataObj.optJSONArray("taglist");
		if(channelArray != null){
			for(int i = 0; i < channelArray.length(); i++){
				JSONObject channObj = channelArray.optJSONObject(i);
				ChannelDetailInList cd = new ChannelDetailInList();
				cd.m_cid = channObj.optString("cid");
				cd.m_title = channObj.optString("title");
				cd.m_img = channObj.optString("img");
				cd.m_subs = channObj.optInt("subs");
				
				JSONArray tags = channObj.optJSONArray("tags");
				if(tags != null){
					for(int j = 0; j < tags.length(); j++){
						cd.m_tags.add(tags.optString(j));
					}
				}			
				rsc.m_channels.add(cd);
			}
			if(tagArray != null){
				for(int i = 0; i < tagArray.length(); i++){
					JSONObject tagObj = tagArray.optJSONObject(i);
					ChannelTagInList ct = new ChannelTagInList();
					ct.m_tid  = tagObj.optString("tid");
					ct.m_title = tagObj.optString("title");
					rsc.m_tags.add(ct);
				}
			}
		}
		return rsc;
	}
	
	/**
	 * Reads channels from data.list with three more keys than the hot lists: "n_title" into
	 * m_NewsTitle, the integer "type" and "keywords". A type absent from an entry reads as 0.
	 */
	public ResponseSubscripedChannels parsegetSubscripeChannel(String body) throws JSONException{
		ResponseSubscripedChannels rsc = new ResponseSubscripedChannels();
		JSONObject obj = new JSONObject(body);
		
		rsc.m_result = obj.optInt("result");
		rsc.m_msg = obj.optString("msg");
		if(rsc.m_result != 1){
			return rsc;
		}
		JSONObject dataObj = obj.optJSONObject("data");
		if(dataObj == null){
			return rsc;
		}
		JSONArray channelArray = dataObj.optJSONArray("list");
		if(channelArray == null){
			return rsc;
		}
		
		for(int i = 0; i < channelArray.length(); i++){
			JSONObject objChannel = channelArray.optJSONObject(i);
			ChannelInList cil = new ChannelInList ();
			cil.m_cid = objChannel.optString("cid");
			cil.m_title = objChannel.optString("title");
			cil.m_img = objChannel.optString("img");
			cil.m_NewsTitle = objChannel.optString("n_title");
			cil.m_type = objChannel.optInt("type");
			cil.m_keywords = objChannel.optString("keywords");
			rsc.m_channels.add(cil);
		}		
		return rsc;
	}	
	
	/**
	 * Uses the same item mapping as parsegetSubscripeChannel, but here "data" itself is the array
	 * and there is no wrapping object.
	 */
	public ResponseSubscripedChannels parseMySubscripeChannel(String body) throws JSONException{
		ResponseSubscripedChannels rsc = new ResponseSubscripedChannels();
		JSONObject obj = new JSONObject(body);
		
		rsc.m_result = obj.optInt("result");
		rsc.m_msg = obj.optString("msg");
		if(rsc.m_result != 1){
			return rsc;
		}
		// optJSONArray returns null when "data" is an object rather than an array, so such a reply
		// yields an empty channel list instead of an exception.
		JSONArray channelArray = obj.optJSONArray("data");
		if(channelArray == null){
			return rsc;
		}
		
		for(int i = 0; i < channelArray.length(); i++){
			JSONObject objChannel = channelArray.optJSONObject(i);
			ChannelInList cil = new ChannelInList ();
			cil.m_cid = objChannel.optString("cid");
			cil.m_title = objChannel.optString("title");
			cil.m_img = objChannel.optString("img");
			cil.m_NewsTitle = objChannel.optString("n_title");
			cil.m_type = objChannel.optInt("type");
			cil.m_keywords = objChannel.optString("keywords");
			rsc.m_channels.add(cil);
		}		
		return rsc;
	}	
	
	
	/**
	 * Fills m_newChannels rather than m_channels, and reads only four keys per entry, so type and
	 * keywords stay unset.
	 */
	public ResponseSubscripeChannel parseSubscripeChannel(String body) throws JSONException{
		ResponseSubscripeChannel rsc = new ResponseSubscripeChannel();
		JSONObject obj = new JSONObject(body);
		
		rsc.m_result = obj.optInt("result");
		rsc.m_msg = obj.optString("msg");
		if(rsc.m_result != 1){
			return rsc;
		}
		JSONObject dataObj = obj.optJSONObject("data");
		if(dataObj == null){
			return rsc;
		}
		JSONArray channelArray = dataObj.optJSONArray("list");
		if(channelArray == null){
			return rsc;
		}
		
		for(int i = 0; i < channelArray.length(); i++){
			JSONObject objChannel = channelArray.optJSONObject(i);
			ChannelInList cil = new ChannelInList ();
			cil.m_cid = objChannel.optString("cid");
			cil.m_title = objChannel.optString("title");
			cil.m_img = objChannel.optString("img");
			cil.m_NewsTitle = objChannel.optString("n_title");
			rsc.m_newChannels.add(cil);
		}		
		return rsc;
	}
	
	
	
	
		
	/**
	 * Reads only result and msg and never looks at "data". It needs no early return because
	 * nothing follows the two reads.
	 */
	public Response parseResponse(String body) throws JSONException{
		Response response = new Response();
		JSONObject obj = new JSONObject(body);
		response.m_result = obj.optInt("result");
		response.m_msg = obj.optString("msg");
		return response;
	}
	/**
	 * Reads the same two fields as parseResponse. The object built is a ResponseStockLabelList,
	 * which callers receive typed as Response.
	 */
	public Response parseNormal(String body) throws JSONException{
		ResponseStockLabelList response = new ResponseStockLabelList();
		JSONObject obj = new JSONObject(body);
		response.m_result = obj.optInt("result");
		response.m_msg = obj.optString("msg");
		return response;
	}
	/**
	 * Same mapping as parseComment: the id comes from the data key "mid" and is stored in m_cid
	 * alongside "time".
	 */
	public ResponseReplyComment parseReplyComment(String body) throws JSONException{
		ResponseReplyComment response = new ResponseReplyComment();
		JSONObject obj = new JSONObject(body);
		response.m_result = obj.optInt("result");
		response.m_msg = obj.optString("msg");
		if(response.m_result != 1){
			return response;
		}
		JSONObject data = obj.optJSONObject("data");
		if(data != null){
			response.m_cid = data.optString("mid");
			response.m_time = data.optString("time");
		}
		return response;
		
	}
	
	/**
	 * Turns one section object into a CommonGroup, and null input gives an empty group. The "type"
	 * key selects a fixed id and display title. gsjj, fhpx, tk and jssj take no date, while every
	 * later kind also reads "date". An unrecognised type leaves id, title and date unset but still
	 * parses the rows.
	 */
	private CommonGroup parseStockF10Group(JSONObject obj) throws JSONException{
		CommonGroup group = new CommonGroup();
		if(obj == null){
			return group;
		}
		// Kept in a local because the row loop checks it again to choose the row shape.
		String groupId = obj.optString("type");
		if("gsjj".equals(groupId)){
			group.m_groupId = "gsjj";
			group.m_groupTitle = "公司简介";
		}
		else if("fhpx".equals(groupId)){
			group.m_groupId = "fhpx";
			group.m_groupTitle = "分红派息";		
		}
		else if("tk".equals(groupId)){
			group.m_groupId = "tk";
			group.m_groupTitle = "条款";
		}
		else if("jssj".equals(groupId)){
			group.m_groupId = "jssj";
			group.m_groupTitle = "即市数据";
		}
		else if("yjbb".equals(groupId)){
			group.m_groupId = "yjbb";
			group.m_groupTitle = "业绩报表";
			group.m_date = obj.optString("date");
		}
		else if("yynl".equals(groupId)){
			group.m_groupId = "yynl";
			group.m_groupTitle = "运营能力分析";
			group.m_date = obj.optString("date");
		}
		else if("cznl".equals(groupId)){
			group.m_groupId = "cznl";
			group.m_groupTitle = "偿债能力分析";
			group.m_date = obj.optString("date");
		}
		else if("czgnl".equals(groupId)){
			group.m_groupId = "czgnl";
			group.m_groupTitle = "成长能力分析";
			group.m_date = obj.optString("date");
		}
		else if("xjll".equals(groupId)){
			group.m_groupId = "xjll";
			group.m_groupTitle = "现金流量";
			group.m_date = obj.optString("date");
		}
		else if("lrb".equals(groupId)){
			group.m_groupId = "lrb";
			group.m_groupTitle = "利润表(千元)";
			group.m_date = obj.optString("date");
		}
		else if("zcfz".equals(groupId)){
			group.m_groupId = "zcfz";
			group.m_groupTitle = "资产负债表(千元)";
			group.m_date = obj.optString("date");
		}
		
		else if("xjllb".equals(groupId)){
			group.m_groupId = "xjllb";
			group.m_groupTitle = "现金流量表(千元)";
			group.m_date = obj.optString("date");
		}
		else if("cwbl".equals(groupId)){
			group.m_groupId = "cwbl";
			group.m_groupTitle = "财务比率";
			group.m_date = obj.optString("date");
		}
		else if("gdjk".equals(groupId)){
			group.m_groupId = "gdjk";
			group.m_groupTitle = "股东简况";
			group.m_date = obj.optString("date");
		}
		else if("lt10".equals(groupId)){
			group.m_groupId = "lt10";
			group.m_groupTitle = "十大流通股东";
			group.m_date = obj.optString("date");
		}
		// Rows are read for every section, whether or not its type was recognised. A section
		// without "list" returns with only its header.
		JSONArray listArray = obj.optJSONArray("list");
		if(listArray == null){
			return group;
		}
		for(int i = 0; i < listArray.length(); i++){
			JSONObject itemObj = listArray.optJSONObject(i);
			
			// For "lt10", each row becomes an LTGDUnit built from the keys "name", "bl" and "bd".
			// For example, {"name":"A","bl":"5%","bd":"+1"} gives gd "A", zb "5%" and bd "+1".
			if("lt10".equals(groupId)){
				LTGDUnit u = new LTGDUnit();
				u.gd = itemObj.optString("name");
				u.zb = itemObj.optString("bl");
				u.bd = itemObj.optString("bd");				
				group.m_eles.add(u);
			}
			else{
				// each item holds a single key/value pair
				JSONArray names = itemObj.names();
				// names() returns null for an object with no keys, so an empty row such as {} is
				// skipped and adds nothing. A row with several keys keeps only the first key
				// names() lists and drops the rest.
				if(names == null || names.length() <= 0)
					continue;
				String name = itemObj.names().getString(0);
				// The row's key becomes the first CommonRowUnit argument and its text value the
				// third, with an empty string in between. For example, {"PE":"12.3"} gives ("PE",
				// "", "12.3").
				group.m_eles.add(new CommonRowUnit(name, "", itemObj.optString(name)));
			}
		}		
		return group;
	}	
	
	/**
	 * Builds one stock's label list from code, name and the "labels" array. Null input yields an
	 * empty StockLabelList, so parseStockLabelList adds exactly one entry per array slot.
	 */
	private StockLabelList parseStockLabel(JSONObject obj) throws JSONException{
		StockLabelList item = new StockLabelList();
		if(obj == null){
			return item;
		}		
		item.m_code = obj.optString("code");
		item.m_name = obj.optString("name");
		JSONArray array = obj.optJSONArray("labels");
		if(array != null){
			for(int i = 0; i < array.length(); i++){
				// getJSONObject throws JSONException on a label entry that is not an object, which
				// ends the parse of the whole list.
				JSONObject labelObj = array.getJSONObject(i);
				StockLabel l = new StockLabel();
				// Only the label id is numeric, defaulting to 0 when absent; the other four fields
				// are strings that default to empty.
				l.m_id = labelObj.optInt("id");
				l.m_serialno = labelObj.optString("serialno");
				l.m_desc = labelObj.optString("desc");
				l.m_logo = labelObj.optString("logo");
				l.m_name = labelObj.optString("name");
				item.m_labels.add(l);
			}
		}
		return item;
	}
	
	/**
	 * Here "data" is directly an array of stocks with no wrapping object. Each entry is passed to
	 * parseStockLabel, and the results keep array order.
	 */
	public ResponseStockLabelList parseStockLabelList(String content) throws JSONException{
		ResponseStockLabelList stocks = new ResponseStockLabelList();
		JSONObject obj = new JSONObject(content);
		stocks.m_result = obj.optInt("result");
		if(stocks.m_result != 1){
			stocks.m_msg = obj.optString("msg");
			return stocks;
		}
		// A reply whose "data" is an object or missing yields no lists, because optJSONArray then
		// returns null.
		JSONArray anns = obj.optJSONArray("data");
		if(anns == null){
			return stocks;
		}		
		for(int i = 0; i < anns.length(); i++){
			JSONObject ann = anns.optJSONObject(i);
			stocks.m_lists.add(parseStockLabel(ann));
		}
		return stocks;
	}
}
