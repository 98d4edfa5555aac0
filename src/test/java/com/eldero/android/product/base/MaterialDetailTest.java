/*
 * Opens CheckListActivity for theme "t01", taps an item to reach CollectContentActivity, and from
 * its materials opens ShengbaoCaiLiaoActivity twice. The first material has blank and sample form
 * links, each starting an ACTION_VIEW intent whose data is the file's address. The second has
 * neither, so both link views are gone. Materials are found by their text, and each row's detail
 * button is reached through that text view's parent.
 */
package com.eldero.android.product.base;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.eldero.android.product.PortalTest;
import com.eldero.android.product.R;
import com.eldero.android.product.application.activity.CollectContentActivity;
import com.eldero.android.product.application.control.activity.CheckListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An application material's detail, opened from the item's materials tab, with its form links. */
@RunWith(RobolectricTestRunner.class)
public class MaterialDetailTest extends PortalTest {

    @Test
    public void materialDetailAndFormLinks() throws Exception {
        Intent intent = new Intent().putExtra("position", 0).putExtra("thems", "t01")
                .putExtra("title", "生育收养").putExtra("word", "");
        intent.setClassName("com.eldero.android", CheckListActivity.class.getName());
        final CheckListActivity list = Robolectric.buildActivity(CheckListActivity.class, intent).setup().get();
        waitFor("the items", () -> texts(list.getWindow().getDecorView()).contains("出生医学证明办理"));
        pause();
        tapRow(list.getWindow().getDecorView(), "出生医学证明办理");
        final CollectContentActivity detail = startNext(list);
        waitFor("the materials", () -> find(detail.getWindow().getDecorView(), "父母身份证") != null);

        // The cast assumes the title text sits directly inside the row layout that also holds the
        // detail button.
        View row = (View) find(detail.getWindow().getDecorView(), "出生医学证明首次签发登记表").getParent();
        row.findViewById(R.id.contentlist_item_detial).performClick();
        final ShengbaoCaiLiaoActivity material = startNext(detail);
        final View root = material.getWindow().getDecorView();
        waitFor("the material's details", () -> texts(root).contains("填写完整并签字"));
        assertTrue(texts(root).containsAll(Arrays.asList("出生医学证明首次签发登记表", "原件", "必要", "一份",
                "空白表格下载", "示例样表下载")));
        material.findViewById(R.id.cailiao5).performClick();
        // getNextStartedActivity removes the intent it returns, so the read after the second click
        // gets the sample link's intent, not this one.
        Intent blank = shadowOf(material).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, blank.getAction());
        assertEquals("http://cms.zjzwfw.gov.cn/files/blank-m1.doc", blank.getDataString());
        material.findViewById(R.id.cailiao6).performClick();
        assertEquals("http://cms.zjzwfw.gov.cn/files/sample-m1.doc",
                shadowOf(material).getNextStartedActivity().getDataString());

        View other = (View) find(detail.getWindow().getDecorView(), "父母身份证").getParent();
        other.findViewById(R.id.contentlist_item_detial).performClick();
        final ShengbaoCaiLiaoActivity second = startNext(detail);
        final TextView form = second.findViewById(R.id.cailiao2);
        // The second material's fields fill in after start, so its text is polled before the
        // visibility checks mean anything.
        waitFor("the second material", () -> "正反面".equals(form.getText().toString()));
        // Both form links are hidden for a material without forms.
        assertEquals(View.GONE, second.findViewById(R.id.cailiao5).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.cailiao6).getVisibility());
    }
}
