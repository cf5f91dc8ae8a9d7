/*
 * Performs one scheduled weather refresh for a city on behalf of an ActualizationReceiver. It
 * marks the receiver as updating and parses the fetched forecast into the receiver's hourly and
 * daily lists. It then saves those lists as JSON preferences together with the attempt time,
 * broadcasts a widget update and finally releases the receiver's wake lock.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Calendar;

import pl.zenteno.android.pogoda2.ActualizationReceiver;
import pl.zenteno.android.pogoda2.R;
import pl.zenteno.android.pogoda2.WeatherWidgetProviderSmall;

public class WeatherRefreshRunnable implements Runnable {
    private final Context   context;
    private final String    city;
    final ActualizationReceiver receiver;

    public WeatherRefreshRunnable(final ActualizationReceiver receiver, final Context context, final String city) {
        this.receiver = receiver;
        this.context = context;
        this.city = city;
    }

    @Override
    public void run() {
        ActualizationReceiver.setUpdating(receiver,true);

        // Fetch new weather data.
        String response = WeatherUtils.fetchUrl(context.getString(R.string.network_address) + city);

        // Parse weather data.
        ActualizationReceiver.setForecasts24h(receiver,WeatherUtils.parseHourlyForecast(response));
        ActualizationReceiver.setForecasts7days(receiver,WeatherUtils.parseDailyForecast(response));

        // Save weather data.
        Gson jsonConverter = new Gson();
        final Type weatherType = new ActualizationTypeToken().getType();
        final SharedPreferences.Editor editor = ActualizationReceiver.getPrefs(receiver).edit();
        // A list is saved only if it has more than one entry; a result with one entry or none
        // keeps the JSON stored before.
        if (ActualizationReceiver.getForecasts24h(receiver).size() > 1)
            editor.putString("myWeather24h", jsonConverter.toJson(ActualizationReceiver.getForecasts24h(receiver), weatherType));
        if (ActualizationReceiver.getForecasts7days(receiver).size() > 1)
            editor.putString("myWeather7days", jsonConverter.toJson(ActualizationReceiver.getForecasts7days(receiver), weatherType));
        // The attempt time is written on every run, even when neither list was saved.
        editor.putLong("myActualizationLastTry", Calendar.getInstance().getTimeInMillis());
        // commit writes synchronously, so widgets handling the broadcast below read the new data.
        editor.commit();

        // Send broadcast so that widgets will update as well. The intent has to
        // contain a list of the widget's ids, and an action that matches the
        // android.appwidget.action.APPWIDGET_UPDATE filter.
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName thisWidget = new ComponentName(context, WeatherWidgetProviderSmall.class);

        Intent update = new Intent(context, WeatherWidgetProviderSmall.class);
        update.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        // Every id of WeatherWidgetProviderSmall goes into the intent.
        int[] ids = appWidgetManager.getAppWidgetIds(thisWidget);
        update.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        context.sendBroadcast(update);

        // The wake lock is released last, so the device stays awake through the fetch, the save
        // and the broadcast.
        ActualizationReceiver.releaseWakeLock(receiver);
    }
}
