/*
 * Emits whether the com.facebook.katana package is installed, then completes. A lookup that
 * throws, as PackageManager does for a package it cannot find, is logged and counts as not
 * installed.
 */
package ads;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.syledor.tapatalkpro.MelvodexApp;

import rx.Emitter;
import rx.functions.Action1;

public final class FacebookInstallChecker implements Action1<Emitter<Boolean>> {
    public final Context context;

    public FacebookInstallChecker(MelvodexApp context) {
        this.context = context;
    }

    @Override
    public final void call(Emitter<Boolean> emitter) {
        PackageInfo package_info = null;
        try {
            package_info = context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (package_info == null) {
            emitter.onNext(false);
        } else {
            emitter.onNext(true);
        }
        emitter.onCompleted();
    }

}
