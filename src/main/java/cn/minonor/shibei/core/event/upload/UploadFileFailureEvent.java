package cn.minonor.shibei.core.event.upload;

import cn.minonor.shibei.core.event.BaseEvent;

public class UploadFileFailureEvent extends BaseEvent<FileInfo> {

    /**
     * Event carrying the FileInfo of an upload that failed.
     */
    public UploadFileFailureEvent(FileInfo eventData) {
        super(eventData);
    }
}
