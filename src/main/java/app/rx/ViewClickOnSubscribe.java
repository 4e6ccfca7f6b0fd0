/*
 * Observable source that emits null for each click of a view. For every subscriber it installs a
 * ClickOnNextListener and registers a ClickUnsubscription that later clears the listener. Because
 * setOnClickListener replaces the previous listener, only the latest subscriber receives clicks.
 */
package app.rx;

import android.view.View;

import androidx.room.m_2;

import com.syledor.tapatalkpro.ui.ObNextBtnView;

import rx.Observable;
import rx.Subscriber;

public final class ViewClickOnSubscribe implements Observable.OnSubscribe {

    public final View view;

    public ViewClickOnSubscribe(ObNextBtnView view) {
        super();
        this.view = view;
    }

    @Override
    public final void call(Object object) {
        Subscriber subscriber = (Subscriber)object;
        m_2.o();
        ClickOnNextListener clickOnNextListener = new ClickOnNextListener(subscriber);
        this.view.setOnClickListener(clickOnNextListener);
        // Registered after the listener is installed, so unsubscribing always finds a listener to
        // clear.
        subscriber.add(new ClickUnsubscription(this));
    }
}
