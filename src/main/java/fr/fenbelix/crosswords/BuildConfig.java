package fr.fenbelix.crosswords;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "fr.fenbelix.crosswords";
  public static final String BUILD_TYPE = "release";
  public static final boolean IS_PREPROD = false;
}
