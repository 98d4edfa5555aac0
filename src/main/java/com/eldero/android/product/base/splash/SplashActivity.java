package com.eldero.android.product.base.splash;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.fenghj.android.utilslibrary.NetworkUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.base.splash.old.SplashBlf;
import com.eldero.android.product.config.BaseConfig;

import java.util.List;

/**
 * The launcher: shows the current splash image, lets SplashBlf fetch new splash images and the
 * login type, then opens the home.
 */
public class SplashActivity extends Activity {

    /**
     * Every message opens the home, whatever msg.what says, so both results of downloadImages lead
     * to the same screen.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 123: a new splash image was saved; 456: nothing new. Either way the home opens.
            openHome();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        SplashBlf splashBlf = new SplashBlf(this);
        List<String> images = splashBlf.getsplashImages();
        // Only the first saved image is shown. With none, the layout's own image stays.
        if (!images.isEmpty()) {
            ((ImageView) findViewById(R.id.splash_img)).setImageBitmap(BitmapFactory.decodeFile(images.get(0)));
        }
        // SplashBlf sends nothing without a network, so the home is opened right away then.
        if (NetworkUtils.isConnected()) {
            splashBlf.downloadImages(handler);
        } else {
            openHome();
        }
    }

    private void openHome() {
        // Stops a later call from starting the home a second time after finish() has run.
        if (isFinishing()) {
            return;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(getPackageName(), BaseConfig.HOME_PACKAGE_URL));
        startActivity(intent);
        finish();
    }
}
