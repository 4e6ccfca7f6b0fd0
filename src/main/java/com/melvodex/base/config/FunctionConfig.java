/*
 * Holds remote function settings read back from a serialized file in the cache folder.
 */
package com.melvodex.base.config;

import android.content.Context;

import java.io.Serializable;

import storage.AccountStore;

/**
 * The app's remote function settings as last kept in the cache folder; null where none is kept.
 */
public final class FunctionConfig implements Serializable {
    /**
     * The value 6 applies to new instances only; a deserialized copy carries whatever was written.
     */
    public Integer ssoTokenExpireDay = 6;
    public boolean autoLaunchPurchaseDialog;
    public int adsShowingTimesFirstTargetNum;

    public static FunctionConfig getFunctionConfig(Context context) {
        Object config = AccountStore.readObject(AccountStore.getCacheDirPath(context) + "/function_config");
        // Anything that is not a FunctionConfig, including null, gives null, so callers must
        // null-check the result.
        return config instanceof FunctionConfig ? (FunctionConfig) config : null;
    }

    public Integer getSsoTokenExpireDay() {
        return ssoTokenExpireDay;
    }

    public boolean enableAutoLaunchPurchaseDialog() {
        return autoLaunchPurchaseDialog;
    }

    public int getAdsShowingTimesFirstTargetNum() {
        return adsShowingTimesFirstTargetNum;
    }
}
