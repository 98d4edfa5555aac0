/*
 * Tests an item's detail screen with Robolectric. The detail is opened either from its theme list
 * or directly from an intent. The tests wait for each tab's web view to receive HTML, then fire
 * the in-page links through the view's WebViewClient and read the intent each link starts. The
 * helpers chain: openFromList gives the detail its list's started intent, page polls the fragment
 * manager until the tab's fragment has loaded HTML, and follow needs the registered client to
 * intercept the URL. Some tests store a user by logging in, so logout runs after each test to
 * clear it.
 */
package com.eldero.android.product.application.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.eldero.android.product.PortalTest;
import com.eldero.android.product.R;
import com.eldero.android.product.application.control.activity.CheckListActivity;
import com.eldero.android.product.application.fragment.ContentWebViewFragment;
import com.eldero.android.product.application.nbzw.LoginActivity;
import com.eldero.android.product.application.nbzw.LoginTest;
import com.eldero.android.product.application.nbzw.user.UserBlf;
import com.eldero.android.product.base.CollectionEntity;
import com.eldero.android.product.base.ThemsEntity;
import com.eldero.android.product.base.jssdk.intent.TitleWebview;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An item's detail: basic information, materials and conditions tabs, the in-page links, collect. */
@RunWith(RobolectricTestRunner.class)
public class ItemDetailTest extends PortalTest {

