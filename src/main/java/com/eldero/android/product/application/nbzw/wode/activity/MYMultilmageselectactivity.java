/*
 * Image picker. initData queries MediaStore for image file paths into imageList, and the inner
 * ImageAdapter shows them in the grid. Clicking a cell toggles its path in resultList, capped at
 * photoSize; each click refreshes the grid's check marks and the counter label. resultList keeps
 * paths in the order they were picked, and the commit button returns it.
 */
package com.eldero.android.product.application.nbzw.wode.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.platform.utils.ViewHolder;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.R;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 选择图片：列出手机里的图片，最多选 "photo_size" 张（默认 9 张）。
 * 点完成后以 RESULT_OK 返回，所选图片的路径放在结果 intent 的 "select_result"（ArrayList&lt;String&gt;）里；
 * 返回时不带结果。
 */
@ContentView(R.layout.multi_image_select)
public class MYMultilmageselectactivity extends BaseActivity {

	@ViewInject(R.id.image_grid)
	private GridView gridView;
	@ViewInject(R.id.image_commit)
	private TextView commitTxt;

	/**
	 * Default cap, overwritten in prepareParams.
	 */
	private int photoSize = 9;
	private ArrayList<String> imageList = new ArrayList<String>();
	/**
	 * Selected paths in click order. A path is added only when contains finds no equal string, so
	 * the same file is never counted twice.
	 */
	private ArrayList<String> resultList = new ArrayList<String>();
	private ImageAdapter adapter;

	@Override
	public void prepareParams() {
		// getIntExtra returns 9 when the caller sends no "photo_size" extra.
		photoSize = getIntent().getIntExtra("photo_size", 9);
		super.prepareParams();
	}

	@Override
	public void initData() {
		// Newest images first, as the system gallery lists them.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Images.Media.DATA}, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		// query may return null. Then imageList stays empty and the grid shows no cells.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// Column 0 is DATA, the only column in the projection, which holds the file path.
				imageList.add(cursor.getString(0));
			}
			// Closed right after reading, because only the path strings are kept.
			cursor.close();
		}
		adapter = new ImageAdapter();
		gridView.setAdapter(adapter);
		showCount();
		super.initData();
	}

	private void showCount() {
		// For example, two picks with photoSize 9 show "完成(2/9)".
		commitTxt.setText("完成(" + resultList.size() + "/" + photoSize + ")");
	}

	@Event(value = R.id.image_grid, type = AdapterView.OnItemClickListener.class)
	private void imageItemClick(AdapterView<?> parent, View view, int position, long id) {
		String path = imageList.get(position);
		// Worked example with photoSize 2: clicking A adds it (1/2), clicking B adds it (2/2),
		// clicking C shows the limit toast and adds nothing, and clicking A again removes it
		// (1/2). Deselecting works even at the cap because the contains check comes first.
		if (resultList.contains(path)) {
			resultList.remove(path);
		} else if (resultList.size() < photoSize) {
			resultList.add(path);
		} else {
			Toast.makeText(this, "最多选择" + photoSize + "张图片", Toast.LENGTH_SHORT).show();
		}
		// Refreshed on every click, including the capped case, so the check marks match
		// resultList.
		adapter.notifyDataSetChanged();
		showCount();
	}

	@Event(R.id.image_commit)
	private void commitClick(View view) {
		Intent intent = new Intent();
		// resultList is returned as picked, and is empty when the user confirms without selecting
		// anything.
		intent.putStringArrayListExtra("select_result", resultList);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@Event(R.id.top_back_rl)
	private void backClick(View view) {
		setResult(Activity.RESULT_CANCELED);
		finish();
	}

	/**
	 * Non-static inner class, so it reads the activity's imageList and resultList directly and
	 * holds no data of its own.
	 */
	class ImageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return imageList.size();
		}

		@Override
		public Object getItem(int position) {
			return imageList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(MYMultilmageselectactivity.this).inflate(R.layout.multi_image_item, parent, false);
			}
			ImageView image = ViewHolder.get(convertView, R.id.image_item_img);
			View check = ViewHolder.get(convertView, R.id.image_item_check);
			String path = imageList.get(position);
			// The path from MediaStore is passed to xUtils as it is, on every bind.
			x.image().bind(image, path);
			// Set on every bind, because recycled cells keep the previous cell's state.
			check.setVisibility(resultList.contains(path) ? View.VISIBLE : View.GONE);
			return convertView;
		}
	}
}
