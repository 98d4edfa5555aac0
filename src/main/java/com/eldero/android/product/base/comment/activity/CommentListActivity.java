/*
 * Shows a paged list of comments for one resource, identified by the title id, resource id and
 * ctype from the intent, and lets the signed-in user post a new one. Loads go through
 * CommentPresenter, which reports back as messages to handleMessage. The refresh and loadMore
 * flags, set just before each loadComments call, decide whether the list restarts at id "0" or
 * continues after the last loaded comment. A bottom dialog with an emoji filter and a
 * 140-character counter submits comments, and a successful submit triggers a full refresh. A
 * rightward horizontal swipe on the list closes the activity.
 */
package com.eldero.android.product.base.comment.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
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
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.util.DensityUtil;
import com.eldero.android.product.util.ScreenOperationUtil;
import com.eldero.android.product.util.StringUtil;
import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.android.platform.widget.ToastUtils;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.base.comment.adapter.CommentAdapter;
import com.eldero.android.product.base.comment.model.CommentEntity;
import com.eldero.android.product.base.comment.model.CommentPresenter;
import com.eldero.android.product.application.nbzw.user.UserBlf;
import com.eldero.android.product.application.nbzw.user.UserInfoEntity;
import com.eldero.android.product.view.widget.ProductTitleBar;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.comment_infolist)
@SuppressLint("HandlerLeak")
public class CommentListActivity extends BaseActivity implements GestureDetector.OnGestureListener, View.OnClickListener, View.OnTouchListener, ProductTitleBar.TitleBarListener {

    @ViewInject(R.id.titlebar)
    private ProductTitleBar titleBar;
    @ViewInject(R.id.comment_list)
    private SingleLayoutListView listView;
    @ViewInject(R.id.comment_nodata)
    private LinearLayout noDataLayout;
    @ViewInject(R.id.comment_write_linear)
    private LinearLayout writeLayout;
    @ViewInject(R.id.comment_progressbar)
    private ProgressBar progressBar;

    /**
     * Kept so handleMessage can dismiss it once the submit result arrives.
     */
    private AlertDialog commentDialog;
    private CommentPresenter commentPresenter;
    private CommentAdapter commentAdapter;
    private GestureDetector gestureDetector;
    /**
     * Pixel thresholds for the close gesture, computed in initWidget from the values 40 and 75.
     */
    private int minFlingDistance;
    private int maxFlingOffset;
    /**
     * Text as it was before the latest edit; the emoji filter restores it when an emoji is typed.
     */
    private String lastText;

    /**
     * The page from the most recent list message, appended to comments in refreshList.
     */
    private ArrayList<CommentEntity> newComments = new ArrayList<CommentEntity>();
    /**
     * The same list instance is given to the adapter, so changes to it appear after
     * notifyDataSetChanged.
     */
    private ArrayList<CommentEntity> comments = new ArrayList<CommentEntity>();
    private String titleId = "";//栏目id
    private String resourceId = "";
    private String ctype = "";
    /**
     * Paging cursor: "0" on refresh, otherwise the id of the last comment shown.
     */
    private String lastId = "";  //上一条ID
    private boolean refresh = true;
    private boolean loadMore = false;
    /**
     * Set by a successful submit; refreshList uses it to rebuild the adapter once and then clears
     * it.
     */
    boolean commentSuccess = false;
    private int pageType = 0;//0为刷新，1为加载更多
    private String userId = "";   //为用户id
    /**
     * Set by onTextChanged and read by the other two watcher callbacks on the same edit.
     */
    private boolean hasEmoji = false;

    public SingleLayoutListView.OnRefreshListener onRefreshListener = new SingleLayoutListView.OnRefreshListener() {

        @Override
        public void onRefresh() {
            // The two flags are always set as a pair before a load, so loadComments sees exactly
            // one of them true.
            refresh = true;
            loadMore = false;
            loadComments();
        }
    };

    public SingleLayoutListView.OnLoadMoreListener onLoadMoreListener = new SingleLayoutListView.OnLoadMoreListener() {

        @Override
        public void onLoadMore() {
            loadMore = true;
            refresh = false;
            loadComments();
        }
    };

