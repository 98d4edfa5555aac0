/*
 * A GridView that measures to the full height of all its rows instead of a scrolling viewport, so
 * it can sit inside another scrolling container.
 */
package com.eldero.android.product.application;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public MyGridView(Context context) {
		super(context);
	}
	
	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	 @Override
	 public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		 // 高度不受限制，使所有条目都展开显示（可嵌套在滚动容器中）
		 int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        
		 super.onMeasure(widthMeasureSpec, expandSpec);
	 }
}
