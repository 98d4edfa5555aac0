/*
 * Shows a prompt with a button that opens LoginActivity, and reports back once a user exists.
 * findViewById reads root, so getInflatView must have run first. Each onResume, including the
 * return from LoginActivity, asks UserBlf for a stored user. If one is found it calls the
 * registered OnLoginListener, so the host can replace this screen.
 */
package com.eldero.android.product.application.control.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.eldero.android.R;
import com.eldero.android.product.application.nbzw.LoginActivity;
import com.eldero.android.product.application.nbzw.wode.base.UserEntity;
import com.eldero.android.product.BaseInflatFragment;
import com.eldero.android.product.application.nbzw.user.UserBlf;

public class HomeMyLoginFragment extends BaseInflatFragment implements View.OnClickListener {

    private View root;
    private Button user_to_login;// 登录
    private OnLoginListener loginListener;


    @Override
    protected View getInflatView(LayoutInflater inflater, ViewGroup container) {
        root = inflater.inflate(R.layout.zj_home_into_login, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 准备一些参数，如获取Activity传递的参数等 方法名：prepareParams
     */
    @Override
    protected void prepareParams() {
    }

    /**
     * 方法名：findViewById
     */
    @Override
    protected void findViewById() {
        user_to_login = (Button) root.findViewById(R.id.user_to_login);
        user_to_login.setOnClickListener(this);
    }

    /**
     * 初始化数据 方法名：initData
     */
    @Override
    protected void initData() {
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

    /**
     * Optional: if no listener has been set by the next onResume, a found user triggers nothing.
     */
    public void setLoginListener(OnLoginListener listener) {
        loginListener = listener;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Built with a null second argument because only getUser is used here.
        UserBlf userBlf = new UserBlf(getActivity(), null);
        UserEntity user = userBlf.getUser();
        // This check runs on every resume, so login can be called repeatedly while a user stays
        // stored.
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
        /**
         * Called from onResume whenever a stored user is found, not only right after a fresh
         * login.
         */
        void login();
    }
}
