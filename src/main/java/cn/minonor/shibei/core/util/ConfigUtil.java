/*
 * Turns an encoded config string back into text using EncryptUtil.decryptBASE64ByGzip.
 */
package cn.minonor.shibei.core.util;

public class ConfigUtil {
    public static String getBuildStringConfig(String value){
        return EncryptUtil.decryptBASE64ByGzip(value);
    }
}
