/*
 * Sets a TextView's size from a dimension resource, in pixels, so the resource's already scaled
 * value is not scaled again.
 */
package com.hokas.myutils;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

public class AdaptUtils {
    public static void setTextSize(Context context, TextView textView, int dimenRes) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(dimenRes));
    }
}
