/*
 * A feedback screen: the user types an opinion and an optional contact and submits it through
 * OpinionBlf. The same screen pages through earlier feedback for the stored login name. Views are
 * injected by xUtils from the annotations, and one anonymous Handler receives every OpinionBlf
 * result. The type field ties the list to its requests: 1 refreshes from the start, 2 loads the
 * next page, and getData, the handler and the list listeners all set or read it. A TextWatcher
 * rejects emoji by restoring the previous text and shows how many of 140 characters remain.
 */
package com.eldero.android.product.application.control.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.R;
import com.eldero.android.platform.utils.CommonUtils;
import com.eldero.android.platform.utils.EmojiUtils;
import com.eldero.android.platform.thirdgit.materialdialogs.MaterialDialog;
import com.eldero.android.platform.thirdgit.materialdialogs.Theme;
import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.android.platform.widget.ToastUtils;
import com.eldero.android.product.config.AppConstants;
import com.eldero.android.product.application.control.adapter.OpinionAdapter;
import com.eldero.android.product.application.model.blf.OpinionBlf;
import com.eldero.android.product.application.model.entity.OpinionEntity;
import com.eldero.android.product.application.model.entity.UserEntity;
import com.eldero.android.product.base.user.model.UserBlf;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.product_opinion)
public class Opinion extends Activity {

	@ViewInject(R.id.top_btn_rl)
	private RelativeLayout btn_rl;

	@ViewInject(R.id.back_rl)
	private RelativeLayout btn_back;

	private MaterialDialog md;

	@ViewInject(R.id.tv_opinionsize)
	private TextView tv_opinionsize;

	@ViewInject(R.id.infolist)
	private SingleLayoutListView opinionlistview;
	private OpinionAdapter opinionAdapter;

	/**
	 * This list is shared with the adapter: a refresh clears it and a load-more appends to it.
	 */
	private ArrayList<OpinionEntity> list = new ArrayList<OpinionEntity>();
	private OpinionBlf opinionBlf;
	@ViewInject(R.id.et_opinion)
	private EditText et_opinion;
	@ViewInject(R.id.et_contact)
	private EditText et_number;
	private UserEntity entity;

	private Handler handler;
	/**
	 * The paging cursor: empty for the first page, otherwise the create time of the last item
	 * loaded.
	 */
	private String sendtime = "";
	private int type = 1;

	/**
	 * A snapshot of the text before the latest edit, used to undo an edit that added emoji.
	 */
	private String tmp;
	private boolean isEmoji = false;

