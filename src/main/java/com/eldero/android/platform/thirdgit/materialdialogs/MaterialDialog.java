/*
 * Wraps the platform AlertDialog with a Builder that gathers a title, text, buttons, a
 * single-choice list or a progress view, plus colors and typefaces. The constructor maps the
 * builder onto AlertDialog calls. onStart runs when the dialog is shown and its buttons exist; it
 * swaps in this dialog's click handling and applies colors and fonts. onClick calls the
 * ButtonCallback and the selection callback and then dismisses. The builder stays the shared state
 * for the dialog's life: list clicks write selectedIndex into it, and sendSingleChoiceCallback
 * reads it back.
 */
package com.eldero.android.platform.thirdgit.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eldero.android.product.application.view.Theme;

/**
 * 对话框：标题、内容、确定/取消按钮，或单选列表，或进度条，由 {@link Builder} 配置。
 * Built on android.app.AlertDialog.
 */
public class MaterialDialog extends AlertDialog implements View.OnClickListener {

    /** 按钮回调，需要哪个就覆盖哪个 */
    public static abstract class ButtonCallback {
        /**
         * Both hooks are empty by default, so a subclass overrides only the buttons it needs.
         */
        public void onPositive(MaterialDialog dialog) {
        }

        public void onNegative(MaterialDialog dialog) {
        }
    }

    /** 单选列表回调，返回true表示接受这次选择 */
    public interface ListCallbackSingleChoice {
        /**
         * The return value only matters for a list without a positive button, where false keeps
         * the dialog open; after a positive click the dialog closes whatever is returned.
         */
        boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    /**
     * Kept for the dialog's whole life and read again in onStart and onClick; list clicks write
     * the current selection back into it.
     */
    private final Builder mBuilder;
    private ListView mListView;
    /**
     * Only set in progress mode; onStart checks it before applying the content typeface.
     */
    private TextView mProgressContent;

    protected MaterialDialog(Builder builder) {
        // The theme is a constructor argument, so it is chosen before anything else: DARK picks
        // the dark Material alert style and any other value picks the light one.
        super(builder.context, builder.theme == Theme.DARK
                ? android.R.style.Theme_Material_Dialog_Alert
                : android.R.style.Theme_Material_Light_Dialog_Alert);
        mBuilder = builder;
        if (builder.title != null) {
            setTitle(builder.title);
        }
        // Progress mode takes precedence: the content text moves next to the progress bar and any
        // items are ignored.
        if (builder.progress) {
            setView(makeProgressView());
        } else {
            if (builder.content != null) {
                setMessage(builder.content);
            }
            // Outside progress mode, a message and a list can both be shown.
            if (builder.items != null) {
                setView(makeListView());
            }
        }
        if (builder.positiveText != null) {
            // Buttons are created with null listeners only so that they exist; onStart replaces
            // their click handling so the dialog decides for itself when to dismiss.
            setButton(DialogInterface.BUTTON_POSITIVE, builder.positiveText, (DialogInterface.OnClickListener) null);
        }
        if (builder.negativeText != null) {
            setButton(DialogInterface.BUTTON_NEGATIVE, builder.negativeText, (DialogInterface.OnClickListener) null);
        }
        setCancelable(builder.cancelable);
        // setCanceledOnTouchOutside(true) would make the dialog cancelable again
        if (builder.cancelable) {
            setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        }
    }

