/*
 * Static helpers that fetch pages over HTTP POST and parse their HTML with Jsoup into WeatherEntry
 * and City lists. Icons are picked by matching descriptions against the parallel pattern and icon
 * arrays in WeatherResources. Every parser takes the text fetchUrl returns and gives an empty list
 * for null. loadCurrentWeather reads forecasts cached as JSON in the default SharedPreferences.
 * Time slots and day or night icons come from matching hour strings against the update-time lists.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import pl.zenteno.android.pogoda2.R;

public class WeatherUtils {
	
	@SuppressLint("SimpleDateFormat")
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
	
	public static int getIconRes(WeatherEntry weatherEntry, int iconSet) {
		return findIconRes(weatherEntry.getHour(), weatherEntry.getDescription(), iconSet);
	}
		
	/**
	 * The description is lowercased and tested against each pattern in order. The first match
	 * gives index i into the chosen set's icon arrays, and the day array is used when getDayCode
	 * returns 20. With a set other than 10, 11 or 12, a match falls through the switch and the
	 * loop goes on, so such a set always returns 0, as does no match at all.
	 */
	@SuppressLint("DefaultLocale")
	public static int findIconRes(String time, String desc, int iconSet) {
		for(int i=0; i<WeatherResources.weatherConditionPatterns.length; i++) {
			if(desc.toLowerCase().matches(WeatherResources.weatherConditionPatterns[i])) {
				switch(iconSet) {
				case 10:
					return (getDayCode(time)==20)? WeatherResources.sunnyDayIconIds[i] : WeatherResources.sunnyNightIconIds[i]; 
				case 11:
					return WeatherResources.cloudyDayIconIds[i];
				case 12:
					return (getDayCode(time)==20)? WeatherResources.rainDayIconIds[i] : WeatherResources.rainNightIconIds[i];
				}
			}
		}
		return 0;
	}
	
	// Returns the last update time that is not later than now; before the first one of the day, the last one.
	private static String getTimeSlot(int timeType) {
		// Code 31 picks allUpdateTimes and any other code picks the alternate list, the same split
		// that getTimeSlotCode makes.
		String[] timeArray = (timeType==31)? WeatherResources.allUpdateTimes : WeatherResources.allUpdateTimesAlt;
		String timeSlot = timeArray[timeArray.length-1];

		Calendar now = GregorianCalendar.getInstance();
		now.set(Calendar.SECOND, 0);
		// compared is set to today at each listed hour, with minutes and seconds at 0, and the
		// first time later than now ends the loop; the time before it is the slot. With the list
		// 02:00, 08:00, 14:00, 20:00 at 09:30, 14:00 is first later, so 08:00 is returned. At
		// 01:00 the first time is already later, i jumps to the length and 20:00 is returned. When
		// now is past every time, the default last entry stays.
		Calendar compared = GregorianCalendar.getInstance();
		compared.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
		compared.set(Calendar.MINUTE, 0);
		compared.set(Calendar.SECOND, 0);
		
		for(int i=0; i< timeArray.length; i++) {
			String hour =  timeArray[i].substring(0, timeArray[i].indexOf(":"));
			compared.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hour));
			if(now.compareTo(compared)<0) {
				if(i==0) 
					i = timeArray.length;			
				timeSlot = timeArray[i-1];
				break;
				
			}
		}
		return timeSlot;
	}
	
	/**
	 * Returns the text before the first "(", trimmed, so "12 (10)" gives "12". A "(" at position 0
	 * counts as none, and the whole text is trimmed. A null text yields "" through the catch.
	 */
	public static String stripParentheses(String text) {
		String result = "";
		try {
			int pos = text.indexOf("(");
			if(pos>0) {
				result =text.substring(0, pos).trim(); 
			}
			else {
				result = text.trim();
			}
		} catch (Exception e) {}
		return result;
	}
	
	/**
	 * Lowercases the input, then replaces each of the nine resource strings with the ASCII letter
	 * at the same index in t; both from_z and from_z2 become "z". replaceAll reads each resource
	 * string as a regular expression.
	 */
	@SuppressLint("DefaultLocale")
	public static String normalizeName(String input, Context context) {
		String[] f = {
				context.getString(R.string.from_a),
				context.getString(R.string.from_c),
				context.getString(R.string.from_e),
				context.getString(R.string.from_l),
				context.getString(R.string.from_n),
				context.getString(R.string.from_o),
				context.getString(R.string.from_s),
				context.getString(R.string.from_z),
				context.getString(R.string.from_z2)
		};
		String[] t = { "a", "c", "e", "l", "n", "o", "s", "z", "z" };
		String output = input.toLowerCase();
		for (int i = 0; i < f.length; ++i) {
			output = output.replaceAll(f[i], t[i]);
		}
		return output;
	}
	
	/**
	 * POSTs to params[0] and sends params[1]=params[2] as a form field when more arguments are
	 * given. A 200 reply returns the body with each line ended by "\n", read in the default
	 * charset. A status of 500 or more gives "0", any other status "", and any exception null.
	 * Each call makes its own client, and the finally block shuts down its connection manager.
	 */
	public static String fetchUrl(String... params) {
		StringBuffer result = new StringBuffer();
		DefaultHttpClient httpclient = new DefaultHttpClient();

		try {
			HttpPost httppost = new HttpPost(params[0]);

			if(params.length > 1 ) {
				List nameValuePairs = new ArrayList((params.length-1)/2);
				nameValuePairs.add(new BasicNameValuePair(params[1], params[2]));
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			}

			httppost.setHeader("User-Agent", System.getProperty("http.agent"));
			httppost.setHeader("Connection", "keep-alive");
			httppost.setHeader("Accept-Charset", "UTF-8");
			httppost.setHeader("Cache-Control", "max-age=0");

			HttpResponse response = httpclient.execute(httppost);

			if(response.getStatusLine().getStatusCode() == 200) {
				HttpEntity entity = response.getEntity();
				InputStream inputstream = entity.getContent();
			    InputStreamReader isr = new InputStreamReader(inputstream);

				BufferedReader reader = new BufferedReader(isr);
				String line = reader.readLine();

				while (line != null) {
					result.append(line+"\n");
					line = reader.readLine();
				}
			} else if(response.getStatusLine().getStatusCode() >= 500) {
				result.append('0');
			}

		} catch(UnsupportedEncodingException uee) {
			result = null;
		} catch(ClientProtocolException cpe) {
			result = null;
		} catch(IOException ioe) {
			result = null;
		} catch(Exception ex) {
			result = null;
		} finally {
			httpclient.getConnectionManager().shutdown();
		}

		return (result!=null)? result.toString() : null;

	}
	
	/**
	 * Each City becomes a map with keys cityName and comunityName, in list order. Readers must use
	 * exactly these spellings, and the link is left out.
	 */
	public static List<Map<String, String>> toCityMaps(List<City> cities) {
		
		List<Map<String, String>> cityMaps = new ArrayList<Map<String, String>>();
		for(City city : cities) {
			Map<String, String> cityMap = new HashMap<String, String>();
			cityMap.put("cityName", city.getCityName());
			cityMap.put("comunityName", city.getCommunityName());
			cityMaps.add(cityMap);
		}
		return cityMaps;
	}
	
	/**
	 * True only when an active network exists and reports itself both available and connected.
	 */
	public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager conMgr =  
        		(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected();
    }

	/**
	 * Searches the 24-hour cache for the first entry later than now, then the 7-day cache for an
	 * entry dated today, and returns null if neither has one. A missing preference defaults to "",
	 * which Gson reads as null, so that list is skipped. A found entry gets the rain set's
	 * resource id as its icon string.
	 */
	public static WeatherEntry loadCurrentWeather(Context context) {

		Calendar now = GregorianCalendar.getInstance();


		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		Gson converter = new Gson();
		//look in 24h
		String jsonString24h = preferences.getString("myWeather24h", "");
		TypeToken<ArrayList<WeatherEntry>> listType = new WeatherListType();
		List<WeatherEntry> lastWeather24h =  converter.fromJson(jsonString24h, listType.getType());
		if(lastWeather24h !=null) {
			for(WeatherEntry entry: lastWeather24h) {
				// Normalizing maps the resource letters to a-z, so the next line strips every
				// letter and leaves dotted digits read as day, month and year. The month is
				// reduced by one because Calendar months start at 0.
				String normalizedDate = WeatherUtils.normalizeName(entry.getDate(), context);
				//get only digits
				normalizedDate = normalizedDate.replaceAll("[a-z]", "").trim();
				String[] fields = normalizedDate.split("\\.");

				Calendar c = (Calendar) now.clone();
				c.set(Integer.parseInt(fields[2]), Integer.parseInt(fields[1])-1, Integer.parseInt(fields[0]));

				String hour = entry.getHour().split(":")[0];
				c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hour));
				c.set(Calendar.MINUTE, 0);
				c.set(Calendar.SECOND, 0);



				if(c.after(now)) {
					int resId = WeatherUtils.getIconRes(entry, 12);
					entry.setIcon(String.valueOf(resId));
					return entry;

				}
			}
		}
		//look in 7 days
		String jsonString7days = preferences.getString("myWeather7days", "");
		List<WeatherEntry> lastWeather7days =  converter.fromJson(jsonString7days, listType.getType());
		if(lastWeather7days !=null) {
			for(WeatherEntry entry: lastWeather7days) {
				String normalizedDate = WeatherUtils.normalizeName(entry.getDate(), context);
				//get only digits
				normalizedDate = normalizedDate.replaceAll("[a-z]", "").trim();
				String[] fields = normalizedDate.split("\\.");
				Calendar c = (Calendar) now.clone();
				c.set(Integer.parseInt(fields[2]), Integer.parseInt(fields[1])-1, Integer.parseInt(fields[0]));
				String hour = entry.getHour().split(":")[0];
				c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hour));
				c.set(Calendar.MINUTE, 0);
				c.set(Calendar.SECOND, 0);

				// now is moved to this entry's hour, and c, cloned from now, gets the same hour,
				// minute and second. equals therefore holds exactly when the entry's date is
				// today.
				now.set(Calendar.HOUR_OF_DAY, Integer.parseInt(entry.getHour().split(":")[0]));
				now.set(Calendar.MINUTE, 0);
				now.set(Calendar.SECOND, 0);

				if(c.equals(now)){
					int resId = WeatherUtils.getIconRes(entry, 12);
					entry.setIcon(String.valueOf(resId));
					return entry;

				}
			}
		}


		return null;
	}

	
	/**
	 * The name is normalized and lowercased, every "gmina " is removed, and spaces become
	 * underscores, so "Gmina Stara Wies" gives "stara_wies".
	 */
	public static String cityToSlug(String normalizedCityName, Context context) {
		String slug = normalizeName(normalizedCityName, context);
		//cut gmina
		slug = slug.replace("gmina ", "").trim();
		//replace space with _
		slug = slug.replace(" ", "_");
		return slug;
	}
	
	/**
	 * Collects up to 8 hourly entries starting at the current update slot. Rows are walked in
	 * document order, and an info_tab cell sets the date that later rows keep. The first hour cell
	 * decides, through getTimeSlotCode and getTimeSlot, which hour to wait for. Cells are skipped
	 * until that hour appears, and from then on every hour cell is taken. If the hour never
	 * appears, the list stays empty.
	 */
	public static List<WeatherEntry> parseHourlyForecast(String text) {
		
		List<WeatherEntry> result = new ArrayList<WeatherEntry>();
		
		String date = "";
		String timeSlot = "";
		boolean timeSlotAcquired = false;
		boolean foundTimeSlot = false;
		int timeType = 30;
		
		if(text!=null) {
			Document weatherPage = Jsoup.parse(text);

			int counter = 0;
			Elements tables = weatherPage.getElementsByTag("table");
			timeSlot = getTimeSlot(timeType);
			DAYS:
			for (Element table : tables) {
				Elements bodies = table.getElementsByTag("tbody");
				for(Element body : bodies) {
					Elements rows = body.getElementsByTag("tr");							

					for(Element row : rows) {
						Elements days = row.getElementsByClass("info_tab");
						for(Element day : days) {
							date = day.text();
							break;
						}

						Elements cells = row.getElementsByAttributeStarting("style");
						for (Element cell : cells) {
							Elements hour = cell.getElementsByClass("godzina");
							// text() joins every godzina element of the cell, so only cells whose
							// hour text is 1 to 6 characters long count.
							int length = hour.text().trim().length();
							if(length>0 && length<7) {
								String hourString = hour.get(0).text();
								if(!timeSlotAcquired) {
									timeSlot = getTimeSlot(getTimeSlotCode(hourString.trim()));
									timeSlotAcquired = true;
								}
								
								if(hourString.equals(timeSlot) || foundTimeSlot) {
									foundTimeSlot = true;
									Elements temperature = cell.getElementsByClass("temperatura");
									Elements pressure = cell.getElementsByClass("cisnienie");
									Elements wind = cell.getElementsByClass("wiatr");
									Elements desc = cell.getElementsByClass("opis");
									// A taken cell missing any of these classes makes get(0)
									// throw, and the exception leaves the method.
									String temperatureString = temperature.get(0).text();
									String pressureString = pressure.get(0).text();
									String windString = wind.get(0).text();
									String descString = desc.get(0).text();
									temperatureString = stripParentheses(temperatureString);
									WeatherEntry entry = new WeatherEntry(hourString, date, null, temperatureString, descString, pressureString, windString);
									result.add(entry);
									counter++;
									if (counter==8) {
										break DAYS;
									}

								} else {
									continue;
								}

								
							}
						}
					}
				}
			}
		}
		
		return result;
	}

	/**
	 * Parses 7DAYS weather data.
	 * 
	 * @param text The HTML page.
	 * @return Weather entries.
	 */
	public static List<WeatherEntry> parseDailyForecast(String text) {

		List<WeatherEntry> result = new ArrayList<WeatherEntry>();
		
		String date = "";
		
		if(text!=null) {
			Document weatherPage = Jsoup.parse(text);

			int counter = 0;
			Elements tables = weatherPage.getElementsByTag("table");
			String todayDate = dateFormat.format(Calendar.getInstance().getTime());
			DAYS:
			for (Element table : tables) {
				Elements bodies = table.getElementsByTag("tbody");
				for(Element body : bodies) {
					Elements rows = body.getElementsByTag("tr");							

					for(Element row : rows) {
						Elements days = row.getElementsByClass("info_tab");
						for(Element day : days) {
							date = day.text();
							break;
						}
						
						// Rows before the first info_tab date are skipped because date is still
						// empty.
						if(date.length()>0) {
							String dateOnly = "";
							try  {
								dateOnly = date.substring(date.length()-10);
							}
							catch (IndexOutOfBoundsException e) {}
							// A row whose date ends with today's date is skipped. A header shorter
							// than ten characters leaves dateOnly empty, so its row is kept.
							if(dateOnly.equals(todayDate)) continue;
							
							Elements cells = row.getElementsByAttributeStarting("style");
							for (Element cell : cells) {
								Elements hour = cell.getElementsByClass("godzina");
								if(hour.size()>0) {
									String hourString = hour.get(0).text();
									// Only the 14:00 or 13:00 cell of each day is taken, and the
									// walk stops after seven entries.
									if(hourString.trim().equals("14:00")||hourString.trim().equals("13:00")) {
										Elements temperature = cell.getElementsByClass("temperatura");
										Elements pressure = cell.getElementsByClass("cisnienie");
										Elements wind = cell.getElementsByClass("wiatr");
										Elements desc = cell.getElementsByClass("opis");
										String temperatureString = temperature.get(0).text();
										String pressureString = pressure.get(0).text();
										String windString = wind.get(0).text();
										String descString = desc.get(0).text();
										temperatureString = WeatherUtils.stripParentheses(temperatureString);
										WeatherEntry entry = new WeatherEntry(hourString, date, null, temperatureString, descString, pressureString, windString);
										result.add(entry);
										counter++;
										if (counter==7) {
											break DAYS;
										}
									}
								}
							}
						}
						
					}
				}
			}
		}
		
		return result;
	}



	/**
	 * Each m_listm block yields one link, the href of its last anchor, which every city in the
	 * block shares. Its m_searchm_l1 elements alternate city name and community name, and each
	 * complete pair adds a City; an odd last name is dropped. The result is sorted by city, then
	 * community.
	 */
	public static List<City> parseCityList(String text) {
		String cityName = "";
		String communityName ="";
		String link = "";
		List<City> result = new ArrayList<City>();
		if (text!=null) {
			Document cityListPage = Jsoup.parse(text);

			Elements cityTables = cityListPage.getElementsByClass("m_listm");
			for(Element cityTable : cityTables) {
				Elements cityLinks = cityTable.getElementsByTag("a");
				for(Element cityLink : cityLinks) {
					link = cityLink.attr("href");
				}
				Elements names = cityTable.getElementsByClass("m_searchm_l1");
				boolean isCity = true;
				for(Element name : names) {
					if(isCity) {
						cityName = name.text();
						isCity = false;
					} else {
						communityName = name.text();
						// replaceAll reads "gm." as a pattern whose dot matches any character.
						communityName = communityName.replaceAll("gm.", "").trim();
						result.add(new City(cityName, communityName, link));
						isCity = true;
					}
				}

			}
			Collections.sort(result, new CityComparator());
		}

		return result;
	} 
	
	
	/**
	 * Uses exact string matches: 21 when the time is in either night list, otherwise 20.
	 */
	private static int getDayCode(String time) {
		return (Arrays.asList(WeatherResources.nightUpdateTimesAlt).contains(time)
		  || Arrays.asList(WeatherResources.nightUpdateTimes).contains(time))? 21 : 20 ;
	}
	
	/**
	 * Returns 30 when the time is in the alternate update list, otherwise 31.
	 */
	private static int getTimeSlotCode(String time) {
		return (Arrays.asList(WeatherResources.allUpdateTimesAlt).contains(time))? 30 : 31 ;
	}
	
}
