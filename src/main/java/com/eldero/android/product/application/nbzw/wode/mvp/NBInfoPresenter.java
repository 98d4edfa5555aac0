/*
 * Connects NBInfoModel to the view: each request method gives the model a callback, and successful
 * results go to the matching show method on the inherited view field.
 */
package com.eldero.android.product.application.nbzw.wode.mvp;

import com.eldero.android.platform.base.BasePresenterImp;
import com.eldero.android.product.application.nbzw.wode.base.SettingEntity;
import com.eldero.android.product.application.nbzw.wode.base.UserEntity;

import java.util.List;

public class NBInfoPresenter extends BasePresenterImp<NBInfoConstract.View> implements NBInfoConstract.Presenter{

    private NBInfoModel mInfoListModel;

    public NBInfoPresenter(){
        // One model is created for each presenter and used by every request.
        mInfoListModel = new NBInfoModel();
    }

    @Override
    public void reqestThreeApp() {
        mInfoListModel.reqestThreeApp(new NBInfoConstract.RequestDataCallback() {
            @Override
            public void requestSuccessed(List<SettingEntity> settentity) {
                // view is dereferenced directly, so it must be attached when the response arrives.
                view.showThreeTabInfo(settentity);
            }

            @Override
            public void requestFailed(String msg) {

            }
        });
    }

    @Override
    public void reqestSettingsearch() {
        mInfoListModel.reqestSettingsearch(new NBInfoConstract.RequestDataCallback() {
            @Override
            public void requestSuccessed(List<SettingEntity> settentity) {
                view.showSettingInfo(settentity);
            }

            @Override
            public void requestFailed(String msg) {

            }
        });
    }

    @Override
    public UserEntity getUser() {
        // Returns synchronously from the model, unlike the other methods, which report through
        // callbacks.
        return mInfoListModel.getUser();
    }

    @Override
    public void getTicketInfo(String username, String password) {
        // Both callback bodies are empty, so the ticket result is not passed on to the view.
        mInfoListModel.getTicketInfo(username, password, new NBInfoConstract.RequestDataCallback() {
            @Override
            public void requestSuccessed(List<SettingEntity> settentity) {

            }

            @Override
            public void requestFailed(String msg) {

            }
        });
    }
}
