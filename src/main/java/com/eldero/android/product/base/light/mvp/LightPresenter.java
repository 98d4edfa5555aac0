/*
 * Turns view requests into model calls and routes each model result either to the view or into the
 * next request. Each method passes an anonymous callback, and only some success branches act; the
 * remaining callback methods have empty bodies. There are three chains. A city lookup stores the
 * code and then fetches weather, which reaches showWeatherInfo. A phone-code request feeds the
 * uuid request, which feeds the warning request, which reaches showWeatherWarnInfo. A column
 * request reloads the columns, which reach showColumnList. The view used in callbacks is the one
 * held by BasePresenterImp.
 */
package com.eldero.android.product.base.light.mvp;

import com.fenghj.android.utilslibrary.SPUtils;
import com.eldero.android.platform.base.BasePresenterImp;
import com.eldero.android.product.base.column.mvp.ColumnContract;
import com.eldero.android.product.base.column.mvp.ColumnEntity;
import com.eldero.android.product.base.column.mvp.ColumnModel;

import java.util.List;

public class LightPresenter extends BasePresenterImp<LightContract.View> implements LightContract.Presentr {
    /**
     * One model instance per presenter, reused by every weather, city and warning request.
     */
    private LightModel mLightModel = new LightModel();
    private ColumnModel mColumnModel = new ColumnModel();
    @Override
    public void requestWeatherInfo(String citycode,String cityName) {
        mLightModel.requestWeatherInfo(citycode,cityName,new LightContract.RequestCallback() {
            @Override
            public void requestSuccessed(WeatherEntity weatherEntity) {
                // The entity gets the cityName captured from this call, so the view shows the
                // requested name whatever the model filled in.
                weatherEntity.setCity(cityName);
                view.showWeatherInfo(weatherEntity);
            }

            @Override
            public void requestWarnSuccessed(WeatherWarningEntity weatherWarningEntity) {

            }

            @Override
            public void requestCitySuccessed(String citycode) {

            }

            @Override
            public void requestFailed() {

            }
        });
    }

    /**
     * Despite the interface naming this parameter citycode, the value is passed to the model as a
     * name and later reused as the display name in requestWeatherInfo.
     */
    @Override
    public void requestCityInfo(String cityName) {
        mLightModel.requstCityInfo(cityName,new LightContract.RequestCallback() {
            @Override
            public void requestSuccessed(WeatherEntity weatherEntity) {

            }

            @Override
            public void requestWarnSuccessed(WeatherWarningEntity weatherWarningEntity) {

            }

            @Override
            public void requestCitySuccessed(String citycode) {
                // Saves the resolved code under "currentcitycode" before the weather request, so
                // the code stays saved even if that later request fails.
                SPUtils.init().put("currentcitycode",citycode);
                requestWeatherInfo(citycode,cityName);
            }

            @Override
            public void requestFailed() {

            }
        });
    }

    @Override
    public void getColInfo(final String parid) {
        mColumnModel.queryCates(parid, new ColumnContract.GetDataCallback() {
            @Override
            public void onDataLoaded(List<ColumnEntity.ResourceEntity> list) {
                view.showColumnList(list);
            }

            @Override
            public void onDataNotAvailable() {

            }
        });
    }

    @Override
    public void requestColUrl(final String id) {
        mColumnModel.requestCates(id, new ColumnContract.RequestDataCallback() {
            @Override
            public void requestSuccessed(List<ColumnEntity.ResourceEntity> list) {
                // The list from requestCates is not used; success only triggers getColInfo with
                // the same id, and the view gets the list that queryCates loads.
                getColInfo(id);
            }

            @Override
            public void requestFailed(String msg) {

            }
        });
    }

    @Override
    public void requestWeatherPhoneCode() {
        mLightModel.requestWeatherPhoneCode(new LightContract.RequestCallback() {
            @Override
            public void requestSuccessed(WeatherEntity weatherEntity) {

            }

            @Override
            public void requestWarnSuccessed(WeatherWarningEntity weatherWarningEntity) {

            }

            @Override
            public void requestCitySuccessed(String resultData) {
                // Here the String from requestCitySuccessed is the phone code, used as the yzm
                // argument of the next step.
                requestWeatherUuid(resultData);
            }

            @Override
            public void requestFailed() {

            }
        });
    }

    @Override
    public void requestWeatherUuid(String yzm) {
        mLightModel.requestWeatherUuid(yzm, new LightContract.RequestCallback() {
            @Override
            public void requestSuccessed(WeatherEntity weatherEntity) {

            }

            @Override
            public void requestWarnSuccessed(WeatherWarningEntity weatherWarningEntity) {

            }

            @Override
            public void requestCitySuccessed(String uuid) {

                // Here the String is the uuid that the warning request needs, so warnings arrive
                // only after both earlier steps succeed.
                requestWeatherwarningInfo(uuid);
            }

            @Override
            public void requestFailed() {

            }
        });
    }

    @Override
    public void requestWeatherwarningInfo(String uuid) {
        mLightModel.requestWeatherwarningInfo(uuid, new LightContract.RequestCallback() {
            @Override
            public void requestSuccessed(WeatherEntity weatherEntity) {

            }

            @Override
            public void requestWarnSuccessed(WeatherWarningEntity weatherWarningEntity) {
                // Final step of the phone-code, uuid and warning chain, and the only place
                // warnings reach the view.
                view.showWeatherWarnInfo(weatherWarningEntity);
            }

            @Override
            public void requestCitySuccessed(String citycode) {

            }

            @Override
            public void requestFailed() {

            }
        });
    }


}
