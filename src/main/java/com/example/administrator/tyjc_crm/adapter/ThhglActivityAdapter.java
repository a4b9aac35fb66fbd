/*
 * Lists ThhglActivityBean records in a LoadMoreRecyclerView, with each row showing the record's
 * order number and state name. The adapter works on the caller's list. addDatas appends a page,
 * clearData empties the list and getDataSize reports its size, and none of them notifies the view.
 * Clicks on any row reach the adapter, which resolves the row's position through the
 * LoadMoreRecyclerView set by setRecyclerView. It then passes that position and the record to the
 * registered listener.
 */
package com.example.administrator.tyjc_crm.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brooks.loadmorerecyclerview.LoadMoreRecyclerView;
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.model.ThhglActivityBean;

import java.util.List;

public class ThhglActivityAdapter extends RecyclerView.Adapter<ThhglActivityAdapter.ViewHolder> implements View.OnClickListener {

    private List<ThhglActivityBean> data;
    private LayoutInflater inflater;
    private LoadMoreRecyclerView mRecyclerView;
    private OnItemClickListener onItemClickListener;

    //添加数据
    public void addDatas(List<ThhglActivityBean> datas) {
        // Appends to the shared list, after any earlier pages. The caller must refresh the view.
        this.data.addAll(datas);
    }

    //获取数据大小
    public int getDataSize() {
        // Unlike getItemCount, this reads the list without a null check, so the list must exist.
        return data.size();
    }

    //清除数据
    public void clearData() {
        // Empties the caller's list in place, so the caller's reference is emptied too.
        this.data.clear();
    }

    //设置监听
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public ThhglActivityAdapter(Context context, List<ThhglActivityBean> data) {
        this.data = data;
        // The context is used directly here, so it must not be null.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.thhglactivityadapter_item, parent, false);
        itemView.setOnClickListener(this);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.textview1.setText(data.get(position).getThorderno());
        holder.textview2.setText(data.get(position).getStatename());
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    //设置view
    public void setRecyclerView(LoadMoreRecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
    }

    @Override
    public void onClick(View v) {
        // The position is read before the listener is checked. setRecyclerView must therefore have
        // been called before any row is clicked, even when no listener is registered.
        int position = mRecyclerView.getChildAdapterPosition(v);
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(position, data.get(position));
        }
    }

    /**
     * Holds the two text views, looked up once per inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textview1;
        TextView textview2;

        public ViewHolder(View itemView) {
            super(itemView);
            textview1 = (TextView) itemView.findViewById(R.id.textview1);
            textview2 = (TextView) itemView.findViewById(R.id.textview2);
        }

    }

    //接口对象
    public interface OnItemClickListener {
        //点击时调用
        void onItemClick(int position, ThhglActivityBean model);
    }
}
