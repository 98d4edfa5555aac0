/*
 * Pages through a list of solicitations passed in the intent and opens the opinion list or the
 * commit form for the page on screen. onCreate binds the buttons, then setupPager reads the list
 * and start index, installs the adapter and jumps to that index. The commit button is hidden
 * whenever the shown item's status is "2": for the first item in loadExtras and afterwards in
 * pageListener. Both forward buttons pass the shown item's solicitationId.
 */
package com.eldero.android.product.components.interaction.suggestion.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.eldero.android.R;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.components.interaction.suggestion.adapter.SuggestionPagerAdapter;
import com.eldero.android.product.components.interaction.suggestion.model.SuggestionItem;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 类说明：意见征集的详细信息
 * 
 */
@SuppressLint("HandlerLeak")
@ContentView(R.layout.suggestion_detail)
public class SuggestionDetailActivity extends BaseActivity implements
		OnClickListener {
	@ViewInject(R.id.content_viewpager)
	private ViewPager viewPager;
	@ViewInject(R.id.idealevy_back)
	private Button backButton;
	@ViewInject(R.id.idealevy_idealist)
	private Button listButton;
	@ViewInject(R.id.idealevy_commit)
	private Button commitButton;
	private ArrayList<SuggestionItem> ideaList = new ArrayList<SuggestionItem>();
	private SuggestionPagerAdapter pagerAdapter;
	/**
	 * Index into ideaList of the page on screen. It comes from the extras first, then from page
	 * changes, and onClick reads it.
	 */
	private int currentPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bindClicks();
		setupPager();
	}

	private void bindClicks() {
		backButton.setOnClickListener(this);
		listButton.setOnClickListener(this);
		commitButton.setOnClickListener(this);
	}

	private void setupPager() {
		// Must run before the adapter is built, because it replaces ideaList with the list from
		// the intent.
		loadExtras();
		pagerAdapter = new SuggestionPagerAdapter(this, ideaList);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(currentPosition);
		// The listener is attached after the jump, so the initial page never reaches
		// onPageSelected. That is why loadExtras sets the first button state itself.
		viewPager.setOnPageChangeListener(pageListener);
	}

	@Override
	public void loadExtras() {
		Intent intent = getIntent();
		// The extra must be a non-null list holding an item at "position" (default 0), otherwise
		// the get below fails.
		ideaList = (ArrayList<SuggestionItem>) intent
				.getSerializableExtra("ideaLevyList");
		currentPosition = intent.getIntExtra("position", 0);
		// For example, position 1 with status "2" hides the commit button. Any other status,
		// including null, shows it.
		if ("2".equals(ideaList.get(currentPosition).getStatus())) {
			commitButton.setVisibility(View.GONE);
		} else {
			commitButton.setVisibility(View.VISIBLE);
		}

	}

	private OnPageChangeListener pageListener = new OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			// Kept in step with the pager so onClick acts on the item actually shown.
			currentPosition = position;
			if ("2".equals(ideaList.get(currentPosition).getStatus())) {
				commitButton.setVisibility(View.GONE);
			} else {
				commitButton.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	};

	@Override
	public void onClick(View v) {
		// Built before the branch, so even a back tap reads the current item's solicitationId.
		Intent intent = new Intent();
		intent.putExtra("solicitationId",
				ideaList.get(currentPosition).getSolicitationId());
		if (v.getId() == R.id.idealevy_idealist) {// 点击意见列表
			intent.setClass(SuggestionDetailActivity.this,
					SuggestionListActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.activity_in, 0);
		} else if (v.getId() == R.id.idealevy_commit) {// 提交意见
			intent.setClass(SuggestionDetailActivity.this,
					SuggestionCommitActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.activity_in, 0);
		} else if (v.getId() == R.id.idealevy_back) {// 点击返回
			finish();
			overridePendingTransition(0, R.anim.activity_out);
		}
	}
}
