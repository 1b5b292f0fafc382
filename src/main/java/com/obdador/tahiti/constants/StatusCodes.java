package com.obdador.tahiti.constants;

/**
 * unsetCode (-1) lies outside the range 2000 to 2010 that the other codes use.
 */
public class StatusCodes {
    public static int unsetCode = -1;
    public static int code2000 = 2000;
    public static int code2001 = 2001;
    public static int code2002 = 2002;
    public static int code2003 = 2003;
    public static int code2004 = 2004;
    public static int code2005 = 2005;
    public static int code2006 = 2006;
    public static int code2007 = 2007;
    public static int code2008 = 2008;
    public static int code2009 = 2009;
    public static int code2010 = 2010;
}
