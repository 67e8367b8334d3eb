package com.valdavel.secretarea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.valdavel.secretarea.activity.SplashActivity;
import com.valdavel.secretarea.home.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @org.junit.Rule
    public final ServerRule server = new ServerRule();


    @Test
    public void launcherStartsSplashThroughMainApplicationThenHome() {
        AppDriver driver = new AppDriver().grantStartPermissions();
        assertTrue(driver.app instanceof MainApplication);

        Activity shown = driver.launch();

        assertTrue(driver.screens.get(0) instanceof SplashActivity);
        assertEquals(HomeActivity.class, shown.getClass());
        assertTrue(AppDriver.texts(shown.getWindow().getDecorView()).contains("首页"));
    }
}
