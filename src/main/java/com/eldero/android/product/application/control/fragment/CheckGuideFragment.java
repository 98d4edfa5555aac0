/*
 * Shows a grid of themes fetched through CheckBlf and opens CheckListActivity either for a tapped
 * theme or for a typed search word. The "position" argument picks one of two theme sets: 0 sends
 * "0" to getThems and uses requestGrThems, and any other value sends "1" and uses requestFrThems.
 * Results and failures come back as Messages on the handler built in initData, which switches the
 * loading, empty-data and offline panels and rebuilds the grid adapter. onActivityCreated runs
 * prepareParams, findViewById and initData in that order because initData needs both index and the
 * views.
 */
package com.eldero.android.product.application.control.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.util.ClickUtils;
import com.eldero.android.platform.util.NetworkUtils;
import com.eldero.android.platform.widget.EditTextWithDelete;
import com.eldero.android.platform.widget.ToastUtils;
import com.eldero.android.product.BaseFragment;
import com.eldero.android.product.config.AppConstants;
import com.eldero.android.product.application.control.activity.CheckListActivity;
import com.eldero.android.product.application.model.blf.CheckBlf;
import com.eldero.android.product.application.model.entity.ThemsEntity;
import com.eldero.android.product.util.ImageLoader;

import java.util.ArrayList;

public class CheckGuideFragment extends BaseFragment {

