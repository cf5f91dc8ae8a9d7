/*
 * Holds one forecast entry, with every field a string exactly as read. Only the icon changes after
 * construction, through setIcon. Gson writes and reads the entry by field name, so renaming a
 * field changes the stored JSON keys, such as the "hour" key the tests search for.
 */
package unnamed;

/**
 * One forecast entry as the weather site gives it: the hour, the day header (for example
 * "Wtorek 15.12.2026"), the temperature, the description, the pressure and the wind. The icon is
 * set later, as a resource id in a string. Stored as JSON by Gson.
 */
public class WeatherEntry {
	private String hour;
	private String date;
	private String icon;
	private String temperature;
	private String description;
	private String pressure;
	private String wind;

	public WeatherEntry(String hour, String date, String icon, String temperature, String description, String pressure, String wind) {
		this.hour = hour;
		this.date = date;
		this.icon = icon;
		this.temperature = temperature;
		this.description = description;
		this.pressure = pressure;
		this.wind = wind;
	}

	public String getHour() {
		return hour;
	}

	public String getDate() {
		return date;
	}

	public String getTemperature() {
		return temperature;
	}

	public String getDescription() {
		return description;
	}

	public String getPressure() {
		return pressure;
	}

	public String getWind() {
		return wind;
	}

	/**
	 * Holds a resource id as text, or null until setIcon is called, as in the entries the tests'
	 * storePlace stores.
	 */
	public String getIconId() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}
}
