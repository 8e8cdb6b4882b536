package com.peltara.anahatacats;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.CatteryServer;

/** Runs its subclasses under Robolectric against the stub server, which stubs/hosts puts on this machine. */
@RunWith(RobolectricTestRunner.class)
public abstract class StubServerTest {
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
        long end = System.currentTimeMillis() + 20000;
        Dialog loading;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            loading = ShadowDialog.getLatestDialog();
        } while (loading != null && loading.isShowing() && System.currentTimeMillis() < end);
        assertFalse("the loading dialog is still open", loading != null && loading.isShowing());
    }

    static boolean hasPicture(ImageView view) {
        return view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap() != null;
    }
}
