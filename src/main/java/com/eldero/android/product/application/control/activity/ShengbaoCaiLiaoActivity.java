/*
 * Shows the required materials for one item in a window shrunk to a dialog-like size. onCreate
 * sizes the window, reads the title, ids and item code from the launching intent, binds the views,
 * then asks QuanliListBlf for the materials. The reply arrives as message 33. It fills four text
 * fields and, when links are present, two labels that open the linked documents in a browser.
 */
package com.eldero.android.product.application.control.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.application.model.blf.QuanliListBlf;
import com.eldero.android.product.application.model.entity.CaiLiaoEntity;

/**
 * @title 申报材料
 */
public class ShengbaoCaiLiaoActivity extends Activity implements View.OnClickListener {

	/**
	 * 标题
	 */
	private TextView title;
	/**
	 * 材料1
	 */
	private TextView cailiao1;
	/**
	 * 材料2
	 */
	private TextView cailiao2;
	/**
	 * 材料3
	 */
	private TextView cailiao3;
	/**
	 * 材料4
	 */
	private TextView cailiao4;
	/**
	 * 材料5
	 */
	private TextView cailiao5;
	/**
	 * 材料6
	 */
	private TextView cailiao6;

	/**
	 * 返回
	 */
	private Button backbtn;

	/**
	 * Starts as an empty instance so onClick has an object to read before the reply arrives; case
	 * 33 replaces it.
	 */
	private CaiLiaoEntity entity = new CaiLiaoEntity();

	private QuanliListBlf quanliListBlf;

	/**
	 * 请求标题参数
	 */
	private String name;
	private String id;
	private String itemcode;
	/**
	 * Overwritten by prepareParams, which keeps 1 when the webid extra is missing.
	 */
	private String webid="1";
	private String list_item_name;

	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shengbaocailiao);
		Window window = getWindow();
		Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高
		WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
		// For example, on a 1080 by 1920 screen the window becomes 1026 by 1248 pixels; the int
		// cast drops fractions.
		p.width = (int) (d.getWidth() * 0.95); // 宽度设置为屏幕的0.95
		p.height = (int) (d.getHeight() * 0.65); // 高度设置为屏幕的0.65
		window.setAttributes(p);
		// Order matters: the extras must be read before initWidget sets the title and before
		// initData sends the request that uses them.
		prepareParams();
		initWidget();
		initData();
	}

	private void prepareParams() {
		Intent i = getIntent();
		name = i.getStringExtra("title");
		id = i.getStringExtra("id");
		itemcode = i.getStringExtra("itemcode");
		list_item_name = i.getStringExtra("list_item_name");
		webid = i.getStringExtra("webid")==null?"1":i.getStringExtra("webid");
	}

	private void initWidget() {
		backbtn = (Button) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.cailiao_title);
		cailiao1 = (TextView) findViewById(R.id.cailiao1);
		cailiao2 = (TextView) findViewById(R.id.cailiao2);
		cailiao3 = (TextView) findViewById(R.id.cailiao3);
		cailiao4 = (TextView) findViewById(R.id.cailiao4);
		cailiao5 = (TextView) findViewById(R.id.cailiao5);
		cailiao6 = (TextView) findViewById(R.id.cailiao6);

		// The two link labels listen for taps from the start, and onClick checks for an empty link
		// before opening anything.
		backbtn.setOnClickListener(this);
		cailiao5.setOnClickListener(this);
		cailiao6.setOnClickListener(this);
		title.setText(name);

	}

	private void initData() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 33:
					// The reply replaces entity, so later clicks use these links.
					entity = (CaiLiaoEntity) msg.obj;
					cailiao1.setText(entity.getClxs());
					cailiao2.setText(entity.getClxxyq());
					cailiao3.setText(entity.getByxjms());
					cailiao4.setText(entity.getBz());
					// Each link label is shown, coloured and made clickable only when its link is
					// non-empty; otherwise it is hidden.
					if(TextUtils.isEmpty(entity.getHreblank())){
						cailiao5.setVisibility(View.GONE);
					}else{
						cailiao5.setVisibility(View.VISIBLE);
						cailiao5.setBackgroundColor(Color.parseColor("#376CCC"));
						cailiao5.setClickable(true);
					}
					if(TextUtils.isEmpty(entity.getHrefexamle())){
						cailiao6.setVisibility(View.GONE);
					}else{
						cailiao6.setVisibility(View.VISIBLE);
						cailiao6.setBackgroundColor(Color.parseColor("#376CCC"));
						cailiao6.setClickable(true);
					}
					break;

				default:
					break;
				}
			};
		};

		quanliListBlf = new QuanliListBlf(this, handler);
		// Argument order is itemcode, webid, id, list_item_name; the handler above handles only
		// message 33.
		quanliListBlf.requestCailiao(itemcode, webid,id,list_item_name);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.cailiao5:
			if(!TextUtils.isEmpty(entity.getHreblank())){
				// The link is a path appended to a fixed host and opened with ACTION_VIEW, so the
				// system picks the app that displays it.
				Uri uri = Uri.parse("http://cms.portal.example"+entity.getHreblank());
				intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
			break;
		case R.id.cailiao6:
			if(!TextUtils.isEmpty(entity.getHrefexamle())){
				Uri uri = Uri.parse("http://cms.portal.example"+entity.getHrefexamle());
				intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

}
