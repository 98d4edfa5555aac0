/*
 * Checks that WrapFragmentActivity picks the fragment placed in R.id.main_fram from its intent
 * extras. A type of 16 gives MyBanShiFragment, while from=classify with a ChannelsBean under
 * classifyEntity gives LightListFragment. Each case builds its own activity with full setup, so
 * the fragment is attached by the time it is looked up.
 */
package com.eldero.android.product.application.nbzw;

import android.content.Intent;

import com.eldero.android.product.PortalTest;
import com.eldero.android.product.R;
import com.eldero.android.product.application.fragment.MyBanShiFragment;
import com.eldero.android.product.base.indexFrame.mvp.IndexFrameEntity;
import com.eldero.android.product.base.light.fragment.LightListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

/** The nbzw fragment host: "type" 16 shows the service guide, "from" classify the channel's fragment. */
@RunWith(RobolectricTestRunner.class)
public class WrapFragmentActivityTest extends PortalTest {

    @Test
    public void typeAndFromPickTheFragment() {
        Intent guide = new Intent(RuntimeEnvironment.getApplication(), WrapFragmentActivity.class);
        guide.putExtra("type", 16);
        WrapFragmentActivity byType = Robolectric.buildActivity(WrapFragmentActivity.class, guide).setup().get();
        assertTrue(byType.getSupportFragmentManager().findFragmentById(R.id.main_fram) instanceof MyBanShiFragment);

        // The bean describes one channel: id 163, and type, coltype and inventtype all "1".
        IndexFrameEntity.ChannelsBean service = new IndexFrameEntity.ChannelsBean();
        service.setId("163");
        service.setName("服务");
        service.setType("1");
        service.setColtype("1");
        service.setInventtype("1");
        Intent classify = new Intent(RuntimeEnvironment.getApplication(), WrapFragmentActivity.class);
        classify.putExtra("from", "classify");
        // The cast picks the Serializable overload of putExtra, so the bean travels in the intent
        // by serialization.
        classify.putExtra("classifyEntity", (java.io.Serializable) service);
        WrapFragmentActivity byFrom = Robolectric.buildActivity(WrapFragmentActivity.class, classify).setup().get();
        assertTrue(byFrom.getSupportFragmentManager().findFragmentById(R.id.main_fram) instanceof LightListFragment);
    }
}
