/*
 * Shows one consultation or complaint record: the question's subject, content and time, and the
 * answering department, reply time and reply text. The record either arrives in the starting
 * Intent, when the from extra is "0", and is shown at once, or it is fetched by questcode and
 * searchid through UserDosListBlf, whose result comes back through handleMessage. prepareParams
 * reads the extras that initWidget and initData then rely on. handleMessage closes the loading
 * dialog, then either shows the record on message 16 or reveals a no-network or load-failed panel,
 * whose reload button repeats the same request.
 */
package com.eldero.android.product.application.nbzw.wode.activity;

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

import com.fenghj.android.utilslibrary.NetworkUtils;
import com.fenghj.android.utilslibrary.ToastUtils;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.R;
import com.eldero.android.product.application.nbzw.wode.mvc.LettersListEntity;
import com.eldero.android.product.application.nbzw.wode.mvc.UserDosListBlf;
import com.eldero.android.platform.thirdgit.materialdialogs.MaterialDialog;
import com.eldero.android.product.view.MyMaterialDialog;

/**
 * 咨询投诉详情
 */
public class MyConsultationContent extends BaseActivity implements View.OnClickListener {

	private RelativeLayout top_back_rl;
	private RelativeLayout rl;
	private LinearLayout ll_net_bad;
	private LinearLayout ll_message_bad;
	private Button btn_reload;
	private String title;//我的投诉
	/**
	 * This default instance is replaced in prepareParams by the Intent's entity, or in
	 * handleMessage by the fetched one.
	 */
	private LettersListEntity dafuEntity=new LettersListEntity();
	private TextView ask_title;
	private TextView ask_content;
	private TextView answer_content;
	private TextView answer_bumen;
	private TextView answer_time;
	private TextView ask_time;
	private TextView top_title_txt;
	private UserDosListBlf blf;
	private MaterialDialog md;
	/**问题图标*/
	private ImageView img1;
	private ImageView img2;
	private String from="0";//"0" 直接显示传入的数据，其他值则按编号请求


	private String questcode="";
	private String searchid="";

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
		dafuEntity = (LettersListEntity) intent.getSerializableExtra("dafuEntity");
		// Overwrites the "0" default, so the caller's value decides which path initWidget and
		// initData take.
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
		top_title_txt=(TextView)findViewById(R.id.top_title_txt);

		//问答图标
		img1=(ImageView)findViewById(R.id.ask_icon);
		img2=(ImageView)findViewById(R.id.answer_icon);
		// The title and icons are set here only for passed-in data; fetched data gets its title in
		// handleMessage and keeps the layout's icons.
		if (from.equals("0")) {
			top_title_txt.setText(title);
			if ("我的投诉".equals(title)) {
				img1.setImageResource(R.drawable.tousu_icon);
				img2.setImageResource(R.drawable.huifu_icon);
			} else if ("我的咨询".equals(title)) {
				img1.setImageResource(R.drawable.ask_icon);
				img2.setImageResource(R.drawable.answer_icon);
			}

			// The entity's question type is checked after the title, so it overrides the icons
			// chosen from the title; for example, title 我的咨询 with type "11" ends with the
			// complaint icons.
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
		}else{
			// The business object is built only on this path, with this activity's handler, so its
			// results reach handleMessage.
			blf=new UserDosListBlf(this,handler);
			md= MyMaterialDialog.showMaterialDialog(this,"正在载入中，请稍后...");
			blf.requestEntity(questcode,searchid);
		}

	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The dialog is dismissed before either result branch, so it closes on success and failure
		// alike.
		if (md!=null) {
			md.dismiss();
		}

		// Message 16 carries the entity in obj; any other what value is treated as a failure.
		if (msg.what==16){
			rl.setVisibility(View.VISIBLE);
			ll_net_bad.setVisibility(View.GONE);
			ll_message_bad.setVisibility(View.GONE);
			dafuEntity=( LettersListEntity) msg.obj;
			showView();
			// Type "10" gives the title 咨询, and any other type gives 投诉.
			if (dafuEntity.getQuestiontype().equals("10")){
				top_title_txt.setText("咨询");
			}else{
				top_title_txt.setText("投诉");
			}
		}else{
			rl.setVisibility(View.GONE);
			// Connectivity is checked when the failure arrives, choosing between the network-down
			// panel with a toast and the generic load-failure panel.
			if (!NetworkUtils.isConnected()){
				ll_net_bad.setVisibility(View.VISIBLE);
				ToastUtils.showShort("当前网络不给力！");
			}else{
				ll_message_bad.setVisibility(View.VISIBLE);
			}

		}



	}

	private void showView() {
		// Null or empty fields are shown as empty text.
		ask_title.setText(TextUtils.isEmpty(dafuEntity.getSubject()) ? "" :  dafuEntity.getSubject());
		ask_content.setText(TextUtils.isEmpty(dafuEntity.getContent()) ? "" :  dafuEntity.getContent());
		answer_bumen.setText(TextUtils.isEmpty(dafuEntity.getAnswerdept()) ? "" :  dafuEntity.getAnswerdept());
		answer_time.setText(TextUtils.isEmpty(dafuEntity.getCapplydate()) ? "" :  dafuEntity.getCapplydate());
		ask_time.setText(TextUtils.isEmpty(dafuEntity.getSubmittime()) ? "" :  dafuEntity.getSubmittime());

		// The reply text is shown only when the end state is "1"; otherwise the placeholder 暂无回复
		// appears even if reply content exists.
		if ("1".equals(dafuEntity.getEndstate())){
			answer_content.setText(TextUtils.isEmpty(dafuEntity.getCapplycontent()) ? "" :  dafuEntity.getCapplycontent());
		}else{
			answer_content.setText("暂无回复");
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back_rl:
			finish();
			break;
		case R.id.btn_reload:
			// Both error panels are hidden and a new loading dialog is shown before the same
			// request is repeated with the saved codes; handleMessage then shows the outcome.
			ll_message_bad.setVisibility(View.GONE);
			ll_net_bad.setVisibility(View.GONE);
			md= MyMaterialDialog.showMaterialDialog(this,"正在载入中，请稍后...");
			blf.requestEntity(questcode, searchid);
			break;
		}
	}
}
