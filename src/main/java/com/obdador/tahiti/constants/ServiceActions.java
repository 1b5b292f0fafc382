/*
 * Builds two action strings by appending fixed suffixes to the application id, read once when the
 * class loads.
 */
package com.obdador.tahiti.constants;

import com.obdador.tahiti.common.AppSettings;

public class ServiceActions {
    public static final String BIND_CORE_SERVICE = AppSettings.getInstance().getApplicationId() + ".ACTION.CORE_SERVICE";
    public static final String disconnectReportAction = AppSettings.getInstance().getApplicationId() + ".ACTION.DISCONNECT_REPORT_ACTIVITY";
}
