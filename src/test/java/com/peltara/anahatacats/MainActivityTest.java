package com.peltara.anahatacats;

import static org.junit.Assert.assertEquals;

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
        assertEquals(2, females.getAdapter().getCount());
        assertRow(females, 1, "Tara", "Gentle and affectionate.");

        ListView males = showCategory("Males");
        assertEquals(1, males.getAdapter().getCount());
        assertRow(males, 0, "Not Record(s)", "There is no records available at this moment...");
    }
}
