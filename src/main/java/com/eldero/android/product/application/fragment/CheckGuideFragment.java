/*
 * Shows a grid of themes for the personal or enterprise category, chosen by the index argument,
 * and opens CheckListActivity either for a tapped theme or for a typed keyword. initData builds a
 * Handler first and then hands it to CheckBlf, which reports back through messages. A DB_INFO
 * message carries the theme list, REQUEST_FAIL reports a failed request, and what 10 triggers a
 * fresh getThems call. The handler replaces the shared list field and rebuilds the adapter, and
 * the grid's click listener reads that same field, so a tapped position matches the row on screen.
 */
package com.eldero.android.product.application.fragment;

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

import com.fenghj.android.utilslibrary.DoubleClickUtils;
import com.fenghj.android.utilslibrary.NetworkUtils;
import com.fenghj.android.utilslibrary.ToastUtils;
import com.eldero.android.platform.utils.XImageUtils;
import com.eldero.android.platform.widget.EditTextWithDelete;
import com.eldero.android.product.BaseSimpleFragment;
import com.eldero.android.product.R;
import com.eldero.android.product.application.control.activity.CheckListActivity;
import com.eldero.android.product.application.mvp.CheckBlf;
import com.eldero.android.product.base.ThemsEntity;
import com.eldero.android.product.config.BaseConfig;

import java.util.ArrayList;

public class CheckGuideFragment extends BaseSimpleFragment {

    private View root;
    private EditTextWithDelete searchText;
    private TextView search;
    private GridView them_grad_view;// 主题网格视图
    private int index = 0;// index ==0 个人，index ==1 企业
    private Handler handler;
    private CheckAdapter adapter;// 主题适配器
    private CheckBlf blf;

