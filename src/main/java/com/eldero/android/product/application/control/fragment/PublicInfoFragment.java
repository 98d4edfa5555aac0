/*
 * Sets up the public-information page in onViewCreated. It builds a Handler, hands it to
 * GongkaiBlf, connects both adapters to their views and then starts three loads. Replies arrive as
 * messages: catalogue replies (112 or 111) refill gridList in place, and the newest-list reply
 * (222) replaces newestList and passes it to FavoriteListAdapter.setList. Both click listeners
 * read the list fields at click time, so they index the list that was delivered last. Everything
 * the replies touch must exist before the loads start, which is why the GongkaiBlf calls come
 * last.
 */
package com.eldero.android.product.application.control.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.eldero.android.R;
import com.eldero.android.product.BaseSimpleFragment;
import com.eldero.android.product.application.MyGridView;
import com.eldero.android.product.application.control.activity.XxgkListActivity;
import com.eldero.android.product.application.control.adapter.GongkaiGridAdapter;
import com.eldero.android.product.application.model.blf.GongkaiBlf;
import com.eldero.android.product.application.model.entity.GongkaiGridEntity;
import com.eldero.android.product.components.IntentRouter;
import com.eldero.android.product.components.base.info.adapter.FavoriteListAdapter;
import com.eldero.android.product.components.base.info.model.InfoEntity;
import com.eldero.android.product.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 公开：信息公开首页。上面是资源目录（先显示数据库里缓存的目录，再换成服务器返回的），
 * 点一个目录打开它的信息列表 XxgkListActivity；下面是最新发布，点一条打开该信息。
 */
@ContentView(R.layout.public_info_fragment)
public class PublicInfoFragment extends BaseSimpleFragment {

    @ViewInject(R.id.public_info_grid)
    private MyGridView gridView;
    @ViewInject(R.id.public_info_newest)
    private MyListView newestListView;

    /**
     * Built with the handler below, so each answer it posts reaches handleMessage.
     */
    private GongkaiBlf gongkaiBlf;
    /**
     * Shared by reference with gridAdapter. It is cleared and refilled rather than reassigned, so
     * the adapter always sees the current contents.
     */
    private List<GongkaiGridEntity> gridList = new ArrayList<GongkaiGridEntity>();
    /**
     * Reassigned on each 222 reply. The item-click listener reads this field, so it indexes the
     * list that was last passed to newestAdapter.
     */
    private List<InfoEntity> newestList = new ArrayList<InfoEntity>();
    private GongkaiGridAdapter gridAdapter;
    private FavoriteListAdapter newestAdapter;
    private Handler handler;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A Handler built without a Looper argument binds to the calling thread's looper, here the
        // main thread, so the list changes below run on the UI thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // 112 数据库里缓存的目录，111 服务器返回的目录，222 最新发布
                if (msg.what == 112 || msg.what == 111) {
                    // Clear then addAll keeps the same object that gridAdapter holds. Each
                    // catalogue reply replaces the previous contents rather than appending, so a
                    // cached list and a server list never show together.
                    gridList.clear();
                    gridList.addAll((List<GongkaiGridEntity>) msg.obj);
                    gridAdapter.notifyDataSetChanged();
                } else if (msg.what == 222) {
                    // The field itself is replaced here, so the new list reaches the adapter only
                    // through setList.
                    newestList = (List<InfoEntity>) msg.obj;
                    newestAdapter.setList(newestList);
                }
            }
        };
        gongkaiBlf = new GongkaiBlf(handler, getActivity());
        gridAdapter = new GongkaiGridAdapter(gridList, getActivity());
        gridView.setAdapter(gridAdapter);
        newestAdapter = new FavoriteListAdapter(newestList, getActivity());
        newestListView.setAdapter(newestAdapter);
        gridView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The catalogue name and id go into a nested Bundle stored under the extra
                // "bundle", with the keys "title" and "resourceid". They are not top-level extras.
                Intent intent = new Intent();
                intent.setClass(getActivity(), XxgkListActivity.class);
                Bundle bd = new Bundle();
                bd.putString("title", gridList.get(position).getItemname());
                bd.putString("resourceid", gridList.get(position).getItemid());
                intent.putExtra("bundle", bd);
                startActivity(intent);
            }
        });
        newestListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When IntentRouter returns null for an entry, the click is ignored.
                Intent intent = IntentRouter.createIntent(getActivity(), newestList.get(position), "", "");
                if (intent != null) {
                    startActivity(intent);
                }
            }
        });
        // These run only after the handler and both adapters exist, because each reply goes
        // straight to them.
        gongkaiBlf.getGonkaiListByDb();
        gongkaiBlf.getGongkaiGridList();
        gongkaiBlf.getGongkaiZuixinList();
    }
}
