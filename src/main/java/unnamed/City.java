/*
 * Holds a city's name, its community name and a link, all set once in the constructor. toString
 * joins all three with spaces, while sorting and map export use only the first two.
 */
package unnamed;

public class City {
	private String cityName = "";
	private String communityName= "";
	private String link = "";

	public City(String cityName, String communityName, String link) {
		this.cityName = cityName;
		this.communityName = communityName;
		this.link = link;
	}

	public String getCityName() {
		return cityName;
	}

	public String getCommunityName() {
		return communityName;
	}

	@Override
	public String toString() {
		return cityName + " " + communityName + " " + link;
	}
	
	
}
