/*
 * Feeds an ExpandableListView in which each GoodsDetalisActivityBean is one group. The group
 * header shows the product name, return count, formatted return amount, spec and production.
 * Expanding a group shows a single child with seven more fields from the same bean. Group views
 * are recycled through a GroupViewHolder stored in the view's tag, while child views are built
 * fresh on every call. Ids are simply positions, and the list passed to the constructor replaces
 * the field's initial empty list.
 */
package com.example.administrator.tyjc_crm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.model.GoodsDetalisActivityBean;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetaileAdapter extends BaseExpandableListAdapter {


    private List<GoodsDetalisActivityBean>data = new ArrayList<>();
    private Context context;
    public GoodsDetaileAdapter(Context context, List<GoodsDetalisActivityBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group has exactly one child, which is why getChild returns the group's own bean.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // childPosition is ignored because the only child is the group's own bean, shown in more
        // detail.
        return data.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // With one child per group, this always returns 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder = null;
        // A new header view is inflated and its subviews are looked up only once; later calls
        // reuse the holder from the tag instead of calling findViewById again.
        if (convertView == null){
            convertView = View.inflate(context, R.layout.goodsdetaileadapter_parent,null);
            groupViewHolder = new GroupViewHolder();

            groupViewHolder.textview_goodsspm = convertView.findViewById(R.id.textview_goodsspm);
            groupViewHolder.textview_goodsthsl = convertView.findViewById(R.id.textview_goodsthsl);
            groupViewHolder.textview_goodsjg = convertView.findViewById(R.id.textview_goodsjg);
            groupViewHolder.textview_goodsgg = convertView.findViewById(R.id.textview_goodsgg);
            groupViewHolder.textview_goodsscqy = convertView.findViewById(R.id.textview_goodsscqy);
            groupViewHolder.imageView = convertView.findViewById(R.id.imageView);

            convertView.setTag(groupViewHolder);

        }else{
            groupViewHolder = (GroupViewHolder)convertView.getTag();
        }
        groupViewHolder.textview_goodsspm.setText(data.get(groupPosition).getProductName());
        groupViewHolder.textview_goodsthsl.setText(data.get(groupPosition).getReturnCount());
        // getReturnAmount must parse as a number, since Double.valueOf is applied to it; e.g.
        // "12.5" becomes "¥12.50", rounded to two decimal places.
        groupViewHolder.textview_goodsjg .setText("¥" + String.format("%.2f", Double.valueOf(data.get(groupPosition).getReturnAmount())));
        groupViewHolder.textview_goodsgg.setText(data.get(groupPosition).getSpec());
        groupViewHolder.textview_goodsscqy.setText(data.get(groupPosition).getProduction());
        // Both branches set an image because a recycled header may still carry the arrow of a
        // group in the other state.
        if(isExpanded){
            groupViewHolder.imageView.setImageResource(R.mipmap.shang);//向上的箭头
        }else{
            groupViewHolder.imageView.setImageResource(R.mipmap.xia);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        HolderChild holder;
        // the child view is always inflated anew
        if (true) {
            holder = new HolderChild();
            convertView = LayoutInflater.from(context).inflate(R.layout.goodsdetaileadapter_child,
                    null);

            holder.textview1 = convertView.findViewById(R.id.textview1);
            holder.textview2 = convertView.findViewById(R.id.textview2);
            holder.textview3 = convertView.findViewById(R.id.textview3);
            holder.textview4 = convertView.findViewById(R.id.textview4);
            holder.textview5 = convertView.findViewById(R.id.textview5);
            holder.textview6 = convertView.findViewById(R.id.textview6);
            holder.textview7 = convertView.findViewById(R.id.textview7);


            convertView.setTag(holder);
        } else {
            holder = (HolderChild) convertView.getTag();
        }
        // Every child field is taken from the group's bean via groupPosition, matching the single
        // child reported by getChildrenCount.
        holder.textview1.setText(data.get(groupPosition).getProductNo());
        holder.textview2.setText(data.get(groupPosition).getkReturnCount());
        holder.textview3.setText(data.get(groupPosition).getReturnCount());
        holder.textview4.setText(data.get(groupPosition).getBatch());
        holder.textview5.setText(data.get(groupPosition).getValidUntil());
        holder.textview6.setText(data.get(groupPosition).getApprovalNo());
        holder.textview7.setText(data.get(groupPosition).getFcl());

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows receive click events from the ExpandableListView.
        return true;
    }

    /**
     * Holds the header's five text views and the arrow image, so recycled group views skip
     * findViewById.
     */
    static class GroupViewHolder {
        TextView textview_goodsspm, textview_goodsthsl, textview_goodsjg, textview_goodsgg, textview_goodsscqy;
        ImageView imageView;
    }

    static class HolderChild {
        TextView textview1, textview2, textview3, textview4, textview5, textview6, textview7;
    }

}
