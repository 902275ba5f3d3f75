/*
 * Shows JsonUtil conversions between JSON text, a string map, a single Person and a list of
 * Person; onCreate only calls the superclass.
 */
package com.yc.ycjson;

import android.app.Activity;
import android.os.Bundle;

import com.yc.ycjson.library.JsonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private void demo() {

		// 1. JSON --> 对象
		Person person = JsonUtil.jsonToBean("{\"name\":\"Sam\",\"age\":18}", Person.class);

		// 2. 对象 --> JSON
		String personJson = JsonUtil.BeanToJson(person);

		// 3. Map --> 对象
		Map<String, String> map = new HashMap<String, String>();
		map.put("name", "Sam");
		map.put("age", "18");
		// Both map values are strings, while Person.age is an int.
		Person person1 = JsonUtil.mapToBean(map, Person.class);

		// 4. JSON --> 对象列表
		List<Person> persons = JsonUtil.jsonToBeanList("[{\"name\":\"Sam1\",\"age\":18},{\"name\":\"Sam2\",\"age\":18},]", Person.class);

	}

	/**
	 * The public fields name and age match the keys used in the sample JSON and map.
	 */
	class Person {

		public String name;
		public int age;

	}

}
