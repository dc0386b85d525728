/*
 * Describes a file for upload: its location, size, status, progress and a lazily made ID.
 * setFilePath and setFile keep the path and the File linked, and FileUtils measures the size from
 * disk.
 */
package cn.minonor.shibei.core.event.upload;

import cn.minonor.shibei.core.CustomApplication;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;

public class FileInfo {

    String url;
    private File file;
    private Status fileStatus;
    private long totalSize;
    private int uploadedSize;
    // 文件唯一ID，由UUID生成
    private String id;
    private String filePath;

    public enum Status {NotUpload, Uploading, UploadSuccess, UploadFailed}

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Status getFileStatus() {
        return fileStatus;
    }

    public void setFileStatus(Status fileStatus) {
        this.fileStatus = fileStatus;
    }

    public long getTotalSize() {
        // Measures the file again on each call instead of returning the stored totalSize.
        // FileUtils.sizeOf throws if the file does not exist.
        return FileUtils.sizeOf(getFile());
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public int getUploadedSize() {
        return uploadedSize;
    }

    public void setUploadedSize(int uploadedSize) {
        this.uploadedSize = uploadedSize;
    }

    public String getId() {
        // A null or empty id is replaced once with a new UUID and kept for later calls.
        if (StringUtils.isEmpty(id)) {
            id = CustomApplication.getInstance().creatUUID();
        }
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public FileInfo(File file) {
        this.file = file;
    }

    public FileInfo(String filePath) {
        setFilePath(filePath);
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        // The path is set first, so setFile below keeps it rather than using file.getPath().
        this.filePath = filePath;
        setFile(new File(filePath));
    }

    public File getFile() {
        // A set path wins: each call builds a new File from it, and the stored file is used only
        // when no path exists.
        return filePath != null ? new File(filePath) : file;
    }

    public void setFile(File file) {
        this.file = file;
        if (StringUtils.isEmpty(this.filePath)) {
            this.filePath = file.getPath();
        }
        // Measured right away, so the file must already exist when it is set.
        totalSize = FileUtils.sizeOf(file);
    }
}
