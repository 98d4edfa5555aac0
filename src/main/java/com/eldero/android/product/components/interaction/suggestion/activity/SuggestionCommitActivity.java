/*
 * Form for sending an opinion on one solicitation, whose id comes from the "solicitationId" intent
 * extra. On the submit tap, the fields are checked in a fixed order: title, email present, email
 * format, name, content. The first failing check shows a toast and stops. Only input that passes
 * every check reaches presenter.submitSuggestion. The handler toasts the SUBMIT_RESULT string, and
 * the screen stays open afterwards.
 */
package com.eldero.android.product.components.interaction.suggestion.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.R;
import com.eldero.android.platform.util.ActivityHelper;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.components.interaction.suggestion.model.SuggestionPresenter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 类说明：提交意见
 */
@SuppressLint("HandlerLeak")
@ContentView(R.layout.suggestion_commit)
public class SuggestionCommitActivity extends BaseActivity implements OnClickListener {

	@ViewInject(R.id.top_title_txt)
	private TextView titleText;
	@ViewInject(R.id.top_back_rl)
	private RelativeLayout backLayout;
	@ViewInject(R.id.top_arrow_back_img)
	private ImageView backImage;

	@ViewInject(R.id.top_btn_rl)
	public RelativeLayout submitLayout;
	@ViewInject(R.id.top_submit_btn)
	private ImageView submitImage;

	@ViewInject(R.id.commit_title)
	private EditText titleEdit;
	@ViewInject(R.id.commit_name)
	private EditText nameEdit;
	@ViewInject(R.id.commit_email)
	private EditText emailEdit;
	@ViewInject(R.id.commit_content)
	private EditText contentEdit;

	private SuggestionPresenter commitPresenter;
	private Handler handler;

	/**
	 * Passed unchanged to the presenter on submit; it is null if the extra was not supplied.
	 */
	private String solicitationId;

	@Override
	public void initView() {
		super.initView();
		titleText.setText("提交意见");
		backImage.setVisibility(View.VISIBLE);
		submitLayout.setVisibility(View.VISIBLE);
		submitImage.setVisibility(View.VISIBLE);

		backLayout.setOnClickListener(this);
		submitLayout.setOnClickListener(this);
	}

	@Override
	public void initData() {
		super.initData();
		solicitationId = getIntent().getStringExtra("solicitationId");
		// The handler is created only here, and submitSuggestion needs it, so initData must run
		// before a submit tap.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				if (msg.what == SuggestionPresenter.SUBMIT_RESULT) {
					String suggestionRes = (String) msg.obj;
					Toast.makeText(SuggestionCommitActivity.this,
							suggestionRes, Toast.LENGTH_SHORT).show();
				}

			}

		};

	}

	private void submitSuggestion() {
		// A fresh presenter is made on every tap, but each one posts to the same handler.
		commitPresenter = new SuggestionPresenter(this, handler);
		String title = String.valueOf(titleEdit.getText());
		String name = String.valueOf(nameEdit.getText());
		String email = String.valueOf(emailEdit.getText());
		String content = String.valueOf(contentEdit.getText());
		// Only the first failing check is reported. For example, an empty title with a malformed
		// email shows only the title prompt.
		if (TextUtils.isEmpty(title)) {
			Toast.makeText(SuggestionCommitActivity.this, "请输入标题",
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(email)) {
			Toast.makeText(SuggestionCommitActivity.this, "请输入邮箱",
					Toast.LENGTH_SHORT).show();
		} else if (!isValidEmail(email)) {
			Toast.makeText(SuggestionCommitActivity.this, "邮箱格式不正确",
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(name)) {
			Toast.makeText(SuggestionCommitActivity.this, "请输入姓名",
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(content)) {
			Toast.makeText(SuggestionCommitActivity.this, "请输入内容",
					Toast.LENGTH_SHORT).show();
		} else {
			commitPresenter.submitSuggestion(solicitationId, title, name, email, content);
		}

	}

	public boolean isValidEmail(String email) {

		boolean isValid = false;
		// Local part of letters, digits, "_", "-" or "."; then "@"; then either "[" plus three
		// dotted 1–3 digit groups, or one or more labels each ending in "."; then a final 2–4
		// letter or 1–3 digit part and an optional "]". A final label of a single letter fails.
		String value = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";

		// Compiled again on every call.
		Pattern pattern = Pattern.compile(value);

		Matcher matcher = pattern.matcher(email);

		// matches() requires the whole string to fit the pattern, not just a substring.
		if (matcher.matches()) {
			isValid = true;
		}
		return isValid;

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.top_back_rl) {
			// Hides the keyboard before closing so it does not stay open over the previous screen.
			new ActivityHelper().hideSoftInput(this);
			finish();
			overridePendingTransition(0, R.anim.activity_out);
		} else if (v.getId() == R.id.top_btn_rl) {
			submitSuggestion();// 点击提交意见
		}

	}

}
