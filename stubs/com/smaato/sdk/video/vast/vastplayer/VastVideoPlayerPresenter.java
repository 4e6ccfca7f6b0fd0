// Stand-in for the Smaato ad SDK's VAST video player presenter.
package com.smaato.sdk.video.vast.vastplayer;

import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.StateMachine;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenter;

public class VastVideoPlayerPresenter {
    public VastVideoPlayerPresenter(Logger logger, VastVideoPlayerModel model, VastElementPresenter scenarioPresenter,
            VastElementPresenter mediaFilePresenter, Object dataModel, StateMachine stateMachine) {
    }
}
