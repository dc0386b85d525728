package cn.minonor.shibei.core.handler;

import cn.minonor.shibei.core.event.upload.FileInfo;

/**
 * Uploads a file; the result is posted as an upload event.
 */
public interface FileHandler {

    void upload(FileInfo fileInfo);
}
