/*
 * Readers for org.json objects that tolerate missing values. Each typed getter returns the
 * caller's fallback when the key is absent or JSON null. On a conversion failure it prints the
 * stack trace and returns the fallback instead of throwing. The two date getters parse a string
 * field with a fixed pattern and return null when the field is missing, empty or unparseable.
 * getInstance gives a lazily created shared instance, though the public constructor also allows
 * separate ones.
 */
package benji.user.master.commom;

import benji.user.master.util.LogTM;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils{
	private static JsonUtils jsonUtil;
	/**
	 * synchronized so that two threads calling at the same moment cannot both see null and each
	 * create an instance.
	 */
	public static synchronized JsonUtils getInstance(){
		if(jsonUtil==null){
			jsonUtil=new JsonUtils();
		}
		return jsonUtil;
	}
	public  JsonUtils() {
	}

	public Boolean getBoolean(JSONObject jsonObject,String key,Boolean nullValue){
		Boolean returnValue=nullValue;
		try {
			// isNull is true both for a missing key and for an explicit JSON null, e.g. {"n":null}
			// with fallback true returns true.
			if(!jsonObject.isNull(key)&&jsonObject.has(key)){
				if(jsonObject.get(key)==null)
					return returnValue;
				returnValue=jsonObject.getBoolean(key);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return returnValue;
	}
	
	public int getInt(JSONObject jsonObject,String key,int nullValue){
		int returnValue=nullValue;
		try {
			if(!jsonObject.isNull(key)&&jsonObject.has(key)){
				if(jsonObject.get(key)==null)
					return returnValue;
				// getInt converts numeric strings and truncates decimals, so "12" and 12.9 both
				// give 12; a non-numeric string throws JSONException, and the fallback is
				// returned.
				returnValue=jsonObject.getInt(key);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return returnValue;
	}
	public long getLong(JSONObject jsonObject,String key,long nullValue){
		long returnValue=nullValue;
		try {
			if(!jsonObject.isNull(key)&&jsonObject.has(key)){
				if(jsonObject.get(key)==null)
					return returnValue;
				returnValue=jsonObject.getLong(key);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return returnValue;
	}
	public double getDouble(JSONObject jsonObject,String key,double nullValue){
		double returnValue=nullValue;
		try {
			if(!jsonObject.isNull(key)&&jsonObject.has(key)){
				if(jsonObject.get(key)==null)
					return returnValue;
				returnValue=jsonObject.getDouble(key);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return returnValue;
	}
	
	public String getString(JSONObject jsonObject, String key,String nullValue) {
		String returnValue=nullValue;
		try {
			if(!jsonObject.isNull(key)&&jsonObject.has(key)){
				if(jsonObject.get(key)==null){
					return returnValue;
				}
				returnValue=jsonObject.getString(key);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// The key is logged as well, because the printed stack trace does not name which key
			// failed.
			LogTM.I("test", "error"+key);
		}
		return returnValue;
	}

	public Date getDate(JSONObject jsonObject,String key) {
		Date date=null;
		 // A new formatter is made on each call, so no SimpleDateFormat instance is shared between
		 // threads; the value must follow year-month-day hour:minute:second.
		 SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if(!jsonObject.isNull(key)){
			try {
				// Any value is first turned into text, so a numeric timestamp is parsed in its
				// string form, which does not match the pattern and leaves null.
				String dateString=jsonObject.get(key).toString();
				if(!dateString.equals("")){
					try {
						date = sdf.parse(dateString);
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return date;
	}
	public Date getDateNoss(JSONObject jsonObject,String key) {
		Date date=null;
		 // Same as getDate except that the pattern stops at minutes; parse ignores trailing text,
		 // so a value that includes seconds still parses here and the seconds are dropped.
		 SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
		if(!jsonObject.isNull(key)){
			try {
				String dateString=jsonObject.get(key).toString();
				if(!dateString.equals("")){
					try {
						date = sdf.parse(dateString);
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return date;
	}
	
}
