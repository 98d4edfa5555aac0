package com.alibaba.security.rp;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.alibaba.security.rp";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 132;
    public static final String VERSION_NAME = "1.3.0.0";
}
