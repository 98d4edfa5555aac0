package com.eldero.android.product.util;

import com.eldero.android.product.base.ThemsEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The item-detail HTML for a service with its optional parts (limits, phones, fee, links) and without. */
@RunWith(RobolectricTestRunner.class)
public class BanshiContentMakeTest {

    @Test
    public void serviceWithAndWithoutItsConditions() {
        ThemsEntity full = new ThemsEntity();
        full.setName("出生医学证明办理");
        full.setType("01");
        full.setDeptname("市卫生健康委员会");
        // With rqdw "1", a limit of 20 is expected to render as the list2 cell "20工作日" asserted
        // below.
        full.setMostdays("20");
        full.setRqdw("1");
        // A promise of 0 days is expected to show as the "即办" cell rather than as a day count.
        full.setPromisedays("0");
        full.setAskphone("0574-1111");
        full.setIsfree("1");
        full.setPlace("一楼 ZJZWAPP 窗口");
        full.setBlcx("<p>程序</p>");
        full.setBllct("http://x/flow.png");
        full.setCjwt("<p>问答</p>");
        full.setSysurl2("http://wssq.ningbo.gov.cn/egov/apply?id=1");
        String with = BanshiContentMake.makeBanshiContent(full, "01");
        assertTrue(with.contains("出生医学证明办理"));
        assertTrue(with.contains("<td class='list2'>20工作日</td>"));
        assertTrue(with.contains("<td class='list2'>即办</td>"));
        assertTrue(with.contains("tel:0574-1111"));
        // The link name is passed as the assertion message, so a failure names the missing link.
        for (String link : new String[]{"openshoufei", "openweb1", "openweb2", "openweb3", "openweb6", "openweb4"}) {
            assertTrue(link, with.contains("http://" + link));
        }

        // Only the name, type and sysurl2 are set here. The absent limits, phone and fee must
        // therefore drop their rows and the links asserted present above.
        ThemsEntity bare = new ThemsEntity();
        bare.setName("企业名称变更");
        bare.setType("01");
        bare.setSysurl2("http://elsewhere.example/apply");
        String without = BanshiContentMake.makeBanshiContent(bare, "01");
        assertTrue(without.contains("企业名称变更"));
        assertFalse(without.contains("法定期限"));
        assertFalse(without.contains("咨询电话"));
        for (String link : new String[]{"openshoufei", "openweb1", "openweb2", "openweb3", "openweb6", "openweb4"}) {
            assertFalse(link, without.contains("http://" + link));
        }
        // Even with the optional parts gone, the page is still expected to include the nowsbs.png
        // image.
        assertTrue(without.contains("nowsbs.png"));
    }
}
