/*
 * Tests how ParserBanshi handles each answer shape the service returns, under Robolectric. Theme
 * and item arrays are written to the xUtils database, lists and single objects are posted to a
 * Handler, and failure answers are checked too. Each test builds a main-looper Handler that stores
 * a copy of every message in got. The parser shares the same ningbo.db handle, so the assertions
 * can read both the messages and the stored rows. Messages arrive only when the main looper is
 * idled, so last() is called after a parser call.
 */
package com.eldero.android.product.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.eldero.android.product.config.BaseConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xutils.DbManager;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ParserBanshi on each answer shape the service gives. */
@RunWith(RobolectricTestRunner.class)
public class ParserBanshiTest {

    /**
     * Copies of the received messages, oldest first. They are copies because the Looper recycles
     * each Message after handleMessage returns, which would clear its what and obj.
     */
    private final List<Message> got = new ArrayList<Message>();
    private DbManager db;
    private ParserBanshi parser;

    @Before
    public void setUp() {
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Message copy = new Message();
                copy.copyFrom(msg);
                got.add(copy);
            }
        };
        // The parser gets this same DbManager below, so the queries in the tests read exactly the
        // rows the parser wrote.
        db = x.getDb(new DbManager.DaoConfig().setDbName("ningbo.db").setDbVersion(6)
                .setAllowTransaction(true).setDbUpgradeListener(null));
        parser = new ParserBanshi(handler, db);
    }

    /**
     * Idles the main looper so any posted messages are delivered, then returns the newest one. It
     * throws IndexOutOfBoundsException if nothing has arrived yet.
     */
    private Message last() {
        shadowOf(Looper.getMainLooper()).idle();
        return got.get(got.size() - 1);
    }

    @Test
    public void arraysOfThemesAndItemsReplaceTheCache() throws Exception {
        // The first call stores one theme under belong "0" and the second replaces it. The query
        // therefore finds the two new themes rather than three.
        parser.parserThems("[{\"id\":\"a\",\"name\":\"旧\"}]", 10, "0");
        parser.parserThems("[{\"id\":\"t1\",\"name\":\"生育\",\"imageurl\":\"http://x/1.png\"},{\"id\":\"t2\",\"name\":\"户籍\"}]", 10, "0");
        // Storing themes is reported with the what code the caller passed in, here 10.
        assertEquals(10, last().what);
        List<ThemsEntity> themes = db.selector(ThemsEntity.class).where("infotype", "=", "t").and("belong", "=", "0").findAll();
        assertEquals(2, themes.size());
        // The first row is t1, and its imageurl field is read as the icon.
        assertEquals("http://x/1.png", themes.get(0).getIcon());

        // A second argument of 0 starts the theme's item list, and the call with 1 adds to it,
        // which is why three items are stored. isfree "0" is stored as 不收费 and "1" as 收费. A
        // missing questions field becomes "".
        parser.parserItems("[{\"id\":\"i1\",\"name\":\"一\",\"isfree\":\"0\",\"isHaveChildren\":\"1\"},"
                + "{\"id\":\"i2\",\"name\":\"二\",\"isfree\":\"1\",\"questions\":\"问\"}]", 0, 12, "0", "t1", "i", "16");
        parser.parserItems("[{\"id\":\"i3\",\"name\":\"三\"}]", 1, 12, "0", "t1", "i", "16");
        assertEquals(12, last().what);
        List<ThemsEntity> items = db.selector(ThemsEntity.class).where("infotype", "=", "i").and("themid", "=", "t1").findAll();
        assertEquals(3, items.size());
        assertEquals("不收费", items.get(0).getIsfree());
        assertEquals("1", items.get(0).getIsHaveChildren());
        assertEquals("", items.get(0).getQuestions());
        assertEquals("收费", items.get(1).getIsfree());

        // An object carrying errorCode in place of an array is reported as REQUEST_FAIL with a
        // text in obj, not as what code 12.
        parser.parserItems("{\"errorCode\":\"1\"}", 0, 12, "0", "t1", "i", "16");
        Message fail = last();
        assertEquals(BaseConfig.REQUEST_FAIL, fail.what);
        assertEquals("没有检索到记录", fail.obj);
    }

    @Test
    public void listsComeByMessage() {
        // With result "0", the item array is sent as a list of entities in obj, and each flowname
        // becomes the entity's name.
        parser.parserItemList("{\"result\":\"0\",\"item\":[{\"flowRoleid\":\"f1\",\"flowname\":\"受理\"}]}", 21, "0");
        List<ThemsEntity> flows = (List<ThemsEntity>) last().obj;
        assertEquals("受理", flows.get(0).getName());
        // With result "1", nothing is sent: the message count is unchanged even after the looper
        // is idled.
        int before = got.size();
        parser.parserItemList("{\"result\":\"1\"}", 21, "0");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, got.size());

        // Department and category answers both fill dcode and name, from dcode/deptname and from
        // cataid/cataname respectively.
        parser.parserQuanLiThems("[{\"dcode\":\"d1\",\"deptname\":\"市民政局\"}]", 30);
        ThemsEntity dept = ((List<ThemsEntity>) last().obj).get(0);
        assertEquals("d1/市民政局", dept.getDcode() + "/" + dept.getName());
        parser.parserQuanLiFenlei("[{\"cataid\":\"c1\",\"cataname\":\"行政许可\"}]", 31);
        ThemsEntity cata = ((List<ThemsEntity>) last().obj).get(0);
        assertEquals("c1/行政许可", cata.getDcode() + "/" + cata.getName());
        // The allname field is read into allName.
        parser.parserSearchQuestion("[{\"id\":\"q1\",\"name\":\"问\",\"allname\":\"全部问题\"}]", 9, "0");
        assertEquals("全部问题", ((List<ThemsEntity>) got.get(got.size() - 1).obj).get(0).getAllName());
    }

    @Test
    public void objectsOfDetailsAndMaterials() {
        // The detail object becomes a CaiLiaoEntity in obj. Note that hrefblank is read through
        // getHreblank.
        parser.parserCaiLiao("{\"detail\":{\"id\":\"m1\",\"clxs\":\"原件\",\"hrefblank\":\"/b.doc\"}}", 33);
        CaiLiaoEntity material = (CaiLiaoEntity) last().obj;
        assertEquals("原件", material.getClxs());
        assertEquals("/b.doc", material.getHreblank());
        // An answer without a detail object sends no message.
        int before = got.size();
        parser.parserCaiLiao("{\"result\":\"1\"}", 33);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, got.size());

        // parsercailiao returns a list of QuanliListEntity (name as title) when istable is "Y". It
        // returns the raw cailiao string when istable is "N", and null when istable is absent.
        List<QuanliListEntity> table = (List<QuanliListEntity>) parser.parsercailiao(
                "{\"istable\":\"Y\",\"cailiao\":[{\"id\":\"m1\",\"name\":\"申请表\"}]}");
        assertEquals("申请表", table.get(0).getTitle());
        assertEquals("<p>户口簿</p>", parser.parsercailiao("{\"istable\":\"N\",\"cailiao\":\"<p>户口簿</p>\"}"));
        assertNull(parser.parsercailiao("{\"cailiao\":\"x\"}"));

        // parserthems returns the entity directly rather than by message. bljg maps to deptname
        // and zxdh to askphone. A JSON boolean iscollect becomes the string "true", and sqtj is
        // kept as given.
        ThemsEntity detail = parser.parserthems("{\"id\":\"i1\",\"bljg\":\"市民政局\",\"zxdh\":\"123\",\"sfsf\":\"1\","
                + "\"iscollect\":true,\"sqtj\":\"YQ==\",\"cjwt\":\"问\"}");
        assertEquals("市民政局", detail.getDeptname());
        assertEquals("123", detail.getAskphone());
        assertEquals("true", detail.getIscollect());
        assertEquals("YQ==", detail.getSpconditions());
        // With an iscollect that is not a boolean and an sqtj of "x", the id is still read, but
        // spconditions is left null or empty.
        ThemsEntity partial = parser.parserthems("{\"id\":\"i2\",\"iscollect\":\"maybe\",\"sqtj\":\"x\"}");
        assertEquals("i2", partial.getId());
        assertTrue(partial.getSpconditions() == null || partial.getSpconditions().isEmpty());
    }
}
