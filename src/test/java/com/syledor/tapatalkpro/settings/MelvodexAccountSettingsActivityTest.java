package com.syledor.tapatalkpro.settings;

import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.melvodex.base.network.action.StandIn;
import com.socialknowledge.airforums.R;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.onboarding2.ForumRepositoryTest;
import session.UserSession;
import standin.StandInServer;
import start.HostRunner;

@RunWith(HostRunner.class)
public class MelvodexAccountSettingsActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    /**
     * The session is saved before the activity is built, so the screen opens signed in as ann; the
     * address in resendsTheActivationEmail's toast comes from this JSON.
     */
    public static MelvodexAccountSettingsActivity open() throws Exception {
        UserSession.getInstance().saveUserInfo(new JSONObject("{\"au_id\":1001,\"token\":\"tk-1001\",\"username\":\"ann\",\"email\":\"ann@example.com\"}"), true);
        return Robolectric.buildActivity(MelvodexAccountSettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MelvodexAccountSettingsActivity.class)).setup().get();
    }

    /** Clicks the row of the key; the dialog it opens. */
    public static AlertDialog row(MelvodexAccountSettingsActivity activity, String key) {
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // The adapter's items hold the row keys, so indexOf turns a key into the adapter position
        // whose view holder is clicked.
        list.findViewHolderForAdapterPosition(activity.adapter.items.indexOf(key)).itemView.performClick();
        // getLatestDialog returns the newest dialog shown, so this relies on the click opening its
        // dialog at once, on the same thread.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void rename(MelvodexAccountSettingsActivity activity, String name) {
        AlertDialog dialog = row(activity, "username");
        ((EditText) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the callbacks posted by the positive button before the
        // caller starts polling.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void changesTheUsernameUnlessTaken() throws Exception {
        MelvodexAccountSettingsActivity activity = open();
        rename(activity, "bob");
        // The server rejects "bob" as taken, so the test waits for the duplicated-username toast
        // before trying a free name.
        StandIn.until(() -> activity.getString(R.string.tapatalkid_sign_up_username_duplicated).equals(ShadowToast.getTextOfLatestToast()));
        rename(activity, "annie");
        StandIn.until(() -> "annie".equals(UserSession.getInstance().getUsername()));
        assertEquals("annie", standIn.server.state.getAsJsonObject("account").get("username").getAsString());
        // With the server gone, the failure shows once.
        standIn.server.stop();
        // The toast count is taken before the offline rename so the later checks can tell how many
        // toasts it added.
        int shown = ShadowToast.shownToastCount();
        rename(activity, "annabel");
        StandIn.until(() -> ShadowToast.shownToastCount() > shown);
        // Sleeping, then idling the looper again, gives any second, late toast the chance to
        // appear; the count must still be exactly one above the earlier count.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertEquals("Network error, please try again.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setsTheBirthday() throws Exception {
        MelvodexAccountSettingsActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        list.findViewHolderForAdapterPosition(activity.adapter.items.indexOf("birth")).itemView.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 5 is June and the server stores 1991-06-20.
        picker.updateDate(1991, 5, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.until(() -> "1991-06-20".equals(standIn.server.state.getAsJsonObject("account").get("birthday").getAsString()));
    }

    @Test
    public void resendsTheActivationEmail() throws Exception {
        // The item at position 1 of the email dialog's list sends the activation mail, which the
        // server records as activation_mails on the account.
        row(open(), "email").getListView().performItemClick(null, 1, 1);
        StandIn.until(() -> standIn.server.state.getAsJsonObject("account").has("activation_mails"));
        assertEquals("A confirmation email has been sent to ann@example.com.", ShadowToast.getTextOfLatestToast());
    }

    /** A signed-up account, from the Me tab's settings: its own activation mail. */
    @Test
    public void aNewAccountResendsItsActivationEmail() throws Exception {
        ForumRepositoryTest.signUp("gale_rider", "gale.rider@mail.test", "gusts");
        StandIn.until(() -> UserSession.getInstance().isLoggedIn());
        // The screen is built from the intent given by SettingsActivityTest.row(0) instead of
        // open, so it uses the session that signUp created.
        MelvodexAccountSettingsActivity account = Robolectric.buildActivity(MelvodexAccountSettingsActivity.class, SettingsActivityTest.row(0)).setup().get();
        row(account, "email").getListView().performItemClick(null, 1, 1);
        // The mail is checked on the app_users entry found by username, not on the fixed account
        // object used by the other tests.
        StandIn.until(() -> StandInServer.find(standIn.server.state, "app_users", "username", "gale_rider").has("activation_mails"));
        assertEquals("A confirmation email has been sent to gale.rider@mail.test.", ShadowToast.getTextOfLatestToast());
    }
}
