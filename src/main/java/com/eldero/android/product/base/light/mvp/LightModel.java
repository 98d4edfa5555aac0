/*
 * Wraps the weather endpoints as asynchronous xUtils GET requests, each reporting back through one
 * LightContract.RequestCallback with a success method or requestFailed. A weather lookup needs a
 * city code, which requstCityInfo finds by city name. Warnings need three calls in order:
 * requestWeatherPhoneCode gets a code, requestWeatherUuid trades it for a uuid, and
 * requestWeatherwarningInfo uses the uuid; the caller chains them from its callbacks. A cancelled
 * request calls nothing, since onCancelled and onFinished are empty.
 */
package com.eldero.android.product.base.light.mvp;

import com.eldero.android.product.config.BaseRequestUrl;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 轻应用页的天气数据：城市编码、天气和气象预警，结果通过LightContract.RequestCallback返回
 */
public class LightModel {

    /**
     * 请求城市天气
     * 返回：{"temperature":"18℃","weather":"多云","wind":"东风3级","daypicurl":"duoyun.png"}
     */
    public void requestWeatherInfo(String citycode, String cityName, final LightContract.RequestCallback callback) {
        RequestParams params = new RequestParams(BaseRequestUrl.getInstance().getWeatherInfoUrl("", ""));
        // The city code is sent as the citycode query parameter on the weather URL.
        params.addQueryStringParameter("citycode", citycode);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Any non-null modecode in the reply counts as an error and is reported as a
                    // failure; missing weather keys become empty strings.
                    if (!jsonObject.isNull("modecode")) {
                        callback.requestFailed();
                        return;
                    }
                    WeatherEntity weatherEntity = new WeatherEntity();
                    weatherEntity.setTemperature(jsonObject.optString("temperature", ""));
                    weatherEntity.setWeather(jsonObject.optString("weather", ""));
                    weatherEntity.setWind(jsonObject.optString("wind", ""));
                    weatherEntity.setDaypicurl(jsonObject.optString("daypicurl", ""));
                    callback.requestSuccessed(weatherEntity);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.requestFailed();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network or HTTP errors end in requestFailed; isOnCallback is not looked at.
                callback.requestFailed();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 从站点城市列表中查出城市名对应的城市编码
     * 返回：{"resource":[{"cityname":"宁波","citycode":"101210401"},...]}
     */
    public void requstCityInfo(final String cityName, final LightContract.RequestCallback callback) {
        RequestParams params = new RequestParams(BaseRequestUrl.getInstance().getWeatherCityUrl());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // A missing or non-array resource key gives null and falls through to
                    // requestFailed.
                    JSONArray array = new JSONObject(result).optJSONArray("resource");
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject city = array.getJSONObject(i);
                            // 定位得到的城市名只取前两个字，所以按前缀匹配
                            if (city.optString("cityname", "").startsWith(cityName)) {
                                // The first matching entry wins and ends the loop; for example,
                                // cityName "宁波" matches {"cityname":"宁波","citycode":"101210401"}
                                // and reports "101210401". A null cityName throws inside the try
                                // and ends in requestFailed.
                                callback.requestCitySuccessed(city.optString("citycode", ""));
                                return;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached when no entry matched or parsing failed.
                callback.requestFailed();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callback.requestFailed();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 气象接口第一步：取验证码
     * 返回：{"yzm":"..."}
     */
    public void requestWeatherPhoneCode(final LightContract.RequestCallback callback) {
        // The code comes back through requestCitySuccessed, because requestString uses that method
        // for every key.
        requestString(BaseRequestUrl.getInstance().getWeatherPhoneCode(), "yzm", callback);
    }

    /**
     * 气象接口第二步：用验证码换uuid
     * 返回：{"uuid":"..."}
     */
    public void requestWeatherUuid(String yzm, final LightContract.RequestCallback callback) {
        // The uuid also arrives through requestCitySuccessed, so the caller must know which step
        // it is waiting for to tell a code, a uuid and a city code apart.
        requestString(BaseRequestUrl.getInstance().getWeatherUUID(yzm), "uuid", callback);
    }

    /**
     * 气象接口第三步：取当前的预警信号，有多条时取第一条
     * 返回：{"warnings":[{"warntype":"台风","warnlevel":"蓝色","content":"..."}]}
     */
    public void requestWeatherwarningInfo(String uuid, final LightContract.RequestCallback callback) {
        RequestParams params = new RequestParams(BaseRequestUrl.getInstance().getWeatherwarningInfoUrl(uuid));
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONArray array = new JSONObject(result).optJSONArray("warnings");
                    // Only the first warning is used; an empty or missing warnings array is
                    // reported as requestFailed, the same as an error.
                    if (array != null && array.length() > 0) {
                        JSONObject warning = array.getJSONObject(0);
                        WeatherWarningEntity weatherWarningEntity = new WeatherWarningEntity();
                        weatherWarningEntity.setWarnType(warning.optString("warntype", ""));
                        weatherWarningEntity.setWarnLevel(warning.optString("warnlevel", ""));
                        weatherWarningEntity.setContent(warning.optString("content", ""));
                        callback.requestWarnSuccessed(weatherWarningEntity);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.requestFailed();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callback.requestFailed();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 请求一个只返回一个字符串的接口，取出key对应的值交给requestCitySuccessed
     */
    private void requestString(String url, final String key, final LightContract.RequestCallback callback) {
        // Sends a GET and reduces the reply to one string value under the given key.
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                String value = "";
                try {
                    // A missing key gives an empty value through optString, and bad JSON leaves
                    // value empty; both end in requestFailed.
                    value = new JSONObject(result).optString(key, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if ("".equals(value)) {
                    callback.requestFailed();
                } else {
                    // Any non-empty value counts as success and goes to requestCitySuccessed,
                    // whatever the key.
                    callback.requestCitySuccessed(value);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callback.requestFailed();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
