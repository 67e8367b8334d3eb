package com.valdavel.secretarea;

import android.app.Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: starts the server stand-in, launches the app from its launcher
 * through MainApplication and prints each screen it reaches with the texts it shows.
 * Not a test (surefire runs only *Test classes); run with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void start() {
        AppDriver driver = new AppDriver().grantStartPermissions();
        driver.launch();
        for (Activity screen : driver.screens) {
            System.out.println("== " + screen.getClass().getSimpleName());
            System.out.println("   " + AppDriver.texts(screen.getWindow().getDecorView()));
        }
    }
}
