package fr.fentefen.lefigarov3;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "fr.fentefen.lefigarov3";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 2025101006;
  public static final String VERSION_NAME = "6.3.0";
}
