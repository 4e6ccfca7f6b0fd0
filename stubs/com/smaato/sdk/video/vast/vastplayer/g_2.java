// Stand-in for the Smaato ad SDK's VAST player presenter factories; they build empty presenters.
package com.smaato.sdk.video.vast.vastplayer;

import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.StateMachine;
import com.smaato.sdk.video.vast.model.VastMediaFileScenario;
import com.smaato.sdk.video.vast.model.VastScenario;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenter;

public class g_2 {
    public interface PresenterFactory<T> {
        VastElementPresenter create(Logger logger, T scenario);
    }

    public interface StateMachineFactory {
        StateMachine create(VastScenario scenario);
    }

    public final PresenterFactory<VastScenario> b = (logger, scenario) -> new VastElementPresenter();
    public final PresenterFactory<VastMediaFileScenario> c = (logger, scenario) -> new VastElementPresenter();
    public final StateMachineFactory d = scenario -> new StateMachine();
}
