/*
 * Shows purchase order rows in a LoadMoreRecyclerView. Each row shows the order number, a status
 * label taken from the numeric state code, and the creation date. The adapter works directly on
 * the list passed to its constructor, so addDatas and clearData change the caller's list. Neither
 * method notifies the RecyclerView, so the caller must refresh it afterwards. Row taps come back
 * through this adapter's onClick, which needs setRecyclerView to have been called first so it can
 * turn the tapped view into a position. It then hands that position and its bean to the registered
 * OnItemClickListener.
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
import com.example.administrator.tyjc_crm.model.CgddListActivityBean;

import java.util.List;

public class CgddListActivityAdapter extends RecyclerView.Adapter<CgddListActivityAdapter.ViewHolder> implements View.OnClickListener {
    private  List<CgddListActivityBean>data;
    private LoadMoreRecyclerView mRecyclerView;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;
    /**
     * Appends a page of results after the existing rows; datas must be non-null, since addAll
     * throws on null.
     */
    public void addDatas(List<CgddListActivityBean>datas) {
        data.addAll(datas);
    }

    public void clearData() {
        data.clear();
    }
    public CgddListActivityAdapter(Context context, List<CgddListActivityBean>data) {
        this.data = data;
        inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.cgddlistactivityadapter_item, parent, false);
        // Every row shares this one listener, and the adapter itself works out which row was
        // tapped in onClick.
        itemView.setOnClickListener(this);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.orderNo.setText(data.get(position).getOrder_No());
        // State codes 0 through 60 in steps of ten map to labels; e.g. state "30" shows 待发货. Any
        // other code leaves zt empty, so a recycled row does not keep a stale label. getState()
        // must be non-null because equals is called on it.
        String zt="";
        if (data.get(position).getState().equals("0")){
            zt="待确认";
        }else if (data.get(position).getState().equals("10")){
            zt="待付款";
        }else if (data.get(position).getState().equals("20")){
            zt="已付款";
        }else  if (data.get(position).getState().equals("30")){
            zt="待发货";
        }else if (data.get(position).getState().equals("40")){
            zt="待收货";
        }else  if (data.get(position).getState().equals("50")){
            zt="已收货";
        }else  if (data.get(position).getState().equals("60")){
            zt="退换货";
        }

        holder.textview_zt.setText(zt);
        holder.dingdan.setText(data.get(position).getCreateDate());
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView orderNo;
        TextView textview_zt;
        TextView dingdan;
        public ViewHolder(View itemView) {
            super(itemView);
            orderNo = (TextView) itemView.findViewById(R.id.textview_bh);
            textview_zt = (TextView) itemView.findViewById(R.id.textview_zt);
            dingdan = (TextView) itemView.findViewById(R.id.dingdan);
        }
    }
    public void setRecyclerView(LoadMoreRecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    @Override
    public void onClick(View v) {
        int position = mRecyclerView.getChildAdapterPosition(v);
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(position, data.get(position));
        }
    }
    public interface  OnItemClickListener {
        void onItemClick(int position, CgddListActivityBean item);
    }

}
