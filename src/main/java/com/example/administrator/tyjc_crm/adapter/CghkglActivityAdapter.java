/*
 * Shows one row per CghkglBean in a LoadMoreRecyclerView, filling four text views with the bean's
 * getHkdjno, getStatename, getHkje (prefixed with ¥) and getHkdate values. The adapter edits the
 * list given to its constructor in place through addDatas and clearData, and getDataSize reports
 * that list's size to callers. Clicks on rows reach onClick, which uses the RecyclerView set by
 * setRecyclerView to find the position. It then calls the OnItemClickListener with that position
 * and its bean.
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
import com.example.administrator.tyjc_crm.model.CghkglBean;

import java.util.List;

public class CghkglActivityAdapter extends RecyclerView.Adapter<CghkglActivityAdapter.ViewHolder> implements View.OnClickListener {
    private  List<CghkglBean> data;
    private  LayoutInflater inflater;
    private  LoadMoreRecyclerView mRecyclerView;
    private OnItemClickListener onItemClickListener;

    public void addDatas (List<CghkglBean> datas) {
        data.addAll(datas);
    }

    /**
     * Reads the backing list directly, so it needs the constructor to have been given a non-null
     * list.
     */
    public int getDataSize() {
        return data.size();
    }

    public void clearData() {
        data.clear();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public CghkglActivityAdapter(Context context, List<CghkglBean> data) {
        this.data = data;
        inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.cghkglactivity_item, parent, false);
        itemView.setOnClickListener(this);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.textview1.setText(data.get(position).getHkdjno());
        holder.textview2.setText(data.get(position).getStatename());
        // The value is shown exactly as it arrives, with only the ¥ sign prepended and no
        // rounding; e.g. "100" becomes "¥100".
        holder.textview3.setText("¥" + data.get(position).getHkje());
        holder.textview4.setText(data.get(position).getHkdate());
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textview1, textview2, textview3, textview4;
        public ViewHolder(View itemView) {
            super(itemView);
            textview1 = (TextView) itemView.findViewById(R.id.textview1);
            textview2 = (TextView) itemView.findViewById(R.id.textview2);
            textview3 = (TextView) itemView.findViewById(R.id.textview3);
            textview4 = (TextView) itemView.findViewById(R.id.textview4);
        }
    }
    //外部调用RecyclerView
    public void setRecyclerView(LoadMoreRecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    @Override
    public void onClick(View v) {
        // mRecyclerView is null until setRecyclerView runs, so that call must come before the
        // first tap.
        int position = mRecyclerView.getChildAdapterPosition(v);
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(position, data.get(position));
        }
    }
    public interface  OnItemClickListener {
        void onItemClick(int position, CghkglBean item);
    }
}
