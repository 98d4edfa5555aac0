/*
 * Exercises the service guide that WrapFragmentActivity shows for type 16. One test reaches the
 * guide from the home screen's row and waits for both tabs' themes. It then checks the extras of
 * the CheckListActivity intent sent by a theme tap and by a keyword search. The other test loads
 * the themes once, points the HTTP proxy port at a closed port and expects a second guide to show
 * the same themes. That test changes a JVM-wide system property, so portalBack runs after every
 * test to route this JVM back to the portal.
 */
package com.eldero.android.product.application.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.GridView;

import com.eldero.android.product.PortalTest;
import com.eldero.android.product.R;
import com.eldero.android.product.application.control.activity.CheckListActivity;
import com.eldero.android.product.application.nbzw.WrapFragmentActivity;
import com.eldero.android.product.base.indexFrame.activity.HomeSlideActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The service guide (type 16): personal and legal-person themes, theme tap and keyword search. */
@RunWith(RobolectricTestRunner.class)
public class ServiceGuideTest extends PortalTest {

    /**
     * Runs after each test, failed ones included, so the proxy port set below cannot leak into
     * later tests.
     */
    @After
    public void portalBack() {
        portal.routeThisJvm();
    }

    private static WrapFragmentActivity guide() {
        // Type 16 picks the guide; the component is set by class name instead of through a
        // Context.
        Intent intent = new Intent().putExtra("type", 16);
        intent.setClassName("com.eldero.android", WrapFragmentActivity.class.getName());
        return Robolectric.buildActivity(WrapFragmentActivity.class, intent).setup().get();
    }

    private static GridView grid(WrapFragmentActivity guide, int tab) {
        ViewPager pager = guide.findViewById(R.id.pager);
        // Each pager child is one tab's page, tab 0 the personal themes and tab 1 the legal-person
        // ones, so the page must already have been created.
        return pager.getChildAt(tab).findViewById(R.id.them_grad_view);
    }

    @Test
    public void themesOpenTheItemList() throws Exception {
        final HomeSlideActivity home = Robolectric.buildActivity(HomeSlideActivity.class).setup().get();
        waitFor("the home's service guide", () -> texts(home.getWindow().getDecorView()).contains("办事指南"));
        tapRow(home.getWindow().getDecorView(), "办事指南");
        final WrapFragmentActivity guide = startNext(home);
        waitFor("both tabs' themes", () -> {
            List<String> t = texts(guide.getWindow().getDecorView());
            return t.contains("生育收养") && t.contains("设立变更");
        });
        assertTrue(texts(guide.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("个人办事", "法人办事")));

        GridView personal = grid(guide, 0);
        pause();
        // Position 1 of the personal grid is its second theme; the intent carries its code t02 and
        // its title, with position 0 naming the personal tab.
        personal.performItemClick(personal.getChildAt(1), 1, 1);
        Intent theme = shadowOf(guide).getNextStartedActivity();
        assertEquals(CheckListActivity.class.getName(), theme.getComponent().getClassName());
        assertEquals("t02", theme.getStringExtra("thems"));
        assertEquals("户籍办理", theme.getStringExtra("title"));
        assertEquals(0, theme.getIntExtra("position", -1));

        ViewPager pager = guide.findViewById(R.id.pager);
        EditText box = pager.getChildAt(1).findViewById(R.id.search_text);
        // The keyword is padded with spaces; the search intent's word comes back trimmed, and
        // thems is empty because no theme was chosen.
        box.setText(" 企业 ");
        pause();
        pager.getChildAt(1).findViewById(R.id.search).performClick();
        Intent search = shadowOf(guide).getNextStartedActivity();
        assertEquals("企业", search.getStringExtra("word"));
        assertEquals("", search.getStringExtra("thems"));
        // Position 1 marks the legal-person tab the search was made from.
        assertEquals(1, search.getIntExtra("position", -1));
    }

    @Test
    public void cachedThemesShowWhenThePortalIsDown() throws Exception {
        final WrapFragmentActivity first = guide();
        waitFor("themes", () -> texts(first.getWindow().getDecorView()).contains("社会保障"));
        // Binding port 0 takes a free port from the OS, and closing it at once leaves a port with
        // no listener.
        ServerSocket socket = new ServerSocket(0);
        int closed = socket.getLocalPort();
        socket.close();
        // Sending HTTP through that dead port cuts the second guide off from the portal, so the
        // themes it shows must come from what the first load kept.
        System.setProperty("http.proxyPort", String.valueOf(closed));
        final WrapFragmentActivity second = guide();
        waitFor("cached themes", () -> texts(second.getWindow().getDecorView()).contains("社会保障"));
    }
}
