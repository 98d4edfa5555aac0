/*
 * Shows the results of one survey in a list. initData reads the survey id from the intent, creates
 * a main-thread handler and the presenter, and requests the results. Every message the handler
 * receives rebinds the list, but only a SURVEY_RESULT message replaces the data.
 */
package com.eldero.android.product.components.interaction.onlineSurvey.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.components.interaction.onlineSurvey.adapter.SurveyResultAdapter;
import com.eldero.android.product.components.interaction.onlineSurvey.model.OnlineSurveyPresenter;
import com.eldero.android.product.components.interaction.onlineSurvey.model.SurveyResult;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 类说明：调查结果Activity
 */

@SuppressLint("HandlerLeak")
@ContentView(R.layout.online_survey_result)
public class OnlineSurveyResult extends BaseActivity implements OnClickListener {
	@ViewInject(R.id.top_title_txt)
	private TextView titleText;
	@ViewInject(R.id.top_back_rl)
	private RelativeLayout backLayout;
	@ViewInject(R.id.top_arrow_back_img)
	private ImageView backImage;
	@ViewInject(R.id.online_result_listview)
	private ListView resultListView;

	private Handler handler;
	private OnlineSurveyPresenter presenter;
	private SurveyResultAdapter adapter;

	/**
	 * Starts empty, so a message other than SURVEY_RESULT binds an empty list.
	 */
	private ArrayList<SurveyResult> results = new ArrayList<SurveyResult>();
	private String surveyId;

	@Override
	public void initView() {
		super.initView();
		titleText.setText("网上调查");
		backImage.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(this);
	}

	@Override
	public void initData() {
		super.initData();
		surveyId = getIntent().getStringExtra("surveyid");

		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				if (msg.what == OnlineSurveyPresenter.SURVEY_RESULT) {
					// Replaces the whole list with the received object rather than merging it into
					// the existing one.
					results = (ArrayList<SurveyResult>) msg.obj;
				}
				// Runs for every message, not only SURVEY_RESULT, and redraws whatever list is
				// currently held.
				bindAdapter();

			}
		};
		presenter = new OnlineSurveyPresenter(this, handler);
		presenter.requestSurveyResult(surveyId);
	}

	private void bindAdapter() {
		// A new adapter is built each time because results points to a new list object after each
		// reply. notifyDataSetChanged on the old adapter would still show the old list.
		adapter = new SurveyResultAdapter(this, results);
		resultListView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.top_back_rl) {
			finish();
			// Called after finish so this screen leaves with the activity_out animation.
			overridePendingTransition(0, R.anim.activity_out);
		}

	}

}
