package ru.quasano.sdk.auth.march;

public final class BuildConfig {
    public static final String BUILD_TYPE = "obfuscated";
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "ru.quasano.sdk.auth.march";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