	/**
	 * Empty when no user is stored; it is sent with every upload and list request.
	 */
	private String loginname = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must come before findViewById(), which uses the injected fields.
		x.view().inject(this);
		findViewById();
		initUserInfo();
		initView();
		getData();
	}

	private void findViewById() {
		// The progress dialog cannot be cancelled by the user; only the handler's dismiss closes
		// it.
		md = new MaterialDialog.Builder(this).theme(Theme.LIGHT).content(R.string.please_wait_opinion).progress(true, 0)
				.cancelable(false).build();
		et_opinion.setFocusable(true);
		et_opinion.setFocusableInTouchMode(true);
		et_opinion.requestFocus();

		// Loading more starts enabled; the handler turns it off once a short page arrives.
		opinionlistview.setCanLoadMore(true);
		opinionlistview.setAutoLoadMore(true);
		opinionlistview.setCanRefresh(true);
		opinionlistview.setMoveToFirstItemAfterRefresh(true);
		opinionlistview.setDoRefreshOnUIChanged(false);
	}

	public void initUserInfo() {
		UserBlf userBlf = new UserBlf(this, null);
		entity = userBlf.getUser();
		if (entity != null) {
			loginname = entity.getLoginName();
		} else {
			loginname = "";
		}
	}

	@SuppressLint("HandlerLeak")
	private void initView() {
		et_opinion.addTextChangedListener(mTextWatcher);
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// The dialog is dismissed on every result, including list results that arrive when
				// it was not shown.
				md.dismiss();
				if (msg.what == OpinionBlf.OPINION_UPLOAD) {
					// After a successful upload the inputs are cleared and the list is reloaded
					// from the start, so the new entry appears.
					et_number.setText("");
					et_opinion.setText("");
					type = 1;
					getData();
				} else if (msg.what == OpinionBlf.OPINION_LIST) {

					// A refresh clears the list so the first page replaces the old contents; a
					// load-more appends to what is already there.
					if (type == 1) {
						opinionlistview.onRefreshComplete();
						list.clear();
					} else if (type == 2) {
						opinionlistview.onLoadComplete();
					}

					ArrayList<OpinionEntity> ent = (ArrayList<OpinionEntity>) msg.obj;
					list.addAll(ent);
					opinionAdapter.notifyDataChanged(list);

					// A page with at least PAGE_SIZE items keeps load-more enabled; a shorter page
					// marks the end of the data.
					if (ent != null && ent.size() >= AppConstants.PAGE_SIZE) {
						opinionlistview.setCanLoadMore(true);
						opinionlistview.setAutoLoadMore(true);
					} else {
						opinionlistview.setCanLoadMore(false);
						opinionlistview.setAutoLoadMore(false);
					}
				} else if (msg.what == 444) {
					ToastUtils.getInstance().showToast("反馈列表获取失败，请检查网络设置！", Opinion.this);
					// Whichever spinner the current type started is stopped, so the list does not
					// stay stuck in its loading state.
					if (type == 1) {
						opinionlistview.onRefreshComplete();
					} else if (type == 2) {
						opinionlistview.onLoadComplete();
					}
				} else if (msg.what == AppConstants.REQUEST_FAILED) {
					ToastUtils.getInstance().showToast("反馈失败，请检查网络设置！", Opinion.this);
				} else {// 默认加载失败
					if (type == 1) {
						opinionlistview.onRefreshComplete();
					} else if (type == 2) {
						opinionlistview.onLoadComplete();
					}
				}
				super.handleMessage(msg);
			}
		};
		opinionBlf = new OpinionBlf(this, handler);
		opinionAdapter = new OpinionAdapter(this, list);
		opinionlistview.setAdapter(opinionAdapter);

		opinionlistview.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// type must be set before getData, which picks the cursor from it.
				type = 1;
				getData();
			}
		});

		opinionlistview.setOnLoadListener(new SingleLayoutListView.OnLoadListener() {
			@Override
			public void onLoadMore() {
				type = 2;
				getData();
			}
		});
	}

	@Event(R.id.back_rl)
	private void back_rlClick(View v) {
		finish();
		new CommonUtils().hideKeyboard(this);
	}

	@Event(R.id.top_btn_rl)
	private void top_btn_rlClick(View v) {
		String opiniontext = et_opinion.getText().toString().trim();
		String phoneomail = et_number.getText().toString();
		// Taps that CommonUtils.isFastDoubleClick flags are ignored.
		if (!CommonUtils.isFastDoubleClick()) {
			// Only the trimmed opinion must be non-empty; the contact is optional and is sent
			// untrimmed.
			if ("".equals(opiniontext)) {
				Toast.makeText(Opinion.this, "您还没有输入内容", Toast.LENGTH_SHORT).show();
			} else {
				new CommonUtils().hideKeyboard(this);
				md.show();
				opinionBlf.requestUploadfeed(opiniontext, phoneomail, loginname);
			}

		}
	}

	private void getData() {
		if (type == 1) {
			sendtime = "";
		} else if (type == 2 && (list != null && list.size() > 0)) {
			sendtime = list.get(list.size() - 1).getVc_createtime();
		}
		opinionBlf.requestList(sendtime, type, loginname);
	}

	TextWatcher mTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// before == 0 means a pure insertion, and the text is checked from the insertion point
			// to the end. For example, typing "x" after "ab" gives start 2 and checks "x". A
			// replacement or deletion clears the flag.
			if (before == 0) {
				CharSequence word = s.subSequence(start, s.length());
				isEmoji = EmojiUtils.containsEmoji(word.toString());
			} else {
				isEmoji = false;
			}
			
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			// The snapshot is taken only after an emoji-free edit, so tmp holds the last accepted
			// text.
			if (!isEmoji) {
				tmp = s.toString();
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (isEmoji) {
				// Restoring tmp re-enters this watcher through setText, which recomputes the flag
				// and the counter for the restored text.
				et_opinion.setText(tmp);
				et_opinion.setSelection(tmp.length());
				et_opinion.invalidate();
				ToastUtils.getInstance().showToast("不支持表情输入", Opinion.this);
			} else {
				int showcount = s.length();
				// The label shows 140 minus the length, so 25 characters give "还可以输入115字". Past
				// 140 the label is not updated.
				if (showcount <= 140) {
					tv_opinionsize.setText("还可以输入" + (140 - showcount) + "字");
					tv_opinionsize.setTextColor(Color.BLACK);
				}
			}
		}
	};

}
