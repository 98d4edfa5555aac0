/*
 * Shows the home channels as a grid of names and opens the tapped channel through
 * WrapFragmentActivity. In onCreateView the fragment attaches itself as the presenter's view, then
 * asks for the locally saved list and starts a server request. Each result arrives in
 * showChannelsList, which rebuilds two parallel lists, channel objects and display names, and then
 * refreshes the grid. The presenter is detached in onDestroy.
 */
package com.eldero.android.product.components.base.classify.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.Toast;

import com.eldero.android.R;
import com.eldero.android.product.base.WrapFragmentActivity;
import com.eldero.android.product.base.indexFrame.mvp.IndexFrameContract;
import com.eldero.android.product.base.indexFrame.mvp.IndexFrameEntity;
import com.eldero.android.product.base.indexFrame.mvp.IndexFramePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：首页的频道排成网格，一格一个频道名（先显示本地保存的频道，再换成服务器返回的）；
 * 点一个频道用WrapFragmentActivity打开它。
 */
public class CategoryFragment extends Fragment implements IndexFrameContract.View {

    /**
     * Parallel to names: the channel at index i is the one whose name is drawn at grid position i,
     * and the click handler relies on that match.
     */
    private List<IndexFrameEntity.ChannelsBean> channels = new ArrayList<IndexFrameEntity.ChannelsBean>();
    private List<String> names = new ArrayList<String>();
    private ArrayAdapter<String> adapter;
    private IndexFramePresenter presenter = new IndexFramePresenter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView gridView = (GridView) inflater.inflate(R.layout.product_channel_more_dialog, container, false);
        // The adapter is built over the names list itself, so showChannelsList changes that list
        // in place rather than replacing it.
        adapter = new ArrayAdapter<String>(getActivity(), R.layout.subscribe_classify_item, R.id.subscribe_classify_name, names);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WrapFragmentActivity.intent(getActivity(), channels.get(position));
            }
        });
        // Attaching first gives the presenter a view to deliver to when the two calls that follow
        // produce results.
        presenter.attachView(this);
        presenter.getChannelsList();
        presenter.requestChannelsList();
        return gridView;
    }

    @Override
    public void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void showChannelsList(List<IndexFrameEntity.ChannelsBean> list, boolean isRefresh) {
        // Both lists are cleared and refilled in the same pass so positions stay aligned, and each
        // delivery fully replaces the previous one, for example the server list replacing the
        // saved one.
        channels.clear();
        channels.addAll(list);
        names.clear();
        for (IndexFrameEntity.ChannelsBean channel : list) {
            names.add(channel.getName());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }
}
