/*
 * Plain holder for one weather reading, filled by LightModel.requestWeatherInfo, which stores an
 * empty string for any of the four keys missing from the reply.
 */
package com.eldero.android.product.base.light.mvp;

/**
 * 当前城市的天气：温度、天气情况、风力和天气图标名（如"qing.png"）
 */
public class WeatherEntity {
    private String city;
    private String temperature;
    private String weather;
    private String wind;
    private String daypicurl;

    public void setCity(String city) {
        this.city = city;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getWind() {
        return wind;
    }

    public void setWind(String wind) {
        this.wind = wind;
    }

    /**
     * Returns the name as received, for example "duoyun.png"; this class adds no base address.
     */
    public String getDaypicurl() {
        return daypicurl;
    }

    public void setDaypicurl(String daypicurl) {
        this.daypicurl = daypicurl;
    }
}
