package com.example.administrator.tyjc_crm.model;

/**
 * One entry of a product's orderproductcxlist (NewThreeFragment2Bean). No caller reads its fields.
 */
public class Orderproductcxlist {
}
