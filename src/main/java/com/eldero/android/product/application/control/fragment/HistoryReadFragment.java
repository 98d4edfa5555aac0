/*
 * Shows the user's reading history as a list, with an empty-state layout and a footer that clears
 * the history. initdata creates a Handler and passes it to ArticleInfoService, and loadHistory
 * reports its result as a Message to that Handler. The Handler then replaces the shared list field
 * and pushes it into the adapter. The footer click and item clicks both read that same list field,
 * so they always see the most recently delivered result. Views are injected by xUtils in
 * onCreateView, so onActivityCreated must run after injection.
 */
package com.eldero.android.product.application.control.fragment;

import android.content.Intent;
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

import com.eldero.android.R;
import com.eldero.android.product.base.infolist.model.ListEntity;
import com.eldero.android.product.base.infolist.adapter.InfoListAdapter;
import com.eldero.android.product.base.infolist.model.ArticleInfoService;
import com.eldero.android.product.base.FavoriteIntentFactory;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.historyread_layout)
public class HistoryReadFragment extends Fragment implements View.OnClickListener{
	@ViewInject(R.id.nodata_layout)
	private LinearLayout nodata_layout;
    @ViewInject(R.id.top_back_rl)
    private RelativeLayout top_back;
    private InfoListAdapter adapter;
    private ArticleInfoService infoListBlf;
    @ViewInject(R.id.listview)
    private ListView listView;
    private Handler handler;
	private View view;
	private List<ListEntity> list = new ArrayList<ListEntity>();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        return x.view().inject(this,inflater,container);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
 
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Inflated with no parent so it can be added as the ListView footer in initdata; it must
		// exist before initdata calls addFooterView.
		view = LayoutInflater.from(getActivity()).inflate(R.layout.footview_layout, null);
		initdata();
		
        top_back.setOnClickListener(this);
        
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the stored history, then empties the in-memory list and gives it to the
                // adapter so the rows disappear at once.
                infoListBlf.clearHistory();
                list.clear();
                adapter.setList(list);
                listView.setVisibility(View.GONE);
                nodata_layout.setVisibility(View.VISIBLE);
            }
        });
		super.onActivityCreated(savedInstanceState);
	}
	
	public void initdata() {
		 handler = new Handler(){
	            @SuppressWarnings("unchecked")
	            @Override
	            public void handleMessage(Message msg) {
	            	super.handleMessage(msg);
	            	// Only message code 123 carries a list in obj; any other code just shows the
	            	// empty layout.
	            	if(msg.what == 123){
	            		nodata_layout.setVisibility(View.GONE);
	            		// Replaces the list field itself, not its contents, so the item click
	            		// listener later indexes into this delivered list.
	            		list = (List<ListEntity>) msg.obj;
	            		adapter.setList(list);
	            		// An empty result hides the list again after the empty layout was hidden
	            		// above.
	            		if(list.size() == 0){
	            			listView.setVisibility(View.GONE);
	            			nodata_layout.setVisibility(View.VISIBLE);
	            		}
	            	}else{
	            		nodata_layout.setVisibility(View.VISIBLE);
	            	}
	            }
	        };
	        infoListBlf = new ArticleInfoService(getActivity(),handler);
	        infoListBlf.loadHistory();
	        adapter = new InfoListAdapter(list,getActivity());
	        listView.addFooterView(view);
	        listView.setAdapter(adapter);
	        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position,
                    long id) {
                        // A null intent means the factory could not build one for this entry, and
                        // the click is ignored.
                        Intent intent = FavoriteIntentFactory.createIntent(getActivity(),list.get(position),"","",1);
                        if (intent != null) {
                        	// Starting through the parent fragment when nested makes request code
                        	// 3 arrive in the parent's onActivityResult rather than this
                        	// fragment's.
                        	if (getParentFragment()!=null) {
								getParentFragment().startActivityForResult(intent, 3);
							}else {
								startActivityForResult(intent, 3);
							}
                        }
                }
            });
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back_rl:
			getActivity().finish();
			break;
		default:
			break;
		}
		
	}




}
