/*
 * Checks VideosActivity's paging, the buttons that page, and what a tapped video sends. assertPage
 * compares the rows, whose descriptions are all empty, and the enabled state of the previous and
 * load-more buttons. Each click is followed by waitForLoading because a page loads in the
 * background.
 */
package com.peltara.anahatacats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class VideosActivityTest extends StubServerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static void assertPage(VideosActivity activity, boolean prev, boolean next, String... titles) {
        ListView list = activity.findViewById(R.id.listView);
        assertEquals(titles.length, list.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++) {
            assertRow(list, i, titles[i], "");
        }
        assertEquals(prev, activity.findViewById(R.id.buttonPrevVideos).isEnabled());
        assertEquals(next, activity.findViewById(R.id.buttonLoadMore).isEnabled());
    }

    @Test
    public void pagesThroughTheVideos() throws Exception {
        VideosActivity activity = open(VideosActivity.class, "Videos");
        // The stub serves three videos a page. With seven videos, pages = (7 + 2) / 3 = 3, holding
        // 3, 3 and 1. The first page disables previous.
        assertPage(activity, false, true, "Kittens at play", "Bath time", "Feeding the litter");

        activity.findViewById(R.id.buttonLoadMore).performClick();
        waitForLoading();
        assertPage(activity, true, true, "First steps", "Meet Lakshmi", "Garden adventure");

        activity.findViewById(R.id.buttonLoadMore).performClick();
        waitForLoading();
        // Page 2 starts at record 6 and ends at min(9, 7) = 7, so it holds one video. On the last
        // page, load-more is disabled.
        assertPage(activity, true, false, "Sleepy afternoon");

        activity.findViewById(R.id.buttonPrevVideos).performClick();
        waitForLoading();
        // Previous goes back one page, and both buttons are enabled again.
        assertPage(activity, true, true, "First steps", "Meet Lakshmi", "Garden adventure");
    }

    @Test
    public void aTappedVideoOpensInTheAppOrElseOnTheWeb() throws Exception {
        ListView list = open(VideosActivity.class, "Videos").findViewById(R.id.listView);

        // Taps the second video, Bath time, by position alone.
        list.performItemClick(null, 1, 1);
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        // The first try uses the YouTube app's own scheme with the video id.
        assertEquals(Uri.parse("vnd.youtube:bath002"), sent.getData());

        // A phone without the YouTube app, with a browser
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=feed003"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        // With checking on, starting an intent that nothing resolves throws
        // ActivityNotFoundException. The vnd.youtube intent therefore fails, and the app must fall
        // back to the web address, which only the fake browser resolves.
        shadowOf(app).checkActivities(true);

        list.performItemClick(null, 2, 2);
        assertTrue(web.filterEquals(shadowOf(app).getNextStartedActivity()));
        // The failed YouTube intent left no entry behind the web one.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aFailedFetchLeavesThePageEmpty() throws Exception {
        // Offline, the page has no rows and both paging buttons are disabled.
        assertPage(openOffline(VideosActivity.class, "Videos"), false, false);
    }
}
