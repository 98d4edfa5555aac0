/*
 * Shows a two-tab screen whose pages are child fragments supplied by CheckGuideAdapter, and closes
 * the host activity when the top back area is tapped. Setup runs from onActivityCreated in a fixed
 * order: the tab titles are filled first, then the back listener is attached, then the adapter is
 * built from those titles and the tabs are bound to the pager.
 */
package com.eldero.android.product.application.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.eldero.android.product.BaseSimpleFragment;
import com.eldero.android.product.R;
import com.eldero.android.product.application.control.adapter.CheckGuideAdapter;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.nb_check_guide)
public class MyBanShiFragment extends BaseSimpleFragment implements View.OnClickListener{

    private CheckGuideAdapter adapter;
    @ViewInject(R.id.tab_layout) private TabLayout tab_layout;
    @ViewInject(R.id.pager) private ViewPager pager;
    @ViewInject(R.id.top_back_rl) private RelativeLayout top_back_rl;
    /**
     * Tab labels handed to the adapter; filled by prepareParams before initData reads them.
     */
    private ArrayList<String> titles = new ArrayList<String>();
    
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters: the adapter is built from titles in initData, so prepareParams must
        // run first; titles is never cleared, so each call appends two more labels.
        prepareParams();
        initWidget();
        initData();
    }

    public void prepareParams() {
        titles.add("个人办事");
        titles.add("法人办事");
    }

    public void initWidget() {
        top_back_rl.setOnClickListener(this);
    }

    public void initData() {
        adapter = new CheckGuideAdapter(getChildFragmentManager(), titles);
        // With only two pages, a limit of one keeps both pages alive while either is shown.
        pager.setOffscreenPageLimit(1);
        pager.setAdapter(adapter);
        tab_layout.setTabMode(TabLayout.MODE_FIXED);
        // The tabs are created from the pager's adapter, so tab_layout gets one tab per entry in
        // titles.
        tab_layout.setupWithViewPager(pager);
        tab_layout.setTabGravity(TabLayout.GRAVITY_FILL);
    }
    
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.top_back_rl:
            // Finishing the activity removes this fragment along with it.
            getActivity().finish();
            break;

        default:
            break;
        }
        
    }
}
