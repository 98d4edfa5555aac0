/*
 * Shows the required-material details for one item in a window sized to part of the screen. It
 * reads the item keys from the launching Intent, lays out the views, then asks QuanliListBlf for
 * the material data with code 33. The Handler fills four text fields from the returned
 * CaiLiaoEntity and shows the two link labels only when their paths are not empty. Tapping a
 * visible link opens the path under a fixed host prefix with an ACTION_VIEW intent.
 */
package com.eldero.android.product.base;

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

import com.eldero.android.product.R;

/*
 * 申报材料的activity
 */
public class ShengbaoCaiLiaoActivity extends Activity implements View.OnClickListener{
	private Button backbtn;
	private TextView title;
	private TextView cailiao1;  //材料形式
	private TextView cailiao2;  //材料详细要求
	private TextView cailiao3;  //必要性及描述
	private TextView cailiao4;  //备注
	private TextView cailiao5;
	private TextView cailiao6;
	
	private String id;
	/**
	 * Starts as an empty entity so a click before the response arrives calls getters on an object,
	 * not on null.
	 */
	private CaiLiaoEntity entity = new CaiLiaoEntity();
	/**
	 * Default used when the Intent carries no webid; prepareParams applies the same fallback.
	 */
	private String webid = "1";
	private QuanliListBlf quanliListBlf;
	private Handler handler;
	private String list_item_name;
	private String name;   //上一个页面传过来的标题
	private String itemcode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shengbaocailiao);
		
		Window window = getWindow();
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = window.getAttributes();
		// Window is 95% of the display width and 65% of its height, e.g. 1080 px wide gives
		// (int)(1026.0) = 1026.
		lp.width = (int)(display.getWidth() * 0.95);
		lp.height = (int)(display.getHeight() * 0.65);
		window.setAttributes(lp);  //设置生效
		
		// Order matters: initWidget sets the title from name read here, and initData sends the
		// request with the keys read here.
		prepareParams();
		
		initWidget();
		initData();
	}
	
	/*
     * 前期params准备
     */
	private void prepareParams() {
		Intent intent = getIntent();
		name = intent.getStringExtra("title");
		id = intent.getStringExtra("id");
		itemcode = intent.getStringExtra("itemcode");
		list_item_name = intent.getStringExtra("list_item_name");
		// Any missing webid extra falls back to "1", so the request always has a site id.
		webid = intent.getStringExtra("webid") == null ? "1" : intent.getStringExtra("webid");
	}
	
	/*
     * 组件的初始化
     */
	private void initWidget() {
		backbtn = (Button) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.cailiao_title);
		cailiao1 = (TextView) findViewById(R.id.cailiao1);
		cailiao2 = (TextView) findViewById(R.id.cailiao2);
		cailiao3 = (TextView) findViewById(R.id.cailiao3);
		cailiao4 = (TextView) findViewById(R.id.cailiao4);
		cailiao5 = (TextView) findViewById(R.id.cailiao5);
		cailiao6 = (TextView) findViewById(R.id.cailiao6);
		backbtn.setOnClickListener(this);
		cailiao5.setOnClickListener(this);
		cailiao6.setOnClickListener(this);
		
		title.setText(name);
	}
	
	/*
     * 数据的初始化
     */
	private void initData() {
		// Created in onCreate, so it is bound to the main thread's looper and may touch the views
		// directly.
		handler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				// Only code 33 is handled; a REQUEST_FAIL message is ignored and the fields keep
				// their layout text.
				if (msg.what == 33) {
					// Replaces the field so onClick later reads the links from the received
					// entity.
					entity = (CaiLiaoEntity) msg.obj;
					cailiao1.setText(entity.getClxs());
					cailiao2.setText(entity.getClxxyq());
					cailiao3.setText(entity.getByxjms());
					cailiao4.setText(entity.getBz());
					// An empty or null blank-form path hides the label, so it cannot be tapped.
					if (TextUtils.isEmpty(entity.getHreblank())) {
						cailiao5.setVisibility(View.GONE);
					} else {
						cailiao5.setVisibility(View.VISIBLE);
						cailiao5.setBackgroundColor(Color.parseColor("#376CCC"));
						cailiao5.setClickable(true);
					}
					
					// Same rule for the sample-file path.
					if (TextUtils.isEmpty(entity.getHrefexamle())) {
						cailiao6.setVisibility(View.GONE);
					} else {
						cailiao6.setVisibility(View.VISIBLE);
						cailiao6.setBackgroundColor(Color.parseColor("#376CCC"));
						cailiao6.setClickable(true);
					}
				}  
				
			}
			
		};
		
		quanliListBlf = new QuanliListBlf(this,handler);
		// The Intent's id is passed as the clid argument.
		quanliListBlf.requestCailiao(itemcode, webid, id, list_item_name);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:  //返回
			finish();
			break;
		case R.id.cailiao5:   //附件下载
			// Checked again because the label may be tapped while the entity is still the empty
			// default.
			if (!TextUtils.isEmpty(entity.getHreblank())) {
				Uri uri = Uri.parse("http://cms.zjzwfw.gov.cn" + entity.getHreblank());  
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				this.startActivity(it); 
			}	
			break;
		case R.id.cailiao6:
			if (!TextUtils.isEmpty(entity.getHrefexamle())) {
				Uri uri = Uri.parse("http://cms.zjzwfw.gov.cn" + entity.getHrefexamle());  
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				this.startActivity(it); 
			}
			
			break;
		default:
			break;
		}
	}
	
	
}
