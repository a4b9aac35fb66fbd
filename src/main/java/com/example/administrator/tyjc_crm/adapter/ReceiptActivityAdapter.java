/*
 * Shows a two-level expandable list in which each group is a supplier bean and each child is one
 * of its cart items from getShoppingcartkx(). Checked flags live on the shared beans in dataList:
 * a group checkbox pushes its state down to the children, and each group bind recomputes the group
 * flag from its children. Quantity changes come from dealAdd, dealReduce or the input dialog in
 * showPopupWindow. Each of these writes count into the item, calls notifyDataSetChanged and then
 * dealPrice, which reports the total of the checked items through AmountListener. Deletion is only
 * reported through OnDeleteItem with the item's id and ordertype.
 */
package com.example.administrator.tyjc_crm.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.support.annotation.IdRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.administrator.tyjc_crm.MyApplication;
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.model.MainThreeFragmentBean;
import com.example.administrator.tyjc_crm.model.Shoppingcartkx;
import com.example.administrator.tyjc_crm.tool.ToastTool;
import com.example.administrator.tyjc_crm.view.ZQView;

import java.util.ArrayList;
import java.util.List;

//二级列表：父项为供应商，子项为其下的商品
public class ReceiptActivityAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * The constructor replaces this empty list with the caller's list reference, so the adapter
     * and caller share the same beans and the same checked flags.
     */
    private List<MainThreeFragmentBean> dataList = new ArrayList<MainThreeFragmentBean>();

    //弹出框中输入的采购数量
    int num;
    /**
     * Shared by the quantity click listener and showPopupWindow, which checks isShowing on it
     * before building a new dialog.
     */
    AlertDialog dialog;    // 一个Dialog，用于选择采购数量
    EditText edit_1;
    ZQView slideView;  //自定义的view，用于滑动删除

    /**
     * Called directly by dealPrice, so it must be set through setAmountListener before any
     * checkbox, price type or quantity change can happen.
     */
    AmountListener mAmountListener;  //回调传递总金额

    public void setAmountListener(AmountListener mAmountListener) {
        this.mAmountListener = mAmountListener;
    }

    public interface AmountListener {
        public void onItemClick(double amount);
    }

    /**
     * Called from the delete area of every child row, so it must be set before a row can be swiped
     * and tapped.
     */
    OnDeleteItem mOnDeleteItem;

    public void setOnDeleteItem(OnDeleteItem onDeleteItem) {
        mOnDeleteItem = onDeleteItem;
    }

    public interface OnDeleteItem {
        void DeleteItem(String id,String ordertype);
    }

    public ReceiptActivityAdapter(Context context, List<MainThreeFragmentBean> data) {
        this.context = context;
        dataList = data;
    }

    @Override
    public int getGroupCount() {
        return dataList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count is the size of the group's item list, which getChild and getChildView
        // index into.
        return dataList.get(groupPosition).getShoppingcartkx().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return dataList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return dataList.get(groupPosition).getShoppingcartkx().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The bean is final so the click listener below can toggle the flag of the group it was
        // bound to.
        final MainThreeFragmentBean GroupBean = dataList.get(groupPosition);
        GroupViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.receiptactivityadapter_parent, null);
            holder = new GroupViewHolder();
            holder.id_cb_select_parent = (CheckBox) convertView.findViewById(R.id.id_cb_select_parent);
            holder.tv_title_parent = (TextView) convertView.findViewById(R.id.tv_title_parent);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder)convertView.getTag();
        }
        holder.tv_title_parent.setText(GroupBean.getProvider());
        holder.id_cb_select_parent.setChecked(GroupBean.getChecked());
        holder.id_cb_select_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //实现点击父布局的checkbox联动其下的子布局的checkbox的选择
                GroupBean.setChecked(!GroupBean.getChecked());
                // Items whose state is not "1" stay unchecked, as getChildView forces them.
                for (int i = 0; i < GroupBean.getShoppingcartkx().size(); i++) {
                    // Example: with the group now checked, an item whose state is "1" becomes
                    // checked and an item in any other state is set to unchecked; unchecking the
                    // group clears every item.
                    GroupBean.getShoppingcartkx().get(i).setChecked(GroupBean.getChecked() && GroupBean.getShoppingcartkx().get(i).getProductState().equals("1"));
                }
                notifyDataSetChanged();
                // The total is recomputed after the flags change, so the reported amount matches
                // the new selection.
                dealPrice();
            }
        });
        //当我们单选子checkbox的时候，可以自动实现全选父布局checkbox
        if (dealChildIsChecked(groupPosition)) {
            holder.id_cb_select_parent.setChecked(true);
            //GroupBean.setChecked是将该gruopView的tag一一映射到数据中
            GroupBean.setChecked(true);
            for (int i = 0; i < GroupBean.getShoppingcartkx().size(); i++) {
                GroupBean.getShoppingcartkx().get(i).setChecked(true);
            }
            notifyDataSetChanged();
        } else {
            // One unchecked child is enough to clear the group flag, which undoes a group tick
            // while any item is excluded.
            holder.id_cb_select_parent.setChecked(false);
            GroupBean.setChecked(false);
            notifyDataSetChanged(); //更新状态
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        slideView = (ZQView) convertView;
        // Final so the listeners created below act on the bean for this position.
        final Shoppingcartkx childBean = dataList.get(groupPosition).getShoppingcartkx().get(childPosition);
        HolderChild child = null;
        if (null == child) {
            child = new HolderChild();
            convertView = View.inflate(context, R.layout.receiptactivityadapter_child, null);
            child.id_cb_select_child = (CheckBox) convertView.findViewById(R.id.id_cb_select_child);
            child.id_iv_reduce = (ImageView) convertView.findViewById(R.id.id_iv_reduce);
            child.id_iv_add = (ImageView) convertView.findViewById(R.id.id_iv_add);
            child.id_tv_count_now = (TextView) convertView.findViewById(R.id.id_tv_count_now);
            child.radiogroup_1=(RadioGroup)convertView.findViewById(R.id.radiogroup_1);
            child.radioButton=(RadioButton)convertView.findViewById(R.id.radioButton);
            child.radioButton2=(RadioButton)convertView.findViewById(R.id.radioButton2);
            child.textview1  = (TextView) convertView.findViewById(R.id.textview1);
            child.textview2  = (TextView) convertView.findViewById(R.id.textview2);
            child.textview3  = (TextView) convertView.findViewById(R.id.textview3);
            child.textview4  = (TextView) convertView.findViewById(R.id.textview4);
            child.textview5  = (TextView) convertView.findViewById(R.id.textview5);
            convertView.setTag(child);
        } else {
            child = (HolderChild)convertView.getTag();
        }

        // Items not in state "1" are unchecked and cannot be ticked, so dealPrice leaves them out
        // of the total.
        if(!childBean.getProductState().equals("1" )){
            childBean.setChecked(false);
            child.id_cb_select_child.setEnabled(false);

        }

        // When qty is greater than the stock kc, radioButton is disabled and groudbuttonchick is
        // cleared.
        if(childBean.getQty()>childBean.getKc()){//大于可库存
            childBean.setGroudbuttonchick(false);
            child.radioButton.setEnabled(false);
        }

        if (childBean.getPriceType().equals("1")){//箱
            child.radioButton2.setChecked(true);
        }

        if (childBean.getPriceType().equals("0")){//支
            child.radioButton.setChecked(true);
        }
        // The listener is attached after the setChecked calls above, so setting the button while
        // binding does not reset the count. Example: switching to type "0" with qty 12 sets count
        // to 12, and switching to type "1" sets count to 1.
        child.radiogroup_1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId){
                    case R.id.radioButton://1支
                        childBean.setPriceType("0");
                        childBean.setGroudbuttonchick(true);
                        childBean.setCount(childBean.getQty());
                        dealPrice();
                        notifyDataSetChanged();
                        break;
                    case R.id.radioButton2://1箱
                        childBean.setPriceType("1");
                        childBean.setGroudbuttonchick(false);
                        childBean.setCount(1);
                        dealPrice();
                        notifyDataSetChanged();
                        break;
                }
            }
        });
        //当我们单选子checkbox的时候，可以自动实现全选父布局checkbox
        child.id_cb_select_child.setChecked(childBean.isChecked());
        // Attached after setChecked so that binding the stored state does not fire it; only user
        // taps update the bean and the total.
        child.id_cb_select_child.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //每个子布局的tag映射该childBean的实体类中checkbox对应的isChecked状态
                childBean.setChecked(isChecked);
                notifyDataSetChanged();
                dealPrice();
            }
        });
        //增加采购数量
        child.id_iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dealAdd(childBean);
            }
        });
        //减少采购数量
        child.id_iv_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dealReduce(childBean);
            }
        });
        //直接修改采购数量
        child.id_tv_count_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击采购数量后会有一个弹出框
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                dialog = builder.create();

                if(childBean.isGroudbuttonchick()==true){
                    if (dialog.isShowing()){

                    }else {
                        showPopupWindow(childBean);
                    }
                }

                if(childBean.isGroudbuttonchick()==false){
                    if (dialog.isShowing()){

                    }else {
                        showPopupWindow(childBean);
                    }
                }


            }
        });

        //用ZQView包裹子项，滑动后显示删除按钮
        slideView = new ZQView(context);
        slideView.setContentView(convertView);
        // The delete area is looked up inside the ZQView wrapper, not inside the inflated row.
        ViewGroup deleteHolder = (ViewGroup) slideView.findViewById(R.id.holder);
        deleteHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is read again by group and child position when the tap happens.
                // Removing it from dataList is left to the listener.
                mOnDeleteItem.DeleteItem(dataList.get(groupPosition).getShoppingcartkx().get(childPosition).getId(),dataList.get(groupPosition).getShoppingcartkx().get(childPosition).getOrdertype());
            }

        });

        child.textview1.setText(childBean.getProductname());
        child.textview2.setText(childBean.getProductGG());
        child.textview3.setText(childBean.getProductSCQY());
        // Example: a price of 3.5 is shown as "¥3.50".
        child.textview4.setText("¥" + String.format("%.2f", childBean.getPrice()));
        child.textview5.setText(""+childBean.getKc());
        child.id_tv_count_now.setText(""+childBean.getQty());
        child.id_tv_count_now.setText(""+childBean.getCount());
        return slideView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * 父布局视图的holder
     */
    static class GroupViewHolder {
        CheckBox id_cb_select_parent;
        TextView tv_title_parent;
    }

    /**
     * 子布局视图的holder
     */
    static class HolderChild {
        CheckBox id_cb_select_child;
        ImageView id_iv_reduce;
        ImageView id_iv_add;
        TextView id_tv_count_now;
        RadioButton radioButton;
        RadioButton radioButton2;
        RadioGroup radiogroup_1;
        TextView textview1;
        TextView textview2;
        TextView textview3;
        TextView textview4;
        TextView textview5;
    }

    /**
     * 判断子布局是否全部被选择
     *
     * @param subscript
     * @return
     */
    public boolean dealChildIsChecked(int subscript) {
        // Stops at the first unchecked item. An empty list returns true.
        boolean allChecked = true;
        for (int j = 0; j < dataList.get(subscript).getShoppingcartkx().size(); j++) {

            if (dataList.get(subscript).getShoppingcartkx().get(j).isChecked()) {

            } else {
                allChecked = false;
                break;
            }
        }
        return allChecked;
    }

    /**
     * 计算总金额的方法
     */
    public void dealPrice() {
        // Sums price × count over checked items in all groups. Example: checked items at 2.5 × 12
        // and 10 × 1 give 40.0, and unchecked items add nothing.
        double amount = 0;
        for (int i = 0; i < dataList.size(); i++) {
            for (int w = 0; w < dataList.get(i).getShoppingcartkx().size(); w++) {
                if (dataList.get(i).getShoppingcartkx().get(w).isChecked()) {
                    double count = dataList.get(i).getShoppingcartkx().get(w).getCount();
                    amount = amount + dataList.get(i).getShoppingcartkx().get(w).getPrice() * count;
                }
            }
        }
        //因为涉及到回调，所以传递过去一个Double的数，这样方便调用并且简单些
        mAmountListener.onItemClick(amount);
    }

    /**
     * 增加采购数量
     * @param childBean
     */
    public void dealAdd(Shoppingcartkx childBean){
        int  jg;
        // In type "0" the count steps by qty. Example: count 12, qty 12, kc 30 gives 24, which is
        // accepted. The next step to 36 exceeds 30, so a toast is shown and the count stays at 24.
        if (childBean.getPriceType().equals("0")) {//支
            jg=childBean.getCount();
            jg=jg+childBean.getQty();
            if (jg > childBean.getKc()){
                // 如果采购数量大于库存不允许进行增减并且显示采购不可达

                new ToastTool(context,"采购数量超出实际库存数量");
            } else {
                childBean.setCount(jg);
                notifyDataSetChanged();
                dealPrice();//加减金额变动
            }
        }

        // In type "1" the count steps by one, but it is still compared against kc directly.
        if (childBean.getPriceType().equals("1")) {//箱
            jg=childBean.getCount();
            jg=jg+1;
                if (jg > childBean.getKc()) {
                    // 如果采购数量大于库存不允许进行增减并且显示采购不可达
                    new ToastTool(context, "采购数量超出实际库存数量");
                } else {
                    childBean.setCount(jg);
                    notifyDataSetChanged();
                    dealPrice();//加减金额变动
                }

        }


    }

    public void dealReduce(Shoppingcartkx childBean){
        if (childBean.getPriceType().equals("0")) {//支
            int jg=childBean.getCount();
            // A count of 1 or 0 is left unchanged, and nothing is recomputed.
            if (jg == 1||jg==0) {
            } else {
                // Example: count 24 with qty 12 becomes 12. A count of 12 would reach 0, which
                // fails the check below, so it stays at 12.
                jg=jg-childBean.getQty();
                if (jg>0){
                    childBean.setCount(jg);
                    notifyDataSetChanged();
                    dealPrice();
                }
            }
        }

        // Type "1" steps down by one, with the same floor as the branch above.
        if (childBean.getPriceType().equals("1")) {//箱
            int jg=childBean.getCount();
            if (jg == 1||jg==0) {
            } else {
                jg=jg-1;
                if (jg>0){
                    childBean.setCount(jg);
                    notifyDataSetChanged();
                    dealPrice();

                }//加减金额变动
            }

        }

    }

    /**
     * 直接修改采购数量
     */
    public void showPopupWindow(final Shoppingcartkx childBean) {
        // Returns without building a second dialog while the stored one is showing.
        if (dialog.isShowing()){

        }else{
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("请输入采购数量(盒)");

            View view;
            // The dialog layout depends on whether the stored "user_tab" preference equals "ok";
            // either layout must contain edit_1, button_qd and button_qx.
            if (MyApplication.sharedPreferences.getString("user_tab","").equals("ok")){
                view = View.inflate(context, R.layout.num_pup_layout0, null);
            } else {
                view = View.inflate(context, R.layout.num_pup_layout_old, null);
            }

            edit_1 = (EditText) view.findViewById(R.id.edit_1);
            edit_1.setHint("请输入采购数量（请小于库存数"+childBean.getKc()+"）");

            Button button_qd = (Button) view.findViewById(R.id.button_qd);
            button_qd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //点击确定后修改采购数量
                    if (edit_1.getText().toString().length() > 0) {

                        try {
                            // Text that is not a number shows a toast and returns, so the dialog
                            // stays open for another try.
                            num = Integer.parseInt(edit_1.getText().toString());
                        } catch (NumberFormatException e) {
                            new ToastTool(context, "请输入正确的数量");
                            return;
                        }
                        if (num == 0) {
                            new ToastTool(context, "数量不能为0");
                        } else {
                            int zj=0;

                            // zj is the required step: qty for type "0" and 1 for type "1".
                            if (childBean.getPriceType().equals("0")) {//支
                                //以盒为基准而非单盒
                                zj=childBean.getQty();
                            }else{
                                zj=1;
                            }

                            //采购数量要小于可采购数量
                            if (num <= childBean.getKc()) {
                                //新增采购数要为整盒的数量
                                if (num%zj==0){
                                    // Dismissed before the count is written, so the list refreshes
                                    // with the dialog already closed.
                                    dialog.dismiss();
                                    //修改数量
                                    childBean.setCount(num);
                                    notifyDataSetChanged();
                                    dealPrice();//加减金额变动

                                } else {
                                    new ToastTool(context, "请输入整件倍数的数量！");
                                }

                            } else {
                                new ToastTool(context, "采购数量超出实际库存数量");
                            }
                        }
                    } else {
                        // Reached only when the field is empty.
                        dialog.dismiss();
                    }
                }
            });
            Button button_qx = (Button) view.findViewById(R.id.button_qx);
            button_qx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                }
            });
            builder.setView(view);
            builder.setCancelable(true);
            // The dialog field is replaced with the dialog built here, so the confirm and cancel
            // handlers and later isShowing checks all refer to the one on screen.
            dialog = builder.create();
            dialog.show();
        }
    }


}
