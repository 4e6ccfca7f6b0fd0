package app.email;

import com.melvodex.base.model.UserBean;
import com.melvodex.base.network.action.AjaxActionHelper;
import com.melvodex.base.network.engine.EngineResponse2;

import app.forum.core.JsonHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Emitter;

/**
 * Turns the email search response into a list of users and passes it to the emitter. A failed or
 * unreadable response emits an empty list, while a JSON error emits null, so subscribers must
 * handle both.
 */
public final class EmailSearchCallback extends AjaxActionHelper.AjaxCallback {

    public final EmailSearchAction searchAction;
    public final Emitter           emitter;

    public EmailSearchCallback(EmailSearchAction searchAction, Emitter emitter) {
        this.searchAction = searchAction;
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(Object result) {

        // The response is checked for null and success before data is read; either failure falls
        // through to the empty list at the end.
        EngineResponse2 response = EngineResponse2.from(result);
        ArrayList<UserBean> userBeans = null;
        if (response != null && response.success) {
            JSONObject data = response.data;
            if (data != null) {
                try {
                    JsonHelper jhObject = new JsonHelper(data);
                    JSONArray array = jhObject.optJSONArray("users");
                    // a missing or empty user list is emitted as null
                    if (array != null && array.length() != 0) {
                        userBeans = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            // The helper is reassigned to each array element, so fields are read
                            // per user and not from the top-level object.
                            jhObject = new JsonHelper(array.getJSONObject(i));
                            UserBean user = new UserBean();
                            user.setAuid(jhObject.optInteger("au_id"));
                            user.setEmail(jhObject.getString("email"));
                            user.setTapaUsername(jhObject.getString("username"));
                            user.setIsFollowing(jhObject.optBoolean("is_following"));
                            user.setTapaAvatarUrl(jhObject.getString("avatar"));
                            userBeans.add(user);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Any partly built list is dropped, so one bad entry yields null instead of a
                    // partial result.
                    userBeans = null;
                }
                // Return here so the empty-list emit below only runs when the response or its data
                // is missing.
                emitter.onNext(userBeans);
                return;
            }
        }
        emitter.onNext(new ArrayList<>());
    }
}
