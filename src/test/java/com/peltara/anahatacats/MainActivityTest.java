/*
 * Checks MainActivity's category lists against the stub server's records: the row count, each
 * row's name and description, and whether its icon holds a bitmap. showCategory opens the screen
 * with the given smallTitle, as the home buttons do, and returns its list once loading has
 * finished.
 */
package com.peltara.anahatacats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.ListView;

import org.junit.Test;

public class MainActivityTest extends StubServerTest {

    private static ListView showCategory(String smallTitle) throws Exception {
        return open(MainActivity.class, smallTitle).findViewById(R.id.listView);
    }

    @Test
    public void listsTheKittensWithDescriptionsAndPhotos() throws Exception {
        ListView list = showCategory("Kittens");

        assertEquals(2, list.getAdapter().getCount());
        assertRow(list, 0, "Saffron", "Playful and curious.\nLoves feather toys.");
        assertRow(list, 1, "Pepper", "A bold little explorer who climbs every curtain in the house.\n"
                + "She greets visitors at the door, chats to the birds at the window and sleeps in the sun for hours. "
                + "She is fully vaccinated, litter trained and ready for her new home in...");
    }

    @Test
    public void eachCategoryReadsItsOwnList() throws Exception {
        ListView females = showCategory("Females");
        assertEquals(3, females.getAdapter().getCount());
        assertRow(females, 2, "Tara", "Gentle and affectionate.");
        // Mira has no photo
        assertFalse(hasPicture(females.getAdapter().getView(1, null, females).findViewById(R.id.icon)));

        ListView males = showCategory("Males");
        assertEquals(1, males.getAdapter().getCount());
        // A category without records still shows one placeholder row rather than an empty list.
        assertRow(males, 0, "Not Record(s)", "There is no records available at this moment...");
    }

    @Test
    public void aFailedFetchLeavesTheListEmpty() throws Exception {
        ListView list = openOffline(MainActivity.class, "Kittens").findViewById(R.id.listView);
        // Unlike the placeholder row of an empty category, a failed fetch gives no rows at all.
        assertEquals(0, list.getAdapter().getCount());
    }
}
