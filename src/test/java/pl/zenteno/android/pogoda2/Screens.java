/*
 * Static helpers shared by the Robolectric tests. They reach the default preferences, start the
 * WeatherSite server on the port of the network_address string, wait for background work, and read
 * texts and lists from views. storePlace writes the preference keys that MainActivity reads at
 * start, so a test can begin with a forecast already in place.
 */
package pl.zenteno.android.pogoda2;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.WeatherEntry;
import weathersite.WeatherSite;

/** What the tests share: preferences, waiting for background work, and reading views. */
public final class Screens {

    public static SharedPreferences prefs() {
        // The store the tests write to and read from; the app sees these values, as a stored place
        // then shows on start.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    static HttpServer startSite() throws Exception {
        return WeatherSite.start(sitePort());
    }

    static int sitePort() throws Exception {
        // The port comes from the URL in the network_address string, so the app and the test
        // server always agree on it.
        return new URL(RuntimeEnvironment.getApplication().getString(R.string.network_address)).getPort();
    }

    /** Idles the main looper until done holds, as background threads finish. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 1000 rounds of idling plus a 10 ms sleep, about ten seconds, before giving up.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One more idle runs UI work posted by the last background step, and the assertion fails
        // the test if the wait timed out.
        shadowOf(getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /** The dialog that a search ends with, once its progress dialog is gone. */
    static Dialog resultDialog() throws InterruptedException {
        // Waits until the latest dialog is no longer a ProgressDialog, which means the search has
        // shown its result.
        idleUntil(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        return ShadowDialog.getLatestDialog();
    }

    static String text(android.app.Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        // Throws ClassCastException if the id is no TextView, and NullPointerException if the id
        // is not found under root.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The list that the open forecast tab shows. */
    static ListAdapter forecastRows(MainActivity activity) {
        return ((ListView) activity.findViewById(android.R.id.list)).getAdapter();
    }

    /** A day header as the weather site writes it, days from today. */
    public static String day(int fromToday) {
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_MONTH, fromToday);
        // The weekday is always Środa whatever the date. Callers comparing with the site's header
        // take substring(6), which drops "Środa " and leaves the 10-character date.
        return "Środa " + new SimpleDateFormat("dd.MM.yyyy").format(date.getTime());
    }

    /** A stored place with count 24h entries from 1:00 on and 7 daily ones, as WeatherLoadTask stores them. */
    static void storePlace(String city, int count) {
        List<WeatherEntry> hourly = new ArrayList<>();
        for (int i = 0; i < count; i++)
            hourly.add(new WeatherEntry((1 + 3 * i) + ":00", day(0), null, String.valueOf(i), "Deszcz", "1000 hPa", "N 5 km/h"));
        List<WeatherEntry> daily = new ArrayList<>();
        for (int i = 1; i <= 7; i++)
            daily.add(new WeatherEntry("13:00", day(i), null, "1" + i, "Bezchmurnie", "1010 hPa", "S 9 km/h"));
        // The community is the city in lower case, for example Kraków becomes kraków.
        prefs().edit().putBoolean("myFirstTime", false).putString("myCity", city).putString("myComunity", city.toLowerCase())
                .putString("myWeather24h", new Gson().toJson(hourly)).putString("myWeather7days", new Gson().toJson(daily)).commit();
    }
}
