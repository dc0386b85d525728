/*
 * Uploads a FileInfo by loading the FileHandler class named in OSS_FILE_HANDLER_CLASS through
 * reflection and handing the upload to it. A new handler instance is created on every upload call
 * and kept in fileHandler. If the class cannot be found, instantiated or accessed,
 * throwUploadFailure marks the FileInfo as failed, puts the exception message in its url and posts
 * an UploadFileFailureEvent. Callers therefore learn of a load failure through that event, not
 * through a thrown exception.
 */
package cn.minonor.shibei.core.third;

import cn.minonor.shibei.core.event.upload.FileInfo;
import cn.minonor.shibei.core.event.upload.UploadFileFailureEvent;
import cn.minonor.shibei.core.handler.FileHandler;

public class FileManager {

    static FileManager instance;
    FileHandler fileHandler;
    public static String OSS_FILE_HANDLER_CLASS = "cn.minonor.yunfile.OssFileHandler";

    public void upload(FileInfo fileInfo) {
        try {
            // <editor-fold desc="利用反射加载云服务实现类并执行上传功能">
            Class<?> ossFileHandlerClass = Class.forName(OSS_FILE_HANDLER_CLASS);
            // Reflection needs an accessible no-argument constructor, and exceptions thrown by
            // fileHandler.upload itself are not caught here.
            this.fileHandler = (FileHandler) ossFileHandlerClass.newInstance();
            fileHandler.upload(fileInfo);
            // </editor-fold>
        } catch (ClassNotFoundException e) {
            throwUploadFailure(fileInfo, e);
        } catch (InstantiationException e) {
            throwUploadFailure(fileInfo, e);
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            throwUploadFailure(fileInfo, e);
            e.printStackTrace();
        }

    }


    public static FileManager getInstance() {
        if (instance == null) {
            instance = new FileManager();
        }
        return instance;
    }

    private void throwUploadFailure(FileInfo fileInfo, Exception e) {
        e.printStackTrace();
        fileInfo.setFileStatus(FileInfo.Status.UploadFailed);
        // On failure the url holds the exception message, as the upload handler's failures do.
        fileInfo.setUrl(e.getMessage());
        new UploadFileFailureEvent(fileInfo).post();
    }
}
