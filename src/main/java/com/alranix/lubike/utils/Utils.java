package com.alranix.lubike.utils;

import android.content.Context;
import android.widget.Toast;

import java.text.DecimalFormat;

public class Utils {

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * At most two decimals and no needless zeros, so 134 / 67 gives "2" and 1.125 gives "1.12".
     */
    public static String format2xNum(float num) {
        return new DecimalFormat("0.##").format(num);
    }

    /**
     * Log-distance model: d = 10^((|rssi| - bta) / (10 * btn)) metres, bta being the RSSI
     * magnitude at one metre and btn the path-loss exponent.
     */
    public static String calcDistanceForRSSI(float bta, float btn, float rssi) {
        return format2xNum((float) Math.pow(10, (Math.abs(rssi) - bta) / (10 * btn)));
    }
}
