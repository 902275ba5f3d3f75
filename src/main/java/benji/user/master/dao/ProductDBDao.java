/*
 * Reads products from the t_RelationCommoditys table of the database opened by ProductDBHelper's
 * shared instance. Each query gets a readable database, walks a cursor into its result, then
 * closes the cursor and the database. Each call therefore fetches the database again rather than
 * keeping one open between calls.
 */
package benji.user.master.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import benji.user.master.db.ProductDBHelper;
import benji.user.master.model.ProductDBModel;

import java.util.ArrayList;
import java.util.List;

public class ProductDBDao extends BaseDao{


	private Context context;
	private ProductDBHelper helper;
	/**
	 * Table that both queries read.
	 */
	private String tableName = "t_RelationCommoditys";
	
	public ProductDBDao(Context context) {
		this.context = context;
		helper = ProductDBHelper.getInstance(context);
	}
	
	/** 模糊查询商品 */
	public List<ProductDBModel> queryProductByLikeName(String productName){
	    SQLiteDatabase db = helper.getReadableDatabase();
	    List<ProductDBModel> productList = new ArrayList<>();
	    // Substring match: the argument is wrapped in % on both sides and bound to the
	    // placeholder, so "milk" matches any name containing milk. The order of the column array
	    // fixes the cursor indexes 0 to 5 read in the loop.
	    Cursor cursor = db.query(tableName, new String[]{"commodityID","cityCode","commodityCode"," name","specfication","minNum"}," name like ?", new String[]{"%"+productName+"%"}, null, null, null, null);
	    if (cursor != null){
	        while (cursor.moveToNext()) {
	            int comid = cursor.getInt(0);
	            int cityCode = cursor.getInt(1);
	            int commodityCode = cursor.getInt(2);
	            String name = cursor.getString(3);
	            String specfication = cursor.getString(4);
	            int minnum = cursor.getInt(5);
	            // One model per row, so the list is empty, not null, when nothing matches.
	            ProductDBModel product = new ProductDBModel(comid,cityCode,commodityCode,name,specfication,minnum);
	            productList.add(product);
	        }
	        cursor.close();
	        db.close();
	    }
	    return productList;
	}
	
	/** 根据商品ID，查询商品名字 */
	public String queryNameById(int id){
	    // Stays null when no row has this id, and that null is what the caller receives.
	    String prodName = null;
	    SQLiteDatabase db = helper.getReadableDatabase();
	    // The id is bound as text; if several rows share it, only the first one the cursor returns
	    // is used.
	    Cursor cursor = db.query(tableName, new String[]{"commodityID","name"}, "commodityID = ? ", new String[]{id+""}, null, null, null, null);
	    if (cursor != null){
	        if (cursor.moveToNext()) {
	            prodName = cursor.getString(1);
	        }
	        cursor.close();
	        db.close();
	    }
	    return prodName;
	}
}
