package com.example.administrator.tyjc_crm.model;

/**
 * 订单列表的一行 (POST /ShopCart/GetBuyOrderList, data[]): the same fields as a row of CheckOrderList.
 */
public class CgddListActivityBean extends ThePurchaseOrderActivityBean {
}
