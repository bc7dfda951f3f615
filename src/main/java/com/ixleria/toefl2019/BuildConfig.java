package com.ixleria.toefl2019;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ixleria.toefl2019";
  public static final String BUILD_TYPE = "product";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 210;
  public static final String VERSION_NAME = "2.1.0";
  public static final byte API_ENV = (byte)3;
  public static final boolean LOG_OPEN = true;
  public static final String IMKEY = "YOUR_IM_KEY";
}
