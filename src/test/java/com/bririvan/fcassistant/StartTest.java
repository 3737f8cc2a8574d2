/*
 * Drives the app's first start through WelcomeActivity's agreement dialog both ways. Accepting
 * must reach MainActivity and store the accepted flag. Declining must finish the welcome screen
 * and leave the flag unset, so the dialog is asked again.
 */
package com.bririvan.fcassistant;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.bririvan.fcassistant.activitys.MainActivity;
import com.bririvan.fcassistant.activitys.WelcomeActivity;
import com.bririvan.fcassistant.util.SpTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The start job: WelcomeActivity → agreement → MainActivity, and declining it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Waits up to 30 seconds for any dialog to appear and returns the latest one; the assertion
     * fails the test if none came.
     */
    private Dialog agreement(WelcomeActivity welcome) {
        AppDriver.idleUntil(() -> ShadowDialog.getLatestDialog() != null, 30000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("agreement dialog", dialog);
        return dialog;
    }

    @Test
    public void acceptingTheAgreementOpensTheMainScreenAndIsRemembered() throws Exception {
        WelcomeActivity welcome = AppDriver.start(WelcomeActivity.class);
        agreement(welcome).findViewById(R.id.tv_agree).performClick();
        assertNotNull(AppDriver.follow(welcome, MainActivity.class, 30000));
        // The flag is read with a default of false, so true can only have come from the agree
        // click.
        assertTrue(SpTools.getBoolean("home_is_accept_xieyi5", false));
    }

    @Test
    public void decliningTheAgreementClosesTheAppAndAsksAgainNextTime() {
        WelcomeActivity welcome = AppDriver.start(WelcomeActivity.class);
        agreement(welcome).findViewById(R.id.tv_disagree).performClick();
        assertTrue(welcome.isFinishing());
        assertFalse(SpTools.getBoolean("home_is_accept_xieyi5", false));
    }
}
