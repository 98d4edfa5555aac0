/*
 * Shows one online survey, received as an HTML string, in a WebView and submits the answers that
 * the page collects. initData reads the survey id from the intent, creates the presenter with a
 * main-thread handler and requests the survey detail. The handler loads the SURVEY_DETAIL HTML.
 * Tapping the top button runs the page's getinputvalues() script, which hands the answers to
 * JsBridge and on to presenter.submitSurvey. The SURVEY_SUBMIT reply either opens the result
 * screen and closes this one, or shows the server's message.
 */
package com.eldero.android.product.components.interaction.onlineSurvey.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.R;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.components.interaction.onlineSurvey.model.OnlineSurveyPresenter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 类说明：在线互动
 */
@SuppressLint("HandlerLeak")
@ContentView(R.layout.online_survey_detail)
public class OnlineSurveyDetail extends BaseActivity implements OnClickListener {

	@ViewInject(R.id.online_detail_webview)
	private WebView surveyWebView;

	@ViewInject(R.id.top_title_txt)
	private TextView titleText;
	@ViewInject(R.id.top_back_rl)
	private RelativeLayout backLayout;
	@ViewInject(R.id.top_arrow_back_img)
	private ImageView backImage;

	@ViewInject(R.id.top_btn_rl)
	public RelativeLayout topBackBtn;

	@ViewInject(R.id.top_submit_btn)
	private ImageView submitImage;

	private String surveyId;
	private OnlineSurveyPresenter presenter;
	private String htmlContent;
	private Handler handler;

	/**
	 * Created when the field is initialised, so it already exists when initView registers it with
	 * the WebView.
	 */
	private JsBridge jsBridge = new JsBridge();

	@Override
	public void initView() {
		super.initView();
		WebSettings webSettings = surveyWebView.getSettings();
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setLoadsImagesAutomatically(true);
		// Needed both for the page's own script and for the "javascript:" URL that the submit
		// button loads.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBlockNetworkImage(false);

		// The page reaches this bridge through the JavaScript name "method", for example
		// method.getInputValues(...).
		surveyWebView.addJavascriptInterface(jsBridge, "method");
		surveyWebView.setBackgroundColor(0);
		surveyWebView.setLongClickable(true);
		surveyWebView.setWebChromeClient(new WebChromeClient() {
		});

		titleText.setText("网上调查");

		backImage.setVisibility(View.VISIBLE);
		topBackBtn.setVisibility(View.VISIBLE);
		submitImage.setVisibility(View.VISIBLE);

		backLayout.setOnClickListener(this);
		topBackBtn.setOnClickListener(this);
	}

	@Override
	public void initData() {
		super.initData();
		surveyId = getIntent().getStringExtra("surveyid");
		// Bound to the looper of the thread running initData, so handleMessage can touch views and
		// start activities.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == OnlineSurveyPresenter.SURVEY_DETAIL) {
					htmlContent = (String) msg.obj;
					loadSurveyHtml();
				} else if (msg.what == OnlineSurveyPresenter.SURVEY_SUBMIT) {
					Bundle bundle = (Bundle) msg.obj;
					// A null or any other result falls to the else branch, which toasts the
					// bundle's "message" text.
					if ("success".equals(bundle.getString("result"))) {
						// Records the submission before leaving, so it happens even though this
						// screen finishes right after.
						presenter.markSurveySubmitted(surveyId);
						Intent intent = new Intent(OnlineSurveyDetail.this,
								OnlineSurveyResult.class);
						intent.putExtra("surveyid", surveyId);
						startActivity(intent);
						overridePendingTransition(0, R.anim.activity_out);
						// Finishing removes the answered survey from the back stack, so Back from
						// the result screen skips it.
						finish();
					} else {
						Toast.makeText(OnlineSurveyDetail.this,
								bundle.getString("message"), Toast.LENGTH_SHORT)
								.show();
					}
				}

			}
		};
		// The presenter must exist before both the detail request and any bridge call, since both
		// use it.
		presenter = new OnlineSurveyPresenter(this, handler);
		presenter.requestSurveyDetail(surveyId);
	}

	/**
	 * 加载在线调查html字符串
	 */

	private void loadSurveyHtml() {
		surveyWebView.clearView();
		// An empty base URL is passed, and the string is read as UTF-8 HTML.
		surveyWebView.loadDataWithBaseURL("", htmlContent, "text/html",
				"utf-8", "");
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.top_back_rl) {
			finish();
		} else if (v.getId() == R.id.top_btn_rl) {
			// Returns at once. The answers arrive later and asynchronously through
			// JsBridge.getInputValues, not here.
			surveyWebView.loadUrl("javascript:getinputvalues()");
		}

	}

	class JsBridge {

		/**
		 * 页面 getinputvalues() 把选中的答案（"题=选项"，以 & 相连）交给这里提交
		 */
		@JavascriptInterface
		public void getInputValues(String values) {
			// Called from page JavaScript on a WebView thread rather than the main thread. The
			// outcome returns to the handler as SURVEY_SUBMIT.
			presenter.submitSurvey(surveyId, values);
		}
	}
}
