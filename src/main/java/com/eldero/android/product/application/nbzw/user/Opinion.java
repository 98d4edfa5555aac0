/*
 * Screen for sending feedback and browsing earlier feedback entries. onCreate binds views, reads
 * the login name, wires listeners and the Handler, then loads the first page; OpinionBlf makes the
 * requests and posts results back to that Handler. The type field is shared state: 1 means the
 * next list response replaces the list, 2 means it is appended after a load-more, and getData
 * derives its paging cursor from it. Sending shows a progress dialog that the Handler closes on
 * any reply, and a successful upload clears the form and reloads the first page.
 */
package com.eldero.android.product.application.nbzw.user;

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

import com.fenghj.android.utilslibrary.ToastUtils;
import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.R;
import com.eldero.android.product.application.nbzw.wode.base.UserEntity;
import com.eldero.android.platform.thirdgit.materialdialogs.MaterialDialog;
import com.eldero.android.product.application.view.Theme;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.util.ScreenOperationUtil;
import com.eldero.android.product.util.StringUtil;

import java.util.ArrayList;

public class Opinion extends Activity{

    private RelativeLayout btn_back, btn_rl;
    private EditText et_opinion, et_number;
    private Handler handler;
    private OpinionBlf opinionBlf;
    private OpinionAdapter opinionAdapter;
    private ArrayList<OpinionEntity> list = new ArrayList<OpinionEntity>();
    private SingleLayoutListView opinionlistview;
    private TextView tv_opinionsize;
    /**
     * Paging cursor sent with each list request: empty for the first page, otherwise the creation
     * time of the last item shown.
     */
    private String sendtime = "";
    private int type = 1;
    private String loginname = "";
    private UserEntity entity;
    private MaterialDialog md;
    /**
     * Last field text known to be free of emoji, restored when an emoji edit is rejected.
     */
    private String tmp;
    private boolean isEmoji = false;

    @Override
    protected void onCreate(Bundle paramBundle) {
        setContentView(R.layout.product_opinion);
        super.onCreate(paramBundle);
        findViewById();
        initUserInfo();
        // initView must run before getData, because it creates the opinionBlf that getData calls.
        initView();
        getData();
    }

    private void findViewById() {
        btn_back = (RelativeLayout) findViewById(R.id.back_rl);
        btn_rl = (RelativeLayout) findViewById(R.id.top_btn_rl);
        opinionlistview = (SingleLayoutListView) findViewById(R.id.infolist);
        et_opinion = (EditText) findViewById(R.id.et_opinion);
        et_number = (EditText) findViewById(R.id.et_contact);
        tv_opinionsize = (TextView) findViewById(R.id.tv_opinionsize);
        // Built once here and reused: shown before each upload and dismissed by the Handler.
        md = new MaterialDialog.Builder(Opinion.this)
                .theme(Theme.LIGHT)
                .content(R.string.please_wait_opinion)
                .progress(true, 0).progressIndeterminateStyle(false).build();
        et_opinion.setFocusable(true);
        et_opinion.setFocusableInTouchMode(true);
        et_opinion.requestFocus();
        // 设置能够加载更多
        opinionlistview.setCanLoadMore(true);
        // 设置自动加载更多可见
        opinionlistview.setAutoLoadMore(true);
        // 设置能够刷新
        opinionlistview.setCanRefresh(true);
        // 设置刷新时移动列表到开头
        opinionlistview.setMoveToFirstItemAfterRefresh(true);
        // 界面变化时不自动刷新
        opinionlistview.setDoRefreshOnUIChanged(false);
    }

    /**
     * 初始化用户信息
     */
    public void initUserInfo() {
        UserBlf userService = new UserBlf(this, null);
        entity = userService.getUser();
        // Without a stored user the login name stays empty, and requests are sent with that empty
        // name.
        if (entity != null) {
            loginname = entity.getLoginName();
        } else {
            loginname = "";
        }
    }

