/*
 * Binds product items to a RecyclerView; each row shows name, spec and factory text plus an image
 * loaded from AppConfig.HTTP_IMAGE_URL joined with the item's product url. The adapter is itself
 * the click listener of every row. onClick maps the tapped view back to an adapter position
 * through the RecyclerView given to setRecyclerView, then passes that position and its item to the
 * OnItemClickListener. addDatas appends to the same list the constructor received.
 */
package com.example.administrator.tyjc_crm.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.tyjc_crm.AppConfig;
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.model.KxzqActivityModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SyjcAdapter extends RecyclerView.Adapter<SyjcAdapter.ViewHolder> implements View.OnClickListener {

    private List<KxzqActivityModel> data;        //数据源
    private LayoutInflater inflater;
    private RecyclerView mRecyclerView;
    private OnItemClickListener onItemClickListener;

    /**
     * Appends to the caller's list in place and sends no notification, so callers must call a
     * notify method before the new rows are drawn.
     */
    public void addDatas(List<KxzqActivityModel> datas) {
        data.addAll(datas);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, KxzqActivityModel data);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public SyjcAdapter(Context c, List<KxzqActivityModel> list) {
        this.data = list;
        if (c != null) {
            // The inflater is set only for a non-null context, so a non-null context is required
            // before any row is created.
            inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.syjcadapter_item, parent, false);
        // One listener serves all rows; the item is found by position at click time, not captured
        // here.
        itemView.setOnClickListener(this);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.name.setText(data.get(position).getCymc());    //项目名字
        holder.xq.setText(data.get(position).getSpgg());      //规格
        holder.qy.setText(data.get(position).getScqy());      //所属厂区

        ViewGroup.LayoutParams lp = holder.imageview_1.getLayoutParams();
        // Width is reset to WRAP_CONTENT on each bind, so the image takes the width of the loaded
        // bitmap.
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT; //宽
        holder.imageview_1.setLayoutParams(lp);
        //加载图片
        //实例化DisplayImageOptions
        DisplayImageOptions options1 = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.zanwu500)      //加载时显示图片
                .showImageOnFail(R.mipmap.zanwu500)       //加载出错时显示图片
                .cacheInMemory(true)    //是否内存缓存
                .cacheOnDisk(true)    //是否磁盘缓存
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // RGB_565 stores two bytes per pixel, against four for ARGB_8888, which halves the memory
        // each cached bitmap takes.
        ImageLoader.getInstance().displayImage(AppConfig.HTTP_IMAGE_URL + data.get(position).getProducturl(),
                holder.imageview_1, options1);
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }


    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            // setRecyclerView must have been called before any click, because mRecyclerView is
            // read here to find the position.
            int position = mRecyclerView.getChildAdapterPosition(v);
            if(data.size()>0) {
                onItemClickListener.onItemClick(position, data.get(position));
            }
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView xq;
        TextView qy;
        ImageView imageview_1;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.teach_item_name);
            xq = (TextView) itemView.findViewById(R.id.textview_xx);  //详情
            qy = (TextView) itemView.findViewById(R.id.textview_qy);
            imageview_1 = (ImageView) itemView.findViewById(R.id.imageview_1);
        }
    }



}
