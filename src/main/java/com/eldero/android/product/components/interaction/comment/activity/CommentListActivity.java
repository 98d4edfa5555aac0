/*
 * Lists the comments on one resource, with pull-to-refresh, automatic load-more, a bottom dialog
 * for writing a comment and a rightward swipe to close. The intent extras titleid, resourceid and
 * ctype name the target, and CommentService sends list and post requests whose replies come back
 * through handleMessage. The isRefresh and isLoadMore flags decide whether loadComments starts
 * from id "0" or from the last shown comment, and whether refreshList replaces or appends. A post
 * reply whose flag is true switches back to refresh mode and reloads, and that reload installs a
 * new adapter. Touches on the list feed a GestureDetector whose onFling closes the screen.
 */
package com.eldero.android.product.components.interaction.comment.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.android.platform.util.ActivityHelper;
import com.eldero.android.platform.util.DensityUtil;
import com.eldero.android.platform.util.EmojiUtil;
import com.eldero.android.platform.widget.ToastHelper;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.components.interaction.comment.adapter.CommentAdapter;
import com.eldero.android.product.components.interaction.comment.data.Comment;
import com.eldero.android.product.components.interaction.comment.data.CommentService;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 评论
 */
@SuppressLint("HandlerLeak")
@ContentView(R.layout.comment_infolist)
public class CommentListActivity extends BaseActivity implements
		GestureDetector.OnGestureListener, View.OnClickListener, View.OnTouchListener {

	private CommentService commentService;

	@ViewInject(R.id.top_back_rl)
	private RelativeLayout topBackLayout;
	@ViewInject(R.id.top_arrow_back_img)
	private ImageView topBackImg;
	@ViewInject(R.id.comment_list)
	private SingleLayoutListView commentListView;
	@ViewInject(R.id.top_title_txt)
	private TextView titleText;
	@ViewInject(R.id.comment_nodata)
	private LinearLayout noDataLayout;
	@ViewInject(R.id.comment_write_linear)
	private LinearLayout writeLayout;
	@ViewInject(R.id.comment_progressbar)
	private ProgressBar progressBar;

	/**
	 * Page from the latest list reply, before it is merged into the shown list.
	 */
	private ArrayList<Comment> loadedComments = new ArrayList<Comment>();
	/**
	 * Backing list of the adapter; changed in place by refreshList.
	 */
	private ArrayList<Comment> comments = new ArrayList<Comment>();
	private CommentAdapter commentAdapter;
	private String titleId = "";
	private String resourceId = "";
	private String ctype = "";
	/**
	 * Cursor sent with each request: "0" on refresh, or the id of the last shown comment on
	 * load-more.
	 */
	private String lastCommentId = "";
	private boolean isRefresh = true;
	private boolean isLoadMore = false;
	boolean needNewAdapter = false;
	/**
	 * Request mode passed to the service: 0 for refresh, 1 for load-more.
	 */
	private int loadType = 0;
	private String lastInput; // 记录输入表情之前的内容
	private String replyId = "";
	/**
	 * Set by onTextChanged when inserted text contains an emoji; afterTextChanged reads it to roll
	 * the text back.
	 */
	private boolean hasEmoji = false;
	private AlertDialog writeDialog;
	private GestureDetector gestureDetector;
	private int minFlingDistance;
	private int maxFlingOffset;

	@Override
	public void initView() {
		super.initView();
		// Swipe thresholds in pixels: at least 40dp of rightward travel and under 75dp of vertical
		// drift; for example, at density 2 these are 80px and 150px.
		minFlingDistance = DensityUtil.dip2px(this, 40f);
		maxFlingOffset = DensityUtil.dip2px(this, 75f);
		titleText.setText(R.string.comment_title);
		topBackImg.setVisibility(View.VISIBLE);
		commentListView.setCanLoadMore(true);
		commentListView.setAutoLoadMore(true);
		commentListView.setCanRefresh(true);
		commentListView.setMoveToFirstItemAfterRefresh(false);
		commentListView.setDoRefreshOnUIChanged(false);
		// Sends list touches to the gesture detector so onFling can close the screen.
		commentListView.setOnTouchListener(this);

		commentListView.setOnRefreshListener(refreshListener);
		commentListView.setOnLoadListener(loadMoreListener);
		topBackLayout.setOnClickListener(this);
		writeLayout.setOnClickListener(this);
	}

	@Override
	public void initData() {
		super.initData();
		// The activity is its own listener; long-press is enabled but onLongPress does nothing.
		gestureDetector = new GestureDetector(this, this);
		gestureDetector.setIsLongpressEnabled(true);

		// The adapter shares the comments list, so in-place changes appear after
		// notifyDataSetChanged.
		commentAdapter = new CommentAdapter(this, comments);
		commentListView.setAdapter(commentAdapter);
		commentService = new CommentService(this, handler);
		progressBar.setVisibility(View.VISIBLE);
		// isRefresh starts true, so the first request is a refresh from id "0".
		loadComments();
	}

	@Override
	public void initIntentData() {
		super.initIntentData();
		Intent i = getIntent();
		if (i != null) {
			titleId = i.getStringExtra("titleid");
			resourceId = i.getStringExtra("resourceid");
			ctype = i.getStringExtra("ctype");
		}
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Every reply, whatever its kind, stops the progress bar and both list-end indicators.
		progressBar.setVisibility(View.GONE);
		commentListView.onRefreshComplete();
		commentListView.onLoadComplete();
		if (msg.what == CommentService.WHAT_COMMENT_LIST) {
			commentListView.setLoadFailed(false);
			// msg.obj is taken as the page of comments for this message kind.
			loadedComments = (ArrayList<Comment>) msg.obj;
			refreshList();
		} else if (msg.what == CommentService.WHAT_POST_COMMENT) {
			if (writeDialog != null) {
				writeDialog.dismiss();
			}
			// A true value resets to refresh mode and reloads; refreshList then builds a fresh
			// adapter for that reload.
			needNewAdapter = (Boolean) msg.obj;
			if (needNewAdapter) {
				isRefresh = true;
				isLoadMore = false;
				loadComments();
			}
		} else {
			// Any other message kind leaves the list unchanged and only syncs the empty-state view
			// with what is already shown.
			if (isLoadMore) {
				commentListView.setLoadFailed(false);
			}
			if (comments.size() > 0) {
				noDataLayout.setVisibility(View.GONE);
			} else {
				noDataLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	private void loadComments() {
		if (isRefresh) {
			loadType = 0;
			lastCommentId = "0";
		} else if (isLoadMore) {
			// If nothing is shown yet, lastCommentId keeps its previous value.
			if (comments != null && comments.size() > 0) {
				lastCommentId = comments.get(comments.size() - 1).getId();
			}
			loadType = 1;
		}
		commentService.requestComments(titleId, resourceId, lastCommentId,
				ctype, loadType);
	}

	private void refreshList() {
		// A refresh replaces the list while load-more appends; for example, 20 shown plus a page
		// of 10 gives 30.
		if (isRefresh) {
			comments.clear();
		}
		comments.addAll(loadedComments);
		if (comments.size() > 0) {
			noDataLayout.setVisibility(View.GONE);
		} else {
			noDataLayout.setVisibility(View.VISIBLE);
		}
		// A new adapter is built only after a post asked for a reload; the flag is cleared so
		// later pages just notify the existing adapter.
		if (needNewAdapter) {
			commentAdapter = new CommentAdapter(this, comments);
			commentListView.setAdapter(commentAdapter);
			needNewAdapter = false;
		} else {
			commentAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 下拉刷新监听
	 */
	public SingleLayoutListView.OnRefreshListener refreshListener = new SingleLayoutListView.OnRefreshListener() {

		@Override
		public void onRefresh() {
			isRefresh = true;
			isLoadMore = false;
			loadComments();
		}

	};

	/**
	 * 上拉载更多监听
	 */
	public SingleLayoutListView.OnLoadListener loadMoreListener = new SingleLayoutListView.OnLoadListener() {

		@Override
		public void onLoadMore() {
			isLoadMore = true;
			isRefresh = false;
			loadComments();
		}

	};

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.top_back_rl) {
			finish();
		} else if (v.getId() == R.id.comment_write_linear) {
			showWriteDialog();
		}
	}

	@SuppressWarnings("deprecation")
	private void showWriteDialog() {
		writeDialog = new AlertDialog.Builder(this).create();
		writeDialog.setCanceledOnTouchOutside(true);
		Window window = writeDialog.getWindow();
		writeDialog.show();
		// Content is set on the window after show(), because the dialog installs its own layout
		// the first time it is shown.
		window.setContentView(R.layout.comment_dialog);
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.GeneralDialogAnimation);
		// Clearing FLAG_ALT_FOCUSABLE_IM lets the EditText inside a plain AlertDialog receive
		// keyboard input.
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.toggleSoftInput(0,
				InputMethodManager.HIDE_NOT_ALWAYS);
		Display d = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = window.getAttributes();
		// Stretches the dialog to the full display width.
		p.width = d.getWidth();
		window.setAttributes(p);

		ImageView cancelButton = (ImageView) window.findViewById(R.id.cancle);
		ImageView submitButton = (ImageView) window.findViewById(R.id.submit);
		final EditText commentEdit = (EditText) window
				.findViewById(R.id.comment_edit);
		final TextView changeTextNum = (TextView) window
				.findViewById(R.id.change_text_num);

		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Quick repeat taps are ignored so one comment is not posted twice.
				if (!ActivityHelper.isFastDoubleClick()) {
					String content = commentEdit.getText().toString();
					// Empty text shows toast one and whitespace-only text shows toast two;
					// otherwise the trimmed text is posted with an empty fourth argument and the
					// current replyId.
					if (!"".equals(content)) {
						content = content.trim();
						if (!"".equals(content)) {
							commentService.postComment(titleId, resourceId,
									content, "", replyId, ctype);
						} else {
							ToastHelper.getInstance().showToast(getString(R.string.comment_toast_two),
									CommentListActivity.this);
						}
					} else {
						ToastHelper.getInstance().showToast(getString(R.string.comment_toast_one),
								CommentListActivity.this);
					}
				}
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				writeDialog.dismiss();
			}
		});

		commentEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// Snapshot taken before each edit except during an emoji rollback, so lastInput
				// holds the last text without an emoji.
				if (!hasEmoji) {
					lastInput = s.toString();
				}
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Only pure insertions are checked, from the insertion point to the end of the
				// text; replacements and deletions clear the flag.
				if (before == 0) {
					CharSequence curStr = s.subSequence(start, s.length());
					if (EmojiUtil.containsEmoji(curStr.toString())) {
						hasEmoji = true;
					} else {
						hasEmoji = false;
					}
				} else {
					hasEmoji = false;
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (hasEmoji) {
					// Restores the text from before the edit and puts the cursor at its end; the
					// nested change from setText clears hasEmoji and updates the counter.
					commentEdit.setText(lastInput);
					commentEdit.setSelection(lastInput.length());
					commentEdit.invalidate();
					ToastHelper.getInstance().showToast("不支持表情输入", CommentListActivity.this);
				} else {
					int number = s.length();
					// The counter changes only up to 140 characters; for example, 100 typed shows
					// 40 remaining, and longer text leaves the last count shown.
					if (number <= 140) {
						changeTextNum.setText("还可以输入" + (140 - number) + "字");
						changeTextNum.setTextColor(Color.BLACK);
					}
				}
			}
		});
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Closes on a rightward swipe with horizontal speed above 5 px/s and small vertical drift;
		// for example, with thresholds of 80px and 150px, a 100px swipe drifting 30px closes the
		// screen.
		if (e2.getX() - e1.getX() > minFlingDistance
				&& Math.abs(velocityX) > 5
				&& Math.abs(e2.getY() - e1.getY()) < maxFlingOffset) {
			finish();
		}
		// Always reports the fling as not consumed.
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
}
