/*
 * Serves as two unrelated callbacks that share five untyped fields, whose meaning depends on which
 * method runs. As a NonNullConsumer, accept turns a model result into a VastVideoPlayerPresenter
 * or forwards its error. As an rx Action1, call sends a get_emotion_user_list engine request whose
 * reply goes to a UserListResponseHandler and the emitter. Callers must fill the fields with the
 * types that the invoked method casts to, or it throws ClassCastException.
 */
package app.feed3;

import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.Either;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.StateMachine;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.model.VastMediaFileScenario;
import com.smaato.sdk.video.vast.model.VastScenario;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerModel;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerPresenter;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenter;
import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.ArrayList;

import rx.Emitter;
import rx.functions.Action1;

public final class EmotionUserListAction implements Action1, NonNullConsumer {

    public final Object source;
    public final Object logger;
    public final Object scenario;
    public final Object playerModel;
    public final Object callback;

    /**
     * Arguments are stored uncast, so their types are checked only when accept or call casts them.
     */
    public EmotionUserListAction(Object source, Object logger, Object scenario, Object playerModel, Object callback) {
        this.source = source;
        this.logger = logger;
        this.scenario = scenario;
        this.playerModel = playerModel;
        this.callback = callback;
    }

    @Override
    public void accept(Object eitherModel) {
        com.smaato.sdk.video.vast.vastplayer.g_2 presenterFactory = (com.smaato.sdk.video.vast.vastplayer.g_2) this.source;
        Logger logger_ = (Logger) this.logger;
        VastScenario vastScenario = (VastScenario) this.scenario;
        VastVideoPlayerModel playerModel_ = (VastVideoPlayerModel) this.playerModel;
        NonNullConsumer callback_ = (NonNullConsumer) this.callback;
        Either eitherModelResult = (Either) eitherModel;
        // A non-null right side means the model failed, so the error is wrapped back in
        // Either.right for the callback and no presenter is built.
        Exception error = (Exception) eitherModelResult.right();
        if (error != null) {
            callback_.accept(Either.right(error));
        } else {
            // The success path relies on the left side being present before any presenter is
            // created.
            com.smaato.sdk.video.vast.vastplayer.p_2 dataModel = (com.smaato.sdk.video.vast.vastplayer.p_2) Objects.requireNonNull(eitherModelResult.left());

            VastMediaFileScenario mediaFileScenario = vastScenario.vastMediaFileScenario;
            VastElementPresenter mediaFilePresenter = presenterFactory.c.create(logger_, mediaFileScenario);
            VastElementPresenter scenarioPresenter = presenterFactory.b.create(logger_, vastScenario);
            StateMachine runner = presenterFactory.d.create(vastScenario);
            // The player presenter combines the logger, the player model, both element presenters,
            // the model and the state machine, and it reaches the callback as Either.left.
            VastVideoPlayerPresenter player = new VastVideoPlayerPresenter(logger_,
                    playerModel_,
                    scenarioPresenter,
                    mediaFilePresenter,
                    dataModel,
                    runner
            );
            callback_.accept(Either.left(player));
        }
    }

    @Override
    public void call(Object o) {
        EmotionContext emotionContext = (EmotionContext) this.source;
        String str1 = (String) this.logger;
        String str2 = (String) this.scenario;
        Integer int1 = (Integer) this.playerModel;
        Integer int2 = (Integer) this.callback;
        Emitter emitter = (Emitter) o;

        // The engine receives the values by position in this order: the logger string, the
        // scenario string, then the two integers.
        ArrayList params = new ArrayList();
        params.add(str1);
        params.add(str2);
        params.add(int1);
        params.add(int2);

        UserListResponseHandler responseHandler = new UserListResponseHandler(emotionContext, emitter);

        MelvodexEngine engine = new MelvodexEngine(responseHandler, emotionContext.forumStatus, emotionContext.context, null);
        engine.call("get_emotion_user_list", params);
    }
}
