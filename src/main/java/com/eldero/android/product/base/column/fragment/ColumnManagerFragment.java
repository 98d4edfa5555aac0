/*
 * Lets the user choose and order the columns of a channel in two four-column grids: the shown
 * columns in mineList and the hidden ones in moreList. A tap moves an entity between the lists and
 * flips its isShow between "1" and "0", and a drag reorders mineList. After each change,
 * saveColumns renumbers orderid across both lists and hands them to the presenter. The
 * OnChangedListener is then told the same change, so the host can update its pages. isEditing
 * decides whether a tap on a shown column removes it or reports it, and whether delete marks are
 * drawn.
 */
package com.eldero.android.product.base.column.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenghj.android.utilslibrary.ToastUtils;
import com.eldero.android.platform.base.BaseFragment;
import com.eldero.android.product.R;
import com.eldero.android.product.base.column.mvp.ColumnContract;
import com.eldero.android.product.base.column.mvp.ColumnEntity;
import com.eldero.android.product.base.column.mvp.ColumnPresenter;
import com.eldero.android.product.config.BaseConfig;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 栏目管理：上面是显示的栏目（我的栏目），下面是未显示的栏目。编辑时点击我的栏目删除，点击下面的栏目添加，
 * 长按拖动我的栏目排序。变化存入数据库并通知栏目页面。
 */
public class ColumnManagerFragment extends BaseFragment<ColumnContract.Presenter> implements ColumnContract.View {
    /**
     * Argument key for the channel id; it differs from the "channelId" key used by the other
     * column fragments.
     */
    public static final String CHANNEL_ID = "CHANNEL_ID";

    @ViewInject(R.id.column_mine_rv)
    private RecyclerView mineRv;
    @ViewInject(R.id.column_more_rv)
    private RecyclerView moreRv;
    @ViewInject(R.id.column_edit_tv)
    private TextView editTv;

    private String channelid;
    private boolean isEditing = false;
    /**
     * Each adapter holds these same list objects, so they are changed in place and never
     * reassigned.
     */
    private List<ColumnEntity.ResourceEntity> mineList = new ArrayList<>();
    private List<ColumnEntity.ResourceEntity> moreList = new ArrayList<>();
    private ManagerAdapter mineAdapter;
    private ManagerAdapter moreAdapter;
    private OnChangedListener onChangedListener;
    private OnMineItemClickListener onMineItemClickListener;