    /**
     * 初始化控件
     */
    @SuppressLint("HandlerLeak")
    private void initView() {
        et_opinion.addTextChangedListener(mTextWatcher);

        handler = new Handler() {
            public void handleMessage(Message msg) {
                // Every reply closes the progress dialog, whether or not it was showing.
                md.dismiss();
                // After a successful upload the form is cleared and the first page reloaded, so
                // the new entry can appear in the list.
                if (msg.what == OpinionBlf.OPINION_UPLOAD) {
                    et_number.setText("");
                    et_opinion.setText("");
                    type = 1;
                    getData();
                } else if (msg.what == OpinionBlf.OPINION_LIST) {
                    // type decides how the page merges: a refresh clears the old items, a
                    // load-more keeps them and appends.
                    if (type == 1) {
                        opinionlistview.onRefreshComplete();
                        list.clear();
                    } else if (type == 2) {
                        opinionlistview.onLoadMoreComplete();
                    }
                    ArrayList<OpinionEntity> morelist = (ArrayList<OpinionEntity>) msg.obj;
                    list.addAll(morelist);
                    // list is the same object the adapter was built with, so passing it back only
                    // triggers a redraw.
                    opinionAdapter.notifyDataChanged(list);

                    // A page of at least LIST_COUNT items suggests more may follow, so load-more
                    // stays on; a shorter page switches it off until a later full page turns it
                    // back on.
                    if (morelist != null && morelist.size()>= BaseConfig.LIST_COUNT) {
                        opinionlistview.setCanLoadMore(true);
                        // 设置自动加载更多可见
                        opinionlistview.setAutoLoadMore(true);
                    } else {
                        opinionlistview.setCanLoadMore(false);
                        // 关闭自动加载更多
                        opinionlistview.setAutoLoadMore(false);
                    }
                } else if(msg.what==444){
                    if (type == 1) {
                        opinionlistview.onRefreshComplete();
                    } else if (type == 2) {
                        opinionlistview.onLoadMoreComplete();
                    }
                    ToastUtils.showShort("反馈列表获取失败，请检查网络设置！");
                } else if (msg.what == BaseConfig.REQUEST_FAIL) {
                    ToastUtils.showShort("反馈失败，请检查网络设置！");
                } else {
                    if (type == 1) {
                        opinionlistview.onRefreshComplete();
                    } else if (type == 2) {
                        opinionlistview.onLoadMoreComplete();
                    }
                }
                super.handleMessage(msg);
            }
        };
        // OpinionBlf receives the Handler created just above, so it has to be built after it.
        opinionBlf = new OpinionBlf(this,handler);
        opinionAdapter = new OpinionAdapter(this, list);
        opinionlistview.setAdapter(opinionAdapter);

        opinionlistview.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh and load-more both go through getData; they differ only in the
                // type they set first.
                type = 1;
                getData();
            }
        });
        opinionlistview.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                type = 2;
                getData();
            }
        });

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Opinion.this.finish();
                new ScreenOperationUtil().closeSoftInput(Opinion.this);

            }
        });

        btn_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Content is trimmed, so whitespace-only input counts as empty; the contact is
                // sent as typed.
                String content = et_opinion.getText().toString().trim();
                String contact = et_number.getText().toString();
                // Taps that come too soon after the previous one are ignored, which keeps one
                // press from sending the same feedback twice.
                if (!ScreenOperationUtil.isFastDoubleClick()) {
                    if ("".equals(content)) {
                        Toast.makeText(Opinion.this,"您还没有输入内容",Toast.LENGTH_SHORT).show();
                    } else {
                        new ScreenOperationUtil().closeSoftInput(Opinion.this);
                        md.show();
                        opinionBlf.requestUploadfeed(content, contact, loginname);
                    }
                }
            }
        });
    }

    /**
     * 获取反馈信息
     */
    private void getData() {
        // Sets sendtime from type before requesting: type 1 clears it and type 2 takes the last
        // item's creation time. On a load-more with an empty list, sendtime keeps its previous
        // value.
        if (type == 1) {
            sendtime = "";
        } else if (type == 2) {
            if (list != null && list.size() > 0) {
                sendtime = list.get(list.size() - 1).getVc_createtime();
            }
        }
        opinionBlf.requestList(sendtime, type, loginname);
    }


    /**
     * 输入监听：过滤表情输入并显示剩余可输入字数
     */
    TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Android calls beforeTextChanged, onTextChanged, then afterTextChanged for each edit.
            // before is 0 for a pure insertion, and then the text from the insertion point to the
            // end is checked for emoji; replacements and deletions clear the flag.
            if (before == 0) {
                // 获取增加的文本
                CharSequence insertStr = s.subSequence(start, s.length());
                isEmoji = StringUtil.containsEmoji(insertStr.toString());
            } else {
                isEmoji = false;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // isEmoji here still holds the previous edit's verdict, so the snapshot is taken only
            // when the text before this edit was accepted.
            if (!isEmoji) {
                tmp = s.toString();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (isEmoji) {
                // Restoring the snapshot re-enters this watcher. That change replaces existing
                // text, so before is non-zero and isEmoji resets to false, letting the nested pass
                // update the counter.
                et_opinion.setText(tmp);
                et_opinion.setSelection(tmp.length());
                et_opinion.invalidate();
                ToastUtils.showShort("不支持表情输入");
            } else {
                int num = s.length();
                // The label shows 140 minus the length: for example, 25 characters gives 115.
                // Above 140 the label is left unchanged.
                if (num <= 140) {
                    num = 140 - num;
                    tv_opinionsize.setText("还可以输入" + num + "字");
                    tv_opinionsize.setTextColor(Color.BLACK);
                }
            }
        }
    };

}
