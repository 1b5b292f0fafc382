/*
 * Holds three key and iv string pairs, plus the names and fallback values of the three signature
 * parts read from the encrypted config.
 */
package com.obdador.tahiti.constants;

public class ConfigKeys {
    public static String keyOne = "ayQ4Il1RHWKaC6Nd2ryP0A==";
    public static String ivOne = "0724ca0fd38e9db9";

    public static String keyTwo = "PitTkIwYYTYFdY5HyDpEiA==";
    public static String ivTwo = "c684e4b669c8c784";

    public static String keyThree = "iWLbzW5rWKTPIx1JpicYbg==";
    public static String ivThree = "05ad5e8863f3baf7";

    // Names of the signature parts in the encrypted config, with the values used when it has none.
    public static final String TIMED_KEY = "key_timed_signature";
    public static final String TIMED_DEFAULT = "tahiti-timed";
    public static final String STATIC_PREFIX_KEY = "key_static_signature_prefix";
    public static final String STATIC_PREFIX_DEFAULT = "tahiti-prefix";
    public static final String STATIC_SUFFIX_KEY = "key_static_signature_suffix";
    public static final String STATIC_SUFFIX_DEFAULT = "tahiti-suffix";
}
