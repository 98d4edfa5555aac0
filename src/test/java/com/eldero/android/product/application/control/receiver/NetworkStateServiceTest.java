/*
 * Creates NetworkStateService through Robolectric and reaches it the way a bound screen would,
 * through its MsgBinder. A listener is registered that records each reported state. Connectivity
 * changes are simulated by setting the shadow ConnectivityManager's active network and sending
 * CONNECTIVITY_ACTION. The main looper is idled after each broadcast so it is delivered before the
 * next step. Destroying the service must stop the reports.
 */
package com.eldero.android.product.application.control.receiver;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The network watcher: a bound screen's listener hears each connectivity change. */
@RunWith(RobolectricTestRunner.class)
public class NetworkStateServiceTest {

    @Test
    public void boundListenerHearsConnectivityChanges() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<NetworkStateService> controller = Robolectric.buildService(NetworkStateService.class).create();
        // onBind is called directly on the created service; no bind through a ServiceConnection
        // takes place.
        NetworkStateService service = ((NetworkStateService.MsgBinder) controller.get()
                .onBind(new Intent(app, NetworkStateService.class))).getService();
        final List<Boolean> heard = new ArrayList<Boolean>();
        service.setGetConnectStateListener(new NetworkStateService.GetConnectStateListener() {
            @Override
            public void GetState(boolean isConnect) {
                heard.add(isConnect);
            }
        });

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is reported as not connected.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // A connected Wi-Fi network is reported as connected, so the two broadcasts give false and
        // then true, in that order.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(false, true), heard);

        // destroy runs onDestroy; a third broadcast after it must not reach the listener.
        controller.destroy();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("no report once the service is gone", 2, heard.size());
    }
}
