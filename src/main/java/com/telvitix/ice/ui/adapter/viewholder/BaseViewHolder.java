/*
 * Base RecyclerView holder that inflates or wraps a row view, caches child lookups by id and
 * routes row clicks. Subclasses look up their views in initView during construction. After that,
 * showData stores the item and wires the click, which goes either to an external
 * OnItemClickListener or to the overridable onItemClick hook. A subclass that overrides showData
 * must call super first so the click stays bound to the current item.
 */
package com.telvitix.ice.ui.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvitix.ice.ui.adapter.OnItemClickListener;

import java.lang.reflect.Field;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    /**
     * Item from the most recent showData; clicks are ignored while it is null.
     */
    private T mData;
    /**
     * Cache of child views by id, shared by getView and getViewGroup.
     */
    private SparseArray<View> mView = null;
    /**
     * When true and a listener is set, clicks go to the listener instead of onItemClick.
     */
    private boolean mNeedItemClick = false;

    protected OnItemClickListener<T> itemClickListener;

    public BaseViewHolder(View itemView) {
        super(itemView);
        // The cache must exist before initView, which calls getView. Subclass fields filled in
        // initView must not have initializers, because those run after this constructor and would
        // overwrite them.
        mView = new SparseArray<>();
        initView();
    }

    public BaseViewHolder(ViewGroup vp, int layoutId) {
        super(LayoutInflater.from(vp.getContext()).inflate(layoutId, vp, false));
        mView = new SparseArray<>();
        initView();
    }

    public abstract void initView();

    public void showData(final T data, final int position) {
        this.mData = data;
        // A new listener is set on every bind, replacing the one from the previous item.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mData != null) {
                    if (itemClickListener != null && mNeedItemClick) {
                        // The listener receives the item and position captured at this bind.
                        itemClickListener.onItemClick(data, position);
                    } else {
                        onItemClick(mData, position);
                    }
                }
            }
        });
    }

    protected void onItemClick(T data, int position) {
        //默认方法,默认执行不设监听事件
    }

    public <V extends View> V getView(int id) {
        View v = mView.get(id);
        // A cache miss, including an id that findViewById cannot find, triggers a fresh lookup.
        // The result is cast unchecked, so a wrong target type fails with ClassCastException where
        // the caller assigns it.
        if (v == null) {
            v = itemView.findViewById(id);
            mView.put(id, v);
        }
        return (V) v;
    }

    public <V extends ViewGroup> V getViewGroup(int id) {
        View v = mView.get(id);
        if (v == null) {
            v = itemView.findViewById(id);
            mView.put(id, v);
        }
        return (V) v;
    }

    protected Context getContext() {
        return itemView.getContext();
    }

    protected <T extends RecyclerView.Adapter> T getOwnerAdapter() {
        RecyclerView ownerRecyclerView = getOwnerRecyclerView();
        return ownerRecyclerView == null ? null : (T) ownerRecyclerView.getAdapter();
    }

    /**
     * Reads RecyclerView.ViewHolder's mOwnerRecyclerView field by reflection. If the field is
     * absent or not accessible, the stack trace is printed and null is returned, which
     * getOwnerAdapter passes on as null.
     */
    protected RecyclerView getOwnerRecyclerView() {
        try {
            Field field = RecyclerView.ViewHolder.class.getDeclaredField("mOwnerRecyclerView");
            field.setAccessible(true);
            return (RecyclerView) field.get(this);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    protected void setNeedItemClick(boolean needItemClick) {
        mNeedItemClick = needItemClick;
    }

    public void setItemClickListener(OnItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
