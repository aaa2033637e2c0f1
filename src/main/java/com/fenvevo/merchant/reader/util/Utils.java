/*
 * Small helpers: strict integer parsing and string resources read through the context stored by
 * SumUpState.init, so getString needs init to have run.
 */
package com.fenvevo.merchant.reader.util;

import com.fenvevo.merchant.reader.api.SumUpState;

public final class Utils {
    public static int asInt(String value) {
        return Integer.parseInt(value);
    }

    public static String getString(int resId) {
        return SumUpState.getContext().getString(resId);
    }
}
