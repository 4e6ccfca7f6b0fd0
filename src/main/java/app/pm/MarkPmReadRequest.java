/*
 * Runs a mark_pm_read call on a new engine, whose MarkReadCallback turns the response into a
 * PmApi.PmResult for the emitter.
 */
package app.pm;

import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.ArrayList;

import app.forum.core.StringUtils;
import rx.Emitter;
import rx.functions.Action1;

/**
 * Request object for marking messages read
 */
public final class MarkPmReadRequest implements
        Action1<Emitter<PmApi.PmResult>> {

    // internal params
    public final PmApi service;
    // request params
    public final String pmId;

    public MarkPmReadRequest(PmApi service) {
        this.service = service;
        // With pmId set to an empty string, the check in call adds no id, and the request goes out
        // with an empty parameter list.
        this.pmId = "";
    }

    @Override
    public void call(Emitter<PmApi.PmResult> emitter) {
        ArrayList<Object> params = new ArrayList<>();

        if (StringUtils.isNotEmpty(pmId)) {
            params.add(pmId);
        }

        MelvodexEngine engine = new MelvodexEngine(
                new MarkReadCallback(this, emitter),
                service.forumStatus,
                service.context,
                null
        );
        engine.call(
                "mark_pm_read",
                params
        );
    }
}
