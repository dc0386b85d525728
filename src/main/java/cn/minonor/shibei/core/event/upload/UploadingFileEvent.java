package cn.minonor.shibei.core.event.upload;

import cn.minonor.shibei.core.event.BaseEvent;

public class UploadingFileEvent extends BaseEvent<FileInfo> {

    /**
     * Event carrying the FileInfo of a file while it is uploading.
     */
    public UploadingFileEvent(FileInfo eventData) {
        super(eventData);
    }
}
