package com.solvador.cdl;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.solvador.cdl";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "channel_wdj";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
