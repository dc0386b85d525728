package com.alibaba.sdk.android.oss.storage;

import java.io.File;

/**
 * Stand-in for Aliyun OSS's old SDK (a cloud store that can't be had here): only the members this project calls. A bucket is a folder.
 */
public class OSSBucket {

    final File folder;

    public OSSBucket(File folder) {
        this.folder = folder;
    }
}
