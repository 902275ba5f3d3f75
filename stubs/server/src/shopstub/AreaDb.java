// Part of the stub backend standing in for the app's servers: the build's maker of the area database (util/SQLdm, view/SelectAreaPopWindow).
package shopstub;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;

/**
 * Writes the SQLite area database from stubs/areas.txt (args: the text file, the database file):
 * S_City (cityId, cityName), S_District (districtId, districtName, cityId) and
 * S_Street (streetId, streetName, districtId). A district's id is its city's id and its number
 * (101, 102 ...), a street's id is its district's id and its number (10101 ...).
 */
public final class AreaDb {

	public static void main(String[] args) throws Exception {
		Path out = Paths.get(args[1]);
		Files.createDirectories(out.toAbsolutePath().getParent());
		Files.deleteIfExists(out);
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + out); Statement s = c.createStatement()) {
			s.executeUpdate("CREATE TABLE S_City (cityId INTEGER PRIMARY KEY, cityName TEXT)");
			s.executeUpdate("CREATE TABLE S_District (districtId INTEGER PRIMARY KEY, districtName TEXT, cityId INTEGER)");
			s.executeUpdate("CREATE TABLE S_Street (streetId INTEGER PRIMARY KEY, streetName TEXT, districtId INTEGER)");
			PreparedStatement city = c.prepareStatement("INSERT INTO S_City VALUES (?, ?)");
			PreparedStatement district = c.prepareStatement("INSERT INTO S_District VALUES (?, ?, ?)");
			PreparedStatement street = c.prepareStatement("INSERT INTO S_Street VALUES (?, ?, ?)");
			long cityId = 0, districtId = 0;
			for (String line : Files.readAllLines(Paths.get(args[0]), StandardCharsets.UTF_8)) {
				line = line.trim();
				if (line.isEmpty() || line.startsWith("#")) continue;
				if (line.startsWith("city ")) {
					String[] p = line.split("\\s+", 3);
					cityId = Long.parseLong(p[1]);
					districtId = cityId * 100;
					insert(city, cityId, p[2]);
					continue;
				}
				int colon = line.indexOf(':');
				insert(district, ++districtId, line.substring(0, colon).trim(), cityId);
				long streetId = districtId * 100;
				for (String name : line.substring(colon + 1).split(",")) insert(street, ++streetId, name.trim(), districtId);
			}
		}
	}

	private static void insert(PreparedStatement st, Object... values) throws Exception {
		for (int i = 0; i < values.length; i++) st.setObject(i + 1, values[i]);
		st.executeUpdate();
	}
}
