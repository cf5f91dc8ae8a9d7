/*
 * Orders City objects by the text "cityName communityName" with case-sensitive String.compareTo.
 * Any argument that is not a City fails the cast.
 */
package unnamed;

import java.util.Comparator;

class CityComparator implements Comparator{
	@Override
	public int compare(Object o1, Object o2) {
		return compareCities((City)o1, (City)o2);
	}

	public int compareCities(City city1, City city2) {
		String city1String = city1.getCityName() + " " + city1.getCommunityName();
		String city2String = city2.getCityName() + " " + city2.getCommunityName();
		return city1String.compareTo(city2String);
	}
}
