package com.eldero.android.product.application.nbzw.wode.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.eldero.android.product.BaseSimpleFragment;
import com.eldero.android.product.R;
import com.eldero.android.product.application.nbzw.LoginActivity;
import com.eldero.android.product.application.nbzw.user.UserBlf;
import com.eldero.android.product.application.nbzw.wode.base.UserEntity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的：未登录时显示的页面，只有一个登录按钮。回到这个页面时若已有登录用户，
 * 就通知 OnLoginListener，由首页换成我的页面。
 */
@ContentView(R.layout.zj_home_into_login)
public class HomeMyLoginFragment extends BaseSimpleFragment implements View.OnClickListener {

    @ViewInject(R.id.user_to_login)
    private Button user_to_login;// 登录
    private OnLoginListener loginListener;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        user_to_login.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_to_login:
                Intent intent = new Intent();
                intent.setClass(getActivity(), LoginActivity.class);
                startActivity(intent);
                break;
        }
    }

    public void setLoginListener(OnLoginListener listener) {
        loginListener = listener;
    }

    @Override
    public void onResume() {
        super.onResume();
        UserBlf userBlf = new UserBlf(getActivity(), null);
        UserEntity user = userBlf.getUser();
        if (user != null) {
            if (loginListener != null) {
                loginListener.login();
            }
        }
    }

    /**
     * 登录返回到activity里操作
     */
    public interface OnLoginListener {
        void login();
    }
}