    /** Logs out (the stored user outlives the test in xUtils' shared database). */
    @After
    public void logout() {
        new UserBlf(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper())).deleteUser();
    }

    /** The detail as the item list opens it: tap the item in its theme's list. */
    private static CollectContentActivity openFromList(String thems, String item) throws Exception {
        // Builds the intent the list activity is started with. Only the theme code varies between
        // callers; position is fixed at 0 and title and word are empty strings.
        Intent intent = new Intent().putExtra("position", 0).putExtra("thems", thems)
                .putExtra("title", "").putExtra("word", "");
        // The component is set by class name under the application's package name, so the intent
        // resolves to the list activity.
        intent.setClassName("com.eldero.android", CheckListActivity.class.getName());
        // setup() runs the list through create, start and resume, so its items start loading
        // straight away.
        final CheckListActivity list = Robolectric.buildActivity(CheckListActivity.class, intent).setup().get();
        // The items arrive asynchronously, so this polls until the item's text shows up anywhere
        // in the window.
        waitFor("the items", () -> texts(list.getWindow().getDecorView()).contains(item));
        pause();
        tapRow(list.getWindow().getDecorView(), item);
        // startNext takes the intent the list started and builds that activity; here the result is
        // the detail screen.
        return startNext(list);
    }

    /** The web view of the tab at the position, once its page is loaded. */
    private static WebView page(final CollectContentActivity detail, final int position) throws Exception {
        // A one-element array lets the polling lambda hand the found view back, because a lambda
        // can only capture effectively final locals.
        final WebView[] web = new WebView[1];
        waitFor("page " + position, () -> {
            // A tab's fragment exists only once the pager has created it, so every poll rescans
            // all fragments for the one whose position argument matches.
            for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
                if (f instanceof ContentWebViewFragment && f.getArguments().getInt("position") == position) {
                    web[0] = f.getView().findViewById(R.id.webview);
                }
            }
            // The wait ends only when the view exists and its shadow has recorded a
            // loadDataWithBaseURL call; a found view with no HTML yet keeps the wait going.
            return web[0] != null && shadowOf(web[0]).getLastLoadDataWithBaseURL() != null;
        });
        return web[0];
    }

    private static String html(WebView web) {
        // Returns the data argument of the last loadDataWithBaseURL call. It dereferences that
        // record, so callers first wait for it with page.
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    /** Follows an in-page link and returns the intent of the page it opens. */
    private static Intent follow(CollectContentActivity detail, WebView web, String url) {
        // The client the fragment registered decides what happens to a link; returning true means
        // it handled the URL itself instead of loading it.
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(web, url));
        // getNextStartedActivity removes and returns the oldest started intent. It returns null
        // when the link started nothing synchronously, as happens for the apply link when a user
        // is logged in.
        return shadowOf(detail).getNextStartedActivity();
    }

    @Test
    public void tabsLinksAndApplyOnline() throws Exception {
        // Theme t01's list contains this item. The tab titles checked next come from the detail
        // screen itself.
        final CollectContentActivity detail = openFromList("t01", "出生医学证明办理");
        View root = detail.getWindow().getDecorView();
        assertTrue(texts(root).containsAll(Arrays.asList("详情", "基本信息", "办理材料", "申报条件")));

        // Tab 0 holds the basic information. Its HTML must contain the openweb4 link, which is
        // followed further down.
        WebView basic = page(detail, 0);
        assertTrue(html(basic).contains("出生医学证明办理"));
        assertTrue(html(basic).contains("20工作日"));
        assertTrue(html(basic).contains("http://openweb4"));

        // The materials are read from the window text rather than from a web page, and they are
        // waited for because they load after the screen opens.
        waitFor("the materials", () -> texts(detail.getWindow().getDecorView()).contains("父母身份证"));
        assertTrue(texts(detail.getWindow().getDecorView()).contains("出生医学证明首次签发登记表"));

        ((ViewPager) detail.findViewById(R.id.pager)).setCurrentItem(2);
        // Switching the pager to tab 2 makes it create that page; page() then waits until the
        // page's HTML is loaded.
        assertTrue(html(page(detail, 2)).contains("新生儿在本市医疗机构出生"));

        // Each openweb link starts a page of its own. The place link passes an HTML fragment as
        // the data extra, together with a title.
        Intent place = follow(detail, basic, "http://openweb1/");
        assertEquals(WebViewThreeActivity.class.getName(), place.getComponent().getClassName());
        assertEquals("受理地点/时间", place.getStringExtra("title"));
        assertTrue(place.getStringExtra("data").contains("市民服务中心一楼 onclick 3号窗口"));
        // Building the started activity from that intent checks that the intent carries enough for
        // the page to show its title.
        WebViewThreeActivity placePage = Robolectric.buildActivity(WebViewThreeActivity.class, place).setup().get();
        assertTrue(texts(placePage.getWindow().getDecorView()).contains("受理地点/时间"));
        assertEquals("办理程序", follow(detail, basic, "http://openweb2/").getStringExtra("title"));
        assertTrue(follow(detail, basic, "http://openweb3/").getStringExtra("data")
                .contains("<img src=http://www.govservice.example/zjzw/upload/flow.png"));
        assertEquals("常见问题解答", follow(detail, basic, "http://openweb6/").getStringExtra("title"));
        // openweb0 differs from the other links: it opens WebViewOneActivity with a url extra
        // built from the item's code instead of inline data.
        Intent query = follow(detail, basic, "http://openweb0/");
        assertEquals(WebViewOneActivity.class.getName(), query.getComponent().getClassName());
        assertEquals("http://www.govservice.example/query?code=D001", query.getStringExtra("url"));
        WebViewOneActivity queryPage = Robolectric.buildActivity(WebViewOneActivity.class, query).setup().get();
        assertTrue(texts(queryPage.getWindow().getDecorView()).contains("网上查询"));

        // With no user logged in, the apply link starts TitleWebview at once, and the URL carries
        // the item's service id and a ticket parameter.
        Intent apply = follow(detail, basic, "http://openweb4/");
        assertEquals(TitleWebview.class.getName(), apply.getComponent().getClassName());
        assertTrue(apply.getStringExtra("webviewurl").contains("serviceid=D001&ticket="));
    }

    @Test
    public void applyOnlineCarriesTheTicketWhenLoggedIn() throws Exception {
        // Logs in through UserBlf directly, without the login screen, then waits until the user is
        // stored.
        final UserBlf users = new UserBlf(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()));
        users.requestLoginPerson("zhangsan", "Zs@2026pass");
        waitFor("the login", () -> users.getUser() != null);
        final CollectContentActivity detail = openFromList("t01", "出生医学证明办理");
        WebView basic = page(detail, 0);
        // When logged in, the click starts nothing at first because a ticket is fetched before the
        // page opens; the intent is therefore polled for afterward.
        assertEquals(null, follow(detail, basic, "http://openweb4/"));
        final Intent[] apply = new Intent[1];
        // The assignment inside the condition keeps the intent, because each
        // getNextStartedActivity call consumes the one it returns.
        waitFor("the ticket", () -> (apply[0] = shadowOf(detail).getNextStartedActivity()) != null);
        assertEquals(TitleWebview.class.getName(), apply[0].getComponent().getClassName());
        String url = apply[0].getStringExtra("webviewurl");
        // The URL must use https and the ticket parameter must have a value. The URL itself is the
        // assertion message, so a failure shows it.
        assertTrue(url, url.startsWith("https://") && url.contains("serviceid=D001&ticket=") && !url.endsWith("ticket="));
        // Confirms that the ticket request reached the portal, as recorded in its request log.
        assertTrue(portal.requests().stream().anyMatch(r -> r.startsWith("GET https://www.govservice.example/zjzw/app/bmfw/getTicketForAppWebChat.do?")));

        // the same item opened from the favourites
        CollectionEntity saved = new CollectionEntity();
        // This favourite sets only id, name, code and type. Opened with from = c and iscollect =
        // true, it must still reach the same ticketed apply flow.
        saved.setItemid("i001");
        saved.setItemname("出生医学证明办理");
        saved.setDcode("D001");
        saved.setType("01");
        Intent intent = new Intent().putExtra("from", "c").putExtra("iscollect", true)
                .putExtra("title", "出生医学证明办理").putExtra("collect", saved);
        intent.setClassName("com.eldero.android", CollectContentActivity.class.getName());
        final CollectContentActivity favourite = Robolectric.buildActivity(CollectContentActivity.class, intent).setup().get();
        // As before, the logged-in apply link starts nothing at once, and the intent is polled
        // for.
        assertEquals(null, follow(favourite, page(favourite, 0), "http://openweb4/"));
        waitFor("the favourite's ticket", () -> (apply[0] = shadowOf(favourite).getNextStartedActivity()) != null);
        // The ticket fetched for the favourite starts with ST-.
        assertTrue(apply[0].getStringExtra("webviewurl").contains("serviceid=D001&ticket=ST-"));
    }

    @Test
    public void chargedServiceWithMaterialsText() throws Exception {
        // This item labels its tabs differently and has a fee link in its basic page.
        final CollectContentActivity detail = openFromList("t01", "收养登记");
        assertTrue(texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("申报材料", "受理条件")));
        WebView basic = page(detail, 0);
        assertTrue(html(basic).contains("http://openshoufei"));
        // The fee link opens a titled page whose data extra holds the fee text.
        Intent fee = follow(detail, basic, "http://openshoufei/");
        assertEquals("收费情况", fee.getStringExtra("title"));
        assertTrue(fee.getStringExtra("data").contains("收费项目：登记费 9 元"));
        // This item's materials come as HTML in a fragment that is not a ContentWebViewFragment.
        // The check returns on the first such fragment that has a view.
        waitFor("the materials text", () -> {
            for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
                if (!(f instanceof ContentWebViewFragment) && f.getView() != null) {
                    WebView web = f.getView().findViewById(R.id.webview);
                    return shadowOf(web).getLastLoadDataWithBaseURL() != null
                            && html(web).contains("收养申请书、户口簿");
                }
            }
            // No such fragment with a view exists yet, so the wait goes on.
            return false;
        });
    }

    @Test
    public void collectAsksForLoginThenCollectsOnceAndCancels() throws Exception {
        // Opened straight from an item (from = i) that is not yet collected, with the item built
        // by entity() passed as theEntity.
        Intent intent = new Intent().putExtra("from", "i").putExtra("iscollect", false)
                .putExtra("title", "收养登记").putExtra("theEntity", entity("i003", "收养登记", "06", "D003"));
        intent.setClassName("com.eldero.android", CollectContentActivity.class.getName());
        CollectContentActivity detail = Robolectric.buildActivity(CollectContentActivity.class, intent).setup().get();
        // With no user logged in, the collect button starts the login for a result and does not
        // send a collect request.
        detail.findViewById(R.id.top_collect).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), asked.intent.getComponent().getClassName());
        // The login is requested with code 11; the result is fed back below with the same intent.
        assertEquals(11, asked.requestCode);
        // No request containing collectItem.do may have been sent before the login.
        for (String r : portal.requests()) {
            assertFalse(r, r.contains("collectItem.do"));
        }

        // The login activity is built from the exact intent the detail started, so that its result
        // can be matched to the detail's request.
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, asked.intent).setup().get();
        LoginTest.login(login, "zhangsan", "Zs@2026pass");
        waitFor("the login", login::isFinishing);
        // receiveResult hands the login's result code and intent to the detail, as the system
        // would on return.
        shadowOf(detail).receiveResult(asked.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        // After the login returns, the detail collects the item by itself and shows the success
        // toast.
        waitFor("the collect", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // A second tap on the item that is now collected gets the already-collected toast instead
        // of a second collect.
        tap(detail.findViewById(R.id.top_collect));
        waitFor("the second collect", () -> "已收藏".equals(ShadowToast.getTextOfLatestToast()));

        // Reopened as a favourite with iscollect = true, the same button cancels the collection
        // instead.
        CollectionEntity saved = new CollectionEntity();
        saved.setItemid("i003");
        saved.setItemname("收养登记");
        saved.setWebid("16");
        saved.setDcode("D003");
        saved.setType("06");
        intent = new Intent().putExtra("from", "c").putExtra("iscollect", true).putExtra("title", "收养登记")
                .putExtra("collect", saved);
        intent.setClassName("com.eldero.android", CollectContentActivity.class.getName());
        CollectContentActivity mine = Robolectric.buildActivity(CollectContentActivity.class, intent).setup().get();
        tap(mine.findViewById(R.id.top_collect));
        waitFor("the cancel", () -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Fills only id, name, type and code of the item that the detail receives as theEntity.
     */
    private static ThemsEntity entity(String id, String name, String type, String dcode) {
        ThemsEntity e = new ThemsEntity();
        e.setId(id);
        e.setName(name);
        e.setType(type);
        e.setDcode(dcode);
        return e;
    }
}
