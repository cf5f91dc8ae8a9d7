/*
 * Gson type token that keeps the generic type ArrayList<WeatherEntry> available at runtime.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class MainWeather24hTypeToken extends
        TypeToken<ArrayList<WeatherEntry>> {
}
