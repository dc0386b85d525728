package cn.minonor.shibei.core.event.upload;

import cn.minonor.shibei.core.event.BaseEvent;

public class UploadFileSuccessEvent extends BaseEvent<FileInfo> {

    /**
     * Event carrying the FileInfo of an upload that succeeded.
     */
    public UploadFileSuccessEvent(FileInfo eventData) {
        super(eventData);
    }
}
