/*
 * String keys shared across the app; two of them match BTParam's data field names.
 */
package com.alranix.lubike.utils;

public class Constants {
    public static final String PHONE_NUMBER = "phone_number";
    public static final String BTA = "bta";
    public static final String BTN = "btn";
}
