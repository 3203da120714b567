/*
 * A static release hook taking a Context; its body is empty.
 */
package com.zenbevio.yf;

import android.content.Context;

public class Lifecycle {
    public static void release(Context context) {
    }
}
