package com.peltara.anahatacats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MainActivityTest extends StubServerTest {

    private static ListView showCategory(String smallTitle) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("smallTitle", smallTitle);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        waitForLoading();
        return activity.findViewById(R.id.listView);
    }

    private static void assertRow(ListView list, int position, String name, String description) {
        View row = list.getAdapter().getView(position, null, list);
        assertEquals(name, ((TextView) row.findViewById(R.id.txtPresidentName)).getText().toString());
        assertEquals(description, ((TextView) row.findViewById(R.id.txtDescription)).getText().toString());
        assertTrue("no photo in row " + position, hasPicture((ImageView) row.findViewById(R.id.icon)));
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
