/*
 * Lists CgqxListActivityAdapterBean items in a LoadMoreRecyclerView, one row per bean, with three
 * text fields from getCymc, getSpgg and getScqy. Paging works by addDatas appending to, and
 * clearData emptying, the same list object passed to the constructor, while getDataSize reads its
 * size. The adapter registers itself as every row's click listener. Once setRecyclerView has
 * supplied the list view, it maps a tapped row to its adapter position and forwards the position
 * and its bean to OnItemClickListener.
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
import com.example.administrator.tyjc_crm.model.CgqxListActivityAdapterBean;

import java.util.List;

public class CgqxListActivityAdapter extends RecyclerView.Adapter <CgqxListActivityAdapter.ViewHolder> implements View.OnClickListener {
    private  List<CgqxListActivityAdapterBean> data;
    private LayoutInflater inflater;
    private LoadMoreRecyclerView mRecyclerView;
    private OnItemClickListener onItemClickListener;

    public void addDatas(List<CgqxListActivityAdapterBean> datas) {
        data.addAll(datas);
    }

    public int getDataSize() {
        return data.size();
    }

    public void clearData() {
        data.clear();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public CgqxListActivityAdapter(Context context, List<CgqxListActivityAdapterBean>data ) {
        this.data = data;
        inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.cgqxlistactivityadapter_item, parent, false);
        // Registering here rather than in onBindViewHolder sets the listener once per created
        // view, and recycled views keep it.
        itemView.setOnClickListener(this);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Binding overwrites all three views every time, so a recycled row never keeps text from
        // its previous bean.
        holder. name.setText(data.get(position).getCymc());
        holder.spec.setText(data.get(position).getSpgg());
        holder.producer.setText(data.get(position).getScqy());
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, spec, producer;
        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.teach_item_name);
            spec = (TextView) itemView.findViewById(R.id.textview_xx);
            producer = (TextView) itemView.findViewById(R.id.textview_qy);
        }

    }
    //外部调用RecyclerView
    public void setRecyclerView(LoadMoreRecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    @Override
    public void onClick(View v) {
        // The position comes from the RecyclerView, not from the holder, so setRecyclerView must
        // have been called before any row can be tapped.
        int position = mRecyclerView.getChildAdapterPosition(v);
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(position, data.get(position));
        }
    }
    public interface  OnItemClickListener {
        void onItemClick(int position, CgqxListActivityAdapterBean item);
    }

}
