package com.alibaba.sdk.android.oss.util;

/**
 * Stand-in for Aliyun OSS's old SDK (a cloud store that can't be had here): only the members this project calls.
 */
public class OSSLog {

    public static void enableLog() {
    }
}
