/*
 * Checks how FragmentFactory picks a fragment class from a channel's name and five kind fields.
 * channel builds a ChannelsBean with a fixed id, banner id and light-app URL, so only the name and
 * kinds vary; index passes it to the static getFromIndexFrame and returns the class. Cases cover
 * type "0" by name then channeltype, type "1" by name then coltype with inventtype or commontype,
 * and type "2"; a plain Fragment is what unmatched values yield. The instance method
 * getfromBaseFrame is then checked with the same beans.
 */
package com.eldero.android.product.base;

import android.support.v4.app.Fragment;

import com.eldero.android.jssdklib.intent.WebviewFragment;
import com.eldero.android.product.PortalTest;
import com.eldero.android.product.application.fragment.ProductMineFragment;
import com.eldero.android.product.application.nbzw.shouye.fragment.NBInfoListBannerFragment;
import com.eldero.android.product.application.nbzw.zixun.fragment.NBColumnScrollFragment;
import com.eldero.android.product.base.column.fragment.ColumnLevelFragment;
import com.eldero.android.product.base.column.fragment.ColumnMultiFragment;
import com.eldero.android.product.base.column.fragment.ColumnScrollFragment;
import com.eldero.android.product.base.columnwithinfo.fragment.CardInfoListFragment;
import com.eldero.android.product.base.columnwithinfo.fragment.ColumnInfoListFragment;
import com.eldero.android.product.base.indexFrame.mvp.IndexFrameEntity.ChannelsBean;
import com.eldero.android.product.base.infolist.fragment.InfoListBannerFragment;
import com.eldero.android.product.base.infolist.fragment.InfoListFragment;
import com.eldero.android.product.base.infolist.fragment.InfoListStaggeredFragment;
import com.eldero.android.product.base.light.fragment.LightListFragment;
import com.eldero.android.product.base.singleinfo.fragment.SingleInfoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** FragmentFactory's mapping of each channel kind (type, channeltype, coltype, inventtype, commontype). */
@RunWith(RobolectricTestRunner.class)
public class FragmentFactoryTest extends PortalTest {

    private static ChannelsBean channel(String name, String type, String channeltype, String coltype,
                                        String inventtype, String commontype) {
        ChannelsBean bean = new ChannelsBean();
        // Id "9" is the value the channelId argument check near the end expects.
        bean.setId("9");
        bean.setName(name);
        bean.setType(type);
        bean.setChanneltype(channeltype);
        bean.setColtype(coltype);
        bean.setInventtype(inventtype);
        bean.setCommontype(commontype);
        bean.setIssearch("0");
        bean.setBannerid("2");
        bean.setLightappurl("http://www.govservice.example/zjzw/app/light/shebao.html");
        return bean;
    }

    private static Class<?> index(String name, String type, String channeltype, String coltype,
                                  String inventtype, String commontype) {
        // Comparing getClass() is exact, so a subclass of the expected fragment would not pass.
        return FragmentFactory.getFromIndexFrame(channel(name, type, channeltype, coltype, inventtype, commontype)).getClass();
    }

    @Test
    public void eachChannelKindGetsItsFragment() {
        // classify channels: the home page and the news page by name, else multi- or one-level columns
        assertEquals(NBInfoListBannerFragment.class, index("首页", "0", "1", "", "", ""));
        assertEquals(NBColumnScrollFragment.class, index("资讯", "0", "1", "", "", ""));
        assertEquals(ColumnScrollFragment.class, index("专题", "0", "1", "", "", ""));
        assertEquals(ColumnLevelFragment.class, index("专题", "0", "2", "", "", ""));
        // channeltype "3" matches no column kind and yields a plain Fragment.
        assertEquals(Fragment.class, index("专题", "0", "3", "", "", ""));
        // resource channels: the service page by name, then by resource type
        assertEquals(LightListFragment.class, index("服务", "1", "", "1", "1", ""));
        // With coltype "1", inventtype "1", "2" and "3" give the multi, column-list and card
        // fragments.
        assertEquals(ColumnMultiFragment.class, index("栏目", "1", "", "1", "1", ""));
        assertEquals(ColumnInfoListFragment.class, index("栏目", "1", "", "1", "2", ""));
        assertEquals(CardInfoListFragment.class, index("栏目", "1", "", "1", "3", ""));
        // With coltype "2", commontype "2" gives banner, "3" single, "4" staggered and "1" the
        // plain info list.
        assertEquals(InfoListBannerFragment.class, index("列表", "1", "", "2", "", "2"));
        assertEquals(SingleInfoFragment.class, index("列表", "1", "", "2", "", "3"));
        assertEquals(InfoListStaggeredFragment.class, index("列表", "1", "", "2", "", "4"));
        assertEquals(InfoListFragment.class, index("列表", "1", "", "2", "", "1"));
        assertEquals(WebviewFragment.class, index("轻应用", "1", "", "3", "", ""));
        // coltype "5" matches nothing and yields a plain Fragment.
        assertEquals(Fragment.class, index("列表", "1", "", "5", "", ""));
        // any other type is the mine tab
        assertEquals(ProductMineFragment.class, index("我的", "2", "", "", "", ""));

        // the base frame maps classify channels to column fragments with the channel in the arguments
        FragmentFactory factory = new FragmentFactory(null);
        Fragment scroll = factory.getfromBaseFrame(channel("专题", "0", "1", "", "", ""), "show");
        assertEquals(ColumnScrollFragment.class, scroll.getClass());
        // The bean's id reaches the fragment as its channelId argument.
        assertEquals("9", scroll.getArguments().getString("channelId"));
        assertEquals(ColumnLevelFragment.class, factory.getfromBaseFrame(channel("专题", "0", "2", "", "", ""), "show").getClass());
        // Here 首页 yields a plain Fragment, not the banner page that getFromIndexFrame gives for
        // the same bean.
        assertEquals(Fragment.class, factory.getfromBaseFrame(channel("首页", "0", "1", "", "", ""), "show").getClass());
        assertEquals(ColumnInfoListFragment.class, factory.getfromBaseFrame(channel("栏目", "1", "", "1", "2", ""), "show").getClass());
        assertEquals(ProductMineFragment.class, factory.getfromBaseFrame(channel("我的", "2", "", "", "", ""), "show").getClass());
    }
}
