/*
 * Lays out one flat list of adapter positions over two channel lists and two header counts:
 * my-header rows, then my channels, then recommended-header rows, then recommended channels. Every
 * index lookup subtracts the counts in front of it. Each view type is delegated to an IChannelType
 * in mChannelTypes, which creates and binds its holders. Edit mode lives in editStatus and in each
 * bean's edit status. Dragging runs through an ItemTouchHelper with long-press drag turned off, so
 * drags start only from clickLongMyChannel or touchMyChannel.
 */
package com.telvitix.ice.ui.channel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvitix.ice.R;
import com.telvitix.ice.ui.channel.callback.ItemDragListener;
import com.telvitix.ice.ui.channel.callback.ItemDragVHListener;
import com.telvitix.ice.ui.channel.constant.APPConst;
import com.telvitix.ice.ui.channel.constant.EditClickMode;
import com.telvitix.ice.ui.channel.constant.IChannelType;
import com.telvitix.ice.ui.channel.constant.ProjectChannelBean;
import com.telvitix.ice.ui.channel.view.MyChannelWidget;
import com.telvitix.ice.ui.channel.view.RecChannelHeaderWidget;

import java.util.List;

/**
 * The channel manager grid: a "my channels" header, my channels, a "recommended" header and the
 * recommended channels (view types 0 to 3; 0 and 2 take a whole row).
 * <p>
 * A tap on one of my channels opens it. A long press on a movable one (tabType ITEM_EDIT) enters
 * edit mode: the movable channels show a delete icon and can be dragged among themselves (never
 * into the first fixNum places); a tap on one then moves it to the recommended channels. A tap on
 * a recommended channel adds it to the end of my channels. Both lists are edited in place, so the
 * caller saves what the user changed.
 */
