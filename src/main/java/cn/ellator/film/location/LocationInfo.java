/*
 * Plain serializable record of an address with its latitude and longitude.
 */
package cn.ellator.film.location;

import java.io.Serializable;

public class LocationInfo implements Serializable {
	public String address;
	public double latitude;
	public double longitude;
}
