/*
 * Robolectric tests run AuthorHelper, AuthorizeReceiver and BillOperation against BillProvider.
 * The test object is the AuthorizeLoginHandler, and result keeps whichever callback fired last:
 * the bill on success, or "code message" on failure. login stores a bill in the provider the way a
 * sign-in would. send broadcasts and then drains the main looper, so receivers have run before
 * each assertion.
 */
package com.ralvalor.authorize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.ralvalor.unifyauthorize.BillProvider;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AuthorizeTest implements AuthorizeLoginHandler {
    private final Context context = RuntimeEnvironment.getApplication();
    private final String pkg = context.getPackageName();
    private String result;

    public void onAuthorizeOKHandle(String infostr) {
        result = infostr;
    }

    public void onAuthorizeErrorHandle(String errorcode, String errormsg) {
        result = errorcode + " " + errormsg;
    }

    private BillProvider provider() {
        // Robolectric creates the provider and registers it under this authority, so resolver
        // queries from the code under test reach it.
        return Robolectric.setupContentProvider(BillProvider.class, "com.ralvalor.app.pj");
    }

    private void login(BillProvider provider, String bill) {
        ContentValues values = new ContentValues();
        values.put(BillConifg.BILLSTR, bill);
        provider.insert(Uri.parse(BillConifg.CONTENT_URI + "/" + pkg), values);
    }

    private void send(Intent intent) {
        context.sendBroadcast(intent);
        // Broadcasts are queued on the main looper, and idling it delivers them synchronously.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void authorHandsOnBillOrError() {
        AuthorHelper helper = new AuthorHelper(context, this);
        // No provider is registered yet, so the query returns a null cursor and the handler gets
        // the "-99" error.
        helper.author(pkg);
        assertEquals("-99 unified authorization client is not installed", result);
        BillProvider provider = provider();
        helper.author(pkg, "0");
        // With the provider present but no bill stored for pkg, the provider answers code "-1".
        assertEquals("-1 bill is empty", result);
        login(provider, "bill-1");
        helper.author(pkg);
        assertEquals("bill-1", result);
    }

    @Test
    public void receiverHandsOnBillOnceLoggedIn() {
        BillProvider provider = provider();
        new AuthorHelper(context, this).author(pkg);
        login(provider, "bill-2");
        // An intent whose action is the package name, sent to AuthorizeReceiver, makes it fetch
        // the bill. It reports to this object through the author call above, because no handler is
        // set here directly.
        send(new Intent(pkg).setClass(context, AuthorizeReceiver.class));
        assertEquals("bill-2", result);
    }

    @Test
    public void logoutFromOtherPackageKillsApp() {
        new AuthorHelper(context, this).author(pkg);
        ActivityManager am = context.getSystemService(ActivityManager.class);
        send(new Intent(BillConifg.LOGOUT_SYSTEM).putExtra("packageName", pkg));
        // A logout naming this same package kills nothing.
        assertNull(shadowOf(am).getBackgroundPackage());
        // Turns System.exit into a SecurityException so the test JVM keeps running, and overrides
        // checkPermission so every other check passes.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission perm) {
            }

            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // A logout naming another package makes the app kill pkg's background processes and
            // exit with status 0, which the two asserts below check.
            send(new Intent(BillConifg.LOGOUT_SYSTEM).putExtra("packageName", "com.other"));
        } catch (SecurityException e) {
            result = e.getMessage();
        } finally {
            // Cleared in finally so the exit hook does not reach later tests.
            System.setSecurityManager(null);
        }
        assertEquals("exit 0", result);
        assertEquals(pkg, shadowOf(am).getBackgroundPackage());
    }

    @Test
    public void deleteRemovesBill() {
        BillProvider provider = provider();
        login(provider, "bill-3");
        // Removes pkg's bill through the resolver, so the next author call sees "-1".
        BillOperation.deleteAuthorizeBill(context);
        new AuthorHelper(context, this).author(pkg);
        assertEquals("-1 bill is empty", result);
    }
}
