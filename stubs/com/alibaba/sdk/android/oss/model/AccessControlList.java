package com.alibaba.sdk.android.oss.model;

/**
 * Stand-in for Aliyun OSS's old SDK (a cloud store that can't be had here): only the members this project calls.
 */
public enum AccessControlList {
    PRIVATE, PUBLIC_READ, PUBLIC_READ_WRITE
}
