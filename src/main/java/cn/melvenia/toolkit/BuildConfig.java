package cn.melvenia.toolkit;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "cn.melvenia.toolkit";
  public static final String BUILD_TYPE = "release";
}
