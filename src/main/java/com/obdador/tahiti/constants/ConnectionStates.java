package com.obdador.tahiti.constants;

/**
 * Each check compares one raw state number. Codes 1 and 6 share a single test.
 */
public class ConnectionStates {
    public static boolean isCodeFour(int code) {
        return code == 4;
    }
    public static boolean isCodeThree(int code) {
        return code == 3;
    }
    public static boolean isCodeOneOrSix(int code) {
        return code == 1 || code == 6;
    }
    public static boolean isCodeFive(int code) {
        return code == 5;
    }
    public static boolean isCodeTwo(int code) {
        return code == 2;
    }
}
