/*
 * Caches child views per list item in a SparseArray stored as the item view's tag.
 */
package com.eldero.android.platform.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表项的控件缓存：控件按id存在view的tag里，第一次找到后不再findViewById。
 */
public class ViewHolder {

    private ViewHolder() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        // Any tag other than null or this SparseArray throws ClassCastException.
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            // A missing child is cached as null, which reads as absent, so it is searched again
            // each call.
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }

    /** 同 {@link #get(View, int)} */
    public static <T extends View> T findView(View view, int id) {
        return get(view, id);
    }
}
