// Stand-in for the Smaato ad SDK's VAST element presenter.
package com.smaato.sdk.video.vast.widget.element;

public class VastElementPresenter {
}
