package com.lorrobex.local_app;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.lorrobex.wdjtcbs58";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "cbs58";
  public static final int VERSION_CODE = 2018100100;
  public static final String VERSION_NAME = "2.0.13";
  // Fields from product flavor: cbs58
  public static final boolean IS_CBS58 = true;
}
