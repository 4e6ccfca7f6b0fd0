/*
 * Builds a private-message section of type 12 with up to five messages. The messages are included
 * only when the first one is less than 90 days old. In any other case, including a failed result,
 * the section is empty.
 */
package app.feed2;

import com.syledor.tapatalkpro.bean.PrivateMessage;

import java.util.ArrayList;

import app.home.ForumHomeData;
import app.pm.PrivateMessagesRequest.PrivateMessagesResult;
import rx.functions.Func1;

public final class PrivateMessageMapper implements Func1 {
    public final FeedPresenter presenter;

    public PrivateMessageMapper(FeedPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object call(Object messagesResult) {
        PrivateMessagesResult pmResult = (PrivateMessagesResult) messagesResult;
        ArrayList newData = new ArrayList();
        if (pmResult.success && androidx.navigation.fragment.d_2.d0(pmResult.messages)) {
            PrivateMessage message = (PrivateMessage) pmResult.messages.get(0);
            try {
                long timeStamp = message.getTimeStamp();
                // The timestamp is in seconds, hence the multiply by 1000. The window is 90 days
                // in milliseconds, 7,776,000,000, which passes int range, and the L suffix makes
                // that final product a long. Only the first message is checked, so older messages
                // after it are still included.
                if ((System.currentTimeMillis() - 1000 * timeStamp) < 90 * 24 * 60 * 60 * 1000L){
                    if (pmResult.messages.size() <= 5) {
                        newData.addAll(pmResult.messages);
                    } else {
                        newData.addAll(pmResult.messages.subList(0, 5));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new ForumHomeData(12, presenter.forumStatus.getId(), newData);
    }
}
