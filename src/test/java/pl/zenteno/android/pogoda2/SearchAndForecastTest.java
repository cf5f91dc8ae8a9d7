/*
 * Drives the search, the result dialogs, the forecast tabs and back navigation in MainActivity.
 * Each test runs against a fresh WeatherSite server on the configured port, started before it and
 * stopped after it. A search types into the input, then clicks the button or presses Enter. It
 * then waits with Screens.resultDialog for the dialog that replaces the progress dialog, and the
 * places are read from that dialog's list adapter.
 */
package pl.zenteno.android.pogoda2;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pl.zenteno.android.pogoda2.Screens.text;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchAndForecastTest {

    /**
     * Reassigned in one test when it swaps servers; stopSite stops whichever one runs last.
     */
    private HttpServer site;

    @Before
    public void startSite() throws Exception {
        site = Screens.startSite();
    }

    @After
    public void stopSite() {
        site.stop(0);
    }

    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private static Dialog search(MainActivity activity, String text) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.search_input)).setText(text);
        activity.findViewById(R.id.search_button).performClick();
        return Screens.resultDialog();
    }

    private static String dialogText(Dialog dialog) {
        return text(dialog.getWindow().getDecorView(), R.id.dialog_info_text);
    }

    /**
     * Reads a place row as "city / community".
     */
    private static String place(ListAdapter places, int position) {
        View row = places.getView(position, null, null);
        return text(row, R.id.city_entry_city) + " / " + text(row, R.id.city_entry_comunity);
    }

    @Test
    public void searchListsTheMatchingPlacesSorted() throws Exception {
        MainActivity activity = start();
        // Three places match, all named Nowa Wieś, so the order is decided by community.
        ListAdapter places = ((ListView) search(activity, "Nowa ").findViewById(R.id.dialog_city_filter)).getAdapter();

        assertEquals(3, places.getCount());
        assertEquals("Nowa Wieś / Kościerzyna", place(places, 0));
        assertEquals("Nowa Wieś / Przasnysz", place(places, 1));
        assertEquals("Nowa Wieś / Łęczyca", place(places, 2));
    }

    @Test
    public void enterSearchesWithPolishLetters() throws Exception {
        MainActivity activity = start();
        EditText input = activity.findViewById(R.id.search_input);
        input.setText("DĄB");
        // Enter in the input starts the search as the button does; the upper-case DĄB with a
        // Polish letter still finds two places.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        ListAdapter places = ((ListView) Screens.resultDialog().findViewById(R.id.dialog_city_filter)).getAdapter();

        assertEquals(2, places.getCount());
        assertEquals("Dąbrowa / Dąbrowa", place(places, 0));
    }

    @Test
    public void searchDialogsForNoNetworkNothingFoundAndServerError() throws Exception {
        MainActivity activity = start();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // Without an active network, the search shows the network error dialog, and its exit
        // button closes it.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.findViewById(R.id.search_button).performClick();
        Dialog noNetwork = Screens.resultDialog();
        assertEquals(activity.getString(R.string.error_network), dialogText(noNetwork));
        noNetwork.findViewById(R.id.info_dialog_exit).performClick();
        assertFalse(noNetwork.isShowing());
        // The saved network is put back so the following searches reach the server.
        shadowOf(connectivity).setActiveNetworkInfo(network);

        // An empty text and a text with no match both end in the back_button_warning dialog.
        assertEquals(activity.getString(R.string.back_button_warning), dialogText(search(activity, "")));
        assertEquals(activity.getString(R.string.back_button_warning), dialogText(search(activity, "Xyz")));

        // The site fails, then is gone: only the failure dialog, and the same text is asked again once it works.
        site.stop(0);
        // A server on the same port that answers every request with status 500 and no body.
        site = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Screens.sitePort()), 0);
        site.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        site.start();
        assertEquals(activity.getString(R.string.failure_message), dialogText(search(activity, "Kra")));
        site.stop(0);
        assertEquals(activity.getString(R.string.failure_message), dialogText(search(activity, "Kra")));
        site = Screens.startSite();
        assertNotNull(search(activity, "Kra").findViewById(R.id.dialog_city_filter));
    }

    @Test
    public void choosingAPlaceShowsItsForecastAndTabsSwitchLists() throws Exception {
        MainActivity activity = start();
        ListView places = search(activity, "Zakop").findViewById(R.id.dialog_city_filter);
        // Picks the first place. The forecast loads in the background, so the test waits until the
        // info layout shows.
        places.performItemClick(places.getAdapter().getView(0, null, places), 0, 0);
        Screens.idleUntil(() -> activity.findViewById(R.id.main_info_layout).getVisibility() == View.VISIBLE);

        // The choice is stored as city and community, the community in lower case.
        assertEquals("Zakopane", Screens.prefs().getString("myCity", null));
        assertEquals("zakopane", Screens.prefs().getString("myComunity", null));
        assertEquals("Zakopane", text(activity, R.id.main_city_text));
        // The summary is the date of the first 24h entry.
        assertEquals(activity.getForecasts24h().get(0).getDate(), text(activity, R.id.main_short_summary));
        assertTrue(Screens.prefs().getString("myWeather7days", "").contains("\"hour\":\"13:00\""));
        ListAdapter hourly = Screens.forecastRows(activity);
        assertEquals(8, hourly.getCount());
        View row = hourly.getView(0, null, null);
        assertTrue(text(row, R.id.item_temperature).endsWith("°"));
        assertTrue(text(row, R.id.item_pressure).endsWith("hPa"));
        assertTrue(text(row, R.id.item_wind).endsWith("km/h"));
        assertNotNull(((ImageView) row.findViewById(R.id.item_icon)).getDrawable());

        // main_24h opens the daily list of 7 rows.
        activity.findViewById(R.id.main_24h).performClick();
        shadowOf(getMainLooper()).idle();
        ListAdapter daily = Screens.forecastRows(activity);
        assertEquals(7, daily.getCount());
        View day = daily.getView(0, null, null);
        // Compares only the last 10 characters, the dd.MM.yyyy date, because the weekday from
        // Screens.day is fixed.
        assertEquals(Screens.day(1).substring(6), text(day, R.id.daily_entry_day).substring(text(day, R.id.daily_entry_day).length() - 10));
        assertNotNull(((ImageView) day.findViewById(R.id.daily_entry_icon)).getDrawable());
        // The selected tab gets the active background and the other one the inactive one.
        assertTab(activity, R.id.main_24h, R.drawable.tab_selection_center_active);
        assertTab(activity, R.id.main_current, R.drawable.tab_selection_left_inactive);

        // Back on main_current the 8 hourly rows return and the backgrounds swap.
        activity.findViewById(R.id.main_current).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(8, Screens.forecastRows(activity).getCount());
        assertTab(activity, R.id.main_current, R.drawable.tab_selection_left_active);
        assertTab(activity, R.id.main_24h, R.drawable.tab_selection_center_inactive);
    }

    private static void assertTab(MainActivity activity, int tab, int background) {
        assertEquals(background, shadowOf(activity.findViewById(tab).getBackground()).getCreatedFromResId());
    }

    @Test
    public void changingThePlaceAndBack() {
        Screens.storePlace("Kraków", 8);
        MainActivity activity = start();

        // Tapping the city name opens the search and hides the info; back returns to the stored
        // place's forecast.
        activity.findViewById(R.id.main_city_text).performClick();
        shadowOf(getMainLooper()).idle();
        assertNotNull(activity.findViewById(R.id.search_input));
        assertEquals(View.GONE, activity.findViewById(R.id.main_info_layout).getVisibility());
        activity.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertNull(activity.findViewById(R.id.search_input));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_info_layout).getVisibility());
        assertEquals("Kraków", text(activity, R.id.main_city_text));

        // The refresh button also opens the search.
        activity.findViewById(R.id.main_refresh_button).performClick();
        shadowOf(getMainLooper()).idle();
        assertNotNull(activity.findViewById(R.id.search_input));
        activity.onBackPressed();
        shadowOf(getMainLooper()).idle();

        // On the forecast, the first back only shows the press_back_again toast, and the second
        // one finishes the activity.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.press_back_again), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void turningTheScreenReopensTheOpenTab() {
        Screens.storePlace("Kraków", 8);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.main_24h).performClick();
        shadowOf(getMainLooper()).idle();

        // recreate rebuilds the activity as a rotation does, and the 7-day tab stays open.
        MainActivity turned = controller.recreate().get();
        shadowOf(getMainLooper()).idle();
        assertEquals(7, Screens.forecastRows(turned).getCount());
        assertTab(turned, R.id.main_24h, R.drawable.tab_selection_center_active);
    }
}
