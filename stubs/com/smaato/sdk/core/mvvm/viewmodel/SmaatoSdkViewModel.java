// Stand-in for the Smaato ad SDK's view model; does nothing.
package com.smaato.sdk.core.mvvm.viewmodel;

public class SmaatoSdkViewModel {
    public void onExecuteCtaLinkSuccess() {
    }
}
