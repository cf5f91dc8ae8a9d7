// Stand-in for the Polish weather site, which cannot be reached here (see the README).
package weathersite;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the Polish weather site that the app reads, which can't be reached here: a small
 * JDK-only server on localhost. It answers the place search (a POST with one form field) with the
 * HTML that WeatherUtils.parseCityList reads, and a place's key (citySlug_communeSlug, as
 * WeatherUtils.cityToSlug builds it) with a forecast table for today and the next 7 days that
 * parseHourlyForecast and parseDailyForecast read. The values are computed from the place, the
 * day and the hour. The places come from places.txt beside this file, read from the working
 * directory (the repository's root). Run alone: java stubs/weathersite/WeatherSite.java PORT
 */
public class WeatherSite {

    static final String SEARCH_PATH = "/szukaj";
    static final String FORECAST_PATH = "/pogoda/";
    static final String SEARCH_FIELD = "miejscowosc";
    static final String[] HOURS = { "1:00", "4:00", "7:00", "10:00", "13:00", "16:00", "19:00", "22:00" };
    static final String[] DESCRIPTIONS = { "Bezchmurnie", "Burza", "Zachmurzenie całkowite", "Śnieg",
            "Słabe opady deszczu", "Pochmurno z przejaśnieniami", "Małe zachmurzenie", "Deszcz" };
    static final String[] WIND_DIRECTIONS = { "N", "NE", "E", "SE", "S", "SW", "W", "NW" };
    static final String[] DAY_NAMES = { "Poniedziałek", "Wtorek", "Środa", "Czwartek", "Piątek", "Sobota", "Niedziela" };

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }

    /**
     * Starts the site on localhost at the port; a port in use throws java.net.BindException.
     */
    public static HttpServer start(int port) throws IOException {
        final List<String[]> places = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get("stubs/weathersite/places.txt"), StandardCharsets.UTF_8)) {
            if (!line.isEmpty() && !line.startsWith("#"))
                places.add(line.split(";"));
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(SEARCH_PATH, exchange -> search(exchange, places));
        server.createContext(FORECAST_PATH, exchange -> forecast(exchange, places));
        server.start();
        return server;
    }

    // Lower case with the Polish letters replaced, as WeatherUtils.normalizeName does.
    static String normalize(String name) {
        String output = name.toLowerCase(Locale.ROOT);
        String from = "ąćęłńóśźż", to = "acelnoszz";
        for (int i = 0; i < from.length(); i++)
            output = output.replace(from.charAt(i), to.charAt(i));
        return output;
    }

    static String key(String[] place) {
        return normalize(place[0]).replace(' ', '_') + "_" + normalize(place[1]).replace(' ', '_');
    }

    static void search(HttpExchange exchange, List<String[]> places) throws IOException {
        String text = "";
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] nameValue = pair.split("=", 2);
            if (nameValue.length == 2 && nameValue[0].equals(SEARCH_FIELD))
                text = URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8);
        }
        StringBuilder page = new StringBuilder("<html><body>\n");
        for (String[] place : places) {
            if (!text.isEmpty() && normalize(place[0]).startsWith(text)) {
                page.append("<div class=\"m_listm\"><a href=\"").append(FORECAST_PATH).append(key(place)).append("\">")
                        .append("<span class=\"m_searchm_l1\">").append(place[0]).append("</span></a>")
                        .append("<span class=\"m_searchm_l1\">gm. ").append(place[1]).append("</span></div>\n");
            }
        }
        send(exchange, 200, page.append("</body></html>\n").toString());
    }

    static void forecast(HttpExchange exchange, List<String[]> places) throws IOException {
        String key = exchange.getRequestURI().getPath().substring(FORECAST_PATH.length());
        exchange.getRequestBody().readAllBytes();
        for (String[] place : places) {
            if (key(place).equals(key)) {
                send(exchange, 200, forecastPage(place, key.hashCode(), LocalDate.now()));
                return;
            }
        }
        send(exchange, 404, "<html><body>Nie ma takiej miejscowości</body></html>\n");
    }

    static String forecastPage(String[] place, int seed, LocalDate today) {
        StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body>\n<h1>")
                .append(place[0]).append(", gm. ").append(place[1]).append("</h1>\n<table><tbody>\n");
        for (int day = 0; day < 8; day++) {
            LocalDate date = today.plusDays(day);
            page.append("<tr><td class=\"info_tab\">").append(DAY_NAMES[date.getDayOfWeek().ordinal()])
                    .append(String.format(" %02d.%02d.%04d", date.getDayOfMonth(), date.getMonthValue(), date.getYear()))
                    .append("</td>\n");
            for (int slot = 0; slot < HOURS.length; slot++) {
                int step = seed + day * HOURS.length + slot;
                int temperature = Math.floorMod(seed, 15) - 5 + (slot >= 3 && slot <= 5 ? 4 : 0) + Math.floorMod(day, 3);
                page.append("<td style=\"width:60px\">")
                        .append("<div class=\"godzina\">").append(HOURS[slot]).append("</div>")
                        .append("<div class=\"temperatura\">").append(temperature).append(" (").append(temperature - 3).append(")</div>")
                        .append("<div class=\"cisnienie\">").append(995 + Math.floorMod(step, 30)).append(" hPa</div>")
                        .append("<div class=\"wiatr\">").append(WIND_DIRECTIONS[Math.floorMod(step, 8)]).append(' ')
                        .append(3 + Math.floorMod(step * 7, 30)).append(" km/h</div>")
                        .append("<div class=\"opis\">").append(DESCRIPTIONS[Math.floorMod(step * 5 + day, DESCRIPTIONS.length)]).append("</div>")
                        .append("</td>\n");
            }
            page.append("</tr>\n");
        }
        return page.append("</tbody></table>\n</body></html>\n").toString();
    }

    static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
