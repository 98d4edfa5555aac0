/*
 * Places children left to right and starts a new row when the next child's width plus horizontal
 * margins would pass the available width. onMeasure walks the children once, tracking the widest
 * row and the sum of row heights. onLayout repeats the same row split against getWidth(), stores
 * each row and its height in the two list fields, then positions every child by its margins. Each
 * child's params are cast to MarginLayoutParams, which generateLayoutParams supplies for children
 * inflated from XML.
 */
package com.eldero.android.product.application.control.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {
	// 记录每行的views集合
	private List<List<View>> rows = new ArrayList<List<View>>();
	// 记录每行的高度
	private List<Integer> rowHeights = new ArrayList<Integer>();
	public FlowLayout(Context context) {
		super(context);
	}
	
	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Wrapping in this pass is tested against the spec size, whatever the mode; onLayout tests
		// against the laid-out width.
		int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
		int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
		int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
		int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
		int width = 0;
		int height = 0;
		// 当前行的最大宽度和高度,累加到Width和Height后清空，重新记录
		int lineWidth = 0;
		int lineHeight = 0;
		// 获取子View的数量
		int cCount = getChildCount();
		for(int i=0;i<cCount;i++){
			View child = getChildAt(i);
			// measureChild passes the parent's specs without subtracting margins, so the margins
			// are added by hand on the next lines.
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			MarginLayoutParams lp = (MarginLayoutParams)child.getLayoutParams();
			int childWidth = child.getMeasuredWidth()+lp.leftMargin+lp.rightMargin;
			int childHeight = child.getMeasuredHeight()+lp.topMargin+lp.bottomMargin;
			/**
			 * 如果加入当前子View后，超出最大宽度，则宽度取最大，高度累加，lineWidth和lineHeight开启新的一行重新记录
			 * 如果不超出，则加上当前的childWidth和Height
			 * 最后一个子View直接累加操作
			 */
			if(lineWidth+childWidth>sizeWidth){
				// Worked example: with sizeWidth 300 and children 120, 120 and 100 wide (margins
				// included), the first two bring lineWidth to 240. The third gives 340 > 300, so
				// row one closes at width 240 and row two starts at 100.
				width =Math.max(width, lineWidth);
				height +=lineHeight;
				lineWidth = childWidth;
				lineHeight = childHeight;
			}else{
				lineWidth += childWidth;
				lineHeight =Math.max(lineHeight, childHeight);
			}
			// The last child never closes its row through the wrap branch, so its row is folded in
			// here; with no children the loop never runs and both sizes stay 0.
			if(i==cCount-1){
				width=Math.max(width, lineWidth);
				height +=lineHeight;
			}
		}
		// EXACTLY reports the parent's size; AT_MOST and UNSPECIFIED report the computed content
		// size, with no clamping to an AT_MOST limit.
		setMeasuredDimension(modeWidth==MeasureSpec.EXACTLY?sizeWidth:width, modeHeight==MeasureSpec.EXACTLY?sizeHeight:height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		/**
		 * 对子View进行布局分行，并把每行的View集合和每行高度记录
		 * 设计流程和onMeasure的思路是一致的
		 */
		rows.clear();
		// Both lists are cleared so each layout pass rebuilds the rows from scratch rather than
		// adding to the previous pass.
		rowHeights.clear();
		int width = getWidth();
		int lineWidth = 0;
		int lineHeight = 0;
		List<View>mViews = new ArrayList<View>();
		int cCount = getChildCount();
		for(int i=0;i<cCount;i++){
			View child = getChildAt(i);
			MarginLayoutParams lp = (MarginLayoutParams)child.getLayoutParams();
			int cWidth = child.getMeasuredWidth();
			int cHeight = child.getMeasuredHeight();
			// 如果加入某个View后，宽度大于当前可用宽度，则新启行
			if(cWidth+lineWidth+lp.leftMargin+lp.rightMargin>width){
				rowHeights.add(lineHeight);
				rows.add(mViews);
				lineWidth =0;
				lineHeight = cHeight+lp.topMargin+lp.bottomMargin;
				mViews = new ArrayList<View>();
			}
			lineWidth+=cWidth+lp.leftMargin+lp.rightMargin;
			lineHeight = Math.max(lineHeight,cHeight+lp.topMargin+lp.bottomMargin);
			mViews.add(child);
		}
		// The row still being built when the loop ends is stored here, so rows always holds at
		// least one list, which is empty when there are no children.
		rowHeights.add(lineHeight);
		rows.add(mViews);
		
		// 设置子View在ViewGroup的布局位置
		int left = 0;
		int top = 0;
		int cNums = rows.size();
		for(int i=0;i<cNums;i++){
			List<View> rowViews = rows.get(i);
			lineHeight = rowHeights.get(i);
			int rowSize = rowViews.size();
			for(int j=0;j<rowSize;j++){
				View child = rowViews.get(j);
				// GONE children are skipped here and do not advance left, though they were still
				// counted when the rows were split above.
				if(child.getVisibility()==View.GONE) continue;
				MarginLayoutParams lp = (MarginLayoutParams)child.getLayoutParams();
				// Left and top edges are shifted by the child's leading margins; right and bottom
				// come from its measured size.
				int lc =left+lp.leftMargin;
				int tc = top+lp.topMargin;
				int rc = lc+child.getMeasuredWidth();
				int bc = tc+child.getMeasuredHeight();
				child.layout(lc, tc, rc, bc);
				// 布局摆放完当前子View后，加上当前View的占位宽度，以供下个View排版
				left += child.getMeasuredWidth()+lp.leftMargin+lp.rightMargin;
			}
			// Each new row starts at the left edge, and top moves down by the row's tallest
			// margin-inclusive height.
			left = 0;
			top+=lineHeight;
		}
	}

	@Override
	public android.view.ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		// Returns MarginLayoutParams for XML attributes, so the casts in onMeasure and onLayout
		// hold for inflated children.
		return new MarginLayoutParams(getContext(), attrs);
	}

	

	

	
}
