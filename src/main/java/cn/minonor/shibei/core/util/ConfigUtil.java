package cn.minonor.shibei.core.util;

public class ConfigUtil {
    public static String getBuildStringConfig(String value){
        String configValue = EncryptUtil.decryptBASE64ByGzip(value);
        return configValue;
    }
}
