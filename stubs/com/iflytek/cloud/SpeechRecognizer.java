// Stand-in for the iFlytek speech SDK (not served by any registry): the cloud dictation
// recognizer. The speech service can't be reached here, so every session ends with onError
// (service unavailable) and never gives a result. Callbacks run on the main thread after the call
// returns, as the real asynchronous ones do.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Stored but never read, so no parameter changes a session, unlike the real recognizer, whose
     * sessions follow them.
     */
    private final Map<String, String> params = new HashMap<String, String>();

    private SpeechRecognizer() {
    }

    /** The recognizer object itself is made locally, so set-up succeeds (code 0). */
    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(0);
                }
            });
        }
        return recognizer;
    }

    /** Sets one session parameter; "params" with a null value clears them all. */
    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            params.clear();
        } else {
            params.put(key, value);
        }
        return true;
    }

    /** Starts a session (returns 0); the listener is then told the service is unavailable. */
    public int startListening(final RecognizerListener listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new SpeechError(SpeechError.ERROR_SERVICE_UNAVAILABLE,
                        "speech service unavailable"));
            }
        });
        return 0;
    }

    /** Ends the recording; the failed session has nothing more to report. */
    public void stopListening() {
    }
}