	private LinearLayout loading, ll_message_bad, ll_net_bad;
	private Button btn_reload;
	private GridView them_grad_view;
	private View root;
	private CheckBlf blf;
	private Handler handler;
	private EditTextWithDelete searchText;
	private TextView search;
	/**
	 * Set only when a message with what 10 arrives; after that, an empty successful result shows
	 * the empty-data panel instead of leaving the loading panel up.
	 */
	private boolean isrequest = false;
	/**
	 * Copied from the "position" argument and forwarded unchanged as "position" to
	 * CheckListActivity.
	 */
	private int index = 0;
	/**
	 * Replaced whole by each successful load; the adapter and the item-click listener both index
	 * into it, so grid positions map straight to list indices.
	 */
	private ArrayList<ThemsEntity> list = new ArrayList<ThemsEntity>();
	private CheckAdapter adapter;
	private String word = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.nb_check_guidde_gradview, container, false);
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		prepareParams();
		findViewById();
		initData();
	}

	private void prepareParams() {
		// getArguments() must not be null here, or this throws a NullPointerException.
		index = getArguments().getInt("position", 0);
	}

	private void findViewById(){
		searchText = (EditTextWithDelete) root.findViewById(R.id.search_text);
		search = (TextView) root.findViewById(R.id.search);
		them_grad_view = (GridView) root.findViewById(R.id.them_grad_view);
		loading = (LinearLayout)root.findViewById(R.id.loading);
		ll_message_bad = (LinearLayout) root.findViewById(R.id.ll_message_bad);
		ll_net_bad  = (LinearLayout) root.findViewById(R.id.ll_net_bad);
		btn_reload = (Button) root.findViewById(R.id.btn_reload);
	}

	/**
	 * The emptiness check runs on the raw text before trimming, so only a fully empty field shows
	 * the toast. A search sends empty thems and title with the word, the reverse of a grid tap.
	 */
	public void search_txtClick() {
		if(!ClickUtils.isDoubleClick()) {
			InputMethodManager inputMethodManager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
			word = searchText.getText().toString();
			if("".equals(word)){
				ToastUtils.getInstance().show("请输入关键字", getActivity());
				return;
			}else {
				word = word.trim();
				Intent intent = new Intent(getActivity(), CheckListActivity.class);
				intent.putExtra("position", index);
				intent.putExtra("thems", "");
				intent.putExtra("title", "");
				intent.putExtra("word", word);
				startActivity(intent);
			}
		}

	}

	private void initData(){
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Message 10 re-reads themes with the same "0"/"1" key as initData and is skipped
				// if blf has not been created yet.
				if(msg.what == 10) {
					isrequest = true;
					if(blf!=null) {
						if (index == 0) {
							blf.getThems("0");
						} else {
							blf.getThems("1");
						}
					}
				} else if(msg.what == AppConstants.MSG_LOAD_SUCCESS ){
					// Unchecked cast: a wrong payload type only fails when the list is used.
					list = (ArrayList<ThemsEntity>) msg.obj;
					if(list.size()>0){
						loading.setVisibility(View.GONE);
						ll_message_bad.setVisibility(View.GONE);
						ll_net_bad.setVisibility(View.GONE);
					}else{
						if(isrequest){
							loading.setVisibility(View.GONE);
							ll_message_bad.setVisibility(View.VISIBLE);
							ll_net_bad.setVisibility(View.GONE);
						}else{
							ll_message_bad.setVisibility(View.GONE);
							ll_net_bad.setVisibility(View.GONE);
						}
					}
					// Runs for every success, empty or not, so the grid always shows the latest
					// list.
					showView();
				}else if(msg.what == AppConstants.MSG_LOAD_FAILED){
					// With network, a failure before anything loaded shows the empty-data panel;
					// without network it shows the offline panel. If items are already loaded,
					// both panels are hidden and the old grid stays.
					if(NetworkUtils.isNetworkAvailable(getActivity())){
						ll_net_bad.setVisibility(View.GONE);
						if(list.size()==0){
							loading.setVisibility(View.GONE);
							ll_message_bad.setVisibility(View.VISIBLE);
						}else{
							ll_message_bad.setVisibility(View.GONE);
							ll_net_bad.setVisibility(View.GONE);
						}
					}else{
						if(list.size()==0){
							loading.setVisibility(View.GONE);
							ll_message_bad.setVisibility(View.GONE);
							ll_net_bad.setVisibility(View.VISIBLE);
						}else{
							ll_message_bad.setVisibility(View.GONE);
							ll_net_bad.setVisibility(View.GONE);
						}
					}

				}
			}
		};
		// CheckBlf gets the handler, so every result arrives through handleMessage above.
		blf = new CheckBlf(handler);
		loading.setVisibility(View.VISIBLE);
		if(index == 0){
			blf.getThems("0");
			blf.requestGrThems();
		}else{
			blf.getThems("1");
			blf.requestFrThems();
		}
		btn_reload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Reload repeats only the request call, not getThems, and does not show the
				// loading panel again.
				if(!ClickUtils.isDoubleClick()){
					if(index == 0){
						blf.requestGrThems();
					}else{
						blf.requestFrThems();
					}
				}

			}
		});
		//主题
		them_grad_view.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
									int position, long arg3) {
				if(!ClickUtils.isDoubleClick()) {
					Intent intent = new Intent(getActivity(), CheckListActivity.class);
					intent.putExtra("position", index);
					// The tapped grid position indexes list directly to get the theme id and name;
					// the search word is left empty.
					intent.putExtra("thems", list.get(position).getId());
					intent.putExtra("title", list.get(position).getName());
					intent.putExtra("word", "");
					startActivity(intent);
				}
			}

		});
		searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean bool = false;
				switch (actionId) {
					// Only the search action is consumed; any other action returns false so the
					// default handling still runs.
					case EditorInfo.IME_ACTION_SEARCH:
						search_txtClick();
						bool = true;
						break;
				}
				return bool;
			}
		});
		search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(!ClickUtils.isDoubleClick()) {
					search_txtClick();
				}
			}
		});
	}

	private void showView(){
		// A new adapter is set on each load instead of notifying the old one.
		adapter = new CheckAdapter();
		them_grad_view.setAdapter(adapter);
	}

	class CheckAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolderPic holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.thems_item, null);
				holder = new ViewHolderPic();
				holder.title = (TextView) convertView.findViewById(R.id.title_txt);
				holder.icon_img = (ImageView) convertView.findViewById(R.id.icon_img);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolderPic) convertView.getTag();
			}
			ThemsEntity viewInfo = list.get(position);
			holder.title.setText(viewInfo.getName());
			// Both branches set visibility and gravity because recycled views keep the state of
			// their last item: with an icon the text is vertically centered beside it, without one
			// the icon is hidden and the text fully centered.
			if(!TextUtils.isEmpty(viewInfo.getIcon())) {
				ImageLoader.display(holder.icon_img, viewInfo.getIcon());
				holder.icon_img.setVisibility(View.VISIBLE);
				holder.title.setGravity(Gravity.CENTER_VERTICAL);
			}else{
				holder.icon_img.setVisibility(View.GONE);
				holder.title.setGravity(Gravity.CENTER);
			}
			return convertView;
		}

		private class ViewHolderPic {
			private TextView title;
			private ImageView icon_img;
		}
	}
}
