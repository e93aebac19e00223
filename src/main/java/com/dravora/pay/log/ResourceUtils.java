/*
 * Looks up resource ids by name and type in the running app's own package, so callers need no
 * generated constants. getIdentifier returns 0 when no resource of that name and type exists, so
 * callers should check for 0.
 */
package com.dravora.pay.log;

import android.content.Context;

public class ResourceUtils {
    
    public static int colorId(Context ctx,String name){
        return ctx.getResources().getIdentifier(name, "color", ctx.getPackageName());
    }
    
    public static int drawableId(Context ctx, String name) {
        return ctx.getResources().getIdentifier(name, "drawable", ctx.getPackageName());
    }

    public static int id(Context ctx, String name) {
        return ctx.getResources().getIdentifier(name, "id", ctx.getPackageName());
    }

    public static int layoutId(Context ctx, String name) {
        return ctx.getResources().getIdentifier(name, "layout", ctx.getPackageName());
    }

    public static int stringId(Context ctx, String name) {
        return ctx.getResources().getIdentifier(name, "string", ctx.getPackageName());
    }

    public static int styleId(Context ctx, String name) {
        return ctx.getResources().getIdentifier(name, "style", ctx.getPackageName());
    }
}
