/*
 * Lists error codes in order from SERVER_LIST_EMPTY to TRAFFIC_SOCKET_FAILED, beside NONE. The
 * fields are not final, so they cannot be switch case labels and are compared with ==.
 */
package com.obdador.tahiti.constants;

/**
 * NONE (-1) lies outside the range 2000 to 2010 that the other codes use.
 */
public class StatusCodes {
    public static int NONE = -1;
    public static int SERVER_LIST_EMPTY = 2000;
    public static int SERVERS_BUSY = 2001;
    public static int PROFILE_NOT_RESOLVED = 2002;
    public static int IO_ERROR = 2003;
    public static int SECURITY_ERROR = 2004;
    public static int ESTABLISH_FAILED = 2005;
    public static int ESTABLISH_NULL = 2006;
    public static int SEND_FD_FAILED = 2007;
    public static int PROCESS_EXITED = 2008;
    public static int PROTECT_SOCKET_FAILED = 2009;
    public static int TRAFFIC_SOCKET_FAILED = 2010;
}
