package cn.minonor.shibei.app;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.minonor.shibei.app";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "beta1";
  public static final int VERSION_CODE = 17;
  public static final String VERSION_NAME = "tunny fish-v0.9.5";
  public static final boolean PUBLISH = true;
}
