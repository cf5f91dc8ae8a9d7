/*
 * Checks WeatherUtils under Robolectric against inputs the test builds itself. page() writes a
 * forecast table whose temperature cell holds the row's day index, so every parsed entry shows
 * which row it came from; the hourly and daily tests compare the parsed lists with what
 * currentSlot and that layout predict. The other tests feed literal city-list HTML, fixed strings
 * for the icon and name helpers, a loopback HttpServer for fetchUrl, and JSON lists saved in
 * shared preferences for loadCurrentWeather.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pl.zenteno.android.pogoda2.Screens;

@RunWith(RobolectricTestRunner.class)
public class WeatherUtilsTest {

    private final Application context = RuntimeEnvironment.getApplication();

    /** A forecast table as the weather site writes it: a row a day from today, a cell an hour. */
    private static String page(int days, String[] hours) {
        StringBuilder page = new StringBuilder("<table><tbody>");
        for (int d = 0; d < days; d++) {
            // The row label is Screens.day(d), the same value the tests expect back from getDate.
            page.append("<tr><td class=\"info_tab\">").append(Screens.day(d)).append("</td>");
            for (String hour : hours)
                page.append("<td style=\"x\"><b class=\"godzina\">").append(hour).append("</b><b class=\"temperatura\">")
                        .append(d).append(" (-2)</b><b class=\"cisnienie\">1000</b><b class=\"wiatr\">N</b><b class=\"opis\">deszcz</b></td>");
            page.append("</tr>");
        }
        return page.append("</tbody></table>").toString();
    }

    // The last hour not later than now, or the day's last one before the first.
    private static String currentSlot(String[] hours) {
        // For example, at 14 o'clock with hours 1:00 to 22:00 in steps of three this gives
        // "13:00". At 0 o'clock no hour is ≤ 0, so the slot stays at the last entry. This holds
        // only if the list is in ascending order.
        int now = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        String slot = hours[hours.length - 1];
        for (String hour : hours)
            if (Integer.parseInt(hour.split(":")[0]) <= now)
                slot = hour;
        return slot;
    }

    @Test
    public void hourlyForecastStartsAtTheCurrentSlotOfEitherHourListAndTakesEight() {
        // Both lists are indexed modulo 8 below, so each is taken to hold eight hours a day.
        for (String[] hours : new String[][] { WeatherResources.allUpdateTimes, WeatherResources.allUpdateTimesAlt }) {
            // Three days are enough, because a window of eight starting at index 7 at most ends at
            // index 14, which still falls in day 1.
            List<WeatherEntry> entries = WeatherUtils.parseHourlyForecast(page(3, hours));
            String slot = currentSlot(hours);
            int first = Arrays.asList(hours).indexOf(slot);
            assertEquals(8, entries.size());
            for (int i = 0; i < 8; i++) {
                // For example, with first = 6, entries 0 and 1 are the last two cells of day 0,
                // and entry 2 wraps to hours[0] of day 1 with temperature "1".
                assertEquals(hours[(first + i) % 8], entries.get(i).getHour());
                assertEquals(Screens.day((first + i) / 8), entries.get(i).getDate());
                assertEquals(String.valueOf((first + i) / 8), entries.get(i).getTemperature());
            }
        }
    }

    @Test
    public void dailyForecastSkipsTodayAndTakesTheMiddayCellsOfSevenDays() {
        for (String[] hours : new String[][] { WeatherResources.allUpdateTimes, WeatherResources.allUpdateTimesAlt }) {
            // Nine rows are given but only seven entries are expected: row 0 (today) is skipped
            // and only days 1 to 7 are taken.
            List<WeatherEntry> entries = WeatherUtils.parseDailyForecast(page(9, hours));
            assertEquals(7, entries.size());
            for (int i = 0; i < 7; i++) {
                assertEquals(Screens.day(i + 1), entries.get(i).getDate());
                assertEquals(hours[4], entries.get(i).getHour());
            }
        }
    }

    @Test
    public void cityListPairsPlaceAndCommuneAndSorts() {
        // The second block carries a third element, "Bez gminy", which must not become a city of
        // its own. Zalesie is listed first but must sort after Abramów. Each city's commune must
        // also lose its "gm. " prefix.
        List<City> cities = WeatherUtils.parseCityList(
                "<div class=\"m_listm\"><a href=\"/z\"><i class=\"m_searchm_l1\">Zalesie</i></a><i class=\"m_searchm_l1\">gm. Łyse</i></div>"
                + "<div class=\"m_listm\"><a href=\"/a\"><i class=\"m_searchm_l1\">Abramów</i></a><i class=\"m_searchm_l1\">gm. Abramów</i>"
                + "<i class=\"m_searchm_l1\">Bez gminy</i></div>");
        assertEquals(2, cities.size());
        assertEquals("Abramów Abramów /a", cities.get(0).toString());
        assertEquals("Zalesie Łyse /z", cities.get(1).toString());
    }

    @Test
    public void iconFollowsTheSetTheConditionAndDayOrNight() {
        // The third argument picks the icon set: 10 is sunny, 11 is cloudy and 12 is rain. The
        // description's index follows the same order in each set, and matching ignores case
        // ("bezchmurnie"). As the hour cases show, 22:00 still counts as day while 23:00 and 1:00
        // count as night.
        assertEquals(WeatherResources.sunnyDayIconIds[7], WeatherUtils.findIconRes("13:00", "Deszcz", 10));
        assertEquals(WeatherResources.sunnyNightIconIds[4], WeatherUtils.findIconRes("1:00", "Słabe opady deszczu", 10));
        assertEquals(WeatherResources.rainNightIconIds[0], WeatherUtils.findIconRes("23:00", "bezchmurnie", 12));
        assertEquals(WeatherResources.rainDayIconIds[5], WeatherUtils.findIconRes("14:00", "Pochmurno z przejaśnieniami", 12));
        assertEquals(WeatherResources.cloudyDayIconIds[2], WeatherUtils.findIconRes("22:00", "Zachmurzenie całkowite", 11));
        // A description outside the list gives 0 rather than an icon id.
        assertEquals(0, WeatherUtils.findIconRes("13:00", "mgła", 10));
    }

    @Test
    public void namesNormalizeAndSlug() {
        assertEquals("zolc gesla jazn", WeatherUtils.normalizeName("ŻÓŁĆ Gęślą Jaźń", context));
        // A leading "Gmina " is dropped, spaces become underscores, and a trailing space is
        // trimmed rather than turned into an underscore.
        assertEquals("stara_wola", WeatherUtils.cityToSlug("Gmina Stara Wola", context));
        assertEquals("nowa_wies", WeatherUtils.cityToSlug("Nowa Wieś ", context));
        // Only the text before the parenthesis is kept, trimmed. A string that starts with "("
        // comes back whole, and null gives "".
        assertEquals("12", WeatherUtils.stripParentheses(" 12 (8)"));
        assertEquals("(8)", WeatherUtils.stripParentheses("(8)"));
        assertEquals("", WeatherUtils.stripParentheses(null));
    }

    @Test
    public void fetchUrlGivesTheBodyZeroOnServerErrorsEmptyOtherwiseAndNullUnreachable() throws Exception {
        // Port 0 lets the system pick a free port. The handler echoes the request body, using the
        // path as the status code, so "/503" answers 503.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            int status = Integer.parseInt(exchange.getRequestURI().getPath().substring(1));
            // A length of -1 tells HttpServer to send no body at all.
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String base = "http://localhost:" + server.getAddress().getPort() + "/";
        try {
            // With a name and value, fetchUrl sends them form-encoded ("nowa wies" becomes
            // "nowa+wies"). The expected result ends in a newline after the body.
            assertEquals("q=nowa+wies\n", WeatherUtils.fetchUrl(base + "200", "q", "nowa wies"));
            assertEquals("0", WeatherUtils.fetchUrl(base + "503", "q", "x"));
            assertEquals("", WeatherUtils.fetchUrl(base + "404", "q", "x"));
        } finally {
            server.stop(0);
        }
        // The port is bound and then released, so nothing is listening on it when fetchUrl
        // connects.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        assertNull(WeatherUtils.fetchUrl("http://localhost:" + closedPort + "/"));
    }

    @Test
    public void currentWeatherIsTheNextHourlyEntryElseTodaysDailyOne() {
        // loadCurrentWeather reads the "myWeather24h" and "myWeather7days" keys from this store.
        SharedPreferences prefs = Screens.prefs();
        WeatherEntry past = new WeatherEntry("1:00", Screens.day(-1), null, "1", "deszcz", "1000", "N");
        WeatherEntry next = new WeatherEntry("1:00", Screens.day(1), null, "2", "burza", "1000", "N");
        WeatherEntry today = new WeatherEntry("13:00", Screens.day(0), null, "3", "śnieg", "1000", "N");
        WeatherEntry tomorrow = new WeatherEntry("13:00", Screens.day(1), null, "4", "śnieg", "1000", "N");
        Gson gson = new Gson();

        // commit writes synchronously, so the lists are stored before loadCurrentWeather reads
        // them.
        prefs.edit().putString("myWeather24h", gson.toJson(Arrays.asList(past, next))).putString("myWeather7days", gson.toJson(Arrays.asList(today))).commit();
        WeatherEntry current = WeatherUtils.loadCurrentWeather(context);
        // Yesterday's hourly entry is passed over and tomorrow's 1:00 entry is taken. Its icon,
        // null when built, comes back as rainNightIconIds[1], the slot that "burza" holds.
        assertEquals("2", current.getTemperature());
        assertEquals(String.valueOf(WeatherResources.rainNightIconIds[1]), current.getIconId());

        // With no hourly entry ahead, the daily entry dated today is chosen, even though it is
        // listed after tomorrow's.
        prefs.edit().putString("myWeather24h", gson.toJson(Arrays.asList(past))).putString("myWeather7days", gson.toJson(Arrays.asList(tomorrow, today))).commit();
        assertEquals("3", WeatherUtils.loadCurrentWeather(context).getTemperature());

        // myWeather24h still holds only yesterday's entry, and the daily list has no entry for
        // today, so the result is null.
        prefs.edit().putString("myWeather7days", gson.toJson(Arrays.asList(tomorrow))).commit();
        assertNull(WeatherUtils.loadCurrentWeather(context));
    }
}
