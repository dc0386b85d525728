package com.alibaba.sdk.android.oss.model;

/**
 * Stand-in for Aliyun OSS's old SDK (a cloud store that can't be had here): only the members this project calls.
 */
public class ClientConfiguration {

    public void setConnectTimeout(int connectTimeout) {
    }

    public void setSocketTimeout(int socketTimeout) {
    }

    public void setMaxConcurrentTaskNum(int maxConcurrentTaskNum) {
    }

    public void setIsSecurityTunnelRequired(boolean required) {
    }
}
