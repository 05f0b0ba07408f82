package com.valnozo.appconsentlibrary;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.valnozo.appconsentlibrary";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final int VERSION_CODE = 2020699;
  public static final String VERSION_NAME = "2.2.6";
  public static final String BASE_URL = "https://collector.service.example";
  public static final String CERTIFICATE = "sha256/fBgoqNhCaea/zeEabP74cJQ+YEWfQIHwSff/EGXqdLw=";
  public static final String CDN_URL = "https://cdn.service.example";
  public static final String STATUS_PATH = "/getConsentsByKey";
  public static final String VENDOR_LIST_URL = "https://vendorlist.consensu.org";
}
