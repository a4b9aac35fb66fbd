/*
 * Shows a paged list of products. Each row displays name, spec and company text plus a product
 * image loaded through Universal Image Loader, and row taps are reported with their position and
 * item. The adapter keeps the caller's list by reference: addDatas appends to it and clearData
 * empties it, and neither notifies the adapter, so the caller must call a notify method
 * afterwards. Every row's tap goes through the adapter's own onClick. That method needs
 * setRecyclerView to have been called first, so it can turn the tapped view into an adapter
 * position.
 */
package com.example.administrator.tyjc_crm.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brooks.loadmorerecyclerview.LoadMoreRecyclerView;
import com.example.administrator.tyjc_crm.AppConfig;
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.model.KxzqActivityModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class KxzqActivityRecyclerAdapter extends RecyclerView.Adapter<KxzqActivityRecyclerAdapter.ViewHolder> implements View.OnClickListener {
    private static final String TAG = KxzqActivityRecyclerAdapter.class.getSimpleName();
    private LayoutInflater inflater;
    private LoadMoreRecyclerView mRecyclerView;
    private OnItemClickListener onItemClickListener;
    private List<KxzqActivityModel> data;

    public void addDatas(List<KxzqActivityModel> datas) {
        this.data.addAll(datas);
    }
    public void clearData() {
        this.data.clear();
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The list is stored as given, not copied, and the inflater comes from the context's system
     * service.
     */
    public KxzqActivityRecyclerAdapter(Context context, List<KxzqActivityModel> data){
        this.data = data;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public KxzqActivityRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false lets the row take its layout params from the parent while RecyclerView
        // attaches it itself.
        View itemView = inflater.inflate(R.layout.kxzqactivityrecycleradapter_item, parent ,false);
        // One shared listener, the adapter, serves all rows; the position is resolved at tap time,
        // not at bind time.
        itemView.setOnClickListener(this);
        return new KxzqActivityRecyclerAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(KxzqActivityRecyclerAdapter.ViewHolder holder, int position) {
        holder.name.setText(data.get(position).getCymc());
        holder.xq.setText(data.get(position).getSpgg());
        holder.qy.setText(data.get(position).getScqy());
        // Forces the image width to WRAP_CONTENT on every bind, whatever the layout or an earlier
        // bind set.
        ViewGroup.LayoutParams lp = holder.imageview_1.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.imageview_1.setLayoutParams(lp);
        // RGB_565 stores 2 bytes per pixel instead of 4 and drops alpha. The same placeholder
        // shows while loading and on failure, and results are cached in memory and on disk.
        DisplayImageOptions options1 = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.zanwu500) // 设置图片下载期间显示的图片
                .showImageOnFail(R.mipmap.zanwu500) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader.getInstance().displayImage(AppConfig.HTTP_IMAGE_URL+data.get(position).getProducturl(), holder.imageview_1, options1);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return data != null ? data.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        TextView name;
        TextView xq;
        TextView qy;
        ImageView imageview_1;
        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.teach_item_name);
            xq = (TextView) itemView.findViewById(R.id.textview_xx);
            qy = (TextView) itemView.findViewById(R.id.textview_qy);
            imageview_1 = (ImageView) itemView.findViewById(R.id.imageview_1);
        }
    }

    public void setRecyclerView(LoadMoreRecyclerView recyclerView){
        mRecyclerView = recyclerView;
    }
    @Override
    public void onClick(View v) {
        // Maps the tapped row view back to its adapter position, using the list set by
        // setRecyclerView.
        int childAdapterPosition = mRecyclerView.getChildAdapterPosition(v);
        Log.e(TAG, "onClick: "+ childAdapterPosition);
        // The click is ignored when no listener is set, the list is empty or the row has no
        // position yet (NO_POSITION while the list is changing).
        if (onItemClickListener != null && data.size() > 0 && childAdapterPosition != RecyclerView.NO_POSITION) {
            onItemClickListener.onItemClick(childAdapterPosition,data.get(childAdapterPosition));
        }
    }
    public interface  OnItemClickListener{
        void onItemClick(int position, KxzqActivityModel item);
    }
}
