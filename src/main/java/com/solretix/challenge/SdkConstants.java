/*
 * Static constants fixed once at class load: short character-array codes, an empty array, the
 * accepted message versions, and two strings for the SDK variant and version.
 */
package com.solretix.challenge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class SdkConstants {

    public static final char[] CODE_01;
    public static final char[] CODE_06;
    public static final char[] EMPTY;
    public static final char[] NO;
    public static final char[] YES;
    public static final char[] YES_ALT;
    public static final List<String> SUPPORTED_VERSIONS;
    /**
     * Unlike the arrays, this field and sdkVersion are not final, so any code can reassign them.
     */
    public static String sdkVariant;
    public static String sdkVersion;

    static {
        new ArrayList<String>();
        // Arrays.asList returns a fixed-size list: add or remove throws
        // UnsupportedOperationException, but set still works.
        SUPPORTED_VERSIONS = Arrays.asList("2.1.0", "2.2.0");
        YES = "Y".toCharArray();
        YES_ALT = "Y".toCharArray();
        NO = "N".toCharArray();
        CODE_01 = "01".toCharArray();
        CODE_06 = "06".toCharArray();
        SdkConstants.sdkVariant = "3DS_LOA_SDK_CACC_020100_00063";
        SdkConstants.sdkVersion = "2.2.7-2";
        EMPTY = new char[0];
    }
}
