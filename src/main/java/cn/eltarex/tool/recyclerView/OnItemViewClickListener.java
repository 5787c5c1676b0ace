package cn.eltarex.tool.recyclerView;

import android.view.View;

/**
 * Click on a whole item: reports the item's position to the adapter's OnItemClickListener.
 */
public class OnItemViewClickListener implements View.OnClickListener {
    private RecyclerViewAdapter.OnItemClickListener onItemClickListener;
    private int position;

    public OnItemViewClickListener(RecyclerViewAdapter.OnItemClickListener onItemClickListener, int position) {
        this.onItemClickListener = onItemClickListener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        onItemClickListener.onItemClick(position);
    }
}
