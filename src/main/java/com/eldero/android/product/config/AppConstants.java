package com.eldero.android.product.config;

/**
 * App-wide constants the screens share.
 */
public class AppConstants {

    /** The home activity, opened when a screen started from a push is closed. */
    public static final String MAIN_ACTIVITY_CLASS = BaseConfig.HOME_PACKAGE_URL;
    public static final String MAIN_ACTIVITY_NAME = BaseConfig.HOME_PACKAGE_URL;
}