    public static ColumnManagerFragment newInstance(String channelid) {
        Bundle bundle = new Bundle();
        bundle.putString(CHANNEL_ID, channelid);
        ColumnManagerFragment fragment = new ColumnManagerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnChangedListener(OnChangedListener onChangedListener) {
        this.onChangedListener = onChangedListener;
    }

    public void setOnMineItemClickListener(OnMineItemClickListener onMineItemClickListener) {
        this.onMineItemClickListener = onMineItemClickListener;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.column_manager_fragment;
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            channelid = bundle.getString(CHANNEL_ID, "");
        }
        mineAdapter = new ManagerAdapter(mineList, true);
        moreAdapter = new ManagerAdapter(moreList, false);
        mineRv.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        moreRv.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mineRv.setAdapter(mineAdapter);
        moreRv.setAdapter(moreAdapter);
        editTv.setOnClickListener(v -> setEditing(!isEditing));
        // Drag is allowed in all four directions and swipe in none, so onSwiped is never reached.
        // The helper is attached to mineRv alone, so hidden columns cannot be dragged.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(
                ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) {
            // The first source and the latest target of one drag, kept across its onMove calls and
            // reset to -1 when the drag ends.
            private int fromPosition = -1;
            private int toPosition = -1;

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                int from = viewHolder.getAdapterPosition();
                int to = target.getAdapterPosition();
                // Only the first onMove of a drag sets the source, so a drag from 0 over 1 to 2
                // ends with fromPosition 0 and toPosition 2.
                if (fromPosition == -1) {
                    fromPosition = from;
                }
                toPosition = to;
                // A move, not a swap: in a grid the target may stand a row away.
                mineList.add(to, mineList.remove(from));
                // The list already holds the new order; for example, [A,B,C,D] moved from 0 to 2
                // becomes [B,C,A,D]. notifyItemMoved applies the same step to the views without
                // rebinding every item.
                mineAdapter.notifyItemMoved(from, to);
                // Returning true tells the helper the move was applied, so it keeps tracking the
                // dragged view at its new place.
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                // Dragging starts the edit mode, as the long press does in the news apps.
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && !isEditing) {
                    setEditing(true);
                }
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                // The drop ends one move: it is stored and the pager moves its page once.
                if (fromPosition != -1 && toPosition != -1 && fromPosition != toPosition) {
                    // A drag that ends where it began leaves the positions equal, and a press
                    // without a move leaves them at -1, so neither saves anything.
                    saveColumns();
                    if (onChangedListener != null) {
                        onChangedListener.moveColumn(fromPosition, toPosition);
                    }
                }
                fromPosition = -1;
                toPosition = -1;
            }
        }).attachToRecyclerView(mineRv);
    }

    @Override
    protected void initData() {
        // The shown ("1") and hidden ("0") columns are read in two calls; they come back through
        // showColumnList and noShowColumnList and fill the two grids.
        presenter.getAllcolInfo(channelid, "1");
        presenter.getAllcolInfo(channelid, "0");
    }

    @Override
    public void setPresenter() {
        presenter = new ColumnPresenter();
    }

    private void setEditing(boolean editing) {
        isEditing = editing;
        editTv.setText(editing ? R.string.column_manager_finish : R.string.column_manager_edit);
        // ManagerAdapter does not override the payload variant of onBindViewHolder, so each shown
        // item is bound again and its delete mark follows isEditing. moreAdapter draws no marks,
        // so it is not notified.
        mineAdapter.notifyItemRangeChanged(0, mineAdapter.getItemCount(), editing);
    }

    /**
     * 我的栏目点击：编辑时删除，否则切换到该栏目
     */
    private void onMineClick(int position) {
        if (isEditing) {
            // A channel keeps at least CANDELETECOLUMNNUM columns.
            if (mineList.size() <= BaseConfig.CANDELETECOLUMNNUM) {
                ToastUtils.showShort(getString(R.string.column_manager_least, BaseConfig.CANDELETECOLUMNNUM));
                return;
            }
            // The list held more than the limit, so it still holds at least the limit after this
            // removal.
            ColumnEntity.ResourceEntity entity = mineList.remove(position);
            entity.setIsShow("0");
            // Inserted at index 0, so the column removed last heads the hidden grid.
            moreList.add(0, entity);
            mineAdapter.notifyDataSetChanged();
            moreAdapter.notifyDataSetChanged();
            saveColumns();
            if (onChangedListener != null) {
                // The index passed is the column's place in mineList before the removal.
                onChangedListener.deleteColumn(position);
            }
        } else if (onMineItemClickListener != null) {
            onMineItemClickListener.onItemClick(position);
        }
    }

    /**
     * 更多栏目点击：加到我的栏目最后
     */
    private void onMoreClick(int position) {
        // There is no edit-mode check here, so a hidden column can be added at any time.
        ColumnEntity.ResourceEntity entity = moreList.remove(position);
        entity.setIsShow("1");
        // Appended, so the column takes the last place in mineList and the highest orderid among
        // shown columns.
        mineList.add(entity);
        mineAdapter.notifyDataSetChanged();
        moreAdapter.notifyDataSetChanged();
        saveColumns();
        if (onChangedListener != null) {
            onChangedListener.addColumn(entity);
        }
    }

    /**
     * The shown columns come first in their order, then the others, so orderid keeps both orders.
     */
    private void saveColumns() {
        // Example: mine [A,B] and more [C] give A orderid 0, B 1 and C 2, so each entity is saved
        // with its new isShow and place.
        List<ColumnEntity.ResourceEntity> all = new ArrayList<>();
        all.addAll(mineList);
        all.addAll(moreList);
        for (int i = 0; i < all.size(); i++) {
            all.get(i).setOrderid(i);
        }
        presenter.updateColumns(all);
    }

    @Override
    public void showColumnList(List<ColumnEntity.ResourceEntity> list) {
        // clear and addAll keep the list object that mineAdapter holds; assigning a new list would
        // leave the adapter showing the old one.
        mineList.clear();
        mineList.addAll(list);
        mineAdapter.notifyDataSetChanged();
    }

    @Override
    public void noShowColumnList(List<ColumnEntity.ResourceEntity> list) {
        moreList.clear();
        moreList.addAll(list);
        moreAdapter.notifyDataSetChanged();
    }

    @Override
    public void showNodataView() {

    }

    /**
     * One adapter class serves both grids; isMine chooses the click action and whether the delete
     * mark can show.
     */
    private class ManagerAdapter extends RecyclerView.Adapter<ManagerAdapter.Holder> {
        private List<ColumnEntity.ResourceEntity> list;
        private boolean isMine;

        ManagerAdapter(List<ColumnEntity.ResourceEntity> list, boolean isMine) {
            this.list = list;
            this.isMine = isMine;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.column_manager_item, parent, false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            holder.nameTv.setText(list.get(position).getResourceName());
            // The delete mark shows on my columns while editing.
            holder.delIv.setVisibility(isMine && isEditing ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(v -> {
                // The position is read at click time because drags and removals shift items
                // without rebinding them. NO_POSITION means the item is being removed or laid out,
                // so the tap is ignored.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                if (isMine) {
                    onMineClick(pos);
                } else {
                    onMoreClick(pos);
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            TextView nameTv;
            ImageView delIv;

            Holder(View itemView) {
                super(itemView);
                nameTv = (TextView) itemView.findViewById(R.id.column_item_tv);
                delIv = (ImageView) itemView.findViewById(R.id.column_item_del_iv);
            }
        }
    }

    /**
     * Lets the host mirror each change; the positions are indexes in mineList.
     */
    public interface OnChangedListener {
        void addColumn(ColumnEntity.ResourceEntity resourceBean);

        void deleteColumn(int delPosition);

        void moveColumn(int oldPosition, int newPosition);
    }

    public interface OnMineItemClickListener {
        void onItemClick(int position);
    }
}
