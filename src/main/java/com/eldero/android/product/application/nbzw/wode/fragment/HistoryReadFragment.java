/*
 * Shows the reading history list, loaded through InfoListBlf, which answers a handler with message
 * 123 carrying the list. A footer inflated from footview_layout works as a clear-all button: it
 * deletes the history, empties the list and shows the empty layout. initdata rebuilds the handler,
 * service, adapter and item listener each time it runs. It runs from onActivityCreated and again
 * on every onResume, and isadd stops the footer from being added more than once.
 */
package com.eldero.android.product.application.nbzw.wode.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.fenghj.android.utilslibrary.DoubleClickUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.application.adapter.InfoListAdapter;
import com.eldero.android.product.base.ListIntentMethod;
import com.eldero.android.product.base.article.mvc.InfoListBlf;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 历史阅读
 */
@ContentView(R.layout.historyread_layout)
public class HistoryReadFragment extends Fragment implements View.OnClickListener{
    private View  view;
    @ViewInject(R.id.listview)
    private ListView listView;
    @ViewInject(R.id.nodata_layout)
    private LinearLayout nodata_layout;
    private List<InfoListEntity.InfoEntity> list=new ArrayList<InfoListEntity.InfoEntity>();
    private InfoListAdapter    adapter;
    private boolean isadd=false;
    private InfoListBlf infoListBlf;
    private Handler  handler;
    @ViewInject( R.id.top_back_rl )
    private RelativeLayout top_back;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // xUtils inflates historyread_layout from @ContentView and fills the @ViewInject fields,
        // so listView, nodata_layout and top_back are set before onActivityCreated.
        return x.view().inject(HistoryReadFragment.this, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The footer is inflated before initdata because initdata attaches it to the list.
        view= LayoutInflater.from(getActivity()).inflate(R.layout.footview_layout, null);
        initdata();
        top_back.setOnClickListener(this);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                infoListBlf.deleteHistoryRead();
                list.clear();
                adapter.notifyChanged(list);
                listView.setVisibility(View.GONE);
                nodata_layout.setVisibility(View.VISIBLE);
            }
        });
        super.onActivityCreated(savedInstanceState);
    }

    public void  initdata(){
        handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Any message code other than 123 shows the empty layout and leaves the list as it
                // is.
                if (msg.what == 123) {
                    nodata_layout.setVisibility(View.GONE);
                    list = (List<InfoListEntity.InfoEntity>) msg.obj;
                    adapter.notifyChanged(list);
                    if (list.size() == 0) {
                        listView.setVisibility(View.GONE);
                        nodata_layout.setVisibility(View.VISIBLE);
                        // For an empty history the footer is removed, so the clear button
                        // disappears with the list.
                        listView.removeFooterView(view);
                    }
                }else{
                    nodata_layout.setVisibility(View.VISIBLE);
                }
            }
        };
        infoListBlf=new InfoListBlf(getActivity(),handler);
        // Handler.sendMessage always queues the message, so handleMessage cannot run on this
        // thread until initdata returns. By then the adapter it uses has been assigned.
        infoListBlf.getInfoList();

        adapter=new InfoListAdapter(list,getActivity());
        // isadd stays true after the first add, so later onResume calls do not attach the footer a
        // second time.
        if(list!=null && !isadd){listView.addFooterView(view);isadd=true;}
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (DoubleClickUtils.isDoubleClick()) return;
                // There is no header row here, so position indexes list directly.
                ListIntentMethod.intentActivity(getActivity(),list.get(position),"");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        initdata();
    }

    @Override
    public void onClick(View v) {
        // Only the top back area is handled; it closes the host activity.
        switch (v.getId()){
            case R.id.top_back_rl:
                getActivity().finish();
                break;

        }
    }
}
