package com.syledor.tapatalkpro.settings;

import static org.robolectric.Shadows.shadowOf;

import com.melvodex.base.network.action.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import kotlin.reflect.q_2;
import start.HostRunner;

@RunWith(HostRunner.class)
public class UpdateTTIDPwdEmailActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void changesThePasswordGivenTheOldOne() throws Exception {
        MelvodexAccountSettingsActivity settings = MelvodexAccountSettingsActivityTest.open();
        MelvodexAccountSettingsActivityTest.row(settings, "password");
        UpdateTTIDPwdEmailActivity page = Robolectric.buildActivity(UpdateTTIDPwdEmailActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        page.oldPasswordEdit.setText("sky-high");
        page.newPasswordEdit.setText("cloud-nine");
        page.confirmPasswordEdit.setText("cloud-nine");
        page.saveButton.performClick();
        StandIn.until(() -> standIn.server.state.getAsJsonObject("account").has("password_md5"));
        org.junit.Assert.assertEquals(q_2.t("cloud-nine"), standIn.server.state.getAsJsonObject("account").get("password_md5").getAsString());
    }
}
