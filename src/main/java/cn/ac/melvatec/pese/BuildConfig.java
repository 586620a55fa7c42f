package cn.ac.melvatec.pese;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.ac.melvatec.pese";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.59";
  public static final int VERSION_CODE = 159;
}
