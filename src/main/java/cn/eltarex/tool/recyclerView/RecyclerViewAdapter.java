/*
 * Generic RecyclerView adapter that inflates one layout for every row and passes each item, its
 * position and a BaseViewHolder to the subclass's onBind. The RecyclerView reference saved on
 * attach supplies the inflation context, so the adapter must be attached before rows are created.
 * The list-editing helpers change the backing list, then notify the view.
 */
package cn.eltarex.tool.recyclerView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

public abstract class RecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    private OnChildClickListener onChildClickListener;
    private OnItemClickListener onItemClickListener;
    private List<T> list;
    private RecyclerView recyclerView;
    private int layoutId;

    public RecyclerViewAdapter(List<T> list, int layoutId) {
        this.list = list;
        this.layoutId = layoutId;
    }

    public RecyclerViewAdapter(List<T> list, int layoutId, OnChildClickListener onChildClickListener) {
        this.list = list;
        this.layoutId = layoutId;
        this.onChildClickListener = onChildClickListener;
    }

    @Override   //创建viewHolder
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the context of the RecyclerView saved in onAttachedToRecyclerView, which
        // RecyclerView calls when the adapter is set, before any holder is created.
        return new BaseViewHolder(LayoutInflater.from(recyclerView.getContext()).inflate(layoutId, parent, false), onChildClickListener);
    }

    @Override   //绑定viewHolder
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.setItemPosition(position);
        if (onItemClickListener != null)
            holder.itemView.setOnClickListener(new OnItemViewClickListener(onItemClickListener, position));
        onBind(list.get(position), position, holder);
    }

    //创建一个onRecyViewAttached回调
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    //绑定
    public abstract void onBind(T t, int position, BaseViewHolder holder);

    //获得item数量
    @Override
    public int getItemCount() {
        return list.size();
    }

    //获得上下文
    public Context getContext() {
        // Valid only after the adapter is attached; before that the field is null.
        return recyclerView.getContext();
    }

    //Item的点击事件
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnChildClickListener(OnChildClickListener onChildClickListener) {
        this.onChildClickListener = onChildClickListener;
    }

    public void delete(int position) {
        list.remove(position);
        // Only removal uses a per-item notify, and the rows below are rebound with their new
        // positions; every other change redraws all items.
        notifyItemRemoved(position);
        // Example: with 5 items, delete(1) leaves 4, and this rebinds 3 rows starting at position
        // 1.
        notifyItemRangeChanged(position, list.size() - position);
    }

    //清空全部
    public void deleteAll() {
        list.clear();
        notifyDataSetChanged();
    }

    //添加数据到指定位置
    public void add(T t, int position) {
        list.add(position, t);
        notifyDataSetChanged();
    }

    public void add(T t) {
        list.add(t);
        notifyDataSetChanged();
    }

    public void addAll(List<T> list) {
        // Appends the given items to the backing list itself; the parameter shadows the field,
        // hence this.list.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    //对调
    public void exchange(int before, int later) {
        // Both positions must be in range, or Collections.swap throws IndexOutOfBoundsException.
        Collections.swap(list, before, later);
        notifyDataSetChanged();
    }

    public T getItemBeen(int position) {
        return list.get(position);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnChildClickListener {
        void onChildClick(int position, int resId);
    }

}
