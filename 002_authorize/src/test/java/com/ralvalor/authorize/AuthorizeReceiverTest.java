/*
 * Robolectric tests drive AuthorizeReceiver straight by broadcast, without AuthorHelper: each test
 * sets BillConifg.PAGE_NAME and, where needed, the receiver's handler itself. They then check the
 * reported bill or error, the logout behaviour and bill deletion. BillProvider holds the bills,
 * and login inserts one as a sign-in would.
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
public class AuthorizeReceiverTest implements AuthorizeLoginHandler {
    private final Context context = RuntimeEnvironment.getApplication();
    private final String pkg = context.getPackageName();
    private final Uri billUri = Uri.parse(BillConifg.CONTENT_URI + "/" + pkg);
    /**
     * Built as a field, so the fresh instance JUnit makes for each test method starts with a
     * provider holding no bills.
     */
    private final BillProvider provider =
            Robolectric.setupContentProvider(BillProvider.class, "rzjwt.com.xdja.app.pj");
    private String result;

    public void onAuthorizeOKHandle(String infostr) {
        result = infostr;
    }

    public void onAuthorizeErrorHandle(String errorcode, String errormsg) {
        result = errorcode + " " + errormsg;
    }

    private void login(String bill) {
        ContentValues values = new ContentValues();
        values.put(BillConifg.BILLSTR, bill);
        provider.insert(billUri, values);
    }

    private void send(Intent intent) {
        context.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void billBroadcastHandsOnBillOrError() {
        // Set by hand because getBill, which otherwise assigns it, is never called in these tests.
        BillConifg.PAGE_NAME = pkg;
        // The receiver reports through this static handler, so the test object receives the
        // result.
        AuthorizeReceiver.setHandle(this);
        Intent bill = new Intent(pkg).setClass(context, AuthorizeReceiver.class);
        // No bill is stored yet, so the receiver reports the provider's "-1 bill is empty".
        send(bill);
        assertEquals("-1 bill is empty", result);
        login("bill-1");
        send(bill);
        assertEquals("bill-1", result);
    }

    @Test
    public void logoutFromOtherPackageKillsApp() {
        BillConifg.PAGE_NAME = pkg;
        ActivityManager am = context.getSystemService(ActivityManager.class);
        // Logout for this same package must leave every background process alone.
        send(new Intent(BillConifg.LOGOUT_SYSTEM).putExtra("packageName", pkg));
        assertNull(shadowOf(am).getBackgroundPackage());
        // System.exit now throws instead of stopping the JVM, so the exit status can be read from
        // the exception message.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission perm) {
            }

            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // Another package's logout should kill pkg's background processes and exit with status
            // 0.
            send(new Intent(BillConifg.LOGOUT_SYSTEM).putExtra("packageName", "com.other"));
        } catch (SecurityException e) {
            result = e.getMessage();
        } finally {
            // Reset in finally even when no exception fires.
            System.setSecurityManager(null);
        }
        assertEquals("exit 0", result);
        assertEquals(pkg, shadowOf(am).getBackgroundPackage());
    }

    @Test
    public void deleteRemovesBill() {
        login("bill-2");
        BillOperation.deleteAuthorizeBill(context);
        // A second delete returns 0 only if deleteAuthorizeBill already removed pkg's entry.
        assertEquals(0, provider.delete(billUri, null, null));
    }
}