    @Override
    public void initWidget() {
        super.initWidget();
        minFlingDistance = DensityUtil.dip2px(CommentListActivity.this, 40);
        maxFlingOffset = DensityUtil.dip2px(CommentListActivity.this, 75);

        listView.setCanLoadMore(true);
        listView.setAutoLoadMore(true);
        listView.setCanRefresh(true);
        listView.setMoveToFirstItemAfterRefresh(false);
        // Refresh and load-more are both driven by the listeners below, with automatic loading at
        // the list's end.
        listView.setDoRefreshOnUIChanged(false);

        // Routes list touches to the gesture detector, so a swipe on the list can close the
        // screen.
        listView.setOnTouchListener(this);
        listView.setOnRefreshListener(onRefreshListener);
        listView.setOnLoadListener(onLoadMoreListener);

        writeLayout.setOnClickListener(this);
        titleBar.setOnTopBackImgClickListener(this);
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setTitleBar(R.color.white, 0, "评论", R.color.product_main_color, 0);
    }

    @Override
    public void initData() {
        super.initData();
        gestureDetector = new GestureDetector(this, this);
        gestureDetector.setIsLongpressEnabled(true);

        commentAdapter = new CommentAdapter(this, comments);
        listView.setAdapter(commentAdapter);

        // The presenter posts its results to the activity's handler, which delivers them to
        // handleMessage.
        commentPresenter = new CommentPresenter(this, handler);

        // The spinner stays up until the first message of any kind arrives.
        progressBar.setVisibility(View.VISIBLE);
        loadComments();
    }

