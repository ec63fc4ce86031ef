/*
 * Gives the Robolectric tests one shared server and ways to wait on asynchronous work. server()
 * starts that server lazily. waitFor and settle spin the main looper with short sleeps until a
 * condition holds or the HTTP dispatcher is idle. at swaps api.server for the length of a block,
 * and follow checks and launches the activity that another one started. The tests call server()
 * from a field initializer, so the property is set before their activities are built.
 */
package com.valnerix.novembertr;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.valnerix.novembertr.api.ApiClient;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import standin.StandInServer;

/**
 * Test helper: one stand-in server per test JVM, with api.server pointing the app at it, unless
 * api.server was given (as the README's start command does).
 */
public final class StandIn {
    private static StandInServer server;

    /**
     * synchronized so that concurrent first calls still start a single server.
     */
    public static synchronized StandInServer server() {
        if (server == null) {
            server = StandInServer.start(0);
            if (System.getProperty("api.server") == null) {
                System.setProperty("api.server", "http://127.0.0.1:" + server.port());
            }
        }
        return server;
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        // Each pass idles the looper so posted callbacks, such as Retrofit's answers on the main
        // thread, can run, then sleeps 20 ms. A condition that never holds fails after the
        // deadline.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out waiting");
            shadowOf(getMainLooper()).idle();
            pause();
        }
    }

    /** Idles until no request is queued or running (30 s at most), so every answer has been handled. */
    public static void settle() {
        // The dispatcher is reached through ApiClient's private retrofit field, so renaming that
        // field breaks this helper at run time.
        Dispatcher calls = ((OkHttpClient) ((Retrofit) ReflectionHelpers.getField(ApiClient.getInstance(), "retrofit")).callFactory()).dispatcher();
        for (long end = System.currentTimeMillis() + 30000; calls.runningCallsCount() + calls.queuedCallsCount() > 0
                && System.currentTimeMillis() < end; pause()) {
            shadowOf(getMainLooper()).idle();
        }
        // One last idle runs callbacks posted by calls that ended during the final pause. When the
        // 30 s run out, the loop just stops without failing.
        shadowOf(getMainLooper()).idle();
    }

    private static void pause() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the steps with the server setting at that address, then sets it back. */
    public static void at(String address, Runnable steps) {
        String was = System.getProperty("api.server");
        System.setProperty("api.server", address);
        try {
            steps.run();
        } finally {
            // Restoring in finally keeps a failing block from leaking its address into later
            // tests. If was is null, setProperty throws NullPointerException, so server() must
            // have run first.
            System.setProperty("api.server", was);
        }
    }

    /** Waits for the activity to start another one, and starts it as Android would. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Only the next started intent is taken; a different class fails at once instead of
        // waiting longer.
        if (!intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName());
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
