/*
 * Implements several unrelated callback interfaces in one class, with c choosing the result in
 * apply and fromBundle. The remaining methods ignore c. a and createExtractors hand out extractor
 * arrays, and provide reports the app's target SDK. call discards a Throwable, invoke forwards to
 * a_2.i0 and onCompleted forwards to AppEventsManager$start$1.c.
 */
package com.applovin.exoplayer2.a;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.os.Bundle;

import com.applovin.exoplayer2.ab_2;
import com.applovin.exoplayer2.ax;
import com.applovin.exoplayer2.g_2;
import com.facebook.appevents.AppEventsManager$start$1;
import com.facebook.internal.FeatureManager;
import com.smaato.sdk.core.config.Param;
import com.smaato.sdk.core.errorreport.Report;
import com.smaato.sdk.core.util.TextUtils;
import com.smaato.sdk.core.util.fi.Function;
import com.smaato.sdk.video.fi.CheckedFunction;
import com.smaato.sdk.video.vast.parser.StaticResourceParser;
import com.smaato.sdk.video.vast.parser.TrackingParser;

import java.util.Map;

import rx.functions.Action1;

import platform.PlatformInfo;

/* Serves several unrelated callbacks; c selects the behaviour where one method is shared by more than one case */
public final class o_2 implements com.applovin.exoplayer2.l.p_2.b_2, Function,
        Action1, PlatformInfo.ValueProvider, CheckedFunction, FeatureManager.Callback, com.applovin.exoplayer2.e.l_2,
        g_2.a_2 {
    /**
     * apply uses 8, 9 and 10, and fromBundle uses 1 and 2; any other value reaches each method's
     * default branch.
     */
    public final int c;

    public o_2(int kind) {
        this.c = kind;
    }

    @Override
    public final com.applovin.exoplayer2.e.h_2[] a(Uri uri, Map map) {
        return com.applovin.exoplayer2.e.b0_2.a(this, uri, map);
    }

    @Override
    public final com.applovin.exoplayer2.e.h_2[] createExtractors() {
        return com.applovin.exoplayer2.e.i.a_2.b();
    }

    @Override
    public final Object apply(Object o) {
        switch (c) {
            case 8: {
                return Report.b(((Param)o));
            }
            case 9: {
                return TextUtils.a(((UrlQuerySanitizer.ParameterValuePair)o));
            }
            case 10: {
                return StaticResourceParser.a(((String)o));
            }
            // Any c other than 8, 9 or 10, including the fromBundle values 1 and 2, treats o as a
            // String for TrackingParser.b.
            default: {
                return TrackingParser.b(((String)o));
            }
        }
    }

    @Override
    public final void call(Object o) {
        // o must be a Throwable or the cast throws ClassCastException; the value is then dropped,
        // so errors passed here go unreported.
        Throwable throwable = (Throwable) o;
    }

    @Override
    public final String provide(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // A null ApplicationInfo yields an empty string; otherwise a target of 30, for example,
        // yields "30".
        String targetSdk = applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
        return targetSdk;
    }

    @Override
    public final g_2 fromBundle(Bundle bundle) {
        switch (c) {
            case 1 : {
                return ab_2.c_2.b(bundle);
            }
            case 2 : {
                return ax.c(bundle);
            }
            // Values of c other than 1 and 2, including apply's 8 to 10, decode through
            // h.a.a_2.a_3.b.
            default : {
                return com.applovin.exoplayer2.h.a.a_2.a_3.b(bundle);
            }
        }
    }

    @Override
    public final void invoke(Object o, com.applovin.exoplayer2.l.m_2 flags) {
        a_2.i0(((b_2)o), flags);
    }

    @Override
    public final void onCompleted(boolean z) {
        AppEventsManager$start$1.c(z);
    }
}
