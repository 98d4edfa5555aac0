/*
 * Opens the search screen from the home screen's search box and walks through it. The first test
 * checks ten hot words and a three-word suggestion popup whose first word opens the site search in
 * a web view. It then checks a result list of ten rows with three more after scrolling to the end,
 * and a history of searched words, newest first, that a clear button empties for later screens
 * too. The second test grants the microphone permission and checks that the voice button starts
 * SpeechActivity for a result. It also checks that the heard words fill the search box.
 */
package com.eldero.android.product.base.search.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.eldero.android.product.PortalTest;
import com.eldero.android.product.R;
import com.eldero.android.product.application.activity.NBWebViewActivity;
import com.eldero.android.product.application.activity.SpeechActivity;
import com.eldero.android.product.base.indexFrame.activity.HomeSlideActivity;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search from the home: hot words, similar words, results with paging, history, voice input. */
@RunWith(RobolectricTestRunner.class)
public class SearchInfoActivityTest extends PortalTest {

    /**
     * Counts only InfoEntity items, unwrapping a header/footer adapter first, so headers, footers
     * and other non-entity rows are left out; with no adapter it returns 0.
     */
    private static int count(ListView list) {
        ListAdapter adapter = list.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        int n = 0;
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof InfoListEntity.InfoEntity) n++;
        }
        return n;
    }

    /**
     * Each call builds a new home screen and taps its search box; the search screen is then built
     * from the intent that tap starts.
     */
    private static SearchInfoActivity openFromHome() throws Exception {
        HomeSlideActivity home = Robolectric.buildActivity(HomeSlideActivity.class).setup().get();
        home.findViewById(R.id.search_et).performClick();
        return startNext(home);
    }

    @Test
    public void hotWordsResultsPagingAndHistory() throws Exception {
        final SearchInfoActivity search = openFromHome();
        final GridView hot = (GridView) search.findViewById(R.id.history_gridview);
        // Hot words load asynchronously, and exactly ten are expected.
        waitFor("the hot words", () -> hot.getAdapter().getCount() == 10);

        // typing shows the similar words; picking one opens the site search
        final EditText edit = (EditText) search.findViewById(R.id.search_et);
        edit.setText("社保");
        // Typing shows suggestions in a popup; the wait needs it showing with exactly three texts.
        waitFor("the similar words", () -> {
            PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return pop != null && pop.isShowing() && texts(pop.getContentView()).size() == 3;
        });
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(texts(pop.getContentView()).containsAll(Arrays.asList("社保查询", "社保卡补办", "社保缴费")));
        ListView words = (ListView) pop.getContentView().findViewById(R.id.list);
        words.performItemClick(null, 0, 0);
        Intent site = shadowOf(search).getNextStartedActivity();
        assertEquals(NBWebViewActivity.class.getName(), site.getComponent().getClassName());
        // The chosen word is URI-encoded as the q parameter at the end of the site search URL.
        assertTrue(site.getStringExtra("URL").endsWith("q=" + Uri.encode("社保查询")));

        // a search lists the first page, scrolling to the end the next one
        edit.setText("服务");
        // IME_ACTION_SEARCH on the editor starts the search, as the keyboard's search key would.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final ListView list = (ListView) search.findViewById(R.id.list);
        waitFor("the first page", () -> count(list) == 10);
        View decor = search.getWindow().getDecorView();
        // Measuring and laying out a very tall window puts every loaded row on screen before the
        // idle scroll state is reported, so the list is at its end when the next page is asked
        // for.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 40000);
        ((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The second page adds three rows, so the count becomes 10 + 3 = 13.
        waitFor("the second page", () -> count(list) == 13);

        // the searched words are kept, newest first, and can be cleared
        final SearchInfoActivity again = openFromHome();
        // A fresh search screen reads the stored history, which holds the typed search and the
        // picked suggestion, newest first.
        final ListView history = (ListView) again.findViewById(R.id.history_list);
        waitFor("the history", () -> history.getAdapter().getCount() == 2);
        assertEquals(Arrays.asList("服务", "社保查询"), historyWords(history));
        again.findViewById(R.id.clearhistory).performClick();
        waitFor("the cleared history", () -> history.getAdapter().getCount() == 0);
        // A third screen opened after the clear still shows no history, so the stored words were
        // removed and not just the list.
        final SearchInfoActivity third = openFromHome();
        // Runs pending main-looper tasks so any history load has finished before the count is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, ((ListView) third.findViewById(R.id.history_list)).getAdapter().getCount());
    }

    /**
     * Reads each history entry as a HotsearchEntity name, in adapter order.
     */
    private static List<String> historyWords(ListView history) {
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < history.getAdapter().getCount(); i++) {
            Object item = history.getAdapter().getItem(i);
            out.add(((com.eldero.android.product.base.search.entity.HotsearchEntity) item).getName());
        }
        return out;
    }

    @Test
    public void voiceInputFillsTheSearchBox() throws Exception {
        // The voice button is tested with RECORD_AUDIO already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        SearchInfoActivity search = openFromHome();
        search.findViewById(R.id.im_speech).performClick();
        // Runs the tasks the click posted before the started activity is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult request = shadowOf(search).getNextStartedActivityForResult();
        assertEquals(SpeechActivity.class.getName(), request.intent.getComponent().getClassName());
        SpeechActivity speech = Robolectric.buildActivity(SpeechActivity.class, request.intent).setup().get();
        assertTrue(texts(speech.getWindow().getDecorView()).contains("语音听写"));
        // the speech screen answers with the heard words under "speech"
        Intent heard = new Intent().putExtra("speech", "公积金");
        // The search screen receives result code 1 with the words under the speech extra, and the
        // test expects them in the search box.
        shadowOf(search).receiveResult(request.intent, 1, heard);
        assertEquals("公积金", ((EditText) search.findViewById(R.id.search_et)).getText().toString());
    }
}
