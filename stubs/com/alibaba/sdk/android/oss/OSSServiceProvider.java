package com.alibaba.sdk.android.oss;

/**
 * Stand-in for Aliyun OSS's old SDK (a cloud store that can't be had here): only the members this project calls.
 */
public class OSSServiceProvider {

    private static OSSService service;

    public static synchronized OSSService getService() {
        if (service == null) {
            service = new OSSService();
        }
        return service;
    }
}
