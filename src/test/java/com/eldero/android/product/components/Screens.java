package com.eldero.android.product.components;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

/** Taps for the component screens' tests: a list row or grid cell found by the text it shows. */
public final class Screens {

    private Screens() {
    }

    /**
     * Waits as long as a user's next tap takes: xUtils drops an injected click or item click that
     * comes within 300 ms of the one before (its double-tap guard).
     */
    public static void pause() throws InterruptedException {
        Thread.sleep(350);
    }

    /** Taps the row or cell of an AdapterView that shows the text, as a user taps it. */
    public static void tapRow(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("nothing shows " + text);
        }
        while (!(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) v.getParent();
        int pos = list.getPositionForView(v);
        list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
    }

    /** The shown TextView whose text is the given one, or null. */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
