/*
 * Checks the HTML that NewsActivity hands its WebView, and how the screen exits on back. The page
 * is one div holding, for each news item, a coloured h2 title, the text with its markup kept, a
 * line break, and one half-width image per image id.
 */
package com.peltara.anahatacats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;

public class NewsActivityTest extends StubServerTest {

    @Test
    public void rendersEachNewsItemInTheWebView() throws Exception {
        NewsActivity activity = open(NewsActivity.class, "News");

        // Shared start of every image tag; the id of each image follows it.
        String image = "<img style=\"width: 49%;\" src=\"http://cattery.example/include/image.php?id=";
        assertEquals("<div style=\"width:100%;\">"
                + "<br /><h2 style=\"color:#843f3f;\">New litter born</h2>Four healthy kittens arrived this week.<br>"
                + image + "301\">" + image + "302\">"
                + "<br /><h2 style=\"color:#843f3f;\">Cat show results</h2>Lakshmi won <b>Best in Show</b>.<br>"
                + image + "303\"></div>",
                shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data);

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // The enter animation of the pending transition that is set when back finishes the screen.
        assertEquals(R.anim.slide_out_right, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void aFailedFetchLeavesThePageEmpty() throws Exception {
        NewsActivity activity = openOffline(NewsActivity.class, "News");
        // Offline, only the wrapping div is left.
        assertEquals("<div style=\"width:100%;\"></div>",
                shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data);
    }
}
