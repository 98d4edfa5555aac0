/*
 * Shows one question-and-answer record: the subject, content and time of the question, and the
 * answering department, time and reply. The record comes from one of two sources. When the from
 * extra is "0" it arrives as a serialized entity in the launching intent. Otherwise UserDosListBlf
 * fetches it by questcode and searchid and posts the result to handleMessage. initWidget and
 * initData both read fields that prepareParams sets, so prepareParams has to run first. On a
 * failed fetch the content area is hidden and a network or message error panel with a reload
 * button is shown.
 */
package com.eldero.android.product.application.control.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.network.NetStateUtils;
import com.eldero.android.platform.thirdgit.materialdialogs.MaterialDialog;
import com.eldero.android.platform.widget.ToastUtils;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.application.model.blf.UserDosListBlf;
import com.eldero.android.product.application.model.entity.LettersListEntity;
import com.eldero.android.product.application.view.MyMaterialDialog;

public class MyConsultationContent extends BaseActivity implements View.OnClickListener {

	private RelativeLayout top_back_rl;
	private RelativeLayout rl;
	private LinearLayout ll_net_bad;
	private LinearLayout ll_message_bad;
	private Button btn_reload;
	private TextView ask_title;
	private TextView ask_content;
	private TextView ask_time;
	private TextView answer_content;
	private TextView answer_bumen;
	private TextView answer_time;
	private TextView top_title_txt;
	private UserDosListBlf blf;
	/**
	 * Holds the record that showView renders; it is replaced by the intent extra in prepareParams
	 * or by msg.obj when a fetch succeeds.
	 */
	private LettersListEntity dafuEntity = new LettersListEntity();
	private String title;
	private ImageView img1;
	private ImageView img2;
	private MaterialDialog md;
	/**
	 * Decides the path: "0" renders the entity passed in the intent, and any other value fetches
	 * the record by questcode and searchid.
	 */
	private String from = "0";
	private String questcode = "";
	private String searchid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.letters_content);
		super.onCreate(savedInstanceState);

	}

	@Override
	public void prepareParams() {
		super.prepareParams();
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		dafuEntity = (LettersListEntity) intent
				.getSerializableExtra("dafuEntity");

		// questcode and searchid are only used by the fetch path, in initData and on reload.
		from = intent.getStringExtra("from");
		questcode = intent.getStringExtra("questcode");
		searchid = intent.getStringExtra("searchid");
	}

	@Override
	public void initWidget() {
		super.initWidget();
		top_back_rl = (RelativeLayout) findViewById(R.id.top_back_rl);
		rl = (RelativeLayout) findViewById(R.id.rl);
		ll_net_bad = (LinearLayout) findViewById(R.id.ll_net_bad);
		ll_message_bad = (LinearLayout) findViewById(R.id.ll_message_bad);
		btn_reload = (Button) findViewById(R.id.btn_reload);
		ask_title = (TextView) findViewById(R.id.ask_title);
		ask_content = (TextView) findViewById(R.id.ask_content);
		ask_time = (TextView) findViewById(R.id.ask_time);
		answer_content = (TextView) findViewById(R.id.answer_content);
		answer_bumen = (TextView) findViewById(R.id.answer_bumen);
		answer_time = (TextView) findViewById(R.id.answer_time);
		top_title_txt = (TextView) findViewById(R.id.top_title_txt);
		img1 = (ImageView) findViewById(R.id.ask_icon);
		img2 = (ImageView) findViewById(R.id.answer_icon);
		// Icons are chosen in two passes. The intent title sets them first, then a questiontype of
		// "11" or "10" overrides that choice. For example, title "我的咨询" with questiontype "11"
		// ends with the tousu and huifu icons. Other titles and types keep the layout's default
		// icons.
		if (from.equals("0")) {
			top_title_txt.setText(title);
			if ("我的投诉".equals(title)) {
				img1.setImageResource(R.drawable.tousu_icon);
				img2.setImageResource(R.drawable.huifu_icon);
			} else if ("我的咨询".equals(title)) {
				img1.setImageResource(R.drawable.ask_icon);
				img2.setImageResource(R.drawable.answer_icon);
			}
			if ("11".equals(dafuEntity.getQuestiontype())) {
				img1.setImageResource(R.drawable.tousu_icon);
				img2.setImageResource(R.drawable.huifu_icon);
			} else if ("10".equals(dafuEntity.getQuestiontype())) {
				img1.setImageResource(R.drawable.ask_icon);
				img2.setImageResource(R.drawable.answer_icon);
			}
		}
		top_back_rl.setOnClickListener(this);
		btn_reload.setOnClickListener(this);
	}

	@Override
	public void initData() {
		super.initData();
		if (from.equals("0")) {
			showView();
		} else {
			// The business object gets this activity's handler, so its result comes back through
			// handleMessage. It is created only on the fetch path, and the reload button reuses
			// it.
			blf = new UserDosListBlf(this, handler);
			md = MyMaterialDialog.showMaterialDialog(this,
					"正在载入中，请稍后...");
			blf.requestEntity(questcode, searchid);
		}
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The loading dialog is dismissed for every result, success or failure; md stays null on
		// the direct path.
		if (md != null) {
			md.dismiss();
		}
		if (msg.what == 16) {// 获取数据成功
			rl.setVisibility(View.VISIBLE);
			ll_net_bad.setVisibility(View.GONE);
			ll_message_bad.setVisibility(View.GONE);
			// The fetched entity must replace the field before showView reads it.
			dafuEntity = (LettersListEntity) msg.obj;
			showView();
			// Only the fetched path sets the title from the data: "10" gives "咨询" and any other
			// type gives "投诉". The direct path keeps the intent title.
			if (dafuEntity.getQuestiontype().equals("10")) {
				top_title_txt.setText("咨询");
			} else {
				top_title_txt.setText("投诉");
			}
		} else {// 加载失败
			rl.setVisibility(View.GONE);
			// The error panel depends on connectivity at the moment of failure: the network panel
			// plus a toast when offline, otherwise the message panel.
			if (!NetStateUtils.isNetworkAvailable(this)) {
				ll_net_bad.setVisibility(View.VISIBLE);
				ToastUtils.getInstance().showToast("当前网络不给力！", MyConsultationContent.this);
			} else {
				ll_message_bad.setVisibility(View.VISIBLE);
			}
		}

	}

	private void showView() {
		// Each field falls back to "" when its value is null or empty, so setText is never handed
		// null.
		ask_title.setText((TextUtils.isEmpty(dafuEntity.getSubject()) ? ""
				: dafuEntity.getSubject()));
		ask_content.setText((TextUtils.isEmpty(dafuEntity.getContent()) ? ""
				: dafuEntity.getContent()));
		answer_bumen.setText((TextUtils.isEmpty(dafuEntity.getAnswerdept()) ? ""
				: dafuEntity.getAnswerdept()));
		answer_time.setText((TextUtils.isEmpty(dafuEntity.getCapplydate()) ? ""
				: dafuEntity.getCapplydate()));
		ask_time.setText((TextUtils.isEmpty(dafuEntity.getSubmittime()) ? ""
				: dafuEntity.getSubmittime()));
		// The reply text is shown only when endstate is "1"; any other state shows the placeholder
		// even if capplycontent has text.
		if ("1".equals(dafuEntity.getEndstate())) {
			answer_content.setText((TextUtils
					.isEmpty(dafuEntity.getCapplycontent()) ? ""
					: dafuEntity.getCapplycontent()));
		} else {
			answer_content.setText("暂无回复");
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_reload:
			// Both error panels are hidden before the retry; handleMessage shows the right one
			// again if the retry also fails.
			ll_message_bad.setVisibility(View.GONE);
			ll_net_bad.setVisibility(View.GONE);
			md = MyMaterialDialog.showMaterialDialog(this, "正在载入中，请稍后...");
			blf.requestEntity(questcode, searchid);
			break;
		case R.id.top_back_rl:
			finish();
			break;
		default:
			break;
		}
	}

}
