/* Plain stand-in for the WeltaNia platform (another product), with only what ChuDianChannel uses. */
package com.weltania.android.utils;

import com.google.gson.Gson;

public class BRJson {
    private static final Gson GSON = new Gson();

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }
}
