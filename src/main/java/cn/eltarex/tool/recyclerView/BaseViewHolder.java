/*
 * Clicks report the position last given to setItemPosition, not one looked up at click time, so
 * the adapter must set it on every bind.
 */
package cn.eltarex.tool.recyclerView;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of RecyclerViewAdapter. A child view registered with setOnChildClick reports
 * (item position, view id) to the adapter's OnChildClickListener.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private RecyclerViewAdapter.OnChildClickListener onChildClickListener;
    private int itemPosition;

    public BaseViewHolder(View itemView, RecyclerViewAdapter.OnChildClickListener onChildClickListener) {
        super(itemView);
        this.onChildClickListener = onChildClickListener;
    }

    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }

    public void setOnChildClick(int viewId) {
        // viewId must be inside this item's layout. Otherwise findViewById returns null and this
        // line throws.
        itemView.findViewById(viewId).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, a click does nothing.
        if (onChildClickListener != null)
            onChildClickListener.onChildClick(itemPosition, v.getId());
    }
}
