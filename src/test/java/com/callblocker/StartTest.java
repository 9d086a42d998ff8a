/*
 * Walks the first-run gate shown by the lock activity: terms, then a permission request, then a
 * start that launches the detector service and opens the three-tab main screen. Each step builds a
 * new activity from the intent the previous one started, and the activity shows the step that
 * matches the flags stored so far. These tests do not extend AppTest; they use the Robolectric
 * runner directly, which gives every test a fresh application.
 */
package com.callblocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.widget.Button;
import android.widget.TextView;

import com.callblocker.android.games2play.R;
import com.dalvanex.designdemo.MainActivity;
import com.pridenor.lock.Changepincode;
import com.pridenor.lock.DetectorService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstRunAcceptsTermsAsksPermissionsAndOpensTheThreeTabs() {
        Application app = RuntimeEnvironment.getApplication();
        Changepincode terms = Robolectric.buildActivity(Changepincode.class).setup().get();
        // Accepting the terms restarts the same activity and finishes the current one.
        terms.findViewById(R.id.eccessbutton).performClick();
        Intent restart = shadowOf(terms).getNextStartedActivity();
        assertEquals(Changepincode.class.getName(), restart.getComponent().getClassName());
        assertTrue(terms.isFinishing());

        Changepincode permissions = Robolectric.buildActivity(Changepincode.class, restart).setup().get();
        Button allow = permissions.findViewById(R.id.eccessbutton);
        // On the second pass the same button reads Allow, and the permission set it requests
        // includes answering calls.
        assertEquals("Allow", allow.getText().toString());
        allow.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(permissions).getLastRequestedPermission();
        assertTrue(java.util.Arrays.asList(request.requestedPermissions).contains(Manifest.permission.ANSWER_PHONE_CALLS));
        // Grants the permissions on the shadow app first so later permission checks pass, then
        // reports the result to the activity as the system would.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        permissions.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);

        // With no lock set, the gate built from the post-permission intent starts the detector
        // service and then starts the main screen.
        Changepincode gate = Robolectric.buildActivity(Changepincode.class, shadowOf(permissions).getNextStartedActivity()).setup().get();
        assertEquals(DetectorService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        Intent main = shadowOf(gate).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        TabLayout tabs = mainActivity.findViewById(R.id.tablayout);
        // The tab labels are custom views, so each label is read from the tab's TextView.
        assertEquals(3, tabs.getTabCount());
        assertEquals("Blacklist", ((TextView) tabs.getTabAt(0).getCustomView()).getText().toString());
        assertEquals("Whitelist", ((TextView) tabs.getTabAt(1).getCustomView()).getText().toString());
        assertEquals("Log", ((TextView) tabs.getTabAt(2).getCustomView()).getText().toString());
    }

    @Test
    public void termsLinksOpenTheLicenceAndThePrivacyPageAndExitCloses() {
        Changepincode terms = Robolectric.buildActivity(Changepincode.class).setup().get();
        // Both licence links, tc and btc, show the same licence text. Each dialog is dismissed so
        // the next lookup returns the new one.
        for (int link : new int[]{R.id.tc, R.id.btc}) {
            terms.findViewById(link).performClick();
            AlertDialog eula = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(terms.getString(R.string.eula_text), ((TextView) eula.findViewById(android.R.id.message)).getText().toString());
            eula.dismiss();
        }
        // Both privacy links open the same web page.
        for (int link : new int[]{R.id.pp, R.id.bpp}) {
            terms.findViewById(link).performClick();
            assertEquals("http://www.policy.example/privacypolicy.php", shadowOf(terms).getNextStartedActivity().getDataString());
        }
        terms.findViewById(R.id.exittext).performClick();
        assertTrue(terms.isFinishing());
    }

    @Test
    public void permissionsDeniedForGoodLeadToTheAppSettings() {
        // Marking the terms accepted first makes the activity open directly on the permission
        // step.
        Changepincode.saveuse_TC(true, RuntimeEnvironment.getApplication());
        Changepincode permissions = Robolectric.buildActivity(Changepincode.class).setup().get();
        Button allow = permissions.findViewById(R.id.eccessbutton);
        allow.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(permissions).getLastRequestedPermission();
        int[] denied = new int[request.requestedPermissions.length];
        // Denying every permission changes the button to the go-to-settings label. The next tap
        // opens this app's details page in system settings through a package: URI.
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        permissions.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        assertEquals(permissions.getString(R.string.GOTOSETTINGS), allow.getText().toString());

        allow.performClick();
        Intent settings = shadowOf(permissions).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + permissions.getPackageName(), settings.getDataString());
    }
}
