package unnamed;

import java.util.ArrayList;

/**
 * Names ArrayList<WeatherEntry> as its superclass's type argument, which reflection can read.
 */
class ActualizationTypeToken extends vd<ArrayList<WeatherEntry>> {
    final WeatherRefreshRunnable runnable;

    ActualizationTypeToken(WeatherRefreshRunnable runnable) {
        super();
        this.runnable = runnable;
    }
}
