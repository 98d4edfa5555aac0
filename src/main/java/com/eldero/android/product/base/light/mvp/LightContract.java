/*
 * Defines the contract between the weather and column presenter and its view. The presenter side
 * takes requests, the view side receives the finished weather, warning and column results, and the
 * package-private callback carries model results back to the presenter.
 */
package com.eldero.android.product.base.light.mvp;

import com.eldero.android.platform.base.BasePresenter;
import com.eldero.android.platform.base.BaseView;
import com.eldero.android.product.base.column.mvp.ColumnEntity;

import java.util.List;

public class LightContract {
    public interface Presentr extends BasePresenter<View>{
        void requestWeatherInfo(String citycode,String cityName);
        void requestCityInfo(String citycode);
        void getColInfo(String parid);
        void requestColUrl(String id);
        void requestWeatherPhoneCode();

        void requestWeatherUuid(String yzm);

        void requestWeatherwarningInfo(String uuid);
    }
    public interface View extends BaseView{
        void showWeatherInfo(WeatherEntity weatherEntity);
        void showWeatherWarnInfo(WeatherWarningEntity weatherWarningEntity);
        void showColumnList(List<ColumnEntity.ResourceEntity> list);
    }
    /**
     * Model-to-presenter callback. Besides city codes, requestCitySuccessed also carries the phone
     * code and the uuid in the warning chain, so its String argument depends on which request was
     * made.
     */
    interface RequestCallback{
        void requestSuccessed(WeatherEntity weatherEntity);
        void requestWarnSuccessed(WeatherWarningEntity weatherWarningEntity);
        void requestCitySuccessed(String citycode);
        void requestFailed();
    }
}