    @Override
    public void prepareParams() {
        super.prepareParams();
        Intent intent = this.getIntent();
        if (intent != null) {
            titleId = intent.getStringExtra("titleid");
            resourceId = intent.getStringExtra("resourceid");
            ctype = intent.getStringExtra("ctype");
        }

        // Without stored user info, userId stays "" and is sent that way with submitted comments.
        UserBlf userBLF = new UserBlf(CommentListActivity.this, null);
        UserInfoEntity info = userBLF.getUserInfo();
        if (info != null) {
            userId = info.getUserId();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        progressBar.setVisibility(View.GONE);
        // Both pull states are ended on every message, because either kind of load may be the one
        // that finished.
        listView.onRefreshComplete();
        listView.onLoadMoreComplete();
        if (msg.what == CommentPresenter.MSG_LIST) {
            listView.setLoadFailed(false);
            // Replaces the previous page; refreshList then clears or appends according to the
            // refresh flag.
            newComments = (ArrayList<CommentEntity>) msg.obj;
            refreshList();
        } else if (msg.what == CommentPresenter.MSG_SUBMIT) {
            if (commentDialog != null) {
                commentDialog.dismiss();
            }
            commentSuccess = (Boolean) msg.obj;
            // A failed submit leaves the list as it is; a successful one reloads from the first
            // page so the new comment shows up.
            if (commentSuccess) {
                refresh = true;
                loadMore = false;
                loadComments();
            }
        } else {
            // Any other message type only ends the load states and re-evaluates the empty-state
            // view from the comments already held.
            if (loadMore) {
                listView.setLoadFailed(false);
            }
            if (comments.size() > 0) {
                noDataLayout.setVisibility(View.GONE);
            } else {
                noDataLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    //加载数据
    private void loadComments() {
        if (refresh) {
            pageType = 0;
            lastId = "0";
        } else if (loadMore) {
            // With nothing loaded yet, lastId keeps its previous value, which after an initial
            // refresh is "0".
            if (comments != null && comments.size() > 0) {
                lastId = comments.get(comments.size() - 1).getCommentId();
            }
            pageType = 1;
        }
        // pageType 0 asks for a fresh first page and 1 for the page after lastId.
        commentPresenter.requestCommentList(titleId, resourceId, lastId, ctype, pageType);
    }

    private void refreshList() {
        if (refresh) {
            // Refresh replaces the list, load-more appends. For example, 20 shown plus a page of
            // 10 gives 30, while a refresh returning 10 leaves 10.
            comments.clear();
        }
        comments.addAll(newComments);
        if (comments.size() > 0) {
            noDataLayout.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
        }
        if (commentSuccess) {
            // After a submit, a new adapter is built and set, instead of notifying the old one.
            commentAdapter = new CommentAdapter(this, comments);
            listView.setAdapter(commentAdapter);
            commentSuccess = false;
        } else {
            commentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onTopBackClick(String arg0) {
        finish();
    }

    @Override
    public void onClick(View view) {
        int viewID = view.getId();
        switch (viewID) {
            case R.id.comment_write_linear:
                showWriteDialog();
                break;
        }

    }

    private void showWriteDialog() {
        commentDialog = new AlertDialog.Builder(this).create();
        commentDialog.setCanceledOnTouchOutside(true);
        Window window_comment = commentDialog.getWindow();
        // show() comes before setContentView here, so the custom layout goes into a window that
        // already exists.
        commentDialog.show();
        window_comment.setContentView(R.layout.comment_dialog);
        window_comment.setGravity(Gravity.BOTTOM);
        window_comment.setWindowAnimations(R.style.GeneralDialogAnimation); // 添加动画

        //键盘直接弹出，不用点击edittext
        window_comment.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window_comment
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(0,
                InputMethodManager.HIDE_NOT_ALWAYS);
        Display dis = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams wl = window_comment.getAttributes();
        // Stretches the dialog to the full display width, anchored at the bottom.
        wl.width = dis.getWidth();
        window_comment.setAttributes(wl);
        final ImageView cancle = (ImageView) window_comment
                .findViewById(R.id.cancle);
        ImageView submit = (ImageView) window_comment
                .findViewById(R.id.submit);
        final EditText commentEdit = (EditText) window_comment
                .findViewById(R.id.comment_edit);
        final TextView changeTextNum = (TextView) window_comment
                .findViewById(R.id.change_text_num);

        submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Repeated taps in quick succession are ignored, so one comment is not sent twice.
                if (!ScreenOperationUtil.isFastDoubleClick()) {
                    String theComment = commentEdit.getText().toString();
                    // An empty field shows the first toast, and a field of only whitespace shows
                    // the second.
                    if (!"".equals(theComment)) {
                        theComment = theComment.trim();
                        if (!"".equals(theComment)) {
                            // The reply goes to handleMessage as MSG_SUBMIT, which closes this
                            // dialog.
                            commentPresenter.submitComment(titleId, resourceId, theComment, "", userId, CommentListActivity.this.ctype);
                        } else {
                            ToastUtils.getInstance().show(getString(R.string.comment_toast_two), CommentListActivity.this);
                        }
                    } else {
                        ToastUtils.getInstance().show(getString(R.string.comment_toast_one), CommentListActivity.this);
                    }
                }
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                commentDialog.dismiss();
            }
        });

        commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Undoes the edit by restoring the pre-edit text with the cursor at the end.
                // setText runs this watcher again, and since that change replaces non-empty text
                // (before > 0), hasEmoji is cleared.
                if (hasEmoji) {
                    commentEdit.setText(lastText);
                    commentEdit.setSelection(lastText.length());
                    commentEdit.invalidate();
                    ToastUtils.getInstance().show("不支持表情输入", CommentListActivity.this);
                } else {
                    int currentNum = s.length();
                    // For example, 30 characters show 110 left. Above 140 the label is simply not
                    // updated.
                    if (currentNum <= 140) {
                        changeTextNum.setText("还可以输入" + (140 - currentNum) + "字");
                        changeTextNum.setTextColor(Color.BLACK);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // While a rejected edit is being undone, lastText is kept so it still holds the
                // good text.
                if (!hasEmoji) {
                    lastText = s.toString();
                }

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (before == 0) {// 为0时表示这是新增的输入
                    // 判断新输入的文字中是否含有表情
                    CharSequence input = s.subSequence(start,
                            s.length());
                    hasEmoji = StringUtil.containsEmoji(input
                            .toString());
                } else {
                    hasEmoji = false;
                }

            }
        });
    }

    //////////////////////////////////手势/////////////////////////////////////////
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every list touch is passed to the detector; its return value decides whether the list
        // also gets the event.
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {

        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        // Closes on a rightward drag longer than minFlingDistance, with horizontal speed above 5
        // and vertical drift under maxFlingOffset. For example, if those come out as 80 and 150
        // pixels, moving from x=100 to x=300 with 30 of vertical drift closes the screen, but 200
        // of drift does not.
        if (e2.getX() - e1.getX() > minFlingDistance && Math.abs(velocityX) > 5 &&  //滑动水平初速度限制
                Math.abs(e2.getY() - e1.getY()) < maxFlingOffset) {
            finish();
        }

        // Returns false even after finishing, so the list keeps handling the touch itself.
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
