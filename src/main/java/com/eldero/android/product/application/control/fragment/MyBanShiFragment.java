/*
 * Shows two tabs for personal and legal-entity services, one page each, under a TabLayout bound to
 * a ViewPager. onActivityCreated runs three steps in a fixed order. prepareParams fills the titles
 * list and wires the back button, initWidget does nothing, and initData builds CheckGuideAdapter
 * from those titles and attaches the tabs. The back button finishes the host activity.
 */
package com.eldero.android.product.application.control.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.eldero.android.R;
import com.eldero.android.product.application.control.adapter.CheckGuideAdapter;
import com.eldero.android.product.BaseFragment;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.nb_check_guide)
public class MyBanShiFragment extends BaseFragment implements View.OnClickListener{
    @ViewInject(R.id.top_back_rl)
    private RelativeLayout top_back_rl; // 返回
    @ViewInject(R.id.tab_layout)
    private TabLayout tab_layout;
    @ViewInject(R.id.pager)
    private ViewPager pager;


    /**
     * Filled in prepareParams and passed to the adapter in initData; its size decides how many
     * tabs and pages appear.
     */
    private ArrayList<String> titles = new ArrayList<String>();
    private CheckGuideAdapter adapter;
    @Override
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

        // The order is required: the adapter in initData is built from titles, which must already
        // hold both entries.
        prepareParams();
        initWidget();
        initData();
    }


    /**
     * 准备一些参数，如获取Activity传递的参数等 方法名：prepareParams
     */
    public void prepareParams() {

        titles.add("个人办事");
        titles.add("法人办事");
        top_back_rl.setOnClickListener(this);
    }

    /**
     * 方法名：initWidget
     */
    public void initWidget() {
    }

    /**
     * 方法名：initData
     */
    public void initData() {
        // Uses the child fragment manager so the page fragments are nested in and owned by this
        // fragment.
        adapter = new CheckGuideAdapter(getChildFragmentManager(), titles);
        // With a limit of 1 and only two pages, both pages stay created while either is shown.
        pager.setOffscreenPageLimit(1);
        pager.setAdapter(adapter);
        tab_layout.setTabMode(TabLayout.MODE_FIXED);
        // Creates one tab per adapter page, labelled from the adapter's page titles, and keeps tab
        // selection and paging in sync.
        tab_layout.setupWithViewPager(pager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back_rl:
                getActivity().finish();
                break;
        }
    }
}
