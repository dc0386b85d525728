/*
 * Uploads files to Alibaba OSS and reports each outcome by posting upload events. upload checks
 * that the file exists and sets up the shared OSS service on first use. Image entries go through a
 * compression step first; every upload then reaches uploadFile, which names the remote object,
 * starts a resumable background upload and turns its callbacks into progress, success or failure
 * events. The FileInfo passed in is changed along the way: its url holds the resource URL on
 * success or an error message on failure.
 */
package cn.minonor.yunfile;

import android.content.Context;
import android.os.SystemClock;
import android.shibei.com.core.BuildConfig;

import cn.minonor.shibei.core.CustomApplication;
import cn.minonor.shibei.core.event.upload.FileInfo;
import cn.minonor.shibei.core.event.upload.ImageFileInfo;
import cn.minonor.shibei.core.event.upload.UploadFileFailureEvent;
import cn.minonor.shibei.core.event.upload.UploadFileSuccessEvent;
import cn.minonor.shibei.core.event.upload.UploadingFileEvent;
import cn.minonor.shibei.core.handler.FileHandler;
import cn.minonor.shibei.core.util.ConfigUtil;
import cn.minonor.shibei.core.util.FileUtil;
import cn.minonor.shibei.core.util.ImageFactory;
import cn.minonor.shibei.core.util.TimeUtil;

import com.alibaba.sdk.android.oss.OSSService;
import com.alibaba.sdk.android.oss.OSSServiceProvider;
import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.AccessControlList;
import com.alibaba.sdk.android.oss.model.AuthenticationType;
import com.alibaba.sdk.android.oss.model.ClientConfiguration;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.alibaba.sdk.android.oss.model.TokenGenerator;
import com.alibaba.sdk.android.oss.storage.OSSBucket;
import com.alibaba.sdk.android.oss.storage.OSSFile;
import com.alibaba.sdk.android.oss.util.OSSLog;
import com.alibaba.sdk.android.oss.util.OSSToolKit;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

public class OssFileHandler implements FileHandler {

    static String baseDir = "cn.minonor.shibei/temp/picture";
    OSSService ossService;

    @Override
    public void upload(final FileInfo fileInfo) {
        // A null entry or a missing file ends here with a failure event and no OSS work; the
        // message is set only when there is an entry to hold it.
        if (fileInfo == null || !fileInfo.getFile().exists()) {
            if (fileInfo != null) {
                fileInfo.setUrl("图片路径不存在");
            }
            new UploadFileFailureEvent(fileInfo).post();
        } else {
            // ossService is created once and then reused by every later upload through this
            // handler.
            if (ossService == null) {
                initOssServices();
            }

            if (fileInfo instanceof ImageFileInfo) {
                uploadImageFileInfo((ImageFileInfo) fileInfo);
            } else {
                uploadFile(fileInfo);
            }
        }
    }

    private void uploadFile(final FileInfo fileInfo) {
        OSSBucket ossBucket = getOssBucket();
        final StringBuilder fileName = new StringBuilder();

        // The object key is a date path built with '/' separators, then the user id, an
        // underscore, the first six characters of a new UUID and the file's extension, so uploads
        // group by day and rarely collide.
        fileName.append(TimeUtil.getYearMonthDayBySeparator("/")).append("/").append(
                CustomApplication.getInstance().userId).append("_").append(
                CustomApplication.getInstance().creatUUID().substring(0, 6)).append(".")
                .append(FileUtil.getFileExt(fileInfo.getFile()));

        final OSSFile ossFile =
                ossService.getOssFile(ossBucket, fileName.toString());
        try {
            String filePath = fileInfo.getFilePath();
            // If the file cannot be opened here, the upload ends with a failure event before any
            // network work starts.
            ossFile.setUploadFilePath(filePath, "application/octet-stream");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            fileInfo.setUrl(e.getMessage());
            new UploadFileFailureEvent(fileInfo).post();
            return;
        }

        final SaveCallback callback = new SaveCallback() {

            @Override
            public void onSuccess(String objectKey) {
                // On success the url is replaced by the object's resource URL, which is readable
                // because the service's default ACL is public-read.
                fileInfo.setUrl(ossFile.getResourceURL());
                fileInfo.setFileStatus(FileInfo.Status.UploadSuccess);
                new UploadFileSuccessEvent(fileInfo).post();
            }

            @Override
            public void onProgress(String objectKey, int uploadedSize, int totalSize) {
                // This runs on every progress report, so listeners may receive many Uploading
                // events before the final success or failure.
                fileInfo.setTotalSize(totalSize);
                fileInfo.setUploadedSize(uploadedSize);
                fileInfo.setFileStatus(FileInfo.Status.Uploading);
                new UploadingFileEvent(fileInfo).post();
            }

            @Override
            public void onFailure(String objectKey, OSSException ossException) {
                fileInfo.setFileStatus(FileInfo.Status.UploadFailed);
                fileInfo.setUrl(ossException.getMessage());
                new UploadFileFailureEvent(fileInfo).post();
            }
        };
        // 断点续传
        ossFile.ResumableUploadInBackground(callback);
    }

