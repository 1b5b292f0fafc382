/*
 * Holds one preferences file name, sp_service_process, in a public field that is not final.
 */
package com.obdador.tahiti.constants;

public class ServiceProcessPrefs {
    public static String preferencesName = "sp_service_process";
}
