/*
 * Looks up a resource id by name and type in the context's own package; getIdentifier returns 0
 * when nothing matches.
 */
package com.game.sdk.util;

import android.content.Context;

public class RUtil {

    public static int getRInfo(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
