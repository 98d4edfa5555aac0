package com.eldero.android.product.base.jssdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;

import com.eldero.android.product.R;
import com.eldero.android.product.base.jssdk.intent.TitleWebview;

import org.apache.cordova.CordovaWebView;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The page side of the Cordova 3.7.2 bridge as cordova.js drives it on Android: after the page has
 * loaded it opens the bridge with a "gap_init:" prompt (polling mode), calls plugins with
 * "gap:[secret,service,action,callbackId]" prompts carrying the JSON arguments, and polls for the
 * results with "gap_poll:" prompts, all through the web view's chrome client.
 */
public final class JsPage {

    /** One result sent back to a callback: success or failure, the status and the encoded payload. */
    public static final class Result {
        public final String callbackId;
        public final boolean ok;
        public final int status;
        /** "s..." a string, "n..." a number, "t"/"f", "N" null, or the JSON text of an object/array. */
        public final String payload;

        Result(String callbackId, boolean ok, int status, String payload) {
            this.callbackId = callbackId;
            this.ok = ok;
            this.status = status;
            this.payload = payload;
        }

        /** The payload as the page reads it: the text of a string, else the encoded value. */
        public String text() {
            // Only string payloads lose their type letter: "s4g" reads as "4g". Numbers keep their
            // "n", and null stays "N".
            return payload.startsWith("s") ? payload.substring(1) : payload;
        }

        @Override
        public String toString() {
            return (ok ? "OK " : "ERROR ") + status + " " + callbackId + " " + payload;
        }
    }

    public final CordovaWebView view;
    private final String origin;
    /**
     * The secret returned by gap_init. Every exec and poll must carry it or the bridge does not
     * answer.
     */
    private final int secret;
    private final List<Result> results = new ArrayList<Result>();
    /**
     * Callback ids are the service name plus a per-page counter, e.g. "StoragePlugin1" then
     * "StoragePlugin2", so they never repeat within one page.
     */
    private int nextId = 1;

    private JsPage(CordovaWebView view, String origin, int secret) {
        this.view = view;
        this.origin = origin;
        this.secret = secret;
    }

    /**
     * Opens the page in TitleWebview (as WebviewUrlPlugin and TitleWebview.intentWebView open it),
     * waits for it to load and opens the bridge.
     */
    public static JsPage open(String url, String title) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TitleWebview.class);
        intent.putExtra("webviewurl", url);
        intent.putExtra("cordovawebviewtitle", title);
        intent.putExtra("isgoback", "1");
        TitleWebview screen = Robolectric.buildActivity(TitleWebview.class, intent).setup().get();
        final CordovaWebView view = (CordovaWebView) screen.findViewById(R.id.cordovawebview);
        // Polls the main looper every 20 ms for up to 15 s. If nothing loads by then, load() is
        // still attempted.
        long end = System.currentTimeMillis() + 15000;
        while (shadowOf(view).getLastLoadedUrl() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return load(view);
    }

    /** The activity that shows the page. */
    public Activity activity() {
        return (Activity) view.getContext();
    }

    /** The page the web view loaded finishes loading and cordova.js opens the bridge. */
    public static JsPage load(CordovaWebView view) {
        String loaded = shadowOf(view).getLastLoadedUrl();
        // Start, full progress and finish are reported in the order a real page load reports them.
        shadowOf(view).getWebViewClient().onPageStarted(view, loaded, null);
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 100);
        shadowOf(view).getWebViewClient().onPageFinished(view, loaded);
        Uri url = Uri.parse(loaded);
        String origin = url.getScheme() + "://" + url.getAuthority();
        // Message "0" with "gap_init:0" opens the bridge. The answer is the secret as decimal
        // text, and null means the bridge did not open.
        String secret = prompt(view, origin, "0", "gap_init:0");
        assertNotNull("bridge opened", secret);
        return new JsPage(view, origin, Integer.parseInt(secret));
    }

    /** cordova.exec(success, fail, service, action, args): returns the callback id. */
    public String exec(String service, String action, JSONArray args) {
        String callbackId = service + (nextId++);
        // The head is e.g. [secret,"StoragePlugin","getItem","StoragePlugin2"], and the JSON
        // arguments go as the prompt message. The prompt's answer can already carry queued
        // results, so it is decoded at once.
        String head = new JSONArray().put(secret).put(service).put(action).put(callbackId).toString();
        decode(prompt(view, origin, args.toString(), "gap:" + head));
        return callbackId;
    }

    /** The results for the callback so far (polling the bridge once). */
    public List<Result> results(String callbackId) {
        // Every call polls once, so a waitFor over result() keeps polling. Results are kept for
        // the whole page, so result() always gives the first one for an id.
        decode(prompt(view, origin, "0", "gap_poll:" + secret));
        List<Result> out = new ArrayList<Result>();
        for (Result r : results) {
            if (r.callbackId.equals(callbackId)) {
                out.add(r);
            }
        }
        return out;
    }

    /** The first result for the callback, or null when none came yet. */
    public Result result(String callbackId) {
        List<Result> r = results(callbackId);
        return r.isEmpty() ? null : r.get(0);
    }

    private static String prompt(CordovaWebView view, String origin, String message, String defaultValue) {
        // A one-element array because the lambda can't assign a local. It stays null if the chrome
        // client never confirms the prompt.
        final String[] answer = new String[1];
        JsPromptResult result = new JsPromptResult(r -> answer[0] = ((JsPromptResult) r).getStringResult());
        WebChromeClient chrome = shadowOf(view).getWebChromeClient();
        chrome.onJsPrompt(view, origin, message, defaultValue, result);
        return answer[0];
    }

    /** Messages are "LEN MSG" one after the other; a result MSG is "S|F keep status id payload". */
    private void decode(String packed) {
        int i = 0;
        while (packed != null && i < packed.length() && packed.charAt(i) != '*') {
            int space = packed.indexOf(' ', i);
            int len = Integer.parseInt(packed.substring(i, space));
            String msg = packed.substring(space + 1, space + 1 + len);
            i = space + 1 + len;
            if (msg.charAt(0) == 'S' || msg.charAt(0) == 'F') {
                int s1 = msg.indexOf(' ');
                int s2 = msg.indexOf(' ', s1 + 1);
                results.add(new Result(msg.substring(s1 + 1, s2), msg.charAt(0) == 'S',
                        Integer.parseInt(msg.substring(2, s1)), msg.substring(s2 + 1)));
            }
        }
    }
}
