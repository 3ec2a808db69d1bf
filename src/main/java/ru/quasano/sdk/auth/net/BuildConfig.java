package ru.quasano.sdk.auth.net;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "ru.quasano.sdk.auth.net";
  public static final String BUILD_TYPE = "obfuscated";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String VERSION = "1.0.39";
}
