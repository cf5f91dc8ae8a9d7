package unnamed;

import java.util.Comparator;

/**
 * Orders cities by "city community" with String.compareTo, which is case-sensitive and uses UTF-16
 * order. A null name compares as "null".
 */
class CityComparator implements Comparator{
	@Override
	public int compare(Object o1, Object o2) {
		return compareCities((City)o1, (City)o2);
	}

	public int compareCities(City city1, City city2) {
		String city1String = new StringBuilder(String.valueOf(city1.getCityName())).append(" ").append(city1.getCommunityName()).toString();
		String city2String = new StringBuilder(String.valueOf(city2.getCityName())).append(" ").append(city2.getCommunityName()).toString();
		return city1String.compareTo(city2String);
	}
}
