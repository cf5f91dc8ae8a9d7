package unnamed;

import java.util.ArrayList;

/**
 * Fixes the type argument. loadCurrentWeather passes its getType() to read the stored lists of
 * WeatherEntry.
 */
class WeatherListType extends TypeCapture<ArrayList<WeatherEntry>> {
}
