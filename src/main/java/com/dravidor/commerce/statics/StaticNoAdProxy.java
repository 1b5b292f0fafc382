/*
 * Forwards no-ad events to EventReporter only when the error code is one of four fixed values,
 * compared ignoring case; the three overloads differ only in how much detail they pass on. A
 * separate helper takes the third underscore-separated field out of a group id.
 */
package com.dravidor.commerce.statics;

import android.content.Context;

import app.statistic.EventReporter;

public class StaticNoAdProxy {

	/**
	 * 向服务器提交没广事件，只针对以下错误码提交：1008、1006、1018、2001
	 */
	public static void submitNoAdEvent(Context context, String ad_local_resource, String ad_local_resource_id,
                                       String errorcode) {
		// A null errorcode throws NullPointerException here; any code outside the four returns
		// without reporting anything.
		if (errorcode.equalsIgnoreCase("1008") || errorcode.equalsIgnoreCase("1006")
				|| errorcode.equalsIgnoreCase("1018") || errorcode.equalsIgnoreCase("2001")) {
			EventReporter.uploadNoAdEvent(context, ad_local_resource, ad_local_resource_id, errorcode);
		}
	}

	public static String transferControlKey(String groupId) {
		// For "a_b_c_d" this returns "c"; an id with fewer than three fields throws
		// ArrayIndexOutOfBoundsException.
		String[] controlKeyStrings = groupId.split("_");
		return controlKeyStrings[2];
	}

	/**
	 * 向服务器提交没广事件(带详细错误信息)，只针对以下错误码提交：1008、1006、1018、2001
	 */
	public static void submitNoAdEvent(Context context, String ad_local_resource, String ad_local_resource_id,
                                       String errorcode, String errormsg) {
		if (errorcode.equalsIgnoreCase("1008") || errorcode.equalsIgnoreCase("1006")
				|| errorcode.equalsIgnoreCase("1018") || errorcode.equalsIgnoreCase("2001")) {
			// Same code filter as the first overload, with the error message passed along.
			EventReporter.uploadNoAdEventWithMessage(context, ad_local_resource, ad_local_resource_id, errorcode, errormsg);
		}
	}
	/**
	 * 向服务器提交没广事件(带详细错误信息和adTypeId)，只针对以下错误码提交：1008、1006、1018、2001
	 */
	public static void submitNoAdEvent(Context context, String ad_local_resource, String ad_local_resource_id,
									   String errorcode, String errormsg, String adTypeId) {
		if (errorcode.equalsIgnoreCase("1008") || errorcode.equalsIgnoreCase("1006")
				|| errorcode.equalsIgnoreCase("1018") || errorcode.equalsIgnoreCase("2001")) {
			EventReporter.uploadNoAdEventWithType(context, ad_local_resource, ad_local_resource_id, errorcode, errormsg, adTypeId);
		}
	}
}
