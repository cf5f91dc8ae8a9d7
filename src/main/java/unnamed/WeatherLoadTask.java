/*
 * Downloads the forecast for one city off the UI thread, then updates the activity and the
 * home-screen widgets. onPreExecute shows a progress dialog that is stored on MainActivity.
 * doInBackground parses the response into hourly and daily lists, saves both as JSON preferences
 * and sets loaded or networkError. onPostExecute acts on those flags, and both it and onCancelled
 * close the progress dialog.
 */
package unnamed;

import android.app.ProgressDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import pl.zenteno.android.pogoda2.MainActivity;
import pl.zenteno.android.pogoda2.R;
import pl.zenteno.android.pogoda2.WeatherWidgetProviderSmall;

// Asynchroniczne pobranie danych pogodowych
public final class WeatherLoadTask extends AsyncTask {

    final MainActivity activity;
    /**
     * This is true only after a response longer than 100 characters has been parsed and saved.
     */
    private boolean             loaded;
    // Set in the background when nothing could be fetched; reported on the UI thread.
    private boolean             networkError;

    public WeatherLoadTask(final MainActivity activity) {
        this.loaded = false;
        this.activity = activity;
    }

    /**
     * cityRef[0] is appended to the network_address string, so callers must pass at least one
     * city.
     */
    protected Void fetchWeather(final String... cityRef) {

        // Get weather forecasts -- URL poczatek + nazwa miasta z formularza
        final String response = WeatherUtils.fetchUrl(activity.getString(R.string.network_address)
                + cityRef[0]);

        if (response != null) {
            // A response of 100 characters or fewer sets neither flag, so onPostExecute neither
            // shows a toast nor redraws; it only closes the progress dialog.
            if (response.length() > 100) { // minimum danych
                MainActivity.setForecasts24h(activity,WeatherUtils.parseHourlyForecast(response));
                MainActivity.setForecasts7days(activity,WeatherUtils.parseDailyForecast(response));

                final Gson jsonConverter = new Gson();
                final Type weatherType = new LoadTaskTypeToken().getType();

                final String weather24h = jsonConverter.toJson(
                        activity.getForecasts24h(),
                        weatherType);
                final SharedPreferences.Editor editor = activity.getPrefs().edit();
                editor.putString("myWeather24h", weather24h);
                editor.putString(
                        "myWeather7days",
                        jsonConverter.toJson(
                                activity.getForecasts7days(),weatherType));
                // Both lists are committed before loaded is set, so showResult redraws only after
                // the preferences hold the new data.
                editor.commit();
                loaded = true;

            }

        } else
            networkError = true;

        return null;

    }

    protected void showResult(final Void result) {

        super.onPostExecute(result);

        // The flags set in doInBackground are read here on the UI thread, after the background
        // work has ended.
        if (networkError)
            Toast.makeText(activity.getApplicationContext(),activity.getString(R.string.error_network), Toast.LENGTH_LONG).show();

        if (loaded) {
            // Wyslanie broadcast'a widgetowi
            // Send broadcast so that widgets will update as well. The intent has
            // to
            // contain a list of the widget's ids, and an action that matches
            // the
            // android.appwidget.action.APPWIDGET_UPDATE filter.
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(activity.getApplicationContext());
            ComponentName thisWidget = new ComponentName(activity.getApplicationContext(),WeatherWidgetProviderSmall.class);
            Intent update = new Intent(activity.getApplicationContext(),WeatherWidgetProviderSmall.class);
            update.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            // All current ids of WeatherWidgetProviderSmall go into the intent, so the provider
            // receives the id of each placed widget.
            int[] ids = appWidgetManager.getAppWidgetIds(thisWidget);
            update.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
            activity.sendBroadcast(update);
            activity.showCityWeather(activity.getPrefs().getString("myCity",""));
        }
        // The dialog is dismissed only if it exists and is showing, since it is cancelable and the
        // user may already have closed it.
        if (MainActivity.getProgressDialog(activity) != null&& MainActivity.getProgressDialog(activity)
                .isShowing())
            MainActivity.getProgressDialog(activity).dismiss();

    }

    // overridden methods definitions
    @Override
    protected Object doInBackground(final Object... varArgs) {
        // The cast needs the varargs array to be a String[]; an Object[] would throw
        // ClassCastException.
        return fetchWeather((String[]) varArgs);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // A cancelled task skips onPostExecute, so the progress dialog is closed here instead.
        if (MainActivity.getProgressDialog(activity) != null
                && MainActivity.getProgressDialog(activity)
                .isShowing())
            MainActivity.getProgressDialog(activity).dismiss();

    }

    @Override
    protected void onPostExecute(final Object result) {
        showResult((Void) result);

    }

    @Override
    protected void onPreExecute() {

        super.onPreExecute();
        // The dialog has an empty title and is indeterminate and cancelable; it is stored on
        // MainActivity so that later callbacks can close it.
        MainActivity.setProgressDialog(activity, ProgressDialog.show(activity,
                "", activity.getResources()
                        .getString(R.string.progress_dialog), true,
                true));

    }
}
