package cn.minonor.shibei.core.util;

import org.apache.commons.io.FilenameUtils;

import java.io.File;

public class FileUtil {

    /**
     * The file's extension without the dot; empty when it has none.
     */
    public static String getFileExt(File file) {
        return FilenameUtils.getExtension(file.getName());
    }
}
