/*
 * Response subclass carrying activity details (title, description, type, date, start and expiry
 * time) plus a market count, market type, new-stock count and a ChinaUser string, each exposed
 * through a plain getter and setter pair. Unlike most beans in this package, the string fields
 * have no initialiser, so they are null until set.
 */
package com.evdevan.comm.service.account;

import com.evdevan.comm.service.response.Response;

public class GiftsListResponse extends Response {
		public String ActivityTitle;
		public String ActivityDescription;
		public String ActivityType;
		public String ActivityDate;
		public String TimeStart;
		public String TimeExpiry;
		
		/**
		 * The counters default to 0 until a setter fills them, so a zero cannot be told apart from
		 * a value that was never set.
		 */
		public int MarketCount;
		public int MarketType;
		public int NewStockCount;
		/**
		 * ChinaUser is stored as a String, not a boolean, so whatever text is assigned is kept
		 * unchanged.
		 */
		public String ChinaUser;
		
		public String getActivityTitle() {
			return ActivityTitle;
		}
		public void setActivityTitle(String activityTitle) {
			ActivityTitle = activityTitle;
		}
		public String getActivityDescription() {
			return ActivityDescription;
		}
		public void setActivityDescription(String activityDescription) {
			ActivityDescription = activityDescription;
		}
		public String getActivityType() {
			return ActivityType;
		}
		public void setActivityType(String activityType) {
			ActivityType = activityType;
		}
		public String getActivityDate() {
			return ActivityDate;
		}
		public void setActivityDate(String activityDate) {
			ActivityDate = activityDate;
		}
		public String getTimeStart() {
			return TimeStart;
		}
		public void setTimeStart(String timeStart) {
			TimeStart = timeStart;
		}
		public String getTimeExpiry() {
			return TimeExpiry;
		}
		public void setTimeExpiry(String timeExpiry) {
			TimeExpiry = timeExpiry;
		}
		public int getMarketCount() {
			return MarketCount;
		}
		public void setMarketCount(int marketCount) {
			MarketCount = marketCount;
		}
		public int getMarketType() {
			return MarketType;
		}
		public void setMarketType(int marketType) {
			MarketType = marketType;
		}
		public int getNewStockCount() {
			return NewStockCount;
		}
		public void setNewStockCount(int newStockCount) {
			NewStockCount = newStockCount;
		}
		public String getChinaUser() {
			return ChinaUser;
		}
		public void setChinaUser(String chinaUser) {
			ChinaUser = chinaUser;
		}
		
}
