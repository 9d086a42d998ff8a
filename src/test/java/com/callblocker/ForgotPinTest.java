/*
 * Checks the forgotten-PIN mail path against a local SMTP server. Setup starts the server on a
 * free port and points the mail.smtp system properties at it. The test saves a PIN and a mail id,
 * taps the forget control on the lock screen and reads the delivered message. It then stops the
 * server to force the failure toast. The properties are process-wide, so teardown clears them to
 * keep later tests from reaching a stopped server.
 */
package com.callblocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.callblocker.android.games2play.R;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.pridenor.lock.Changepincode;
import com.pridenor.lock.Savelockdata;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import javax.mail.internet.MimeMessage;

public class ForgotPinTest extends AppTest {

    private GreenMail smtp;

    @Before
    public void startMailServer() {
        // Port 0 with dynamicPort picks a free port, so the real port has to be read back from the
        // started server.
        smtp = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP).dynamicPort());
        smtp.start();
        smtp.setUser("noreply@mail.example", "YOUR_MAIL_PASSWORD");
        System.setProperty("mail.smtp.host", "127.0.0.1");
        System.setProperty("mail.smtp.port", String.valueOf(smtp.getSmtp().getPort()));
    }

    @After
    public void stopMailServer() {
        smtp.stop();
        System.clearProperty("mail.smtp.host");
        System.clearProperty("mail.smtp.port");
    }

    @Test
    public void theForgottenPinIsMailedToTheSavedMailIdOrTheFailureShown() throws Exception {
        new Savelockdata().savepassword(app, "4321");
        new Savelockdata().saveGmailidd(app, "me@mail.example");
        prefs().edit().putBoolean("LOCK_ENABLE", true).commit();
        Changepincode lock = Robolectric.buildActivity(Changepincode.class).setup().get();
        lock.findViewById(R.id.forgetpassword).performClick();
        confirm();

        // The test waits up to ten seconds for one message and polls for the toast instead of
        // asserting at once, because delivery and the toast may arrive later.
        assertTrue(smtp.waitForIncomingEmail(10000, 1));
        MimeMessage mail = smtp.getReceivedMessages()[0];
        assertEquals("me@mail.example", mail.getAllRecipients()[0].toString());
        assertTrue(GreenMailUtil.getBody(mail).contains("4321"));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Password Send Successfully", ShadowToast.getTextOfLatestToast());

        // With the server stopped the second send fails; waiting for a toast count of 2 ensures
        // the second attempt's result has been shown before its text is read.
        smtp.stop();
        lock.findViewById(R.id.forgetpassword).performClick();
        confirm();
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Password could not be sent", ShadowToast.getTextOfLatestToast());
    }
}
