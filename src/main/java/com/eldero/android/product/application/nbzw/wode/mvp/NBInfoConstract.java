/*
 * Groups the contract for the personal-info screen: the view's display methods, the presenter's
 * requests, and the callbacks that carry results back from the model.
 */
package com.eldero.android.product.application.nbzw.wode.mvp;

import com.eldero.android.platform.base.BasePresenter;
import com.eldero.android.platform.base.BaseView;
import com.eldero.android.product.application.nbzw.wode.base.SettingEntity;
import com.eldero.android.product.application.nbzw.wode.base.UserEntity;

import java.util.List;

public class NBInfoConstract {

    public interface View extends BaseView{

        void showThreeTabInfo(List<SettingEntity> list);

        void showSettingInfo(List<SettingEntity> list);
    }

    public interface Presenter extends BasePresenter<View>{

         void reqestThreeApp();

         void reqestSettingsearch();

         UserEntity getUser();

         /**
          * Its result comes back through RequestDataCallback as a SettingEntity list, like the
          * other requests.
          */
         void getTicketInfo(String username, String password);
    }

    //请求数据
    public interface RequestDataCallback{

        void requestSuccessed(List<SettingEntity> settentity);

        void requestFailed(String msg);
    }

    //获取数据
    public interface GetDataCallback{

         void onDataLoaded(List<UserEntity> datalist);

         void onDataNotAvailable();
    }
}
