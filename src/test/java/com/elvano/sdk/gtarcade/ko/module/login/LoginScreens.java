/*
 * Shared test steps that drive the login screens the way a player would. The title-bar taps click
 * a child of TitleLayout and then drain the main looper, so the work the click posts has run
 * before any check. assertCloseReportsCancel chains close, destroy and a check of the code and
 * message recorded for the game. awaitModel polls the queued activity starts until one carries the
 * wanted "model" extra, and only then opens it.
 */
package com.elvano.sdk.gtarcade.ko.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.elvano.sdk.gtarcade.ko.SdkTestCase;
import com.elvano.sdk.gtarcade.ko.common.view.TitleLayout;

import org.robolectric.RuntimeEnvironment;

/** Screen actions shared by the login tests. */
abstract class LoginScreens extends SdkTestCase {

    /** Taps the title bar's close (right) icon. */
    static void close(Activity activity) {
        TitleLayout title = find(activity.getWindow().getDecorView(), TitleLayout.class);
        assertNotNull("no title bar", title);
        // Index 3 relies on the child order noted here, so a change in TitleLayout's children
        // would tap a different view.
        title.getChildAt(3).performClick(); // children: line, back, title text, close
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the title bar's back (left) icon. */
    static void back(Activity activity) {
        // Child 1 is the back icon, by the same child order that close relies on.
        find(activity.getWindow().getDecorView(), TitleLayout.class).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Closes the screen with its title icon; the game's LoginCallback must then get cancel (230) with this message. */
    void assertCloseReportsCancel(Activity screen, LoginResult result, String message) {
        close(screen);
        // The screen is destroyed before the result is read, so the checks see what both the close
        // and the teardown delivered.
        destroy(screen);
        assertEquals(230, result.code);
        assertEquals(message, result.msg);
    }

    /** Waits until a request's answer starts the screen of this model, then opens it. */
    Activity awaitModel(String modelClassName) {
        await(() -> {
            // Peeking leaves the intent queued, so openNext can still take it once the model
            // matches.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && modelClassName.equals(next.getStringExtra("model"));
        });
        return openNext();
    }
}
