/*
 * Holds the fixed SDK name and version strings as public constants.
 */
package com.alibaba.security.rp.config;

/**
 * SDK常量定义
 */

public class SdkConfig {
    public final static String sdkName = "rpsdk";
    public final static String sdkVersion = "1.3.0.0";
}
