/*
 * Part of the small working replacement for the AMap search server (input tips and POI search):
 * the place list it searches. It is a text file named by the system property stub.places
 * (default stubs/places.txt), one place a line: city,district,name,address,lat,lng; blank lines
 * and lines starting with # are skipped. The file is read on each search.
 */
package com.amap.api.services.core;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class PlaceList {

	private PlaceList() {
	}

	/**
	 * The places whose name or address contains the keyword, in file order. With a non-empty
	 * city, only places of that city ("北京" matches "北京市" and the other way round).
	 */
	public static List<PoiItem> search(String keyword, String city) {
		List<PoiItem> found = new ArrayList<PoiItem>();
		if (keyword == null || keyword.length() == 0) {
			return found;
		}
		for (PoiItem place : load()) {
			boolean keywordMatches = place.getTitle().contains(keyword) || place.getAddress().contains(keyword);
			boolean cityMatches = city == null || city.length() == 0
					|| place.getCityName().contains(city) || city.contains(place.getCityName());
			if (keywordMatches && cityMatches) {
				found.add(place);
			}
		}
		return found;
	}

	private static List<PoiItem> load() {
		String path = System.getProperty("stub.places", "stubs/places.txt");
		List<PoiItem> places = new ArrayList<PoiItem>();
		try (BufferedReader reader = new BufferedReader(
				new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8))) {
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if (line.length() == 0 || line.startsWith("#")) {
					continue;
				}
				String[] f = line.split(",");
				places.add(new PoiItem(f[0].trim(), f[1].trim(), f[2].trim(), f[3].trim(),
						new LatLonPoint(Double.parseDouble(f[4].trim()), Double.parseDouble(f[5].trim()))));
			}
		} catch (IOException e) {
			throw new UncheckedIOException("place list " + path, e);
		}
		return places;
	}
}
