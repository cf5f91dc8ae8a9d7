/*
 * Checks the boot, alarm and connectivity receivers and the small widget through Robolectric's
 * shadow alarm, power, connectivity and widget managers. The preference myActualizationTime holds
 * an interval index or -1 for off. myActualizationLastTry holds the time of the last refresh
 * attempt, read back here with -1 meaning never. Robolectric gives each test fresh preferences and
 * managers, so every test sets up its own state.
 */
package pl.zenteno.android.pogoda2;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pl.zenteno.android.pogoda2.Screens.text;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPowerManager;

import unnamed.WeatherResources;

@RunWith(RobolectricTestRunner.class)
public class ReceiversAndWidgetTest {

    private final Application context = RuntimeEnvironment.getApplication();

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Delivers the action to every registered receiver, then runs the main looper so they have
     * finished before the next assertion.
     */
    private void broadcast(String action) {
        context.sendBroadcast(new Intent(action));
        shadowOf(getMainLooper()).idle();
    }

    private View placeWidget() {
        // Creates one instance of the small widget with the single layout and returns the view it
        // was last updated with.
        int id = shadowOf(AppWidgetManager.getInstance(context)).createWidgets(WeatherWidgetProviderSmall.class, R.layout.widget_single, 1)[0];
        return shadowOf(AppWidgetManager.getInstance(context)).getViewFor(id);
    }

    @Test
    public void bootArmsTheAlarmAtTheStoredInterval() {
        // -1 means off, so boot arms nothing.
        Screens.prefs().edit().putInt("myActualizationTime", -1).commit();
        broadcast(Intent.ACTION_BOOT_COMPLETED);
        assertNull(alarms().getNextScheduledAlarm());

        // Index 2 makes boot arm a repeating alarm at actualizationIntervals[2].
        Screens.prefs().edit().putInt("myActualizationTime", 2).commit();
        broadcast(Intent.ACTION_BOOT_COMPLETED);
        assertEquals(WeatherResources.actualizationIntervals[2], alarms().getNextScheduledAlarm().interval);
    }

    @Test
    public void theAlarmRefreshesTheStoredPlaceAndTheWidgets() throws Exception {
        HttpServer site = Screens.startSite();
        try {
            // A stored place and interval index 0, so boot arms an alarm that the test can fire by
            // hand.
            Screens.prefs().edit().putString("myCity", "Nowy Targ").putString("myComunity", "nowy_targ").putInt("myActualizationTime", 0).commit();
            View widget = placeWidget();
            // Before any refresh the widget's temperature text is empty.
            assertEquals("", text(widget, R.id.widget_single_temp_value));
            broadcast(Intent.ACTION_BOOT_COMPLETED);

            // Fires the armed PendingIntent as the alarm would. The refresh runs on background
            // threads, so the test waits for two signs: the last-try time being written, then the
            // wake lock being released.
            alarms().getNextScheduledAlarm().operation.send();
            Screens.idleUntil(() -> Screens.prefs().getLong("myActualizationLastTry", -1) != -1);
            Screens.idleUntil(() -> !ShadowPowerManager.getLatestWakeLock().isHeld());

            // Both forecasts are stored as JSON, and the 7-day one holds 13:00 entries.
            assertTrue(Screens.prefs().getString("myWeather24h", "").contains("\"hour\""));
            assertTrue(Screens.prefs().getString("myWeather7days", "").contains("\"hour\":\"13:00\""));
            // The city text now holds a dd.MM.yyyy date, and the temperature is an optional minus,
            // digits and °C, for example -3°C.
            assertTrue(text(widget, R.id.widget_single_city_text).matches("\\d\\d\\.\\d\\d\\.\\d{4}"));
            assertTrue(text(widget, R.id.widget_single_temp_value).matches("-?\\d+°C"));
            assertTrue(text(widget, R.id.widget_single_description_text_bottom).endsWith("km/h"));
            int icon = shadowOf(((ImageView) widget.findViewById(R.id.widget_single_weather_icon)).getDrawable()).getCreatedFromResId();
            // Any rain icon passes, day or night, because the test does not fix which applies.
            assertTrue(Arrays.stream(WeatherResources.rainDayIconIds).anyMatch(id -> id == icon)
                    || Arrays.stream(WeatherResources.rainNightIconIds).anyMatch(id -> id == icon));
        } finally {
            // Stopped in finally, so a failed assertion still frees the port for the next test.
            site.stop(0);
        }
    }

    @Test
    public void withoutNetworkTheAlarmStartsNothing() {
        Screens.prefs().edit().putString("myCity", "Kraków").commit();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the alarm's intent starts no refresh.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // An explicit intent to the receiver, as the alarm sends; no wake lock is taken and the
        // last try stays -1.
        context.sendBroadcast(new Intent(context, ActualizationReceiver.class));
        shadowOf(getMainLooper()).idle();

        assertNull(ShadowPowerManager.getLatestWakeLock());
        assertEquals(-1, Screens.prefs().getLong("myActualizationLastTry", -1));
    }

    @Test
    public void connectivityArmsTheAlarmOnlyWhenTheLastTryIsAnIntervalOld() {
        long interval = WeatherResources.actualizationIntervals[1];
        Screens.prefs().edit().putInt("myActualizationTime", 1).commit();
        // With no last try stored, a connectivity change arms the alarm at interval index 1.
        broadcast(ConnectivityManager.CONNECTIVITY_ACTION);
        assertEquals(interval, alarms().getNextScheduledAlarm().interval);
        // -1 only cancels, which clears the alarm before the next case.
        BootReceiver.scheduleAlarm(context, -1);

        // A last try one minute short of one interval ago is too recent, so nothing is armed.
        Screens.prefs().edit().putLong("myActualizationLastTry", System.currentTimeMillis() - interval + 60000).commit();
        broadcast(ConnectivityManager.CONNECTIVITY_ACTION);
        assertNull(alarms().getNextScheduledAlarm());

        // A last try one minute more than one interval ago is old enough, so the alarm is armed
        // again.
        Screens.prefs().edit().putLong("myActualizationLastTry", System.currentTimeMillis() - interval - 60000).commit();
        broadcast(ConnectivityManager.CONNECTIVITY_ACTION);
        assertEquals(interval, alarms().getNextScheduledAlarm().interval);
    }

    @Test
    public void theWidgetWithNothingStoredIsEmptyAndOpensTheApp() {
        // With nothing stored, the texts are empty and no icon is set.
        View widget = placeWidget();
        assertEquals("", text(widget, R.id.widget_single_city_text));
        assertEquals("", text(widget, R.id.widget_single_description_text_top));
        assertNull(((ImageView) widget.findViewById(R.id.widget_single_weather_icon)).getDrawable());

        // A click on the widget's root view starts MainActivity.
        widget.performClick();
        Intent started = shadowOf(context).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }
}
