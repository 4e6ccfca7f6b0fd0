/*
 * Checks a forum config response for result.version and reports the outcome to the ForumConfig2
 * listener, retrying once with an /index.php path before reporting failure.
 */
package app.feed3;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import com.melvodex.base.network.action.AjaxActionHelper;

public final class VersionCheckCallback extends AjaxActionHelper.AjaxCallback {
  public final ForumConfig2 state;
  public final AjaxActionHelper action;
  
  public VersionCheckCallback(@NonNull ForumConfig2 pState, @NonNull AjaxActionHelper pAction) {
    super();
    this.state = pState;
    this.action = pAction;
  }
  
  @Override
  public final void onSuccess(Object pObj) {
    // A non-JSON object, a missing result or a result that is not an object counts as failure,
    // either through the checks or the caught exception.
    boolean success = false;
    try {
      final JSONObject response = (JSONObject) pObj;
      if (pObj != null && response.has("result")) {
        final JSONObject result = (JSONObject) response.opt("result");
        if (result.has("version")) {
          success = true;
        }
      }
    } catch (Exception ignored) {}
    
    final ForumConfig2 state = this.state;
    // The listener is cast to ForumOpenCallback in both outcomes, so any other listener type
    // throws ClassCastException.
    if (success) {
      // On success the forum URL is stored with value 1, and commit writes it synchronously before
      // the listener is told.
      state.sharedPrefs.edit().putInt(state.forumUrl, 1).commit();
      ((ForumOpenCallback) state.listener).onConfigLoaded(true);
    } else {
      final int times = state.retryCount;
      // retryCount caps this to one retry; e.g. "site.com" then becomes
      // "site.com/index.php/?melvodex=config".
      if (times < 1) {
        // retry once with "/index.php" appended
        state.retryCount = times + 1;
        // cmsUrl is overwritten, so later users of the state see the /index.php form.
        final String cmsUrl = state.cmsUrl;
        final String hint = android.support.v4.media.b_2.b(new StringBuilder(), cmsUrl, "/index.php");
        state.cmsUrl = hint;
        final String api = android.support.v4.media.b_2.b(new StringBuilder(), hint, "/?melvodex=config");
        // This same callback handles the retry, so its response comes back through onSuccess with
        // retryCount now 1.
        action.ajaxAction.getObject(api, this);
        return;
      }
      ((ForumOpenCallback) state.listener).onConfigLoaded(false);
    }
  }
}
