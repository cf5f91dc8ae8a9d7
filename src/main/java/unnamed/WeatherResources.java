package unnamed;

import android.app.AlarmManager;

/**
 * The icon arrays below hold resource ids. Each array has eight entries, the same number as
 * weatherConditionPatterns.
 */
public class WeatherResources {
    // Weather icons
    public static final int[] sunnyDayIconIds = {
            // Lista 8 grafik opisujących pogodę dla dnia
            2130837577,
            2130837516,
            2130837572,
            2130837578,
            2130837576,
            2130837574,
            2130837575,
            2130837546
    };

    public static final int[] sunnyNightIconIds = {
            // Lista 8 grafik opisujących pogodę dla nocy
            2130837569,
            2130837516,
            2130837572,
            2130837578,
            2130837564,
            2130837567,
            2130837568,
            2130837546
    };
    public static final int[] cloudyDayIconIds = {
            // Lista 8 grafik opisujących pogodę dla dnia
            2130837559,
            2130837547,
            2130837555,
            2130837560,
            2130837558,
            2130837556,
            2130837557,
            2130837548
    };

    public static final int[] cloudyNightIconIds = {
            // Lista 8 grafik opisujących pogodę dla nocy
            2130837552,
            2130837547,
            2130837555,
            2130837560,
            2130837549,
            2130837550,
            2130837551,
            2130837548
    };

    public static final int[] rainDayIconIds = {
            // Lista 8 grafik opisujących pogodę dla dnia
            2130837594,
            2130837584,
            2130837590,
            2130837595,
            2130837593,
            2130837591,
            2130837592,
            2130837585
    };

    public static final int[] rainNightIconIds = {
            // Lista 8 grafik opisujących pogodę dla nocy
            2130837589,
            2130837584,
            2130837590,
            2130837595,
            2130837586,
            2130837587,
            2130837588,
            2130837585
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
