/*
 * Checks that the app opens on its login screen. It resets the server's state, launches the app
 * through AppStart, saves a screenshot of the window's decor view and prints every text found on
 * it. It then asserts the launched activity's class and two of those texts.
 */
package com.sylavel.CICO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.sylavel.CICO.activities.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/**
 * The README's start: launches the manifest's launcher under Robolectric, writes target/screen.png
 * and prints the texts on the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void startsAtTheLoginScreen() throws Exception {
        StandInServer.reset();
        Activity activity = AppStart.launch();
        View screen = activity.getWindow().getDecorView();
        AppStart.screenshot(screen, "target/screen.png");
        // The texts come from the whole decor view, so the checks below match exact strings
        // anywhere in the window, not in one particular widget.
        List<String> texts = AppStart.texts(screen);
        System.out.println("Screen of " + activity.getClass().getSimpleName() + " (target/screen.png):");
        texts.forEach(text -> System.out.println("  " + text));

        assertEquals(LoginActivity.class, activity.getClass());
        assertTrue(texts.contains("Sign in"));
        assertTrue(texts.contains("Version: 5.1"));
    }
}