    /**
     * Replaced as a whole by each DB_INFO message. Both the adapter and the grid's click listener
     * read it.
     */
    private ArrayList<ThemsEntity> list = new ArrayList<ThemsEntity>();
    private LinearLayout loading, ll_message_bad, ll_net_bad;
    private Button btn_reload;
    /**
     * Holds the last keyword, trimmed before it is sent to CheckListActivity.
     */
    private String word = "";
    /**
     * Set once a what-10 message arrives. After that, an empty list counts as a real "no data"
     * result rather than a not-yet-loaded state.
     */
    private boolean isrequest = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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
        // A missing "position" argument falls back to 0, the personal branch. Any value other than
        // 0 takes the enterprise branch, so 2 behaves like 1.
        this.index = getArguments().getInt("position", 0);
    }

    private void findViewById() {
        searchText = root.findViewById(R.id.search_text);
        search = root.findViewById(R.id.search);
        them_grad_view = root.findViewById(R.id.them_grad_view);
        loading=root.findViewById(R.id.loading);
        ll_message_bad=root.findViewById(R.id.ll_message_bad);
        ll_net_bad=root.findViewById(R.id.ll_net_bad);
        btn_reload=root.findViewById(R.id.btn_reload);

    }

    public void search_txtClick() {
        if(!DoubleClickUtils.isDoubleClick()) {
            // The keyboard is hidden before the text is checked, so it closes even when the toast
            // reports an empty keyword.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0); //强制隐藏键盘
            word = searchText.getText().toString();
            if ("".equals(word)) {
                ToastUtils.showShort("请输入关键字");
            } else {
                word = word.trim();
                // A keyword search sends empty thems and title extras with the keyword. A grid tap
                // does the opposite, sending the theme id and name with an empty word.
                // CheckListActivity gets the same four keys either way.
                Intent intent = new Intent(getActivity(), CheckListActivity.class);
                // index ==0 个人，index ==1 企业
                intent.putExtra("position", index);
                intent.putExtra("thems", "");
                intent.putExtra("title", "");
                intent.putExtra("word", word);
                startActivity(intent);
            }
        }
    }

    private void initData() {
        // The handler is created before CheckBlf because CheckBlf takes it in its constructor.
        // Handler() binds to the looper of the thread running onActivityCreated, so results are
        // handled on that thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // What 10 sets isrequest and asks CheckBlf again for the themes of the current
                // category: "0" for personal, "1" for enterprise.
                if (msg.what == 10) {
                    isrequest=true;
                    if (blf != null) {// before first enter, the blf is null.
                        if (index == 0) {
                            blf.getThems("0");
                        } else {
                            blf.getThems("1");
                        }
                    }
                }else if (msg.what == BaseConfig.DB_INFO) {
                    // The cast expects CheckBlf to put an ArrayList of ThemsEntity in obj for
                    // DB_INFO.
                    list = (ArrayList<ThemsEntity>) msg.obj;
                    if (list.size()> 0) {
                        loading.setVisibility(View.GONE);
                        ll_message_bad.setVisibility(View.GONE);
                        ll_net_bad.setVisibility(View.GONE);
                    } else {
                        if(isrequest){
                        loading.setVisibility(View.GONE);
                        ll_message_bad.setVisibility(View.VISIBLE);
                        ll_net_bad.setVisibility(View.GONE);
                        }else {
                            ll_message_bad.setVisibility(View.GONE);
                            ll_net_bad.setVisibility(View.GONE);
                        }

                    }
                    // Runs for empty and non-empty lists alike, so the grid is rebuilt from
                    // whatever list just arrived.
                    showView();

                } else if (msg.what == BaseConfig.REQUEST_FAIL) {
                    // A failure shows an error panel only when no themes are loaded; otherwise
                    // both panels are hidden and the old grid stays. Connectivity picks the panel:
                    // connected gives ll_message_bad, offline gives ll_net_bad.
                    if (NetworkUtils.isConnected()) {
                        ll_net_bad.setVisibility(View.GONE);
                        if(list.size()== 0){
                            loading.setVisibility(View.GONE);
                            ll_message_bad.setVisibility(View.VISIBLE);
                        }else {
                            ll_message_bad.setVisibility(View.GONE);
                            ll_net_bad.setVisibility(View.GONE);
                        }
                    } else {
                        if (list.size() == 0) {
                            loading.setVisibility(View.GONE);
                            ll_message_bad.setVisibility(View.GONE);
                            ll_net_bad.setVisibility(View.VISIBLE);
                        } else {
                            ll_message_bad.setVisibility(View.GONE);
                            ll_net_bad.setVisibility(View.GONE);
                        }
                    }
                }
            }
        };

        blf = new CheckBlf(handler);
        loading.setVisibility(View.VISIBLE);

        // getThems is called before the request method. The index picks both the "0"/"1" code and
        // whether requestGrThems or requestFrThems runs.
        if (index == 0) {
            blf.getThems("0");
            blf.requestGrThems();
        } else {
            blf.getThems("1");
            blf.requestFrThems();
        }

        btn_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reload repeats only the request method. It does not call getThems first as
                // initData does.
                if(!DoubleClickUtils.isDoubleClick()) {
                    if (index == 0) {
                        blf.requestGrThems();
                    } else {
                        blf.requestFrThems();
                    }
                }
            }
        });

        // 列表监听
        them_grad_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(!DoubleClickUtils.isDoubleClick()) {
                    Intent intent = new Intent(getActivity(), CheckListActivity.class);
                    // index ==0 个人，index ==1 企业
                    intent.putExtra("position", index);
                    // position indexes the same list the adapter shows, because the adapter reads
                    // the list field on every call.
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
                boolean flag = false;
                // Only the keyboard's search action is consumed. Other actions return false, so
                // their default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search_txtClick();
                    flag = true;
                }
                return flag;
            }
        });
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // search_txtClick() checks DoubleClickUtils itself; a second guard here made it
                // see every tap as a double click, so the button never searched.
                search_txtClick();
            }
        });
    }


    private void showView() {
        // A new adapter is created on each update rather than notifying the old one. It reads the
        // list field directly, so it reflects the list assigned last.
        adapter = new CheckAdapter();
        them_grad_view.setAdapter(adapter);
    }

    class CheckAdapter extends BaseAdapter {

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
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolderPic viewHolderPic = null;

            // A fresh row gets a ViewHolderPic stored as its tag. Recycled rows fetch it back
            // instead of looking up their views again.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.thems_item, null);
                viewHolderPic = new ViewHolderPic();
                viewHolderPic.title = convertView.findViewById(R.id.title_txt);
                viewHolderPic.icon_img = convertView.findViewById(R.id.icon_img);

                convertView.setTag(viewHolderPic);
            } else {
                viewHolderPic = (ViewHolderPic) convertView.getTag();
            }

            ThemsEntity entity = list.get(position);

            viewHolderPic.title.setText(entity.getName());
            // Both branches set visibility and gravity because rows are recycled. A row that
            // showed an icon may be reused for a theme without one, and it must drop the icon and
            // re-centre the title.
            if (!TextUtils.isEmpty(entity.getIcon())) {
                XImageUtils.loadNetImage(entity.getIcon(), viewHolderPic.icon_img);

                viewHolderPic.icon_img.setVisibility(View.VISIBLE);
                viewHolderPic.title.setGravity(Gravity.CENTER_VERTICAL);
            } else {
                viewHolderPic.icon_img.setVisibility(View.GONE);
                viewHolderPic.title.setGravity(Gravity.CENTER);
            }

            return convertView;

        }

        private class ViewHolderPic {
            private TextView title;
            private ImageView icon_img;
        }
    }
}
