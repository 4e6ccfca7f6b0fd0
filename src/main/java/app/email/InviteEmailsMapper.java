/*
 * Turns the comma-joined address string into a new observable that runs EmailSearchAction with a
 * parameter map. The map is built the same way InviteSender builds its post data.
 */
package app.email;

import androidx.appcompat.widget.x_2;

import com.syledor.tapatalkpro.directory.email_invate.EmailContactActivity;

import java.util.HashMap;

import rx.Emitter;
import rx.Observable;
import rx.functions.Func1;

/**
 * RxJava flatMap: comma-separated emails -> search action observable (POST emails payload).
 */
public final class InviteEmailsMapper implements Func1 {

    public final EmailContactActivity activity;

    public InviteEmailsMapper(EmailContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object call(Object dataObj) {
        String data = (String) dataObj;
        x_2 builder = x_2.d(activity.inviteSender.context);
        builder.f();
        builder.g();
        HashMap paramMap = builder.b();
        // The address string is added after the builder's own entries, so it replaces any existing
        // "emails" value.
        paramMap.put("emails", data);
        return Observable.create(new EmailSearchAction(activity.inviteSender, paramMap), Emitter.BackpressureMode.BUFFER);
    }
}
