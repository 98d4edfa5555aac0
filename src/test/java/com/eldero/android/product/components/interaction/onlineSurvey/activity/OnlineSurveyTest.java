/*
 * Checks the survey screens against the test portal. The detail page loads the survey HTML, the
 * submit button asks the page for its answers through JavaScript, and the answers handed back
 * through the bridge are submitted once. A repeat from a new screen is refused without a second
 * request. The result screen lists each numbered question with its options and vote counts.
 */
package com.eldero.android.product.components.interaction.onlineSurvey.activity;

import android.content.Intent;
import android.webkit.WebView;

import com.eldero.android.R;
import com.eldero.android.product.PortalTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OnlineSurveyTest extends PortalTest {

    @Test
    public void surveyPageIsShownAndSubmitAsksThePageForTheAnswersWhichAreCountedOnce() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineSurveyDetail.class).putExtra("surveyid", "31");
        OnlineSurveyDetail detail = Robolectric.buildActivity(OnlineSurveyDetail.class, intent).setup().get();
        final WebView page = detail.findViewById(R.id.online_detail_webview);
        waitFor("the survey", () -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        // The HTML must hold the question and the getinputvalues function that the submit button
        // calls.
        assertTrue(html.contains("您对公交准点情况是否满意？") && html.contains("function getinputvalues()"));
        detail.findViewById(R.id.top_btn_rl).performClick();
        // Submit only loads the javascript: URL. The page would then call the bridge back, and the
        // test makes that call itself with one answer.
        assertEquals("javascript:getinputvalues()", shadowOf(page).getLastLoadedUrl());
        ((OnlineSurveyDetail.JsBridge) shadowOf(page).getJavascriptInterface("method")).getInputValues("q2=3");
        // A successful submit finishes the detail screen and starts the result screen.
        waitFor("the result page", detail::isFinishing);
        OnlineSurveyResult result = startNext(detail);
        waitFor("the counts", () -> find(result.getWindow().getDecorView(), "3票 11%") != null);
        // A new detail screen with the same survey id tests the repeat: the refusal toast shows,
        // the screen stays open, and surveysubmit.do has been requested only once.
        OnlineSurveyDetail again = Robolectric.buildActivity(OnlineSurveyDetail.class, intent).setup().get();
        WebView page2 = again.findViewById(R.id.online_detail_webview);
        ((OnlineSurveyDetail.JsBridge) shadowOf(page2).getJavascriptInterface("method")).getInputValues("q2=3");
        waitFor("the refusal", () -> "您已经参与过该调查".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!again.isFinishing() && portal.requests().stream().filter(r -> r.contains("surveysubmit.do")).count() == 1);
    }

    @Test
    public void resultListsTheVotes() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineSurveyResult.class).putExtra("surveyid", "31");
        final OnlineSurveyResult result = Robolectric.buildActivity(OnlineSurveyResult.class, intent).setup().get();
        // Questions are numbered in the list, and each option shows its votes and its share.
        waitFor("the result", () -> find(result.getWindow().getDecorView(), "1、您对公交准点情况是否满意？") != null);
        assertTrue(texts(result.getWindow().getDecorView()).containsAll(Arrays.asList("2、您最常乘坐的交通工具？", "满意", "12票 60%")));
    }
}
