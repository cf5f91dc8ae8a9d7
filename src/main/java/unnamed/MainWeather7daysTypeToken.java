package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import pl.zenteno.android.pogoda2.MainActivity;

/**
 * Keeps ArrayList<WeatherEntry> as the superclass's type argument for reflection.
 */
public class MainWeather7daysTypeToken extends
        TypeToken<ArrayList<WeatherEntry>> {
    final MainActivity activity;

    public MainWeather7daysTypeToken(final MainActivity activity) {
        this.activity = activity;
    }
}
