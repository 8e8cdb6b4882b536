/*
 * Clicks each home button in turn and checks the intent it sends: the target activity class and
 * the smallTitle extra. It runs under Robolectric without the stub server, since the home screen
 * fetches nothing.
 */
package com.peltara.anahatacats;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    @Test
    public void eachButtonOpensItsScreenWithItsTitle() {
        SplashScreenActivity home = Robolectric.setupActivity(SplashScreenActivity.class);

        assertOpens(home, R.id.btnKittens, MainActivity.class, "Kittens");
        assertOpens(home, R.id.btnFemales, MainActivity.class, "Females");
        assertOpens(home, R.id.btnMales, MainActivity.class, "Males");
        assertOpens(home, R.id.btnNews, NewsActivity.class, "News");
        assertOpens(home, R.id.btnVideos, VideosActivity.class, "Videos");
        // Only the transition of the last click is held, so the enter animation is checked once
        // for all buttons.
        assertEquals(R.anim.slide_in_left, shadowOf(home).getPendingTransitionEnterAnimationResourceId());
    }

    private static void assertOpens(Activity home, int button, Class<? extends Activity> screen, String smallTitle) {
        home.findViewById(button).performClick();
        // getNextStartedActivity removes the intent it returns, so each click is checked against
        // its own intent.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(smallTitle, intent.getStringExtra("smallTitle"));
    }
}
