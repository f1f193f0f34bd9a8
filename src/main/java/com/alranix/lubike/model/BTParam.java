/*
 * Holds a parsed server response: a status code, a message and a nested bean with two string
 * values.
 */
package com.alranix.lubike.model;

import android.databinding.BaseObservable;

public class BTParam extends BaseObservable {

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean {

        public String btn;
        public String bta;
    }
}