    private View makeProgressView() {
        Context context = mBuilder.context;
        // 24dp converted to pixels, e.g. 72 px at density 3.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        ProgressBar progressBar;
        // A horizontal bar is used for determinate progress or when the horizontal style was
        // requested; only indeterminate progress without that request gets a circular spinner,
        // laid out in a row with the text.
        if (mBuilder.progressHorizontal || !mBuilder.progressIndeterminate) {
            layout.setOrientation(LinearLayout.VERTICAL);
            progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setIndeterminate(mBuilder.progressIndeterminate);
            // The maximum only applies to determinate progress.
            if (!mBuilder.progressIndeterminate) {
                progressBar.setMax(mBuilder.progressMax);
            }
        } else {
            layout.setOrientation(LinearLayout.HORIZONTAL);
            progressBar = new ProgressBar(context);
        }
        // Tint is applied only when a widget color was set; otherwise the theme's color stays.
        if (mBuilder.widgetColorSet) {
            ColorStateList tint = ColorStateList.valueOf(mBuilder.widgetColor);
            progressBar.setIndeterminateTintList(tint);
            progressBar.setProgressTintList(tint);
        }
        // In the vertical layout the bar spans the width above the text; in the row it wraps its
        // size beside the text.
        layout.addView(progressBar, new LinearLayout.LayoutParams(
                layout.getOrientation() == LinearLayout.VERTICAL ? ViewGroup.LayoutParams.MATCH_PARENT
                        : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mProgressContent = new TextView(context);
        if (mBuilder.content != null) {
            mProgressContent.setText(mBuilder.content);
        }
        // Text sits below the bar with half padding on top in the vertical layout, or to the right
        // with full left padding in the row; at 72 px padding that is 36 px on top or 72 px on the
        // left.
        mProgressContent.setPadding(layout.getOrientation() == LinearLayout.VERTICAL ? 0 : padding,
                layout.getOrientation() == LinearLayout.VERTICAL ? padding / 2 : 0, 0, 0);
        // setTextSize with one argument takes sp units.
        mProgressContent.setTextSize(16);
        layout.addView(mProgressContent);
        return layout;
    }

    private View makeListView() {
        final Context context = mBuilder.context;
        mListView = new ListView(context);
        // Single choice mode lets the list show one checked radio item at a time.
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mListView.setAdapter(new ArrayAdapter<CharSequence>(context,
                android.R.layout.simple_list_item_single_choice, mBuilder.items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The tint is reapplied on every getView call because rows are recycled.
                View view = super.getView(position, convertView, parent);
                if (mBuilder.widgetColorSet && view instanceof CheckedTextView) {
                    ((CheckedTextView) view).setCheckMarkTintList(ColorStateList.valueOf(mBuilder.widgetColor));
                }
                return view;
            }
        });
        // An index out of range, including the default -1, leaves every row unchecked.
        if (mBuilder.selectedIndex >= 0 && mBuilder.selectedIndex < mBuilder.items.length) {
            mListView.setItemChecked(mBuilder.selectedIndex, true);
            mListView.setSelection(mBuilder.selectedIndex);
        }
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stored even when a positive button exists, so a later positive click reports the
                // latest pick.
                mBuilder.selectedIndex = position;
                // 没有确定按钮时，点选即回调并关闭
                if (mBuilder.positiveText == null) {
                    // Returning false from the callback keeps the dialog open, so a choice can be
                    // rejected.
                    boolean accept = sendSingleChoiceCallback(view);
                    if (accept) {
                        dismiss();
                    }
                }
            }
        });
        return mListView;
    }

    private boolean sendSingleChoiceCallback(View view) {
        // Without a callback the choice counts as accepted, so a list without buttons closes on
        // tap.
        if (mBuilder.listCallbackSingleChoice == null) {
            return true;
        }
        int which = mBuilder.selectedIndex;
        CharSequence text = null;
        // With nothing picked, which stays -1 and text is null; with items {A, B} and which 1, the
        // text is B.
        if (which >= 0 && which < mBuilder.items.length) {
            text = mBuilder.items[which];
        }
        return mBuilder.listCallbackSingleChoice.onSelection(this, view, which, text);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs during show, after the buttons are created, so their click listeners can be
        // replaced here.
        Button positive = getButton(DialogInterface.BUTTON_POSITIVE);
        if (positive != null) {
            positive.setOnClickListener(this);
            if (mBuilder.positiveColorSet) {
                positive.setTextColor(mBuilder.positiveColor);
            }
        }
        Button negative = getButton(DialogInterface.BUTTON_NEGATIVE);
        if (negative != null) {
            negative.setOnClickListener(this);
            if (mBuilder.negativeColorSet) {
                negative.setTextColor(mBuilder.negativeColor);
            }
        }
        if (mBuilder.titleTypeface != null) {
            // The title view has no public id, so its framework id is looked up by name; 0 means
            // it was not found and the title keeps its font.
            int titleId = getContext().getResources().getIdentifier("alertTitle", "id", "android");
            View title = titleId != 0 ? findViewById(titleId) : null;
            if (title instanceof TextView) {
                ((TextView) title).setTypeface(mBuilder.titleTypeface);
            }
        }
        if (mBuilder.contentTypeface != null) {
            // android.R.id.message is the public id of the message text; in progress mode the
            // message is unset and the text lives in mProgressContent instead.
            View message = findViewById(android.R.id.message);
            if (message instanceof TextView) {
                ((TextView) message).setTypeface(mBuilder.contentTypeface);
            }
            if (mProgressContent != null) {
                mProgressContent.setTypeface(mBuilder.contentTypeface);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Buttons are told apart by identity against the dialog's own buttons.
        if (v == getButton(DialogInterface.BUTTON_POSITIVE)) {
            if (mBuilder.callback != null) {
                mBuilder.callback.onPositive(this);
            }
            // The button callback runs first, then the selection callback; its return value is
            // ignored and the dialog is dismissed either way.
            if (mBuilder.listCallbackSingleChoice != null) {
                sendSingleChoiceCallback(v);
            }
            dismiss();
        } else if (v == getButton(DialogInterface.BUTTON_NEGATIVE)) {
            if (mBuilder.callback != null) {
                mBuilder.callback.onNegative(this);
            }
            dismiss();
        }
    }

    /** 对话框的配置 */
    public static class Builder {
        /**
         * The dialog reads these fields directly, and it also writes selectedIndex.
         */
        protected final Context context;
        protected Theme theme = Theme.LIGHT;
        protected CharSequence title;
        protected CharSequence content;
        protected CharSequence positiveText;
        protected CharSequence negativeText;
        protected int positiveColor;
        /**
         * The ColorSet flags tell an explicit color apart from the int default 0, which is itself
         * a valid color.
         */
        protected boolean positiveColorSet = false;
        protected int negativeColor;
        protected boolean negativeColorSet = false;
        protected int widgetColor;
        protected boolean widgetColorSet = false;
        protected Typeface titleTypeface;
        protected Typeface contentTypeface;
        protected ButtonCallback callback;
        protected CharSequence[] items;
        /**
         * -1 means no selection; list clicks overwrite it.
         */
        protected int selectedIndex = -1;
        protected ListCallbackSingleChoice listCallbackSingleChoice;
        protected boolean progress = false;
        /**
         * The indeterminate and horizontal flags only matter when progress is true.
         */
        protected boolean progressIndeterminate = false;
        protected int progressMax;
        protected boolean progressHorizontal = false;
        protected boolean cancelable = true;
        /**
         * Only takes effect when cancelable stays true.
         */
        protected boolean canceledOnTouchOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder theme(Theme theme) {
            this.theme = theme;
            return this;
        }

        public Builder title(int titleRes) {
            // Resource overloads resolve the text at once with the builder's context and delegate
            // to the CharSequence forms.
            return title(context.getText(titleRes));
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(int contentRes) {
            return content(context.getText(contentRes));
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder positiveText(int positiveRes) {
            return positiveText(context.getText(positiveRes));
        }

        public Builder positiveText(CharSequence message) {
            this.positiveText = message;
            return this;
        }

        public Builder negativeText(int negativeRes) {
            return negativeText(context.getText(negativeRes));
        }

        public Builder negativeText(CharSequence message) {
            this.negativeText = message;
            return this;
        }

        public Builder positiveColor(int color) {
            this.positiveColor = color;
            this.positiveColorSet = true;
            return this;
        }

        public Builder negativeColor(int color) {
            this.negativeColor = color;
            this.negativeColorSet = true;
            return this;
        }

        /** 单选框、进度条的颜色 */
        public Builder widgetColorRes(int colorRes) {
            // The color is resolved from the resource at once.
            this.widgetColor = ContextCompat.getColor(context, colorRes);
            this.widgetColorSet = true;
            return this;
        }

        /** 标题和内容的字体 */
        public Builder typeface(Typeface title, Typeface content) {
            this.titleTypeface = title;
            this.contentTypeface = content;
            return this;
        }

        public Builder callback(ButtonCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder items(int itemsRes) {
            // Items can only come from an array resource; getTextArray keeps styled text.
            this.items = context.getResources().getTextArray(itemsRes);
            return this;
        }

        /**
         * @param selectedIndex 初始选中项，-1 为不选
         */
        public Builder itemsCallbackSingleChoice(int selectedIndex, ListCallbackSingleChoice callback) {
            // The positive button also reports to this callback.
            this.selectedIndex = selectedIndex;
            this.listCallbackSingleChoice = callback;
            return this;
        }

        /**
         * @param indeterminate 是否为不确定进度
         * @param max           确定进度时的最大值
         */
        public Builder progress(boolean indeterminate, int max) {
            // max is kept even when indeterminate, but it is only used for determinate bars.
            this.progress = true;
            this.progressIndeterminate = indeterminate;
            this.progressMax = max;
            return this;
        }

        /** 不确定进度时是否用水平进度条（否则为圆形） */
        public Builder progressIndeterminateStyle(boolean horizontal) {
            // Ignored for determinate progress, which is always horizontal.
            this.progressHorizontal = horizontal;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder canceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        /**
         * Builds and shows in one step and returns the shown dialog.
         */
        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
