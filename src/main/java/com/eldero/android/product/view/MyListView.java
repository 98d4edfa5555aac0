/*
 * A ListView that measures to the full height of all its rows rather than the height its parent
 * offers; the width spec passes through unchanged.
 */
package com.eldero.android.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 自定义listview，测量时高度按全部内容展开
 */
public class MyListView extends ListView {  
	//构造器
    public MyListView(Context context, AttributeSet attrs) {
    	super(context, attrs);  
    }
    public MyListView(Context context) {
    	super(context);  
    }
    public MyListView(Context context, AttributeSet attrs, int defStyle) {
    	super(context, attrs, defStyle);  
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	// MAX_VALUE >> 2 fits the 30 size bits of a MeasureSpec, so AT_MOST caps nothing in
    	// practice.
    	int expandSpec = MeasureSpec.makeMeasureSpec(
    			Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);  
    	super.onMeasure(widthMeasureSpec, expandSpec);  
    }
}
