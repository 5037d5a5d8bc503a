package com.alvavia.wiseodor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import java.lang.reflect.Method;

import org.robolectric.Robolectric;

/** Starts MainActivity as Android would and plays the portal page's part: calls on its HybridApp bridge. */
class Portal {
    final MainActivity activity;
    final WebView webView;

    Portal() {
        // DeviceManager is static, so each Portal gets a fresh one to keep devices from carrying
        // over between tests.
        MainActivity.deviceManager = new DeviceManager();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        webView = activity.findViewById(R.id.webView);
    }

    /** What a page's script does with window.HybridApp.name(args): the call runs on WebView's own JavaBridge thread. */
    void call(String name, String... args) throws Exception {
        Object bridge = shadowOf(webView).getJavascriptInterface("HybridApp");
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        Method method = bridge.getClass().getMethod(name, types);
        // The bridge's class may not be public, and without this the reflective invoke could be
        // refused.
        method.setAccessible(true);
        Throwable[] failure = new Throwable[1];
        // Calling from another thread, as WebView does, means anything that must touch the UI has
        // to post to the main looper.
        Thread javaBridge = new Thread(() -> {
            try {
                method.invoke(bridge, (Object[]) args);
            } catch (Throwable t) {
                failure[0] = t;
            }
        }, "JavaBridge");
        javaBridge.start();
        // Join first and then idle, so work the bridge posted to the main looper has run before
        // the caller asserts.
        javaBridge.join();
        // Rethrown on the test thread, because a throwable caught in the other thread would
        // otherwise go unseen.
        if (failure[0] != null) throw new AssertionError("HybridApp." + name + " failed", failure[0]);
        idle();
    }

    /** A tap on a dialog's button, as a person does it. */
    static void press(android.app.AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