public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ChannelViewHolder>
        implements ItemDragListener, EditClickMode {

    /**
     * The view type codes are also the keys of mChannelTypes, so a new type needs both a code and
     * an entry there.
     */
    private static final int TYPE_MY_HEADER = 0;
    private static final int TYPE_MY = 1;
    private static final int TYPE_REC_HEADER = 2;
    private static final int TYPE_REC = 3;

    private final Context mContext;
    private final List<ProjectChannelBean> mMyChannelList;
    /** may be null: then the recommended section is only its header */
    private final List<ProjectChannelBean> mRecChannelList;
    /**
     * Rows before each section; every conversion below subtracts them, so with one my-header row,
     * adapter position 3 is my channel 2.
     */
    private final int mMyHeaderCount;
    private final int mRecHeaderCount;
    /**
     * Count of leading my channels that no drag may land on; onMove refuses any target whose list
     * index is below it.
     */
    private final int mFixNum;
    private final SparseArray<IChannelType> mChannelTypes = new SparseArray<>();
    private final ItemTouchHelper mItemTouchHelper;
    /** true while in edit mode */
    private boolean editStatus;
    private ChannelItemClickListener mChannelItemClickListener;

    public ChannelAdapter(Context context, RecyclerView recyclerView, List<ProjectChannelBean> myChannelList,
                          List<ProjectChannelBean> recChannelList, int myHeaderCount, int recHeaderCount,
                          int fixNum) {
        mContext = context;
        mMyChannelList = myChannelList;
        mRecChannelList = recChannelList;
        mMyHeaderCount = myHeaderCount;
        mRecHeaderCount = recHeaderCount;
        mFixNum = fixNum;
        mChannelTypes.put(TYPE_MY_HEADER, new MyHeaderWidget());
        mChannelTypes.put(TYPE_MY, new MyChannelWidget(this));
        mChannelTypes.put(TYPE_REC_HEADER, new RecChannelHeaderWidget());
        mChannelTypes.put(TYPE_REC, new RecChannelWidget());
        // Attached to the given RecyclerView at construction, so the adapter must be shown in that
        // same view.
        mItemTouchHelper = new ItemTouchHelper(new DragCallback());
        mItemTouchHelper.attachToRecyclerView(recyclerView);
    }

    public void setChannelItemClickListener(ChannelItemClickListener listener) {
        mChannelItemClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Worked case: myHeaderCount 1, three my channels and recHeaderCount 1 give position 0
        // header, 1 to 3 mine, 4 the recommended header, and 5 onward recommended.
        if (position < mMyHeaderCount) return TYPE_MY_HEADER;
        position -= mMyHeaderCount;
        if (position < mMyChannelList.size()) return TYPE_MY;
        position -= mMyChannelList.size();
        if (position < mRecHeaderCount) return TYPE_REC_HEADER;
        return TYPE_REC;
    }

    @Override
    public int getItemCount() {
        // With a null recommended list the count ends at the header rows, so no TYPE_REC position
        // is ever bound.
        return mMyHeaderCount + mMyChannelList.size() + mRecHeaderCount
                + (mRecChannelList == null ? 0 : mRecChannelList.size());
    }

    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Never null, because getItemViewType returns only the four registered codes.
        return mChannelTypes.get(viewType).createViewHolder(LayoutInflater.from(mContext), parent);
    }

    @Override
    public void onBindViewHolder(ChannelViewHolder holder, int position) {
        int type = getItemViewType(position);
        ProjectChannelBean bean = null;
        if (type == TYPE_MY) {
            bean = mMyChannelList.get(position - mMyHeaderCount);
        } else if (type == TYPE_REC) {
            // recStart() is the first recommended position, so in the example above position 5 is
            // recommended index 0.
            bean = mRecChannelList.get(position - recStart());
        }
        mChannelTypes.get(type).bindViewHolder(holder, position, bean);
    }

    /** Leaves edit mode and hides the delete icons. */
    public void doCancelEditMode(RecyclerView recyclerView) {
        editStatus = false;
        showEditStatus(recyclerView, APPConst.ITEM_DEFAULT);
    }

    @Override
    public void clickMyChannel(RecyclerView recyclerView, ChannelViewHolder holder) {
        int position = holder.getAdapterPosition();
        // A detached holder or one with a pending change has no position, and the tap is ignored.
        if (position == RecyclerView.NO_POSITION) return;
        int index = position - mMyHeaderCount;
        if (!editStatus) {
            if (mChannelItemClickListener != null) {
                // Outside edit mode a tap reports the live list and index. Inside it, only
                // ITEM_EDIT channels react, and fixed ones do nothing.
                mChannelItemClickListener.onChannelItemClick(mMyChannelList, index);
            }
        } else if (mMyChannelList.get(index).getTabType() == APPConst.ITEM_EDIT) {
            moveToRecommended(position);
        }
    }

    @Override
    public void touchMyChannel(MotionEvent motionEvent, ChannelViewHolder holder) {
        // in edit mode a cell follows the finger as soon as it moves
        if (editStatus && motionEvent.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Called on move events in edit mode; ItemTouchHelper ignores startDrag unless
            // getMovementFlags grants drag flags for this cell.
            mItemTouchHelper.startDrag(holder);
        }
    }

    @Override
    public void clickLongMyChannel(RecyclerView recyclerView, ChannelViewHolder holder) {
        if (!editStatus) {
            // Edit mode is entered once; a later long press only starts another drag.
            editStatus = true;
            showEditStatus(recyclerView, APPConst.ITEM_UNEDIT);
        }
        mItemTouchHelper.startDrag(holder);
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Removing and then inserting at the target keeps the others in order: in a list
        // a,b,c,d,e, moving index 2 to 4 gives a,b,d,e,c.
        ProjectChannelBean bean = mMyChannelList.remove(fromPosition - mMyHeaderCount);
        mMyChannelList.add(toPosition - mMyHeaderCount, bean);
        // notifyItemMoved, not a full refresh, keeps the dragged holder attached, which
        // ItemTouchHelper needs for the drag to go on.
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemSwiped(int position) {
        moveToRecommended(position);
    }

    /** Adapter position of the first recommended channel. */
    private int recStart() {
        return mMyHeaderCount + mMyChannelList.size() + mRecHeaderCount;
    }

    private void moveToRecommended(int position) {
        ProjectChannelBean bean = mMyChannelList.remove(position - mMyHeaderCount);
        // Reset so the channel shows no delete icon among the recommended ones; with a null
        // recommended list it is only dropped from mine.
        bean.setEditStatus(APPConst.ITEM_DEFAULT);
        if (mRecChannelList != null) {
            mRecChannelList.add(0, bean);
        }
        // A full refresh, since the recommended header and every position after the removed one
        // shift.
        notifyDataSetChanged();
    }

    private void addToMine(int position) {
        ProjectChannelBean bean = mRecChannelList.remove(position - recStart());
        // The channel becomes movable, shows its delete icon at once if edit mode is on, and is
        // appended after all current my channels.
        bean.setTabType(APPConst.ITEM_EDIT);
        bean.setEditStatus(editStatus ? APPConst.ITEM_UNEDIT : APPConst.ITEM_DEFAULT);
        mMyChannelList.add(bean);
        notifyDataSetChanged();
    }

    /**
     * Sets the edit status of the movable channels and shows it on the cells on screen directly,
     * because a rebind would end a drag that is starting.
     */
    private void showEditStatus(RecyclerView recyclerView, int status) {
        // Fixed channels, meaning any tabType other than ITEM_EDIT, always get ITEM_DEFAULT.
        for (ProjectChannelBean bean : mMyChannelList) {
            bean.setEditStatus(bean.getTabType() == APPConst.ITEM_EDIT ? status : APPConst.ITEM_DEFAULT);
        }
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            int position = recyclerView.getChildAdapterPosition(child);
            // Headers, recommended cells and cells without a position are skipped.
            if (position == RecyclerView.NO_POSITION || getItemViewType(position) != TYPE_MY) continue;
            View deleteIcon = child.findViewById(R.id.id_delete_icon);
            if (deleteIcon != null) {
                deleteIcon.setVisibility(mMyChannelList.get(position - mMyHeaderCount).getEditStatus()
                        == APPConst.ITEM_UNEDIT ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    /**
     * Base of every row holder; a dragged cell is shown a little larger.
     */
    public static abstract class ChannelViewHolder extends RecyclerView.ViewHolder implements ItemDragVHListener {

        public ChannelViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onItemSelected() {
            // Grown by a tenth while selected; onItemFinished puts the scale back to 1.
            itemView.setScaleX(1.1f);
            itemView.setScaleY(1.1f);
        }

        @Override
        public void onItemFinished() {
            itemView.setScaleX(1f);
            itemView.setScaleY(1f);
        }
    }

    public interface ChannelItemClickListener {
        /** position is the index of the tapped channel in myChannelData */
        void onChannelItemClick(List<ProjectChannelBean> myChannelData, int position);
    }

    /** Drags movable cells of my channels; nothing is swiped away. */
    private class DragCallback extends ItemTouchHelper.Callback {

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            int position = viewHolder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION && getItemViewType(position) == TYPE_MY
                    && mMyChannelList.get(position - mMyHeaderCount).getTabType() == APPConst.ITEM_EDIT) {
                // Movable channels of mine may be dragged in all four directions and none may be
                // swiped; every other cell gets 0 and cannot be dragged.
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN
                        | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
            }
            return 0;
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                              RecyclerView.ViewHolder target) {
            int to = target.getAdapterPosition();
            // A target outside my channels or among the first fixNum is refused: with fixNum 2 and
            // one header, positions 1 and 2 stay put.
            if (to == RecyclerView.NO_POSITION || getItemViewType(to) != TYPE_MY
                    || to - mMyHeaderCount < mFixNum) {
                return false;
            }
            onItemMove(viewHolder.getAdapterPosition(), to);
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            onItemSwiped(viewHolder.getAdapterPosition());
        }

        @Override
        public boolean isLongPressDragEnabled() {
            // Long press goes through clickLongMyChannel instead, which enters edit mode before it
            // starts the drag.
            return false;
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // Also called with the idle state when a drag ends; only active states enlarge the
            // cell, and clearView shrinks it again.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof ItemDragVHListener) {
                ((ItemDragVHListener) viewHolder).onItemSelected();
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            if (viewHolder instanceof ItemDragVHListener) {
                ((ItemDragVHListener) viewHolder).onItemFinished();
            }
        }
    }

    /** Header row of my channels (static text). */
    private static class MyHeaderWidget implements IChannelType {
        @Override
        public ChannelViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
            return new ChannelViewHolder(inflater.inflate(R.layout.item_channel_my_header, parent, false)) {
            };
        }

        @Override
        public void bindViewHolder(ChannelViewHolder holder, int position, ProjectChannelBean bean) {
        }
    }

    /** A recommended channel: the cell of my channels without its delete icon; a tap adds it. */
    private class RecChannelWidget implements IChannelType {
        @Override
        public ChannelViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
            return new ChannelViewHolder(inflater.inflate(R.layout.activity_channel_my, parent, false)) {
            };
        }

        @Override
        public void bindViewHolder(final ChannelViewHolder holder, int position, ProjectChannelBean bean) {
            TextView title = holder.itemView.findViewById(R.id.id_channel_title);
            title.setText(bean.getTname());
            // Size by name length: a six-character name gets 11sp and a three-character name gets
            // 13sp.
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, bean.getTname().length() >= 4 ? 11 : 13);
            holder.itemView.findViewById(R.id.id_delete_icon).setVisibility(View.INVISIBLE);
            title.setOnClickListener(v -> {
                // The position is read at tap time rather than at bind time, because later moves
                // may have shifted this cell.
                int current = holder.getAdapterPosition();
                if (current != RecyclerView.NO_POSITION) {
                    addToMine(current);
                }
            });
        }
    }
}
