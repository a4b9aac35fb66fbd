/*
 * Binds a list of KxzqActivityModel records to RecyclerView rows. Each row shows three text fields
 * from its record and a picture that Universal Image Loader loads from AppConfig.HTTP_IMAGE_URL
 * plus the record's product path. The adapter keeps the caller's list and reads it on every bind,
 * count and click, so items added through addDatas appear once the RecyclerView is refreshed. The
 * adapter itself is the click listener of every inflated row. It finds the row's position through
 * the RecyclerView given to setRecyclerView and passes that position and the record to the
 * registered OnItemClickListener.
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

public class SyjcAdapter1 extends RecyclerView.Adapter<SyjcAdapter1.ViewHolder> implements View.OnClickListener {

    /**
     * This is the caller's list object, not a copy. addDatas, onBindViewHolder and onClick all use
     * it directly, so it must be non-null for them; only getItemCount treats null as empty.
     */
    private List<KxzqActivityModel> data;
    private LayoutInflater inflater;
    /**
     * This is set only through setRecyclerView. onClick uses it to turn a clicked row view into an
     * adapter position, so it must be set before a row is clicked while a listener is registered.
     */
    private RecyclerView mRecyclerView;
    private OnItemClickListener onItemClickListener;

    //添加数据
    public void addDatas(List<KxzqActivityModel> datas) {
        // Appends after the current last item of the shared list. No change is signalled to the
        // RecyclerView here.
        this.data.addAll(datas);
    }

    //设置监听
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public SyjcAdapter1(Context context, List<KxzqActivityModel> data) {
        this.data = data;
        if (context != null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.syjcadapter_item1, parent, false);
        // One shared listener serves all rows. onClick works out which row was tapped from the
        // view, not from state captured at bind time, so reused holders stay correct.
        itemView.setOnClickListener(this);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.name.setText(data.get(position).getCymc());
        holder.xq.setText(data.get(position).getSpgg());
        holder.qy.setText(data.get(position).getScqy());
        // Even positions show the right label and odd positions the left one. For example,
        // positions 0 and 2 show right, and 1 and 3 show left. Both visibilities are set on every
        // bind because holders are reused across positions.
        if (position %2==0) {
            holder.textview_left.setVisibility(View.GONE);
            holder.textview_right.setVisibility(View.VISIBLE);
        } else {
            holder.textview_left.setVisibility(View.VISIBLE);
            holder.textview_right.setVisibility(View.GONE);
        }
        // The bottom label is hidden only for positions 2 and 3, and shown again for any other
        // row, so a recycled holder does not keep it hidden.
        holder.textview_boom.setVisibility(View.VISIBLE);
        if(position==2){
            holder.textview_boom.setVisibility(View.GONE);
        }
        if(position==3){
            holder.textview_boom.setVisibility(View.GONE);
        }
        //调整布局宽度
        ViewGroup.LayoutParams lp = holder.imageview_1.getLayoutParams();
        // WRAP_CONTENT makes the image width follow the loaded picture.
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;//调整宽度
        // Writing the params back makes the view lay out again with the new width. The image
        // options built next show the zanwu500 placeholder while loading and on failure, cache in
        // memory and on disk, and decode as RGB_565, which uses 2 bytes per pixel instead of 4.
        holder.imageview_1.setLayoutParams(lp);
        //图片显示方式
        DisplayImageOptions options1 = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.zanwu500)//加载前默认显示的图片
                .showImageOnFail(R.mipmap.zanwu500)//图片加载失败时显示的图片
                .cacheInMemory(true)//内存缓存启用
                .cacheOnDisk(true)//磁盘缓存启用
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        //图片加载
        ImageLoader.getInstance().displayImage(AppConfig.HTTP_IMAGE_URL + data.get(position).getProducturl(), holder.imageview_1, options1);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so nothing is bound or clicked.
        return data != null ? data.size() : 0;
    }

    //设置view
    public void setRecyclerView(RecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
    }

    @Override
    public void onClick(View v) {
        // Clicks do nothing until a listener is set, and do nothing while the list is empty or the
        // row has no position yet (NO_POSITION while the list is changing).
        if (onItemClickListener != null) {
            int position = mRecyclerView.getChildAdapterPosition(v);
            if (data.size() > 0 && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(position, data.get(position));
            }
        }
    }

    /**
     * The seven child views are looked up once per inflated row, so binding does not search the
     * layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView xq;
        TextView qy;
        TextView textview_right;
        TextView textview_left;
        TextView textview_boom;
        ImageView imageview_1;

        public ViewHolder(View itemView) {

            super(itemView);
            name = (TextView) itemView.findViewById(R.id.teach_item_name);
            xq = (TextView) itemView.findViewById(R.id.textview_xx);
            qy = (TextView) itemView.findViewById(R.id.textview_qy);
            textview_right = (TextView) itemView.findViewById(R.id.textview_right);
            textview_left = (TextView) itemView.findViewById(R.id.textview_left);
            textview_boom = (TextView) itemView.findViewById(R.id.textview_boom);
            imageview_1 = (ImageView) itemView.findViewById(R.id.imageview_1);
        }

    }

    //接口对象
    public interface OnItemClickListener {
        //点击时调用
        void onItemClick(int position, KxzqActivityModel model);
    }
}
