package app.pm;

import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.ArrayList;

import app.forum.core.StringUtils;
import rx.Emitter;
import rx.functions.Action1;

/**
 * Rx action that sends "report_pm" with an optional reason and an optional attachment.
 */
public final class ReportPmRequest implements Action1<Emitter<PmApi.PmResult>> {

    // internal params
    public final PmApi service;
    // request params
    public final String reason;
    public final byte[] attachment;

    public ReportPmRequest(
            PmApi service,
            String reason,
            byte[] attachment
    ) {
        this.service = service;
        this.reason = reason;
        this.attachment = attachment;
    }

    @Override
    public void call(Emitter<PmApi.PmResult> emitter) {
        ArrayList<Object> params = new ArrayList<>();

        // reason text goes first on adding to parameters
        if (StringUtils.isNotEmpty(reason)
                || (attachment != null && attachment.length > 0)) {
            // The server reads parameters by position, so an empty reason still holds
            // the first slot when an attachment follows.
            params.add(reason == null ? "" : reason);
        }

        // followed by attachments
        boolean emptyAttachment = attachment == null
                || attachment.length == 0;
        // A null or zero-length attachment is left out instead of sent empty.
        if (!emptyAttachment) {
            params.add(attachment);
        }

        MelvodexEngine engine = new MelvodexEngine(
                new ReportPmCallback(this, emitter),
                service.forumStatus,
                service.context,
                null
        );
        engine.call(
                "report_pm",
                params
        );
    }
}
