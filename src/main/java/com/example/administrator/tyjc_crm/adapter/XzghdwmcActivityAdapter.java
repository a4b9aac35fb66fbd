/*
 * Backs a LoadMoreRecyclerView of purchasing units awaiting repayment and reports taps to one
 * listener. It holds the list it was given rather than a copy, and addDatas appends the next page
 * to it. onCreateViewHolder makes the adapter itself the click handler of every row. onClick turns
 * the tapped view back into a position through the recycler view supplied by setRecyclerView, so
 * that call must come before any tap.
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
import com.example.administrator.tyjc_crm.model.XzghdwmcActivityBean;

import java.util.List;

/**
 * 选择购货单位（采购回款）：每行显示购货单位、订单编号、应回款金额和订单日期，点击把该行交给监听者。
 */
public class XzghdwmcActivityAdapter extends RecyclerView.Adapter<XzghdwmcActivityAdapter.ViewHolder> implements View.OnClickListener {
    private List<XzghdwmcActivityBean> data;
    private LayoutInflater inflater;
    private LoadMoreRecyclerView mRecyclerView;
    private OnItemClickListener onItemClickListener;

    //添加数据
    public void addDatas(List<XzghdwmcActivityBean> datas) {
        // The list is only appended to here; the caller must notify the adapter afterwards, or the
        // new rows are not drawn.
        data.addAll(datas);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public XzghdwmcActivityAdapter(Context context, List<XzghdwmcActivityBean> data) {
        this.data = data;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.xzghdwmcactivity_item, parent, false);
        // One listener is shared by all rows, and the row's position is resolved at tap time, so
        // recycled views still report the correct item.
        itemView.setOnClickListener(this);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.textview1.setText(data.get(position).getGhdwname());
        holder.textview2.setText(data.get(position).getOrderno());
        // The amount is formatted to two decimals, for example 12.5 becomes "¥12.50".
        holder.textview3.setText("¥" + String.format("%.2f", data.get(position).getYhkze()));
        holder.textview4.setText(data.get(position).getCreatedate());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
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
        // This relies on mRecyclerView having been set, and it reads the adapter position of the
        // tapped child.
        int position = mRecyclerView.getChildAdapterPosition(v);
        if (onItemClickListener != null) {
            // The listener receives both the position and the bean itself, so it needs no access
            // to the list.
            onItemClickListener.onItemClick(position, data.get(position));
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, XzghdwmcActivityBean model);
    }
}
