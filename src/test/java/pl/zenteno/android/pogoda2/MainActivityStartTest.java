/*
 * Checks what MainActivity shows on start. With nothing stored it shows the search screen. When
 * Screens.storePlace has put a place in the preferences, it shows that place's forecast. Rows are
 * built directly through the list adapter's getView, so each one can be read without scrolling.
 */
package pl.zenteno.android.pogoda2;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static pl.zenteno.android.pogoda2.Screens.text;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.WeatherResources;

@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {

    @Test
    public void firstStartShowsTheSearchScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();

        assertNotNull(activity.findViewById(R.id.search_input));
        assertNotNull(activity.findViewById(R.id.search_button));
        // Both forecast areas stay gone until a place has been chosen.
        assertEquals(View.GONE, activity.findViewById(R.id.main_info_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.main_content_layout).getVisibility());
    }

    @Test
    public void startWithStoredPlaceShowsItsForecast() {
        // Stores 8 hourly entries at 1:00, 4:00, up to 22:00, where entry i has temperature i.
        Screens.storePlace("Kraków", 8);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();

        assertEquals("Kraków", text(activity, R.id.main_city_text));
        // The summary is the first entry's date, which is today's header from Screens.day(0).
        assertEquals(Screens.day(0), text(activity, R.id.main_short_summary));
        ListAdapter rows = Screens.forecastRows(activity);
        assertEquals(8, rows.getCount());
        // Position 1 is the second entry: hour 1 + 3·1 = 4:00 and temperature "1", with the fixed
        // description, pressure and wind from storePlace.
        View row = rows.getView(1, null, null);
        assertEquals("4:00", text(row, R.id.item_city_name));
        assertEquals("1°", text(row, R.id.item_temperature));
        assertEquals("Ciśnienie: 1000 hPa", text(row, R.id.item_pressure));
        assertEquals("Wiatr: N 5 km/h", text(row, R.id.item_wind));
        assertEquals("Deszcz", text(row, R.id.item_description));
        // 4:00 is a night hour: the sunny set's night rain icon.
        assertEquals(WeatherResources.sunnyNightIconIds[7],
                shadowOf(((ImageView) row.findViewById(R.id.item_icon)).getDrawable()).getCreatedFromResId());
    }
}
