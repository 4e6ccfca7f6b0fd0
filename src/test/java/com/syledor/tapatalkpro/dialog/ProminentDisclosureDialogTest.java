/*
 * Checks that the prominent disclosure dialog remembers acceptance. After its positive button is
 * clicked once, a second showProminentDisclosure call on the same activity shows no dialog but
 * still calls onAgree.
 */
package com.syledor.tapatalkpro.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import start.HostRunner;

@RunWith(HostRunner.class)
public class ProminentDisclosureDialogTest {
    @Test
    public void acceptedOnceItGoesOnWithoutAsking() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Records each callback in the order it arrives, so the final string shows both the count
        // and the kind of callbacks.
        ArrayList<String> heard = new ArrayList<>();
        ProminentDisclosureCallback callback = new ProminentDisclosureCallback() {
            public void onAgree() {
                heard.add("agree");
            }

            public void onDecline() {
                heard.add("decline");
            }
        };
        new ProminentDisclosureDialog(activity).showProminentDisclosure(callback);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper's pending work, so the click's handling and the agreement it
        // records finish before the second call.
        ShadowLooper.idleMainLooper();
        // Clears the shadow's record of dialogs, so a null below means the second call showed
        // nothing new.
        ShadowAlertDialog.reset();
        new ProminentDisclosureDialog(activity).showProminentDisclosure(callback);
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        // Two agrees and no decline: one from the button, and one from the second call without any
        // prompt.
        assertEquals("[agree, agree]", heard.toString());
    }
}
