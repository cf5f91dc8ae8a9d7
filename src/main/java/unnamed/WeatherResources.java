package unnamed;

import android.app.AlarmManager;

import pl.zenteno.android.pogoda2.R;

/**
 * The icon arrays below hold resource ids. Each array has eight entries, the same number as
 * weatherConditionPatterns.
 */
public class WeatherResources {
    // Weather icons
    public static final int[] sunnyDayIconIds = {
            // Lista 8 grafik opisujących pogodę dla dnia
            R.drawable.sunny_day_clear,
            R.drawable.sunny_storm,
            R.drawable.sunny_overcast,
            R.drawable.sunny_snow,
            R.drawable.sunny_day_light_rain,
            R.drawable.sunny_day_clear_spells,
            R.drawable.sunny_day_few_clouds,
            R.drawable.sunny_rain
    };

    public static final int[] sunnyNightIconIds = {
            // Lista 8 grafik opisujących pogodę dla nocy
            R.drawable.sunny_night_clear,
            R.drawable.sunny_storm,
            R.drawable.sunny_overcast,
            R.drawable.sunny_snow,
            R.drawable.sunny_night_light_rain,
            R.drawable.sunny_night_clear_spells,
            R.drawable.sunny_night_few_clouds,
            R.drawable.sunny_rain
    };
    public static final int[] cloudyDayIconIds = {
            // Lista 8 grafik opisujących pogodę dla dnia
            R.drawable.cloudy_day_clear,
            R.drawable.cloudy_storm,
            R.drawable.cloudy_overcast,
            R.drawable.cloudy_snow,
            R.drawable.cloudy_day_light_rain,
            R.drawable.cloudy_day_clear_spells,
            R.drawable.cloudy_day_few_clouds,
            R.drawable.cloudy_rain
    };

    public static final int[] cloudyNightIconIds = {
            // Lista 8 grafik opisujących pogodę dla nocy
            R.drawable.cloudy_night_clear,
            R.drawable.cloudy_storm,
            R.drawable.cloudy_overcast,
            R.drawable.cloudy_snow,
            R.drawable.cloudy_night_light_rain,
            R.drawable.cloudy_night_clear_spells,
            R.drawable.cloudy_night_few_clouds,
            R.drawable.cloudy_rain
    };

    public static final int[] rainDayIconIds = {
            // Lista 8 grafik opisujących pogodę dla dnia
            R.drawable.rain_day_clear,
            R.drawable.rain_storm,
            R.drawable.rain_overcast,
            R.drawable.rain_snow,
            R.drawable.rain_day_light_rain,
            R.drawable.rain_day_clear_spells,
            R.drawable.rain_day_few_clouds,
            R.drawable.rain_rain
    };

    public static final int[] rainNightIconIds = {
            // Lista 8 grafik opisujących pogodę dla nocy
            R.drawable.rain_night_clear,
            R.drawable.rain_storm,
            R.drawable.rain_overcast,
            R.drawable.rain_snow,
            R.drawable.rain_night_light_rain,
            R.drawable.rain_night_clear_spells,
            R.drawable.rain_night_few_clouds,
            R.drawable.rain_rain
    };

    /**
     * The texts are Polish weather descriptions. Pattern 7 is the broadest: any text matching 4,
     * such as "słabe opady deszczu", also matches 7, so their relative order matters wherever the
     * first match is taken.
     */
    public static final String[] weatherConditionPatterns = {
            // Lista wzorców kategorii pogodowych - wzorce służą dopasowaniu
            // opisu pogody do jednej z kategorii.
            "(bezchmurni.*)|(pogodnie)", // 0 - Bezchmurnie, pogodnie
            ".*burz.*", // 1 - Burza
            ".*ca\u0142kowite", // 2 - Całkowite zachmurzenie
            ".*\u015bnieg.*", // 3 - Śnieg
            "(.*pochmurno.*s\u0142abe.*opady.*deszcz.*)|(.*s\u0142abe.*opady.*deszczu.*)",
            // 4 - Słabe opady deszczu
            "(pochmurno.*przeja.*)|(pogodnie.*umiarkowan.*)",
            // 5 - Pochmurno z przejaśnieniami, zachmurzenie umiarkowane
            ".*ma\u0142e.*zachmurzenie.*", // 6 - Małe zachmurzenie
            ".*deszcz.*" // 7 - Deszcz (ogólny)
    };

    /**
     * Daytime hours only. allUpdateTimes holds these together with nightUpdateTimes, in clock
     * order.
     */
    public static final String[] dayUpdateTimes = {
            // Lista godzin w ciąglu znaków
            // List of hours in a string array
            "7:00", "10:00", "13:00", "16:00", "19:00"
    };

    /**
     * Night hours. 22:00 falls at the end of the day but is counted here.
     */
    public static final String[] nightUpdateTimes = {
            // Lista godzin w ciąglu znaków
            // List of hours in a string array
            "1:00", "4:00", "22:00"
    };

    /**
     * Union of dayUpdateTimes and nightUpdateTimes, sorted: 1:00, 4:00, then 7:00 to 22:00 in
     * steps of three hours.
     */
    public static final String[] allUpdateTimes = {
            // Lista godzin w ciąglu znaków
            // List of hours in a string array
            "1:00", "4:00", "7:00", "10:00", "13:00", "16:00", "19:00", "22:00"
    };

    /**
     * Each entry is one hour after the matching dayUpdateTimes entry, for example 7:00 becomes
     * 8:00. Keep both lists the same length.
     */
    public static final String[] dayUpdateTimesAlt = {
            // Lista alternatywna (o 1h później)
            "8:00", "11:00",
            "14:00", "17:00", "20:00"
    };

    public static final String[] nightUpdateTimesAlt = {
            // Lista alternatywna (o 1h później)
            "2:00",
            "5:00",
            "23:00"
    };

    /**
     * Same shift applied to allUpdateTimes, for example 22:00 becomes 23:00. The eight entries
     * stay in the same order.
     */
    public static final String[] allUpdateTimesAlt = {
            // Lista alternatywna (o 1h później)
            "2:00", "5:00", "8:00", "11:00", "14:00", "17:00", "20:00",
            "23:00"
    };

    /**
     * Values are in milliseconds, from shortest to longest. Index 2 is 3 × 3,600,000 = 10,800,000
     * ms, and index 5 is 86,400,000 ms.
     */
    public static final long[] actualizationIntervals = {
            // Interwały odświeżania w milisekundach (1h = 3600000 ms)
            AlarmManager.INTERVAL_HALF_HOUR, // 0
            AlarmManager.INTERVAL_HOUR, // 1
            AlarmManager.INTERVAL_HOUR * 3, // 2
            AlarmManager.INTERVAL_HOUR * 6, // 3
            AlarmManager.INTERVAL_HOUR * 12, // 4
            AlarmManager.INTERVAL_DAY // 5
    };

}
