/*
 * Holds AdData, the record for one app offer, nested in an outer class with no other members. Each
 * record keeps eight strings set from the server reply. Two static lists let any code in the
 * process reach a collection of records; Main_Activity stores its own list in arrAdDataExit.
 */
package com.fenronex.play.recharge;

import java.util.ArrayList;

public class TapToStartActivity {

	/**
	 * Every string field starts with an initial value, so a getter on an unset field never returns
	 * null.
	 */
	public static class AdData {
		public static ArrayList<AdData> arrAdData = new ArrayList<TapToStartActivity.AdData>();
		/**
		 * Replaced wholesale by setArrAdDataExit rather than filled in place.
		 */
		public static ArrayList<AdData> arrAdDataExit = new ArrayList<TapToStartActivity.AdData>();
		String app_desc = "";
		String app_icon = "";
		String app_name = "";
		String package_name = "";
		String app_point = "";
		String appstep_one="";
		String appstep_two="";
		String appstep_three="";
		
		
		
		public static ArrayList<AdData> getArrAdData() {
			return arrAdData;
		}
		
		public static ArrayList<AdData> getArrAdDataExit() {
			return arrAdDataExit;
		}
		
		public static void setArrAdData(ArrayList<AdData> arrAdData) {
			AdData.arrAdData = arrAdData;
		}
		
		/**
		 * Stores the given list reference itself, replacing the previous list.
		 */
		public static void setArrAdDataExit(
				ArrayList<AdData> arrAdDataExit) {
			AdData.arrAdDataExit = arrAdDataExit;
		}

		public String getApp_desc() {
			return app_desc;
		}

		
		
		public String getApp_stepone() {
			return appstep_one;
		}
		
		public String getApp_steptwo() {
			return appstep_two;
		}
		
		public String getApp_stepthree() {
			return appstep_three;
		}
		
		public String getApp_icon() {
			return app_icon;
		}

		public String getApp_name() {
			return app_name;
		}

		/**
		 * Holds the value of the reply's "point" key, as set by Main_Activity.
		 */
		public String getApp_point() {
			return app_point;
		}

		public String getPackage_name() {
			return package_name;
		}

		

		public void setApp_desc(String app_desc) {
			this.app_desc = app_desc;
		}
		
		
		public void setApp_stepone(String app_one) {
			this.appstep_one = app_one;
		}
		
		public void setApp_steptwo(String app_two) {
			this.appstep_two = app_two;
		}
		
		public void setApp_stepthree(String app_three) {
			this.appstep_three = app_three;
		}

		public void setApp_icon(String app_icon) {
			this.app_icon = app_icon;
		}

		public void setApp_name(String app_name) {
			this.app_name = app_name;
		}

		public void setApp_point(String app_point) {
			this.app_point = app_point;
		}

		public void setPackage_name(String package_name) {
			this.package_name = package_name;
		}

		
	}

}
