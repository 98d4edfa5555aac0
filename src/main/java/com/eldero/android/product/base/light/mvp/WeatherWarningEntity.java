/*
 * Holds one weather warning; LightModel.requestWeatherwarningInfo builds it from the first entry
 * of the warnings array and uses empty strings for missing keys.
 */
package com.eldero.android.product.base.light.mvp;

/**
 * 气象预警信号：预警类型（如"台风"）、等级（如"蓝色"）和预警内容
 */
public class WeatherWarningEntity {
    private String warnType;
    private String warnLevel;
    private String content;

    public String getWarnType() {
        return warnType;
    }

    public void setWarnType(String warnType) {
        this.warnType = warnType;
    }

    public String getWarnLevel() {
        return warnLevel;
    }

    public void setWarnLevel(String warnLevel) {
        this.warnLevel = warnLevel;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
