/*
 * Drives CheckListActivity from intents shaped like those of the service guide and the keyword
 * search. It waits on the main looper for items loaded off the main thread. One test goes from a
 * theme to one item's children and on to a leaf's detail. The other checks that a search lists
 * only matching items, or the empty notice when nothing matches.
 */
package com.eldero.android.product.application.control.activity;

import android.content.Intent;
import android.view.View;

import com.eldero.android.product.PortalTest;
import com.eldero.android.product.application.activity.CollectContentActivity;
import com.eldero.android.product.base.ThemsEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The item list of a theme: an item with children opens the list again, one without the detail. */
@RunWith(RobolectricTestRunner.class)
public class ItemListTest extends PortalTest {

    /** The list as the service guide opens it for a theme of the personal tab. */
    static CheckListActivity themeList(String thems, String title) {
        Intent intent = new Intent().putExtra("position", 0).putExtra("thems", thems)
                .putExtra("title", title).putExtra("word", "");
        // Setting the class name gives the intent a component, as an intent the app starts has.
        intent.setClassName("com.eldero.android", CheckListActivity.class.getName());
        return Robolectric.buildActivity(CheckListActivity.class, intent).setup().get();
    }

    @Test
    public void childItemsThenDetail() throws Exception {
        final CheckListActivity list = themeList("t02", "户籍办理");
        final View root = list.getWindow().getDecorView();
        // Items arrive after a background load, so the test polls until the row is drawn; the
        // theme title is shown with them.
        waitFor("the theme's items", () -> texts(root).contains("户口迁移"));
        assertTrue(texts(root).contains("户籍办理"));
        // The pause gives the double-tap guards a user's gap before the row tap.
        pause();
        tapRow(root, "户口迁移");
        final CheckListActivity children = startNext(list);
        // The list opened for an item's children carries from 2 in its intent.
        assertEquals(2, children.getIntent().getIntExtra("from", 0));
        final View childRoot = children.getWindow().getDecorView();
        waitFor("the child items", () -> texts(childRoot).contains("市外迁入"));
        assertTrue(texts(childRoot).contains("市内户口迁移"));

        pause();
        tapRow(childRoot, "市外迁入");
        // A leaf item opens CollectContentActivity with the item as theEntity and from set to i.
        Intent detail = shadowOf(children).getNextStartedActivity();
        assertEquals(CollectContentActivity.class.getName(), detail.getComponent().getClassName());
        ThemsEntity entity = (ThemsEntity) detail.getSerializableExtra("theEntity");
        assertEquals("i002b", entity.getId());
        assertEquals("i", detail.getStringExtra("from"));
    }

    /** The list as the legal-person tab's keyword search opens it. */
    private static View search(String word) {
        // Position 1 with an empty theme and a word is the search form of the list.
        Intent intent = new Intent().putExtra("position", 1).putExtra("thems", "")
                .putExtra("title", "").putExtra("word", word);
        intent.setClassName("com.eldero.android", CheckListActivity.class.getName());
        return Robolectric.buildActivity(CheckListActivity.class, intent).setup().get().getWindow().getDecorView();
    }

    @Test
    public void keywordSearchListsMatchingItems() throws Exception {
        final View none = search("迁徙");
        // A word with no match gives the empty-list notice.
        waitFor("no match", () -> texts(none).contains("暂无办事记录"));
        final View root = search("变更");
        waitFor("the matching item", () -> texts(root).contains("企业名称变更"));
        assertTrue(texts(root).contains("法人办事"));
        // An item without the word is left out.
        assertFalse(texts(root).contains("企业设立登记"));
    }
}
