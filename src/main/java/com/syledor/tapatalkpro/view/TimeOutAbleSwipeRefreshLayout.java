/*
 * Overrides setRefreshing so that each time the spinner turns on, a task on the supplied timer
 * turns it off after 30 seconds. Any earlier task is cancelled first, so only the latest call
 * counts. Nothing is scheduled unless timeOutEnabled is set and a timer has been given.
 */
package com.syledor.tapatalkpro.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.Timer;
import java.util.TimerTask;

/**
 * A pull-to-refresh layout whose spinner, when {@link #timeOutEnabled}, stops by itself after a
 * time out, so a request that never answers does not leave it spinning.
 */
public class TimeOutAbleSwipeRefreshLayout extends SwipeRefreshLayout {
    public static final long TIME_OUT_MILLIS = 30000;

    public boolean timeOutEnabled;
    public Timer timer;
    private TimerTask timeOutTask;

    public TimeOutAbleSwipeRefreshLayout(Context context) {
        super(context);
    }

    public TimeOutAbleSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        super.setRefreshing(refreshing);
        // Cancelling on every call also drops a pending time-out when refreshing is switched off
        // by hand.
        if (timeOutTask != null) {
            timeOutTask.cancel();
            timeOutTask = null;
        }
        if (refreshing && timeOutEnabled && timer != null) {
            timeOutTask = new TimerTask() {
                @Override
                public void run() {
                    // The timer fires on its own thread, so the reset is posted to the view's
                    // thread; that reset call also clears timeOutTask.
                    post(() -> setRefreshing(false));
                }
            };
            timer.schedule(timeOutTask, TIME_OUT_MILLIS);
        }
    }
}
