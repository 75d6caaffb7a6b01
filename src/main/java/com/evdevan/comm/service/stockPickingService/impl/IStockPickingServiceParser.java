/*
 * Turns JSON response strings from the stock-picking service into typed response objects, with one
 * parse method per response kind. Every method parses the whole string with JSONObject, which
 * throws JSONException on malformed text, and copies the top-level result and msg fields first.
 * Most methods stop there unless result equals 1; only then do they read the data field and fill
 * nested lists of stocks, tags or comments. Fields are read with the org.json opt accessors, so an
 * absent key yields 0, an empty string or NaN rather than an error. The class has no fields, so
 * one instance can be reused across calls.
 */
package com.evdevan.comm.service.stockPickingService.impl;

import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.service.stockPickingService.CommentExtInList;
import com.evdevan.comm.service.stockPickingService.ResponsePostSubjectComment;
import com.evdevan.comm.service.stockPickingService.ResponseSubject;
import com.evdevan.comm.service.stockPickingService.ResponseSubjectComments;
import com.evdevan.comm.service.stockPickingService.ResponseSubjectReplyPraise;
import com.evdevan.comm.service.stockPickingService.ResponseSubjectsList;
import com.evdevan.comm.service.stockPickingService.ResponseTag;
import com.evdevan.comm.service.stockPickingService.StockInSubject;
import com.evdevan.comm.service.stockPickingService.StockInTag;
import com.evdevan.comm.service.stockPickingService.SubjectInList;
import com.evdevan.comm.service.stockPickingService.TagInSubject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IStockPickingServiceParser {

	
	 /**
	  * Builds a page of subject summaries from a data array of objects. Parsing stops at the first
	  * element that is not an object, but the subjects already added are kept; for example, with
	  * data [obj, 5, obj] only the first subject is returned.
	  */
	 public ResponseSubjectsList parseSubjectsList(String result) throws JSONException{
		 JSONArray jsonArray = null;
		 JSONObject obj  = null;
		 ResponseSubjectsList response = new ResponseSubjectsList();
		 JSONObject jsonObj = new JSONObject(result);
		 response.m_result = jsonObj.optInt("result");
		 response.m_msg = jsonObj.optString("msg");
		 // Any result other than 1, including a missing result that optInt reads as 0, returns
		 // with an empty subject list and pagecount left unset.
		 if(response.m_result!=1){
			 return response;
		 }
		 jsonArray = jsonObj.optJSONArray("data");	
		 // Pagecount is copied before the data check, so a response without a data array still
		 // reports it.
		 response.pagecount= jsonObj.optInt("pagecount");
		 if(jsonArray==null){
			 return response;
		 }
		 
		 for(int i = 0; i < jsonArray.length(); i ++){			
			 obj = jsonArray.optJSONObject(i);
			 if(obj==null){
				 return response;
			 }
			 SubjectInList subject = new SubjectInList();
			 subject.m_favortime= obj.optString("favortime");
			 subject.m_id= obj.optInt("id");
			 subject.m_serialno= obj.optString("serialno");
			 subject.m_name= obj.optString("name");
			 subject.m_desc= obj.optString("desc");
			 subject.m_type= obj.optString("type");
			 subject.m_cover= obj.optString("cover");
			 subject.m_prior= obj.optInt("prior");
			 subject.m_ptime= obj.optString("ptime");
			 subject.m_hit= obj.optInt("hit");
			 subject.m_favor= obj.optInt("favor");
			 subject.m_stockcount= obj.optInt("stockcount");
			 subject.m_topmost= obj.optInt("topmost");
			 
			 // Stocks are nested per subject, and xj and zdf are read as doubles, so a missing or
			 // non-numeric value becomes NaN.
			 JSONArray stocks = obj.optJSONArray("stocks");
			 if(stocks!=null&&stocks.length()!=0){
				 for(int j = 0 ; j < stocks.length(); j ++){
					JSONObject tmptStock = stocks.optJSONObject(j);
					 if(tmptStock==null){
						 return null;
					 }
					StockInSubject stock = new StockInSubject();
					stock.m_code =tmptStock.optString("code");
					stock.m_name =tmptStock.optString("name");
					stock.m_xj =tmptStock.optDouble("xj");
					stock.m_zdf =tmptStock.optDouble("zdf");
					subject.m_stocks.add(stock);
				 }
			 }
			 
			 // Labels become tags, and this loop stops at the first non-object entry. Unlike the
			 // outer loop, it still adds the subject with the tags gathered so far.
			 JSONArray tags = obj.optJSONArray("labels");
			 if(tags!=null&&tags.length()!=0){
				for(int j = 0; j < tags.length(); j++){
					JSONObject tmptag = tags.optJSONObject(j);
					if(tmptag==null){
						break;
					}
					TagInSubject tag = new TagInSubject();
					tag.m_serialno=tmptag.optString("serialno");
					tag.m_id=tmptag.optInt("id");
					tag.m_logo=tmptag.optString("logo");
					tag.m_name=tmptag.optString("name");
					tag.m_desc=tmptag.optString("desc");
					subject.m_tags.add(tag);
				} 
			 }
			// Each subject is appended only after its stocks and tags are filled, so the list
			// keeps the order of the data array.
			response.m_subjects.add(subject);
		 }	
		 return response;
	 }
	 
	 /**
	  * Fills the single subject already held by the response. Here data must be a JSON object,
	  * because getJSONObject throws JSONException when the key is missing or holds another type.
	  */
	 public ResponseSubject parseSubject(String result) throws JSONException{		
		 ResponseSubject response = new ResponseSubject();
		 JSONObject jsonObj = new JSONObject(result);
		 response.m_result = jsonObj.optInt("result");
		 response.m_msg = jsonObj.optString("msg");
		 if(response.m_result!=1){
			 return response;
		 }
		JSONObject obj = jsonObj.getJSONObject("data");
		if(obj==null){
			return response;
		}
		 response.m_subject.m_name = obj.optString("name");
		 response.m_subject.m_desc = obj.optString("desc");
		 response.m_subject.m_ptime = obj.optString("ptime");
		 response.m_subject.m_serialno = obj.optString("serialno");
		 response.m_subject.m_title = obj.optString("title");
		 // The video field is filled from the key link.
		 response.m_subject.m_video = obj.optString("link");
		 response.m_subject.m_stockcount = obj.optInt("stockcount");
		 
		// Each stock entry is read with the same keys as in parseSubjectsList, and each label
		// entry with the same keys as its tags.
		JSONArray stocks = obj.optJSONArray("stocks");	
		for(int i = 0; i < stocks.length(); i ++){
		StockInSubject stock = new StockInSubject();
		JSONObject tmptStock = stocks.optJSONObject(i);
		stock.m_code =tmptStock.optString("code");
		stock.m_name =tmptStock.optString("name");
		stock.m_xj =tmptStock.optDouble("xj");
		stock.m_zdf =tmptStock.optDouble("zdf");
		response.m_subject.m_stocks.add(stock);
		}
		JSONArray tags = obj.optJSONArray("labels");
		for(int i = 0; i < tags.length(); i++){
			JSONObject tmptag = tags.optJSONObject(i);
			TagInSubject tag = new TagInSubject();
			tag.m_serialno=tmptag.optString("serialno");
			tag.m_id=tmptag.optInt("id");
			tag.m_logo=tmptag.optString("logo");
			tag.m_name=tmptag.optString("name");
			tag.m_desc=tmptag.optString("desc");
			response.m_subject.m_tags.add(tag);
		} 
		 return response;
	 }
	 
	 /**
	  * Reads one page of comments from data.list. Page and total are set before the list check, so
	  * an empty page still reports the total count.
	  */
	 public ResponseSubjectComments parseSubjectComments(String result) throws JSONException{

		 ResponseSubjectComments response = new ResponseSubjectComments();
		 JSONObject jsonObj = new JSONObject(result);
		 response.m_result = jsonObj.optInt("result");
		 response.m_msg = jsonObj.optString("msg");
		 if(response.m_result!=1){
			 return response;
		 }
       JSONObject obj = jsonObj.getJSONObject("data");
		if(obj==null){
			return response;
		}
		 response.m_page = obj.optInt("page");
		 response.m_total = obj.optInt("total");
		 JSONArray commnets = obj.optJSONArray("list");
		 if(commnets==null||commnets.length()==0){
			 return response;
		 }
		for(int i = 0; i < commnets.length(); i++){
			JSONObject tmptcomment = commnets.optJSONObject(i);
			CommentExtInList comment = new CommentExtInList();
			 // Server keys map to differently named fields: mid goes to serialno, dstr to the
			 // comment text and likes to the praise count. The uid2, unm2 and mid2 keys are copied
			 // unchanged as strings.
			 comment.m_serialno = tmptcomment.optString("mid");
			 comment.m_comment = tmptcomment.optString("dstr");
			 comment.m_praise = tmptcomment.optInt("likes");
			 comment.m_unm = tmptcomment.optString("unm");
			 comment.m_time = tmptcomment.optString("time");
			 comment.m_uid = tmptcomment.optString("uid");
			 comment.m_uid2= tmptcomment.optString("uid2");
			 comment.m_unm2= tmptcomment.optString("unm2");
			 comment.m_mid2= tmptcomment.optString("mid2");
			 comment.m_hotspots= tmptcomment.optInt("hotspots");
			 response.m_comments.add(comment);
		}	
		return response;
	}
	 
	 

	 /**
	  * Serves requests whose reply carries only a status: it copies result and msg and ignores any
	  * data field.
	  */
	 public Response parseNormalRsp4Rqst(String result) throws JSONException{
		Response response = new Response();
		JSONObject jsonObj = new JSONObject(result);
		response.m_result = jsonObj.optInt("result");
		response.m_msg= jsonObj.optString("msg");
		 return response;
	 }
	 
	 /**
	  * Result is not checked before data is read, so data must be a JSON object even when result
	  * is not 1. Otherwise getJSONObject throws JSONException.
	  */
	 public ResponseSubjectReplyPraise parseReplyPraise(String result) throws JSONException{
			ResponseSubjectReplyPraise response = new ResponseSubjectReplyPraise();
			JSONObject jsonObj = new JSONObject(result);
			response.m_result = jsonObj.optInt("result");
			response.m_msg= jsonObj.optString("msg");
           JSONObject obj = jsonObj.getJSONObject("data");
			if(obj==null){
				return response;
			}
			response.m_likes =  obj.optInt("likes");
			response.m_status = obj.optInt("status");
			 return response;
		 }
	 
	 /**
	  * Reads time and mid from the top level of the reply rather than from a data object, and does
	  * not check result.
	  */
	 public ResponsePostSubjectComment parsePostComment(String result) throws JSONException{
		ResponsePostSubjectComment response = new ResponsePostSubjectComment();
		JSONObject jsonObj = new JSONObject(result);
		response.m_result = jsonObj.optInt("result");
		response.m_msg= jsonObj.optString("msg");
		response.m_time = jsonObj.optString("time");
		response.m_mid = jsonObj.optString("mid");
		
		 return response;
	 }

 
	 /**
	  * Loads one tag with its name, description, serial number and stocks. Data must be a JSON
	  * object.
	  */
	 public ResponseTag parseTag(String result) throws JSONException{

		 ResponseTag response = new ResponseTag();
		 JSONObject jsonObj = new JSONObject(result);
		 response.m_result = jsonObj.optInt("result");
		 response.m_msg = jsonObj.optString("msg");
		 if(response.m_result!=1){
			 return response;
		 }
		JSONObject obj = jsonObj.getJSONObject("data");
		if(obj==null){
			return response;
		}
		 response.m_tag.m_name = obj.optString("name");
		 response.m_tag.m_desc = obj.optString("desc");
		 response.m_tag.m_serialno = obj.optString("serialno");
		 
		JSONArray stocks = obj.optJSONArray("stocks");	
		// The null test in the loop condition lets a tag without a stocks array return with an
		// empty stock list.
		for(int i = 0; stocks != null && i < stocks.length(); i ++){
		JSONObject tmptStock = stocks.optJSONObject(i);
		StockInTag stock = new StockInTag();
		stock.m_name = tmptStock.optString("name");
		stock.m_code =  tmptStock.optString("code");
		// The xj and zdf values are stored in the price and chgper fields of StockInTag, the same
		// keys that StockInSubject keeps as xj and zdf.
		stock.m_price = tmptStock.optDouble("xj");
		stock.m_chgper = tmptStock.optDouble("zdf");
		response.m_tag.m_stocks.add(stock);
		}
		
		return response;
	}
}
