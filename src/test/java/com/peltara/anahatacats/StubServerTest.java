/*
 * Base for the screen tests. It runs one stub server per test class, up before the first test and
 * stopped after the last, and offers helpers that open a screen, wait for its background load and
 * check list rows. open and openOffline both end in waitForLoading, so a screen they return has
 * finished loading or the test has already failed.
 */
package com.peltara.anahatacats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.CatteryServer;

/** Runs its subclasses under Robolectric against the stub server, which stubs/hosts puts on this machine. */
@RunWith(RobolectricTestRunner.class)
public abstract class StubServerTest {
    /**
     * Shared by all tests of a class; openOffline stops it and puts a new instance in its place.
     */
    private static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = CatteryServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    /** The screens load on real threads: runs the main looper until their loading dialog closes. */
    static void waitForLoading() throws InterruptedException {
        // Gives the load 20 seconds before failing.
        long end = System.currentTimeMillis() + 20000;
        Dialog loading;
        do {
            // Runs the tasks that loader threads have posted to the main thread, such as closing
            // the dialog; the sleep gives those threads time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            // Null when no dialog was ever shown, which ends the loop at once.
            loading = ShadowDialog.getLatestDialog();
        } while (loading != null && loading.isShowing() && System.currentTimeMillis() < end);
        // Also reached at the deadline, where this fails with the dialog still open.
        assertFalse("the loading dialog is still open", loading != null && loading.isShowing());
    }

    /** Opens a screen with its smallTitle, as the home screen does, and waits until it has loaded. */
    static <T extends Activity> T open(Class<T> screen, String smallTitle) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("smallTitle", smallTitle);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        waitForLoading();
        return activity;
    }

    /** Opens a screen as open does, with the stub server down, as on a phone without network. */
    static <T extends Activity> T openOffline(Class<T> screen, String smallTitle) throws Exception {
        // With the server down, port 80 refuses connections, so the screen's fetch fails. The
        // finally block starts a new server even if open throws, so later tests find one.
        server.stop(0);
        try {
            return open(screen, smallTitle);
        } finally {
            server = CatteryServer.start();
        }
    }

    static void assertRow(ListView list, int position, String name, String description) {
        // Builds a new view for the position rather than reading the list's children.
        View row = list.getAdapter().getView(position, null, list);
        assertEquals(name, ((TextView) row.findViewById(R.id.txtPresidentName)).getText().toString());
        assertEquals(description, ((TextView) row.findViewById(R.id.txtDescription)).getText().toString());
        assertTrue("no picture in row " + position, hasPicture((ImageView) row.findViewById(R.id.icon)));
    }

    static boolean hasPicture(ImageView view) {
        // False for an icon with no drawable, with a drawable of another kind, or with a
        // BitmapDrawable holding no bitmap.
        return view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap() != null;
    }
}