    /**
     * Compresses an image into a JPEG in the cache dir named after the entry id, points the
     * entry's file path at that copy, then runs the normal upload on it.
     */
    private void uploadImageFileInfo(final ImageFileInfo imageFileInfo) {

        // 小图片存放
        File tmpImage = new File(CustomApplication.getInstance().getCacheDir(),
                imageFileInfo.getId() + ".jpg");
        try {
            FileUtils.forceMkdir(tmpImage.getParentFile());
        } catch (IOException e) {
            e.printStackTrace();
            new UploadFileFailureEvent(imageFileInfo).post();
            return;
        }

        ImageFactory imageFactory = ImageFactory.getInstance();

        // Waits for the shared ImageFactory to become free, checking up to three times with sleeps
        // of one, two and four seconds, about seven seconds at most. It proceeds anyway if the
        // factory is still busy, and these sleeps block the calling thread.
        if (imageFactory.working) {
            SystemClock.sleep(1000);
        }

        if (imageFactory.working) {
            SystemClock.sleep(2000);
        }

        if (imageFactory.working) {
            SystemClock.sleep(4000);
        }

        try {
            // The values 1080 and 540 are passed straight to compressAndGenImage. A false return,
            // an IOException or any other exception each end in a failure event that carries a
            // message.
            if (imageFactory.compressAndGenImage(imageFileInfo, tmpImage.getPath(), 1080, 540)) {
                imageFileInfo.setFilePath(tmpImage.getPath());
                uploadFile(imageFileInfo);
            } else {
                imageFileInfo.setUrl("压缩图片出错");
                new UploadFileFailureEvent(imageFileInfo).post();
            }
        } catch (IOException e) {
            imageFileInfo.setUrl(e.getMessage());
            new UploadFileFailureEvent(imageFileInfo).post();
        } catch (Exception e) {
            imageFileInfo.setUrl(e.getMessage());
            new UploadFileFailureEvent(imageFileInfo).post();
        }
    }

    private OSSBucket getOssBucket() {
        // The bucket name is read through ConfigUtil from the build configuration on each call.
        String bucketName =
                ConfigUtil.getBuildStringConfig(BuildConfig.OSS_BUCKET_NAME);
        return ossService.getOssBucket(bucketName);
    }

    private void initOssServices() {
        initOss(CustomApplication.getInstance());
    }

    /**
     * Sets service-wide defaults: the host id, a public-read ACL, access-key authentication with a
     * local token signer, a clock setting and client limits.
     */
    private void initOss(Context context) {

        OSSLog.enableLog();

        // 设置好ossservice供全局使用
        ossService = OSSServiceProvider.getService();
        ossService.setApplicationContext(context);
        ossService
                .setGlobalDefaultHostId(ConfigUtil
                        .getBuildStringConfig(BuildConfig.OSS_HOST_ID));
        ossService.setGlobalDefaultACL(AccessControlList.PUBLIC_READ);
        ossService.setAuthenticationType(AuthenticationType.ORIGIN_AKSK);
        ossService.setGlobalDefaultTokenGenerator(new TokenGenerator() {
            @Override
            public String generateToken(String httpMethod, String md5, String type, String date,
                    String ossHeaders, String resource) {
                // The string to sign joins the method, MD5, date, OSS headers and resource with
                // newlines, and the type argument is left out. OSSToolKit signs it with the
                // configured key pair.
                String content = new StringBuilder().append(httpMethod).append("\n").append(md5)
                        .append("\n").append(date).append("\n").append(ossHeaders).append("\n")
                        .append(resource).toString();

                return OSSToolKit
                        .generateToken(
                                ConfigUtil
                                        .getBuildStringConfig(ConfigUtil
                                                .getBuildStringConfig(BuildConfig.ALIBABA_AK)),
                                ConfigUtil
                                        .getBuildStringConfig(ConfigUtil
                                                .getBuildStringConfig(BuildConfig.ALIBABA_SK)),
                                content);
            }
        });

        // Sets the service's standard time to the device clock at setup, in epoch seconds.
        ossService.setCustomStandardTimeWithEpochSec(System.currentTimeMillis() / 1000);
        ClientConfiguration conf = new ClientConfiguration();
        // Timeouts are in milliseconds, so 30 * 1000 is thirty seconds.
        conf.setConnectTimeout(30 * 1000); // 连接超时
        conf.setSocketTimeout(30 * 1000); // socket超时
        conf.setMaxConcurrentTaskNum(10); // 最大并发请求数
        conf.setIsSecurityTunnelRequired(true);
        ossService.setClientConfiguration(conf);
    }
}
