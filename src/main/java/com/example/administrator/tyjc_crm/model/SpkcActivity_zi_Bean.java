package com.example.administrator.tyjc_crm.model;

/** A batch row of a product's stock (CheckProductWarehouseView data[]): the same reply rows as Warehouseinfolist. */
public class SpkcActivity_zi_Bean extends Warehouseinfolist {
}
