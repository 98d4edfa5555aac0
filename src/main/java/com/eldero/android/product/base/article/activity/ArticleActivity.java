/*
 * Shows ArticleFragment in R.id.wrap_fl and hands it the launching intent's extras as its
 * arguments. Both static launchers put the serialized info item under "listEntity"; the longer one
 * also adds the info type and video fields. A from value of "push" adds new-task and clear-top
 * flags. Back press only posts an "article" event on RxBus.
 */
package com.eldero.android.product.base.article.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.eldero.android.platform.base.BaseActivity;
import com.eldero.android.platform.rxutils.RxBus;
import com.eldero.android.product.R;
import com.eldero.android.product.base.article.fragment.ArticleFragment;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

public class ArticleActivity extends BaseActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.wrap_activity;
    }

    protected void initView() {
        Bundle bundle = getIntent().getExtras();
        rootLayout.setVisibility(View.GONE);
        Fragment fragment = new ArticleFragment();
        // The whole extras Bundle becomes the fragment's arguments, so the fragment reads
        // "listEntity", "infotype", "videourl" and "videoimgurl" itself. The Bundle is null if the
        // intent had no extras.
        fragment.setArguments(bundle);
        // replace removes any fragment already in wrap_fl, so this one is left alone there.
        getSupportFragmentManager().beginTransaction().replace(R.id.wrap_fl,fragment).commit();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void setPresenter() {

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called, so the activity does not finish here. It stays open
        // unless whatever handles the "article" event closes it.
        RxBus.getInstace().post("article",null);
    }




    /**
     * putSerializable requires InfoEntity to be Serializable. The flags match the other overload,
     * since a push caller may pass a Context that is not an Activity.
     */
    public static void intentArticle(Context context,InfoListEntity.InfoEntity listEntity,String from){
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("listEntity",listEntity);
        intent.putExtras(bundle);
        intent.setClass(context,ArticleActivity.class);
        if("push".equals(from)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }

    /**
     * Like the overload above, the item goes to the fragment under "listEntity", with the info type
     * and the video's address and image beside it.
     */
    public static void intentArticle(Context context,InfoListEntity.InfoEntity listEntity,String infotype,String videourl,String videoimg,String from){
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("listEntity",listEntity);
        bundle.putString("infotype",infotype);
        bundle.putString("videourl",videourl);
        // Stored under "videoimgurl", not the parameter's name, so the reader must use this key.
        bundle.putString("videoimgurl",videoimg);
        intent.putExtras(bundle);
        intent.setClass(context,ArticleActivity.class);
        if("push".equals(from)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }

}
