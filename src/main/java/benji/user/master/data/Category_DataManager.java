/*
 * Turns server JSON into two levels of category records and keeps them in the local database
 * through DbHelper. get_Category1_List and get_Category2_List walk a JSONArray and build each
 * element with loadCategory1Info or loadCategory2Info. The setToAppDB overloads then store the
 * results, one by one or as a list. Level-two rows are read back per level-one id, and both tables
 * are read in "sort" order.
 */
package benji.user.master.data;

import benji.user.master.commom.JsonUtils;
import benji.user.master.model.Category1_Info;
import benji.user.master.model.Category2_Info;

import com.torsadex.db.DbHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Category_DataManager {

	private static Category_DataManager um = null;

	public static Category_DataManager getInstanct() {

		if (um == null) {

			um = new Category_DataManager();
		}

		return um;
	}

	private Category_DataManager() {
	}

	/**
	 * A missing key does not throw: numeric fields become -1 and text fields become "", so a -1 id
	 * or sort means the key was absent.
	 */
	public Category1_Info loadCategory1Info(JSONObject json) {

		Category1_Info info = new Category1_Info();

		info.setCategory1_id(JsonUtils.getInstance().getInt(json, "category1_id", -1));
		info.setCategory1_name(JsonUtils.getInstance().getString(json, "category1_name", ""));
		info.setCategory_level(JsonUtils.getInstance().getInt(json, "category_level", -1));
		info.setIcon(JsonUtils.getInstance().getString(json, "icon", ""));
		info.setSort(JsonUtils.getInstance().getInt(json, "sort", -1));

		return info;
	}

	/**
	 * Same defaults as loadCategory1Info, and it also reads the parent category1_id, which
	 * getListFromAppDB(int) later filters on.
	 */
	public Category2_Info loadCategory2Info(JSONObject json) {

		Category2_Info info = new Category2_Info();

		info.setCategory1_id(JsonUtils.getInstance().getInt(json, "category1_id", -1));
		info.setCategory2_id(JsonUtils.getInstance().getInt(json, "category2_id", -1));
		info.setCategory2_name(JsonUtils.getInstance().getString(json, "category2_name", ""));
		info.setCategory_level(JsonUtils.getInstance().getInt(json, "category_level", -1));
		info.setIcon(JsonUtils.getInstance().getString(json, "icon", ""));
		info.setSort(JsonUtils.getInstance().getInt(json, "sort", -1));

		return info;
	}

	/**
	 * The argument must really be a JSONArray, or the cast throws ClassCastException; an element
	 * that raises JSONException is logged and skipped, so the list can be shorter than the array,
	 * for example 2 items from a 3-element array.
	 */
	public List<Category1_Info> get_Category1_List(Object json) {

		List<Category1_Info> category1List = new ArrayList<Category1_Info>();

		JSONArray jsonArray = (JSONArray) json;
		for (int i = 0; i < jsonArray.length(); i++) {

			try {
				JSONObject json_say = (JSONObject) jsonArray.get(i);

				Category1_Info ai = loadCategory1Info(json_say);

				category1List.add(ai);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return category1List;
	}

	public List<Category2_Info> get_Category2_List(Object json) {

		List<Category2_Info> category2List = new ArrayList<Category2_Info>();

		// Same cast rule and skip-on-error handling as get_Category1_List.
		JSONArray jsonArray = (JSONArray) json;
		for (int i = 0; i < jsonArray.length(); i++) {

			try {
				JSONObject json_say = (JSONObject) jsonArray.get(i);

				Category2_Info ai = loadCategory2Info(json_say);

				category2List.add(ai);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return category2List;
	}

	public void setToAppDB(Category1_Info info) {

		List<Category1_Info> infos = getListFromAppDB();

		if (infos == null || infos.size() == 0)//数据库中不存在数据，存
		{

			DbHelper.getInstance().save(info);
			return;
		}

		// Whether the row counts as already stored depends on how Category1_Info defines equals,
		// because List.contains compares elements with it.
		if (infos.contains(info))//已经存在该分类
		{

			DbHelper.getInstance().update(info);
		} else {

			DbHelper.getInstance().save(info);
		}

	}

	/**
	 * Hands the whole list to DbHelper in one call and skips the per-item existence check that the
	 * single-item overload performs.
	 */
	public void setToAppDB(List<Category1_Info> list) {

		DbHelper.getInstance().saveAllWithTask(list);
	}

	public void setToAppDB2(List<Category2_Info> list) {

		DbHelper.getInstance().saveAllWithTask(list);
	}

	public void setToAppDB(Category2_Info info) {

		// Only rows under the same category1_id are searched, so an equal record stored under
		// another parent is saved again rather than updated.
		List<Category2_Info> infos = getListFromAppDB(info.getCategory1_id());

		if (infos == null || infos.size() == 0) {

			DbHelper.getInstance().save(info);
			return;
		}

		if (infos.contains(info)) {

			DbHelper.getInstance().update(info);
		} else {

			DbHelper.getInstance().save(info);
		}
	}

	public List<Category1_Info> getListFromAppDB() {

		String strWhere = " 1=1 ";
		List<Category1_Info> infos = (List<Category1_Info>) DbHelper.getInstance().findList(Category1_Info.class,
				strWhere, "sort");

		return infos;
	}

	public List<Category2_Info> getListFromAppDB(int i) {

		// For example, i = 3 gives the condition " category1_id=3"; because the id is an int
		// joined into the text, it cannot carry other SQL.
		String strWhere = " category1_id=" + i;
		List<Category2_Info> infos = (List<Category2_Info>) DbHelper.getInstance().findList(Category2_Info.class,
				strWhere, "sort");

		return infos;
	}

	/**
	 * Deletes only level-one categories; cleanToAppDB2 clears level two separately.
	 */
	public void cleanToAppDB() {

		DbHelper.getInstance().deleteAll(Category1_Info.class);
	}

	public void cleanToAppDB2() {

		DbHelper.getInstance().deleteAll(Category2_Info.class);
	}
}
