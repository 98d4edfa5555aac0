package com.eldero.android.product.base.reader.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;

import com.eldero.android.R;

/**
 * Draws a shelf image tiled down the grid behind the items; every child row is forced to the
 * bitmap's height so rows line up with the tiles.
 */
public class ReaderGridViewShelf extends GridView {

	private Bitmap shelfBitmap; // 书架图片

	public ReaderGridViewShelf(Context context, AttributeSet attrs) {
		super(context, attrs);

		// 解码书架图片
		shelfBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.reader_bookshelf);
	}

	// 布局管理，设置每个条目的高度为书架图片的高度
	@SuppressLint("DrawAllocation")
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		// Children must be laid out by the superclass first, otherwise getChildCount() and the
		// child list read below would be stale.
		super.onLayout(changed, l, t, r, b);

		int len = getChildCount(); // 获取gridview中条目个数

		/**
		 *
		 * 其实书架图片应是一个整体，它的top、bottom、left、right应该是gridview的top、
		 *
		 * bottom、left、right。
		 *
		 * 这里，由于没有固定书架的尺寸，得把一张书架大小的图大片“切”成几块，然后在每一个条目中绘制一块
		 *
		 * 的书架图片，这个条目尺寸（height， width）应该是切块图片的尺寸（height，width）
		 */
		for (int i = 0; i < len; ++i) {
			View view = getChildAt(i);

			// Rebuilding the params as AbsListView.LayoutParams keeps the grid's own params type;
			// setLayoutParams requests another layout, so the params are set only when the
			// height differs; setting them on every pass never lets the layout settle.
			if (view.getLayoutParams().height == shelfBitmap.getHeight()) {
				continue;
			}
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
					view.getLayoutParams());

			// 设置每个条目的高度为书架图片的高度
			lp.height = shelfBitmap.getHeight();
			view.setLayoutParams(lp);
		}
	}

	// 重写绘制函数
	@Override
	protected void dispatchDraw(Canvas canvas) {

		/**
		 *
		 * 在单条目GridView中，itemHeight = 切块书架图片的高度height，
		 *
		 * 书架小块图片top = 条目top，图片bottom = 条目bottom。设：第一条目top为0，即可推断其余条目tops情况
		 */

		int h = 0;

		if (getChildCount() > 0) {
			// Starting at the first visible child's top keeps the shelf scrolling with the items;
			// that top may be negative once scrolled.
			h = getChildAt(0).getTop(); // 获取与GridView边框的top值
		}

		int blockWidth = shelfBitmap.getWidth(); // 获取图片块宽度
		int blockHeight = shelfBitmap.getHeight(); // 获取图片块高度

		int width = getWidth(); // 获取gridview的宽度
		int height = getHeight(); // 获取gridview的高度

		// Rows repeat every blockHeight, e.g. with a 200px bitmap and h = -50 the tiles start at
		// -50, 150, 350 and so on until the grid height.
		for (int y = h; y < height; y += blockHeight) { // 图片块total height

			// 绘制小条目内部的图片（top+=blockHeight，top只能增加最小条目高度，参照bottom))

			for (int x = 0; x < width; x += blockWidth) { // 图片块total width

				// 书架图片块的宽度 = gridview宽度，从位图左上角开始截取
				drawBitmapRegion(canvas, shelfBitmap, 0, y, width,
						shelfBitmap.getHeight(), 0, 0);

			}

		}

		// Background goes first so the items are painted on top of the shelf.
		super.dispatchDraw(canvas);
	}

	/**
	 * Copies a dw by dh region starting at (sx, sy) in the bitmap to the same size at (dx, dy),
	 * with no scaling.
	 */
	public static void drawBitmapRegion(Canvas canvas, Bitmap bitmap, int dx,
			int dy, int dw, int dh, int sx, int sy) {

		Rect src = new Rect(); // 绘制位图时，源bitmap的矩形范围

		Rect dst = new Rect(); // 绘制位图时，画布上的矩形范围

		// 位图的矩形范围
		src.left = sx;
		src.top = sy;
		src.right = sx + dw;
		src.bottom = sy + dh;

		// 要填充图片的gridview中的条目矩形范围
		dst.left = dx;
		dst.top = dy;
		dst.right = dx + dw;
		dst.bottom = dy + dh;
		canvas.drawBitmap(bitmap, src, dst, null);

	}

	// 获取书架图片的高度
	public int getCenterHeight() {
		return shelfBitmap.getHeight();
	}

}
