/*
 * Exercises offline reading against the test portal. The first test chooses packages over wifi,
 * downloads and unpacks them into the zip folder, and reads an article and its photo. The second
 * offers and runs an update for a stored package with an older update time. The third rejects a
 * truncated archive, and the fourth opens a link page in the offline web view. The tests share
 * state only through the app database, the Weimenhui preferences and files under the MyApplication
 * paths, and onWifi runs before any screen that is expected to download.
 */
package com.eldero.android.product.components.independent.offlineDownLoad.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.eldero.android.R;
import com.eldero.android.product.PortalTest;
import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.components.independent.offlineDownLoad.data.entity.ListItemEntity;
import com.eldero.android.product.components.independent.offlineDownLoad.data.entity.OfflineSelectEntity;
import com.eldero.android.product.components.independent.offlineDownLoad.support.JsBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.xutils.x;

import java.io.ByteArrayOutputStream;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OfflineTest extends PortalTest {

    /**
     * Makes the shadow ConnectivityManager report a connected wifi network, so code reading the
     * active network sees wifi.
     */
    private static void onWifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Looks up a stored package by its resource id. The wait conditions below check the result for
     * null before reading it.
     */
    private static OfflineSelectEntity stored(String id) throws Exception {
        return x.getDb(MyApplication.daoConfig).selector(OfflineSelectEntity.class).where("resourceid", "=", id).findFirst();
    }


    @Test
    public void chosenPackagesAreDownloadedUnzippedAndRead() throws Exception {
        onWifi();
        final OfflineMyList mine = Robolectric.buildActivity(OfflineMyList.class).setup().get();
        // The package list has been fetched once the offline_list key appears in the preferences,
        // and only then is the add button pressed.
        waitFor("the package list", () -> mine.getSharedPreferences("Weimenhui", Context.MODE_PRIVATE).contains("offline_list"));
        mine.findViewById(R.id.my_offline_add).performClick();
        // Settings is started for a result, so the test builds it from the captured intent and
        // later hands its result back to the list by hand.
        Intent toSettings = shadowOf(mine).getNextStartedActivityForResult().intent;
        final OfflineSetting settings = Robolectric.buildActivity(OfflineSetting.class, toSettings).setup().get();
        waitFor("the packages", () -> texts(settings.getWindow().getDecorView()).containsAll(Arrays.asList("政策解读", "办事指南")));
        pause();
        // open_img and then setting_wifi turn the choice on, and the wifi flag must then be stored
        // as true in the same preferences.
        settings.findViewById(R.id.open_img).performClick();
        pause();
        settings.findViewById(R.id.setting_wifi).performClick();
        assertTrue(settings.getSharedPreferences("Weimenhui", Context.MODE_PRIVATE).getBoolean("issetting_wifi", false));
        pause();
        settings.findViewById(R.id.top_back_btn).performClick();
        // Back returns result code 44. receiveResult delivers that code with the result intent to
        // the list, after which the test waits for the downloads.
        assertEquals(44, shadowOf(settings).getResultCode());
        shadowOf(mine).receiveResult(toSettings, 44, shadowOf(settings).getResultIntent());

        // Done means packages 7 and 8 are both stored with a download date and three article rows
        // exist. The json file of article 71 shows that package 7 was unpacked under res7.
        waitFor("both packages", () -> stored("7") != null && stored("7").getDownloadDate() != null
                && stored("8") != null && stored("8").getDownloadDate() != null
                && x.getDb(MyApplication.daoConfig).selector(ListItemEntity.class).count() == 3);
        assertTrue(new File(MyApplication.SYSTEM_ZIP + "res7/7/info71/json.txt").isFile());

        waitFor("the list", () -> find(mine.getWindow().getDecorView(), "政策解读") != null);
        tapRow(mine.getWindow().getDecorView(), "政策解读");
        final OfflineInfolist infos = startNext(mine);
        waitFor("the articles", () -> find(infos.getWindow().getDecorView(), "关于促进就业的若干意见解读") != null);
        tapRow(infos.getWindow().getDecorView(), "关于促进就业的若干意见解读");
        // The article is started for a result, and the content screen is built from that intent.
        Intent toContent = shadowOf(infos).getNextStartedActivityForResult().intent;
        final OfflineSingleContent content = Robolectric.buildActivity(OfflineSingleContent.class, toContent).setup().get();
        WebView page = content.findViewById(R.id.content_webview);
        // The article is shown through loadDataWithBaseURL, so the loaded data must hold the
        // article text.
        waitFor("the article", () -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("本意见从五个方面支持稳定和扩大就业"));

        // A tap on the article's picture: the page calls methods.showPhotos, which opens the photos.
        ((JsBridge) shadowOf(page).getJavascriptInterface("methods"))
                .showPhotos("file://" + MyApplication.SYSTEM_ZIP + "res7/7/info71/pic71.png", 0, "关于促进就业的若干意见解读");
        // The photo screen shows position 1 of 1 for the single picture passed, together with the
        // article title.
        OfflinePhoto photos = startNext(content);
        assertTrue(texts(photos.getWindow().getDecorView()).containsAll(Arrays.asList("1/1", "关于促进就业的若干意见解读")));
    }

    @Test
    public void anOlderPackageIsOfferedAndUpdated() throws Exception {
        onWifi();
        // Package 8 is stored with update time 100 and a download date. The test then expects the
        // portal's newer copy to be offered, with the stored time rising to 300.
        OfflineSelectEntity old = new OfflineSelectEntity();
        old.setResourceId("8");
        old.setResourceName("办事指南");
        old.setUpdateTime("100");
        old.setDownloadDate("2026-01-01");
        x.getDb(MyApplication.daoConfig).saveOrUpdate(old);
        final OfflineMyList mine = Robolectric.buildActivity(OfflineMyList.class).setup().get();
        final View update = mine.findViewById(R.id.updatedownload);
        waitFor("the update offer", () -> update.getVisibility() == View.VISIBLE);
        update.performClick();
        // The update is done when the stored time reads 300 and article 81's json file exists
        // under res8.
        waitFor("the update", () -> "300".equals(stored("8").getUpdateTime())
                && new File(MyApplication.SYSTEM_ZIP + "res8/8/info81/json.txt").isFile());
        // A second offlineupdate.do request is the comparison made after the update, and once it
        // is answered the offer must be hidden.
        waitFor("the new comparison", () -> portal.requests().stream().filter(r -> r.contains("offlineupdate.do")).count() >= 2);
        // The sleep and the looper idle let that answer reach the main thread before the
        // visibility is checked.
        Thread.sleep(200);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.GONE, update.getVisibility());
    }

    @Test
    public void aBrokenArchiveIsRejected() throws Exception {
        final OfflineMyList mine = Robolectric.buildActivity(OfflineMyList.class).setup().get();
        // A package cut short at the end of its first entry's header.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // A valid one-entry zip is built in memory, and only its first 40 bytes are written to
        // res9.zip in the download folder.
        ZipOutputStream zip = new ZipOutputStream(bytes);
        zip.putNextEntry(new ZipEntry("9/json.txt"));
        zip.write("{\"resourceid\":\"9\",\"infolist\":[]}".getBytes("UTF-8"));
        zip.closeEntry();
        zip.close();
        new File(MyApplication.OFFLINE_FILEDOWNLOAD).mkdirs();
        FileOutputStream out = new FileOutputStream(MyApplication.OFFLINE_FILEDOWNLOAD + "res9.zip");
        out.write(Arrays.copyOf(bytes.toByteArray(), 40));
        out.close();
        // Only the resource id is set. unzipAndParse is called directly with this one package, and
        // the looper is idled so the rejection toast is shown before it is read.
        OfflineSelectEntity broken = new OfflineSelectEntity();
        broken.setResourceId("9");
        mine.unzipAndParse(new ArrayList<OfflineSelectEntity>(Arrays.asList(broken)));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("压缩文件不合法,可能被损坏!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void linkPageIsOpenedInTheOfflineWebView() throws Exception {
        // OfflineWebview takes its title and the URL to load from the extras, and the URL must be
        // loaded exactly as given.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OfflineWebview.class)
                .putExtra("title", "政策原文").putExtra("hudongurl", "http://client.portal.example/jmportalnew/upload/policy.html");
        OfflineWebview web = Robolectric.buildActivity(OfflineWebview.class, intent).setup().get();
        assertTrue(texts(web.getWindow().getDecorView()).contains("政策原文"));
        assertEquals("http://client.portal.example/jmportalnew/upload/policy.html",
                shadowOf((WebView) web.findViewById(R.id.content_webview)).getLastLoadedUrl());
    }
}
