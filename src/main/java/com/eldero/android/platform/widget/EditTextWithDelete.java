/*
 * Adds a clear icon to the right compound-drawable slot of an EditText and shows it only while the
 * field has focus and holds text. The focus listener and the text watcher both work out whether
 * the icon is visible. A release inside the icon's strip clears the text. Clearing fires the
 * watcher, which hides the icon before the delete callback runs.
 */
package com.eldero.android.platform.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带删除按钮的输入框：有内容且获得焦点时右侧显示删除图标，点击图标清空内容并回调OnDeleteListener。
 */
public class EditTextWithDelete extends EditText {

    /** 点击删除图标、内容被清空后回调 */
    public interface OnDeleteListener {
        void onDelete();
    }

    private Drawable deleteDrawable;
    private OnDeleteListener onDeleteListener;

    public EditTextWithDelete(Context context) {
        super(context);
        init();
    }

    public EditTextWithDelete(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextWithDelete(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Index 2 is the right drawable, so a right drawable set in XML becomes the clear icon.
        // Otherwise the platform delete icon is used.
        deleteDrawable = getCompoundDrawables()[2];
        if (deleteDrawable == null) {
            deleteDrawable = getResources().getDrawable(android.R.drawable.ic_delete);
        }
        // setCompoundDrawables draws with the drawable's own bounds, so they are set once here to
        // its intrinsic size.
        deleteDrawable.setBounds(0, 0, deleteDrawable.getIntrinsicWidth(), deleteDrawable.getIntrinsicHeight());
        setDeleteVisible(false);
        // A view keeps only one focus listener. If a caller sets another one later, it replaces
        // this one and the icon no longer follows focus.
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(android.view.View v, boolean hasFocus) {
                setDeleteVisible(hasFocus && getText().length() > 0);
            }
        });
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setDeleteVisible(hasFocus() && s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    private void setDeleteVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // Keeps the left, top and bottom drawables and swaps only the right slot.
        setCompoundDrawables(drawables[0], drawables[1], visible ? deleteDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Checked only on release and only while the icon is showing, so taps on an empty or
        // unfocused field fall through to normal editing.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The hit strip lies between the text area and the right padding edge. With width 500,
            // paddingRight 10 and a total right padding of 70, x must fall between 430 and 490.
            boolean touchDelete = event.getX() > (getWidth() - getTotalPaddingRight())
                    && event.getX() < (getWidth() - getPaddingRight());
            if (touchDelete) {
                setText("");
                if (onDeleteListener != null) {
                    onDeleteListener.onDelete();
                }
                // Consuming the release keeps the base class from also handling this tap.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
