/*
 * Collects request parameters into one map: e, f and g merge HttpEngine's common parameters into
 * it, and b hands back that same map rather than a copy, so calls made after b still show in it.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.content.Intent;

import com.melvodex.base.network.engine.HttpEngine;

import java.util.HashMap;

/**
 * The common parameters of the app's API posts (HttpEngine's), gathered in a map; and a view intent.
 */
public final class x_2 {
    public final HashMap<String, Object> a = new HashMap<>();
    public final Context context;

    public x_2(Context context) {
        this.context = context;
    }

    public static Intent a(String action) {
        return new Intent(action);
    }

    public static x_2 d(Context context) {
        return new x_2(context);
    }

    /** The device's parameters, and the user's id and token as asked. */
    public final void e(boolean withUser, boolean withToken) {
        // putAll overwrites keys already present, so a later call's values win.
        a.putAll(HttpEngine.commonParams(context, withUser, withToken, true));
    }

    /** The device's parameters. */
    public final void f() {
        e(false, false);
    }

    /** The user's id and token. */
    public final void g() {
        // Unlike e, this passes false as the last argument.
        a.putAll(HttpEngine.commonParams(context, true, true, false));
    }

    public final HashMap<String, Object> b() {
        return a;
    }
}
