/*
 * Drives a two-level purchase list. Each group row shows a product, and each child row shows a
 * seller, price, stock figure and count for it. The user can tick rows, change quantities and
 * optionally set a unit price, and the adapter reports the running total. Group and child ticks
 * are linked: ticking a group ticks all its children, and every group redraw recomputes the
 * group's tick from its children. Each user change to a tick, mode, count or price ends in
 * dealPrice, which sums price times count over ticked children and passes it to the
 * AmountListener. Counts move in steps of getDwsl() or 1, depending on the child's radio mode, and
 * are capped by getSpkc(). Two dialogs let the user type a count or a price, which are checked
 * against the same limits.
 */
package com.example.administrator.tyjc_crm.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.support.annotation.IdRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.tyjc_crm.AppConfig;
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.model.JsonsRootBean;
import com.example.administrator.tyjc_crm.model.Tpfqypist;
import com.example.administrator.tyjc_crm.tool.ToastTool;
import com.example.administrator.tyjc_crm.tool.r_l_config;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class KscgAdapter1 extends BaseExpandableListAdapter {

    /**
     * The constructor replaces this empty list with the caller's list, so the caller and the
     * adapter share one list and its beans. The adapter writes the checked, count, mode and price
     * fields of those beans directly.
     */
    private List<JsonsRootBean> data = new ArrayList<>();
    private int clNum = 0;
    private Context context;
    private Activity mActivity;
    ImageLoader mImageLoader;
    AmountListener mAmountListener;
    /**
     * The count-tap handler first stores an unshown builder dialog here so that showPopupWindow's
     * isShowing check passes. showPopupWindow then replaces it with the dialog it shows, and that
     * dialog's buttons dismiss it through this field.
     */
    AlertDialog dialog;
    /**
     * Same two-step use as dialog, but for the unit-price dialog built by showPopupWindowDj.
     */
    AlertDialog dialog_cgdj;
    EditText edit_1;
    EditText edit_cgdj;
    /**
     * Written by the dialog confirm handlers. An anonymous class cannot assign a local variable of
     * the enclosing method, so the parsed values live in fields.
     */
    int num;
    double num_cgdj;

    public void setAmountListener(AmountListener mAmountListener) {
        this.mAmountListener = mAmountListener;
    }

    public KscgAdapter1(Activity mActivity, Context context, List<JsonsRootBean> data) {
        this.context = context;
        this.mActivity = mActivity;
        this.data = data;
    }

    /**
     * Receives the total computed by dealPrice after each change. The listener must be set before
     * the user touches a row, because dealPrice calls it without a check.
     */
    public interface AmountListener {
        void onItemClick(double amount);
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Child count is the size of the group's getTpfqypist() list, so every group bean must
        // carry a list, even an empty one.
        return data.get(groupPosition).getTpfqypist().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return data.get(groupPosition).getTpfqypist().get(childPosition);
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
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Final so the two click listeners below can capture the bean and mutate it on tap.
        final JsonsRootBean GroupBean = data.get(groupPosition);
        GroupViewHolder holder;
        if (convertView != null) {
            holder = (GroupViewHolder) convertView.getTag();
        } else {

            convertView = View.inflate(context, R.layout.parent_layout, null);
            holder = new GroupViewHolder();
            holder.id_cb_select_parent = (CheckBox) convertView.findViewById(R.id.id_cb_select_parent);
            holder.rl1 = (RelativeLayout) convertView.findViewById(R.id.rl1);
            holder.imageView2 = (ImageView) convertView.findViewById(R.id.imageView2);
            holder.textview1 = (TextView) convertView.findViewById(R.id.textview1);
            holder.textview2 = (TextView) convertView.findViewById(R.id.textview2);
            holder.textview3 = (TextView) convertView.findViewById(R.id.textview3);
            holder.imageview_0 = (ImageView) convertView.findViewById(R.id.imageview_0);
            convertView.setTag(holder);

        }
        String parentName = GroupBean.getCymc();
        String gg = GroupBean.getSpgg();
        String scqy = GroupBean.getScqy();
        String imageUrl = AppConfig.HTTP_IMAGE_URL + data.get(groupPosition).getProducturl();

        holder.textview1.setText(parentName);
        holder.textview2.setText(gg);
        holder.textview3.setText(scqy);
        // A non-empty product path is loaded with Glide from the image base URL. An empty path
        // shows the placeholder resource instead, so no request goes to the bare base URL.
        if (data.get(groupPosition).getProducturl().length() > 0) {
            Glide.with(context)
                    .load(imageUrl)
                    .into(holder.imageview_0);
        } else {
            holder.imageview_0.setImageResource(R.mipmap.zanwu);
        }

        // setChecked does not fire an OnClickListener, so restoring the tick here never toggles
        // the bean. The block further down then overrides this value from the children.
        holder.id_cb_select_parent.setChecked(GroupBean.getChecked());
        holder.id_cb_select_parent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Flip the group, then copy the new value to every child, so a group tap selects
                // or clears all its children at once. Redraw and recompute the total afterwards.
                GroupBean.setChecked(!GroupBean.getChecked());
                for (int i = 0; i < GroupBean.getTpfqypist().size(); i++) {
                    GroupBean.getTpfqypist().get(i).setChecked(GroupBean.getChecked());
                }
                KscgAdapter1.this.notifyDataSetChanged();
                dealPrice();

            }
        });

        // Tapping the row body performs the same toggle as the checkbox.
        holder.rl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GroupBean.setChecked(!GroupBean.getChecked());
                for (int i = 0; i < GroupBean.getTpfqypist().size(); i++) {
                    GroupBean.getTpfqypist().get(i).setChecked(GroupBean.getChecked());
                }

                KscgAdapter1.this.notifyDataSetChanged();
                dealPrice();
            }
        });
        // On every redraw the group tick is derived from the children. If all are ticked, the
        // group and children are set ticked; an empty child list also counts, because the loop
        // never runs. If any child is unticked, only the group flag is cleared and the other
        // children keep their ticks. Example: children ticked, unticked gives an unticked group,
        // and the first child stays ticked.
        if (dealChildIsChecked(groupPosition)) {
            holder.id_cb_select_parent.setChecked(true);
            GroupBean.setChecked(true);
            for (int i = 0; i < GroupBean.getTpfqypist().size(); i++) {
                GroupBean.getTpfqypist().get(i).setChecked(true);
            }
        } else {
            holder.id_cb_select_parent.setChecked(false);
            GroupBean.setChecked(false);
        }
        // The arrow image reflects whether the group is expanded.
        if (isExpanded) {
            holder.imageView2.setImageResource(R.mipmap.xia);
        } else {
            holder.imageView2.setImageResource(R.mipmap.shang);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        HolderChild child = null;
        // Final so the add, reduce, dialog and radio listeners all act on this bean.
        final Tpfqypist childBean = data.get(groupPosition).getTpfqypist().get(childPosition);
        // a fresh row is always inflated, recycled views are not reused
        if (true) {
            child = new HolderChild();
            convertView = LayoutInflater.from(context).inflate(R.layout.child_layout_dxd1, null);
            child.id_iv_reduce = (ImageView) convertView.findViewById(R.id.id_iv_reduce);
            child.id_iv_add = (ImageView) convertView.findViewById(R.id.id_iv_add);
            child.id_tv_count_now = (TextView) convertView.findViewById(R.id.id_tv_count_now);
            child.textview1 = (TextView) convertView.findViewById(R.id.textview1);
            child.textview2 = (TextView) convertView.findViewById(R.id.textview2);
            child.textview3 = (TextView) convertView.findViewById(R.id.textview3);
            child.radiogroup_1 = (RadioGroup) convertView.findViewById(R.id.radiogroup_1);
            child.radioButton = (RadioButton) convertView.findViewById(R.id.radioButton);
            child.radioButton2 = (RadioButton) convertView.findViewById(R.id.radioButton2);
            convertView.setTag(child);
        } else {
            child = (HolderChild) convertView.getTag();
        }
        // When one step of getDwsl() already exceeds getSpkc(), step mode is forced off and its
        // radio button disabled. Example: dwsl 12 with spkc 5 leaves only single-unit mode.
        if (childBean.getDwsl() > childBean.getSpkc()) {
            childBean.setGroudbuttonchick(false);
            child.radioButton.setEnabled(false);
        }
        // The radio state is restored before the change listener is attached below. Because of
        // that order, restoring it does not reset the count the way a user tap does.
        if (childBean.isGroudbuttonchick()) {
            child.radioButton.setChecked(true);
        } else {
            child.radioButton2.setChecked(true);
        }
        child.id_iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dealAdd(childBean);
            }
        });

        child.id_iv_reduce.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dealReduce(childBean);
            }
        });

        child.textview1.setText(childBean.getSeller());
        // A positive price is shown with two decimals. With no price yet, a child whose
        // getIsput_cgdj() is "1" shows a prompt to enter one, and any other child shows ¥0.00.
        if (childBean.getkX_JS_Price() > 0) {
            child.textview2.setText("¥" + String.format("%.2f", childBean.getkX_JS_Price()));
        } else if (childBean.getIsput_cgdj().equals("1")) {
            child.textview2.setText("请输入单价");
        }else {
            child.textview2.setText("¥" + String.format("%.2f", 0.00));
        }
        child.textview3.setText("" + childBean.getSpkc());
        child.id_tv_count_now.setText("" + childBean.getCount());
        // The count and price taps are wired only when getSpkc() is above zero. On a zero-stock
        // row the add button also does nothing, because count + 1 never fits within the limit.
        if (childBean.getSpkc() > 0) {
            child.id_tv_count_now.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // A placeholder dialog that is never shown; see the dialog field.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    dialog = builder.create();
                    if (!dialog.isShowing()) {
                        showPopupWindow(childBean);
                    }

                }
            });
            child.textview2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The price dialog opens only for children flagged "1"; other children get a
                    // toast instead.
                    if (childBean.getIsput_cgdj().equals("1")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        dialog_cgdj = builder.create();
                        if (!dialog_cgdj.isShowing()) {
                            showPopupWindowDj(childBean);
                        }
                    } else {
                        new ToastTool(context, "未开通自定义价格！");
                    }

                }
            });
        }
        // Final copy so the radio listener can update this row's count text.
        final HolderChild finalChild = child;
        child.radiogroup_1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
                switch (checkedId) {
                    // Step mode sets the count to exactly one step, and the other mode sets it to
                    // 1. Either way the previous count is discarded and the total recomputed.
                    // Example: dwsl 6 and count 18; switching to single mode gives count 1, and
                    // switching back gives 6.
                    case R.id.radioButton:
                        childBean.setGroudbuttonchick(true);
                        childBean.setCount(childBean.getDwsl());
                        dealPrice();
                        finalChild.id_tv_count_now.setText(childBean.getDwsl() + "");
                        break;
                    case R.id.radioButton2:
                        childBean.setGroudbuttonchick(false);
                        childBean.setCount(1);
                        dealPrice();
                        finalChild.id_tv_count_now.setText(1 + "");
                        break;
                }
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    //在一个父里面判断所有子有没有被选中，如果被选中返回true，没有返回false
    public boolean dealChildIsChecked(int subscript) {
        // Starts true, so a group with no children counts as fully ticked. The loop stops at the
        // first unticked child.
        boolean allChecked = true;
        for (int j = 0; j < data.get(subscript).getTpfqypist().size(); j++) {
            if (!data.get(subscript).getTpfqypist().get(j).isChecked()) { //如果在一个父被选中里面有一个没有被选中就返回false
                allChecked = false;
                break;
            }
        }
        return allChecked;
    }

    //把所有已经选中的子订单价格按当前数量加起来，统计出最终的价格数目
    public void dealPrice() {
        // Sums price times count over ticked children only. Example: child A ticked with count 3
        // at 2.50 adds 7.50; child B unticked with count 5 adds nothing; the total is 7.50.
        double amount = 0;
        for (int i = 0; i < data.size(); i++) {
            for (int w = 0; w < data.get(i).getTpfqypist().size(); w++) {
                if (data.get(i).getTpfqypist().get(w).isChecked()) {
                    double count = data.get(i).getTpfqypist().get(w).getCount() ;
                   amount += data.get(i).getTpfqypist().get(w).getkX_JS_Price()*count;
                }
            }
        }
        mAmountListener.onItemClick(amount);
    }

    public void dealAdd(Tpfqypist childBean) {
        // Adds one step, getDwsl() in step mode or 1 otherwise, but only if the result stays
        // within getSpkc(); otherwise the tap does nothing. Example: count 6, step 6, limit 10
        // gives 12, which is over 10, so the count stays 6. Only one of the two blocks runs,
        // because neither changes the mode.
        if (childBean.isGroudbuttonchick()) {
            int count = childBean.getCount();
            count = count + childBean.getDwsl(); //按整件数量增加
            if (count <= childBean.getSpkc()) {
                childBean.setCount(count);
                notifyDataSetChanged();
                dealPrice();
            }
        }
        if (!childBean.isGroudbuttonchick()) {
            int count = childBean.getCount();
            count = count + 1;
            if (count <= childBean.getSpkc()) {
                childBean.setCount(count);
                notifyDataSetChanged();
                dealPrice();
            }
        }

    }

    public void dealReduce(Tpfqypist childBean) {
        // A count of 0 or 1 is never lowered. In step mode one step is subtracted, and the result
        // is kept only if still positive, so the count cannot fall below one step. Example: count
        // 12, step 6 gives 6; count 6 gives 0, which is rejected, so the count stays 6.
        if (childBean.isGroudbuttonchick()) {
            int count = childBean.getCount();
            if (count == 1 || count == 0) {
                return;
            }
            count = count - childBean.getDwsl();

            if (count > 0) {
                childBean.setCount(count);
                notifyDataSetChanged();
                dealPrice();
            }


        }
        if (!childBean.isGroudbuttonchick()) {
            int count = childBean.getCount();
            if (count == 1 || count == 0) {
                return;
            }
            count = count - 1;
            if (count > 0) {
                childBean.setCount(count);
                notifyDataSetChanged();
                dealPrice();
            }

        }

    }

    /**
     * Holds the child row's views. getChildView builds a new one on every call.
     */
    static class HolderChild {
        ImageView id_iv_reduce;
        TextView id_tv_count_now;
        ImageView id_iv_add;
        TextView textview1;
        TextView textview2;
        TextView textview3;
        RadioGroup radiogroup_1;
        RadioButton radioButton;
        RadioButton radioButton2;


    }

    static class GroupViewHolder {
        CheckBox id_cb_select_parent;
        ImageView imageView2;
        TextView textview1;
        TextView textview2;
        TextView textview3;
        ImageView imageview_0;
        RelativeLayout rl1;
    }


    /**
     * Shows the count dialog for one child. Its confirm handler parses the typed text and writes
     * the count to the bean.
     */
    public void showPopupWindow(final Tpfqypist childBean) {
        if (!dialog.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            View view = View.inflate(context, R.layout.num_pup_layout2, null);
            edit_1 = (EditText) view.findViewById(R.id.edit_1);
            edit_1.setHint("请输入采购数量（请小于库存数" + childBean.getSpkc() + "）");
            Button button_qd = (Button) view.findViewById(R.id.button_qd);
            button_qd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (edit_1.getText().toString().length() > 0) {
                        try {
                            // Text that is not an integer shows a toast and returns, leaving the
                            // dialog open for another try.
                            num = Integer.parseInt(edit_1.getText().toString());
                        } catch (NumberFormatException e) {
                            new ToastTool(context, "请输入正确的数量");
                            return;
                        }
                        // The step is getDwsl() in step mode, otherwise 1. A value within
                        // getSpkc() that is a multiple of the step becomes the count. A value
                        // above getSpkc() is ignored with no message. Example: step 6 and limit
                        // 20: 12 is accepted, 10 gets the multiple toast, and 24 does nothing.
                        if (num != 0) {
                            int zj;
                            if (childBean.isGroudbuttonchick()) {
                                zj = childBean.getDwsl();
                            } else {
                                zj = 1;
                            }
                            if (num <= childBean.getSpkc()) {
                                if (num % zj == 0) {
                                    dialog.dismiss();
                                    childBean.setCount(num);
                                    notifyDataSetChanged();
                                    dealPrice();
                                } else {
                                    new ToastTool(context, "请输入整件倍数的数量！");
                                }
                            }
                        } else {
                            new ToastTool(context, "数量不能为0");
                        }
                    } else {
                        // Confirming with empty text just closes the dialog and leaves the count
                        // unchanged.
                        dialog.dismiss();
                    }

                }
            });
            Button button_qx = (Button) view.findViewById(R.id.button_qx);
            button_qx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            builder.setView(view);
            builder.setCancelable(true);
            // The field now refers to the shown dialog, which both buttons dismiss through it.
            dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * Shows the unit-price dialog. The hint displays the lower bound getCgdjxx() and the upper
     * bound getCgdjsx() with two decimals.
     */
    public void showPopupWindowDj(final Tpfqypist childBean) {
        if (!dialog_cgdj.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            View view = View.inflate(context, R.layout.cgdj_layout, null);
            edit_cgdj = (EditText) view.findViewById(R.id.edit_1);
            edit_cgdj.setHint("请输入采购单价（请大于" + String.format("%.2f",childBean.getCgdjxx()) + "小于" + String.format("%.2f",childBean.getCgdjsx()) + "）");
            Button button_qd = (Button) view.findViewById(R.id.button_qd);
            button_qd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (edit_cgdj.getText().toString().length() > 0) {
                        try {
                            num_cgdj = Double.parseDouble(edit_cgdj.getText().toString());
                        } catch (NumberFormatException e) {
                            new ToastTool(context, "请输入正确的单价");
                            return;
                        }
                        // Zero is rejected. Otherwise the price must lie within both bounds,
                        // inclusive at each end. Example: bounds 2.00 to 5.00: 5.00 is accepted,
                        // 5.01 gets the upper-bound toast, and 1.99 gets the lower-bound toast.
                        if (num_cgdj != 0) {
                            if (num_cgdj <= childBean.getCgdjsx()) {
                                if (num_cgdj >= childBean.getCgdjxx()) {
                                    dialog_cgdj.dismiss();
                                    // The accepted price replaces getkX_JS_Price(), which both the
                                    // row text and dealPrice read.
                                    childBean.setkX_JS_Price(num_cgdj);
                                    notifyDataSetChanged();
                                    dealPrice();
                                } else {
                                    new ToastTool(context, "请大于最低单价");
                                }
                            } else {
                                new ToastTool(context, "请小于最高单价");
                            }
                        } else {
                            new ToastTool(context, "数量不能为0");
                        }
                    } else {
                        // An empty confirm closes the dialog and also hides the soft keyboard
                        // through mActivity.
                        dialog_cgdj.dismiss();
                        r_l_config.closeKeyboard(mActivity);
                    }

                }
            });
            Button button_qx = (Button) view.findViewById(R.id.button_qx);
            button_qx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog_cgdj.dismiss();
                }
            });
            builder.setView(view);
            builder.setCancelable(true);
            // The field is replaced by the shown dialog so the button handlers dismiss the right
            // instance.
            dialog_cgdj = builder.create();
            dialog_cgdj.show();
        }
    }


}
