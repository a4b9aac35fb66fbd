/*
 * Holds two public, non-final static base URL strings that any class can read or reassign.
 */
package com.example.administrator.tyjc_crm;

public final class AppConfig {
    public static String HTTP_URL = "https://api.crm-shop.example";
    public static String HTTP_IMAGE_URL = "http://crm-shop.example";
}
