/*
 * Backs a list of one user's saved addresses, either invoice or shipping as chosen by addressType,
 * and lets each row edit, delete or mark its address as default. A tap on a row calls one of three
 * private request methods. Each builds a URL from the stored userId and the row's ID, and sends it
 * through OkHttpClientManager. A successful delete or set-default reports back through
 * Myjiekou.gengxin so the owner can reload mData. Editing first fetches the address title, then
 * opens ModificationAddressActivity with the row's fields.
 */
package com.example.administrator.tyjc_crm.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.tyjc_crm.AppConfig;
import com.example.administrator.tyjc_crm.MyApplication;
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.activity.four.ModificationAddressActivity;
import com.example.administrator.tyjc_crm.model.ShippingAddressActivityBean;
import com.example.administrator.tyjc_crm.tool.OkHttpClientManager;
import com.example.administrator.tyjc_crm.tool.ToastTool;
import com.example.administrator.tyjc_crm.tool.r_l_config;
import com.example.administrator.tyjc_crm.tool.r_l_tool;
import com.squareup.okhttp.Request;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShippingAddressActivityAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context mContext;
    private List<ShippingAddressActivityBean> mData;
    /**
     * Selects which server endpoints the three request methods use, compared by exact string
     * equality with the two address-type strings.
     */
    String addressType;
    /**
     * Written only by getTitle, from the server response, just before it is handed to the edit
     * screen.
     */
    private String title="";
    /**
     * Put into the delete and set-default URLs and forwarded to the edit screen, but not part of
     * the title lookup URL.
     */
    private String vipUserID="";
    Myjiekou refreshListener;
    /**
     * addressType must be "发票地址" or "收货地址", because the request methods build a URL
     * only for those two. c is cast to Activity in every response handler, so it must be an
     * Activity. getView needs a non-null c, since mInflater is set only here.
     */
    public ShippingAddressActivityAdapter(String vipUserID,Context c, List<ShippingAddressActivityBean> list, Myjiekou refreshListener, String addressType) {
        this.vipUserID=vipUserID;
        this.addressType = addressType;
        this.mContext = c;
        this.mData = list;
        this.refreshListener = refreshListener;
        if (c != null) {
            mInflater = LayoutInflater.from(c);
        }
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the recycled view argument is not used, so the
        // listeners below are always bound to freshly made views for this position.
        View itemView = null;
        // The stored "user_tab" flag picks between two row layouts and, further down, between two
        // default-marker images. Any value other than "ok", including a missing key (read as
        // empty), takes the second variant.
        String user_tab = MyApplication.sharedPreferences.getString("user_tab", "");
        if (user_tab.equals("ok")) {
            itemView = mInflater.inflate(R.layout.shippingaddressactivity_item1,null);
        } else {
            itemView = mInflater.inflate(R.layout.shippingaddressactivity_item2,null);
        }
        ImageView image1 = (ImageView) itemView.findViewById(R.id.image1);
        TextView textview_name = (TextView) itemView.findViewById(R.id.textview_name);
        TextView textview_szdq = (TextView) itemView.findViewById(R.id.textview_szdq);
        TextView textview_xxdz = (TextView) itemView.findViewById(R.id.textview_xxdz);
        TextView textview_phone = (TextView) itemView.findViewById(R.id.textview_phone);
        TextView textview_tel = (TextView) itemView.findViewById(R.id.textview_tel);
        TextView textview_xg = (TextView) itemView.findViewById(R.id.textview_xg);
        TextView textview_szmr = (TextView) itemView.findViewById(R.id.textview_szmr);
        TextView textview_delete = (TextView) itemView.findViewById(R.id.textview_delete);
        textview_name.setText(mData.get(position).getName());
        textview_szdq.setText(mData.get(position).getPorvinceName());
        // The full address is the province name followed directly by the street address with no
        // separator; for example, province "A" and address "B" display as "AB".
        textview_xxdz.setText(mData.get(position).getPorvinceName() + mData.get(position).getAddress());
        textview_phone.setText(mData.get(position).getMobile());
        textview_tel.setText(mData.get(position).getPhone());
        textview_xg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Editing first asks the server for the address title; the edit screen is opened
                // only from that response.
                getTitle(position);
            }
        });
        textview_szmr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        textview_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is captured when the row is built, so the ID read here is whatever bean
                // sits at that index when the tap happens.
                postDelete(mData.get(position).getID());
            }
        });
        image1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                post_mrdz(mData.get(position).getID());
            }
        });
        // isDefault "0" shows the unset image, and any other value shows the set image in the
        // user_tab variant. The bean's isDefault must not be null here.
        if (mData.get(position).getIsDefault().equals("0")) {
            image1.setBackgroundResource(R.mipmap.wei0);
        } else {
            if (user_tab.equals("ok")) {
                image1.setBackgroundResource(R.mipmap.wei1);
            } else {
                image1.setBackgroundResource(R.mipmap.wei2);
            }
        }
        return itemView;
    }

    /**
     * 默认地址   post
     * mrdz
     */
    private void post_mrdz(String id) {
        // Builds HTTP_URL/user/{userId}/{addressId}/{vipUserID}/ followed by an action segment
        // chosen by addressType; userId reads as empty when it is not stored.
        String userId = MyApplication.sharedPreferences.getString("userId", "");
        String url = "";
        if (addressType.equals("发票地址")) {
            url = AppConfig.HTTP_URL + "/user/" + userId + "/" + id + "/" + vipUserID + "/InvoiceReceiptAddressDefault";
        } else if (addressType.equals("收货地址")) {
            url = AppConfig.HTTP_URL + "/user/" + userId + "/" + id + "/" + vipUserID + "/ReceiptAddressDefault";
        }
        // No form fields are sent; everything the server needs travels in the URL path.
        OkHttpClientManager.Param[] Params = {};
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                r_l_config.HandlingErrors(request, mContext);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    // OutApp receives the code before any success check, so it sees every parsed
                    // response code.
                    r_l_tool.OutApp((Activity) mContext, code);
                    // A missing "message" key throws JSONException here, which skips both toasts
                    // and the refresh even when code is "1".
                    String message = jsonObject.getString("message");
                    if (code.equals("1")) {
                        new ToastTool(mContext, "修改成功");
                        // The owner is asked to reload only on code "1", so the marker images
                        // change only after the server confirms.
                        refreshListener.gengxin();
                    } else {
                        new ToastTool(mContext, message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, Params);
    }

    /**
     * 删除地址  Post
     */
    private void postDelete(String id) {
        // Same URL shape as post_mrdz with a delete action segment; the request differs only in
        // that segment and in the success toast.
        String userId = MyApplication.sharedPreferences.getString("userId", "");
        String url = "";
        if (addressType.equals("发票地址")) {
            url = AppConfig.HTTP_URL + "/user/" + userId + "/" + id + "/" + vipUserID + "/DeleteInvoiceReceiptAddress";
        } else if (addressType.equals("收货地址")) {
            url = AppConfig.HTTP_URL + "/user/" + userId + "/" + id + "/" + vipUserID + "/DeleteReceiptAddress";
        }
        OkHttpClientManager.Param[] Params = {};
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                r_l_config.HandlingErrors(request, mContext);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    r_l_tool.OutApp((Activity) mContext, code);
                    String message = jsonObject.getString("message");
                    if (code.equals("1")) {
                        new ToastTool(mContext, "删除成功");
                        // The adapter never removes the row from mData itself, so the row
                        // disappears only if the owner reloads the list in gengxin.
                        refreshListener.gengxin();
                    } else {
                        new ToastTool(mContext, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, Params);


    }

    /**
     * Looks up the address title with a GET on HTTP_URL/user/{userId}/{addressId}/ plus an action
     * segment, then opens the edit screen preloaded with this row. Unlike the other two requests,
     * this URL has no vipUserID.
     */
    private void getTitle(final int position) {
        String userId = MyApplication.sharedPreferences.getString("userId", "");
        String url = "";
        if (addressType.equals("发票地址")) {
            //userid/地址ID/GetUserInvoiceReceipt
            url = AppConfig.HTTP_URL + "/user/" + userId + "/" + mData.get(position).getID() + "/GetUserInvoiceReceipt";
        }
        if (addressType.equals("收货地址")) {
            //userid/收货地址ID/GetUserReceipt
            url = AppConfig.HTTP_URL + "/user/" + userId + "/" + mData.get(position).getID() + "/GetUserReceipt";
        }
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                r_l_config.HandlingErrors(request, mContext);
            }
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    // Codes other than "1" end silently after OutApp, with no toast and no screen.
                    r_l_tool.OutApp((Activity) mContext, code);
                    if (code.equals("1")) {
                        JSONObject jsonobject1 = jsonObject.getJSONObject("data");
                        // Only the title comes from the server's data object; every other extra
                        // comes from the local bean found at position when the response arrives.
                        title = jsonobject1.getString("title");
                        Intent intent1 = new Intent();
                        // "fpaddsh" passes addressType on, so the edit screen gets the same
                        // address kind; "pd" is always the same fixed string from this adapter.
                        intent1.putExtra("fpaddsh",addressType);
                        intent1.putExtra("pd", "修改地址");
                        intent1.putExtra("id",mData.get(position).getID());
                        intent1.putExtra("name",mData.get(position).getName());
                        intent1.putExtra("szdq",mData.get(position).getPorvinceName());
                        intent1.putExtra("xxdz",mData.get(position).getAddress());
                        intent1.putExtra("phone",mData.get(position).getMobile());
                        intent1.putExtra("tel",mData.get(position).getPhone());
                        intent1.putExtra("email",mData.get(position).getEmail());
                        intent1.putExtra("title",title);
                        intent1.putExtra("vipUserID",vipUserID);
                        intent1.setClass(mContext, ModificationAddressActivity.class);
                        mContext.startActivity(intent1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Implemented by the list's owner. gengxin runs after each successful delete or set-default
     * response and is the hook for reloading the addresses.
     */
    public interface Myjiekou {
        public void gengxin();
    }
}
