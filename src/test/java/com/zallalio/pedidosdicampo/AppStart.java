package com.zallalio.pedidosdicampo;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start (not one of the tests): launches the manifest's MAIN/LAUNCHER activity in
 * Robolectric, as Android's launcher would, against the stand-in back end, and prints the screen.
 * Run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // This is the launched activity itself, printed even when it is already finishing and
        // forwarding to another screen.
        Activity screen = Screens.launch();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        // One line for each text found under the window's root view.
        for (String text : Screens.texts(screen.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}
