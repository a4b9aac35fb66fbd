/*
 * Lists ZfpzcxActivityBean records in a LoadMoreRecyclerView. Each row shows the order number, the
 * payment amount after a ¥ sign, and a label chosen from a string state code. The adapter works on
 * the caller's list: addDatas appends, clearData empties, and getDataSize counts, and none of them
 * notifies the view. Every row's click goes to the adapter. It resolves the position through the
 * LoadMoreRecyclerView set by setRecyclerView and passes the position and record to the registered
 * listener.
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
import com.example.administrator.tyjc_crm.model.ZfpzcxActivityBean;

import java.util.List;

public class ZfpzcxActivityAdapter extends RecyclerView.Adapter<ZfpzcxActivityAdapter.ViewHolder> implements View.OnClickListener {

    private List<ZfpzcxActivityBean> data;
    private LayoutInflater inflater;
    private LoadMoreRecyclerView mRecyclerView;
    private OnItemClickListener onItemClickListener;

    //添加数据
    public void addDatas(List<ZfpzcxActivityBean> datas) {
        // Appends to the shared list without signalling the view.
        this.data.addAll(datas);
    }

    //获取数据大小
    public int getDataSize() {
        // Reads the list directly, unlike getItemCount, so the list must be non-null.
        return data.size();
    }

    //清除数据
    public void clearData() {
        // Clears the caller's list in place.
        this.data.clear();
    }

    //设置监听
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public ZfpzcxActivityAdapter(Context context, List<ZfpzcxActivityBean> data) {
        this.data = data;
        // The context is used without a check and must not be null.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.zfpzcxactivityadapter_item, parent, false);
        itemView.setOnClickListener(this);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.textview1.setText(data.get(position).getOrderNumber());
        // The amount is appended exactly as getPaymentAmount returns it. For example, "12.50"
        // becomes "¥12.50", with no formatting or rounding.
        holder.textview2.setText("¥"+data.get(position).getPaymentAmount());
        // The label is reset to empty on every bind, so a reused holder never keeps the previous
        // row's state. A code other than 0, 10, 20, 30, 40 or 50 leaves the label blank.
        String zt = "";
        // Codes are compared as exact strings. For example, "20" matches the third branch, but
        // "020" or " 20" matches none and shows a blank label.
        if (data.get(position).getState().equals("0")) {
            zt = "待确认";
        } else if (data.get(position).getState().equals("10")) {
            zt = "待付款";
        } else if (data.get(position).getState().equals("20")) {
            zt = "已付款";
        } else if (data.get(position).getState().equals("30")) {
            zt = "待发货";
        } else if (data.get(position).getState().equals("40")) {
            zt = "待收货";
        } else if (data.get(position).getState().equals("50")) {
            zt = "已收货";
        }
        holder.textview3.setText(zt);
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
        // The position is read before the listener check, so setRecyclerView must be called before
        // rows are clicked.
        int position = mRecyclerView.getChildAdapterPosition(v);
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(position, data.get(position));
        }
    }

    /**
     * Holds the three text views, looked up once per inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textview1;
        TextView textview2;
        TextView textview3;

        public ViewHolder(View itemView) {
            super(itemView);
            textview1 = (TextView) itemView.findViewById(R.id.textview1);
            textview2 = (TextView) itemView.findViewById(R.id.textview2);
            textview3 = (TextView) itemView.findViewById(R.id.textview3);
        }

    }

    //接口对象
    public interface OnItemClickListener {
        //点击时调用
        void onItemClick(int position, ZfpzcxActivityBean model);
    }
}
