/*
 * Classifies integer connection state codes and fixes the order of steps: testing starts only from
 * disconnected (1 or 6), connecting only from testing (2), and marking connected only from
 * connecting (3).
 */
package com.obdador.tahiti.constants;

public class ConnectionStates {
    public static boolean isConnected(int code) {
        return code == 4;
    }
    public static boolean isConnecting(int code) {
        return code == 3;
    }
    public static boolean isDisconnected(int code) {
        return code == 1 || code == 6;
    }
    public static boolean isDisconnecting(int code) {
        return code == 5;
    }
    public static boolean isTesting(int code) {
        return code == 2;
    }
    public static boolean canStartTesting(int code) {
        return isDisconnected(code);
    }
    public static boolean canStartConnecting(int code) {
        return isTesting(code);
    }
    public static boolean canMarkConnected(int code) {
        return isConnecting(code);
    }
    public static boolean needsStopBeforeStart(int code) {
        // Any code other than 1 or 6 needs a stop first, including codes none of these methods
        // name, such as 0 or 7.
        return !isDisconnected(code);
    }
}
