package com.alvavia.wiseodor;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's start in its host, Robolectric: not a test, it asserts nothing (README, "Start"). */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void start() {
        // Building the Portal starts MainActivity; the printed URL is the page it opened first.
        Portal portal = new Portal();
        System.out.println("MainActivity loaded: " + shadowOf(portal.webView).getLastLoadedUrl());
    }
}
