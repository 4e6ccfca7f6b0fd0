/*
 * Receives the result of inviting one user into the fragment's conversation and reports it with a
 * toast on the fragment's activity. Both onCompleted and onError dismiss the loading dialog that
 * ConversationInviteFragment opened. A successful invite adds the user's name to the fragment's
 * excludeNameList. It also posts a conversation_invite_user event on the default EventBus,
 * carrying the user, the forum id and the conversation id.
 */
package app.forum.search;

import com.melvodex.base.model.UserBean;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.util.TkRxException;
import com.melvodex.iap.R;

import java.util.HashMap;

import app.forum.core.EventMessage;
import core.LoadingDialog;
import app.forum.core.MapReader;
import app.forum.core.StringUtils;
import app.forum.core.ToastUtils;
import de.greenrobot.event.EventBus;
import rx.Subscriber;

public final class ConversationInviteSubscriber extends Subscriber {
  public final ConversationInviteFragment fragment;
  public final LoadingDialog loadingDialog;
  public final UserBean user;

  public ConversationInviteSubscriber(
      ConversationInviteFragment fragment, LoadingDialog loadingDialog, UserBean user) {
    this.fragment = fragment;
    this.loadingDialog = loadingDialog;
    this.user = user;
  }

  @Override
  public final void onCompleted() {
    loadingDialog.dismiss();
  }

  @Override
  public final void onError(Throwable e) {
    loadingDialog.dismiss();
    // A TkRxException carries its own message, which is shown as it is; any other error shows the
    // generic network error text.
    if (e instanceof TkRxException) {
      ToastUtils.showToast(fragment.activity, ((TkRxException) e).getMsg());
    } else {
      ToastUtils.showToast(fragment.activity, R.string.network_error);
    }
  }

  @Override
  public final void onNext(Object o) {
    // The invite counts as done only when isSuccess is true, the payload is a HashMap and its
    // "result" key reads true.
    EngineResponse response = (EngineResponse) o;
    if (response.isSuccess()) {
      if (response.getResponse() instanceof HashMap) {
        MapReader mapReader = new MapReader((HashMap<String, Object>) response.getResponse());
        if (mapReader.getBoolean("result")) {
          ToastUtils.showToast(fragment.activity,
              fragment.activity.getString(R.string.conversation_invite_success)
                  + " "
                  + user.getForumUserDisplayNameOrUserName());
          // The name check keeps duplicates out of excludeNameList, so the event is posted only
          // the first time a given name is invited.
          if (!fragment.excludeNameList.contains(user.getForumUserDisplayNameOrUserName())) {
            fragment.excludeNameList.add(user.getForumUserDisplayNameOrUserName());
            String convId = fragment.conversation.getConv_id();
            String forumId = fragment.forumStatus.getForumId();
            EventMessage event = new EventMessage("conversation_invite_user");
            event.put(user, "user_bean");
            event.put(forumId, "melvodex_forumid");
            event.put(convId, "conversation_id");
            EventBus.getDefault().post(event);
          }
        } else {
          // A rejected invite shows the server's result_text when it is not empty, and the generic
          // error otherwise.
          String resultText = mapReader.getString("result_text");
          if (StringUtils.isNotEmpty(resultText)) {
            ToastUtils.showToast(fragment.activity, resultText);
          } else {
            ToastUtils.showToast(fragment.activity, R.string.network_error);
          }
        }
      } else {
        // A payload that is not a map is reported as a network error.
        ToastUtils.showToast(fragment.activity, R.string.network_error);
      }
    } else {
      // A failed response shows its own error message when there is one.
      if (StringUtils.isNotEmpty(response.getErrorMessage())) {
        ToastUtils.showToast(fragment.activity, response.getErrorMessage());
      } else {
        ToastUtils.showToast(fragment.activity, R.string.network_error);
      }
    }
  }
}
