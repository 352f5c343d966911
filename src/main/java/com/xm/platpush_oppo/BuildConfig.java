package com.xm.platpush_oppo;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "com.xm.platpush_oppo";
  public static final String BUILD_TYPE = "debug";
}
