package com.alibaba.sdk.android.oss.storage;

import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for Aliyun OSS's old SDK (a cloud store that can't be had here): only the members this project calls. Uploading copies the file into its bucket's folder on a background thread.
 */
public class OSSFile {

    private final File target;
    private final String objectKey;
    private File source;

    public OSSFile(OSSBucket bucket, String objectKey) {
        this.objectKey = objectKey;
        this.target = new File(bucket.folder, objectKey);
    }

    /**
     * The content type is ignored in this stub, unlike the SDK, which sends it as the object's
     * type.
     */
    public void setUploadFilePath(String path, String contentType) throws FileNotFoundException {
        File file = new File(path);
        if (!file.isFile()) {
            throw new FileNotFoundException(path);
        }
        source = file;
    }

    public String getResourceURL() {
        return target.toURI().toString();
    }

    /**
     * Each call copies the whole file again, unlike the SDK's resumable upload, which continues a
     * broken upload from where it stopped.
     */
    public void ResumableUploadInBackground(final SaveCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    copy(callback);
                    callback.onSuccess(objectKey);
                } catch (IOException e) {
                    callback.onFailure(objectKey, new OSSException(e.getMessage(), e));
                }
            }
        }).start();
    }

    private void copy(SaveCallback callback) throws IOException {
        target.getParentFile().mkdirs();
        int total = (int) source.length();
        int done = 0;
        InputStream in = new FileInputStream(source);
        try {
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[64 * 1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    callback.onProgress(objectKey, done, total);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
