/*
 * Builds the survey result list. Each question gets one row, and inside it one inflated option row
 * per answer choice. Each option row shows the vote count and its share of the question's total,
 * as text and as a progress bar.
 */
package com.eldero.android.product.components.interaction.onlineSurvey.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.ViewHolder;
import com.eldero.android.product.components.interaction.onlineSurvey.model.SurveyResult;

import java.util.ArrayList;

/**
 * 调查结果：每道题显示题目，下面每个选项一行（名称、票数和占比的进度条）
 */
public class SurveyResultAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<SurveyResult> results;

	public SurveyResultAdapter(Context context, ArrayList<SurveyResult> results) {
		this.context = context;
		this.results = results;
	}

	@Override
	public int getCount() {
		return results.size();
	}

	@Override
	public Object getItem(int position) {
		return results.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.online_survey_result_item, null);
		}
		TextView titleView = ViewHolder.get(convertView, R.id.survey_result_title);
		LinearLayout optionsLayout = ViewHolder.get(convertView, R.id.survey_result_options);

		SurveyResult result = results.get(position);
		titleView.setText((position + 1) + "、" + result.getTitle());
		// Recycled rows still hold the option views of the question they showed before, so those
		// views are cleared before new ones are added.
		optionsLayout.removeAllViews();
		// Computed once per question, because SurveyResult recomputes the sum on every call.
		int total = result.getTotal();
		for (SurveyResult.Option option : result.getOptions()) {
			View optionView = LayoutInflater.from(context).inflate(R.layout.online_survey_option_item,
					optionsLayout, false);
			TextView nameView = (TextView) optionView.findViewById(R.id.survey_option_name);
			TextView countView = (TextView) optionView.findViewById(R.id.survey_option_count);
			ProgressBar bar = (ProgressBar) optionView.findViewById(R.id.survey_option_bar);
			// Integer division truncates: counts 1, 1, 1 give a total of 3 and 33% each, which
			// sums to 99. A total of 0 gives 0% instead of dividing by zero.
			int percent = total > 0 ? option.getCount() * 100 / total : 0;
			nameView.setText(option.getName());
			countView.setText(option.getCount() + "票 " + percent + "%");
			// A max of 100 matches the percent scale, so the bar's progress equals the percentage
			// shown.
			bar.setMax(100);
			bar.setProgress(percent);
			optionsLayout.addView(optionView);
		}
		return convertView;
	}
}
