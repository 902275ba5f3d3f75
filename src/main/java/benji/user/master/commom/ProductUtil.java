/*
 * Keeps the in-memory cart in KApplication.cartList in step with the Product_Info rows stored
 * through DbHelper, and adds price, display and list helpers. Most cart methods find an entry by
 * matching getProd_city_id, change its quantity, then save, update or delete that row. The
 * removeProduct overloads instead match with equals and rewrite the whole table from the list.
 * calePrice picks a tier price from the quantity when a user is logged in, and rightPrice formats
 * it.
 */
package benji.user.master.commom;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import benji.user.master.Product_Detail_Activity;
import benji.user.master.app.KApplication;
import benji.user.master.model.Product_Info;

import com.torsadex.db.DbHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 产品操作事件
 */
public class ProductUtil {

	private static ProductUtil event;
	private ProductUtil(){
		
	}
	/**
	 * Created lazily on the first call and shared after that; the class holds no other instance
	 * state.
	 */
	public static ProductUtil getInstance(){
		if(event==null){
			event = new ProductUtil();
		}
		return event;
	}
	/**
	 * 把要购买的产品添加到购物车
	 * 
	 * @param context
	 * @param product_info
	 * @param product_num
	 *            要购买的数量
	 */
	public void addProductToCart(Context context, Product_Info product_info,
			int product_num) {
		// The passed object gets the new quantity before the search. A matching entry keeps its
		// place in the list, but the database update is made with the passed object.
		product_info.setQuantity(product_num);
		if (KApplication.cartList.size() != 0) {
			for (int i = 0; i < KApplication.cartList.size(); i++) {
				Product_Info info = KApplication.cartList.get(i);
				if (info.getProd_city_id() == product_info.getProd_city_id()) {
					KApplication.cartList.get(i).setQuantity(product_num);
					// 更新到数据库中
					DbHelper.getInstance().update(product_info);
					return;
				}
			}
			KApplication.cartList.add(product_info);
			DbHelper.getInstance().save(product_info);
		} else {
			KApplication.cartList.add(product_info);
			DbHelper.getInstance().save(product_info);
		}
	}

	/**
	 * 使 购物车中 的产品+1数量
	 * 
	 * @param context
	 * @param info
	 * @return
	 */
	public int addNumberToCart(Context context, Product_Info info) {
		Integer number = info.getQuantity();
		if (number == null) {
			number = 0;
		}
		// A null quantity counts as 0, so the first call yields 1.
		number = number + 1;
		info.setQuantity(number);

		if (KApplication.cartList.size() != 0) {
			for (int i = 0; i < KApplication.cartList.size(); i++) {
				Product_Info innerInfo = KApplication.cartList.get(i);
				if (innerInfo.getProd_city_id() == info.getProd_city_id()) {
					// The matching entry is replaced by the passed object, which moves it to the
					// end of the list. Every branch calls update, also when the product is only
					// now being added.
					KApplication.cartList.remove(KApplication.cartList.get(i));
					KApplication.cartList.add(info);
					// 更新到数据库中
					DbHelper.getInstance().update(info);
					return number;
				}
			}
			KApplication.cartList.add(info);
			DbHelper.getInstance().update(info);
		} else {
			KApplication.cartList.add(info);
			DbHelper.getInstance().update(info);
		}
		return number;
	}

	/**
	 * 使 购物车中 的产品-1数量
	 * 
	 * @param context
	 * @param info
	 * @return
	 */
	public int delNumberToCart(Context context, Product_Info info) {
		Integer number = info.getQuantity();
		// A null or zero quantity returns 0 and changes nothing. Example: quantity 1 becomes 0, so
		// the entry leaves the list and its row is deleted; quantity 3 becomes 2 and the row is
		// updated. If no entry matches, only the passed object's quantity drops.
		if (number != null && number > 0) {
			number = number - 1;
			info.setQuantity(number);
			for (int i = 0; i < KApplication.cartList.size(); i++) {
				Product_Info innerInfo = KApplication.cartList.get(i);
				if (innerInfo.getProd_city_id() == info.getProd_city_id()) {
					KApplication.cartList.get(i).setQuantity(number);
					// 更新到数据库
					if (number == 0) {
						KApplication.cartList.remove(KApplication.cartList
								.get(i));
						DbHelper.getInstance().delete(info);
					} else {
						DbHelper.getInstance().update(info);
					}
					break;
				}
			}
		} else {
			return 0;
		}
		return number;
	}

	/**
	 * 从购物车中删除某个产品,并更新到数据库
	 * 
	 * @param productInfo
	 */
	public void removeProduct(Product_Info productInfo) {
		if (KApplication.cartList == null || KApplication.cartList.size() == 0
				|| productInfo == null) {
			return;
		}

		// Matching here uses equals, not the city id, and only the first equal entry is removed.
		for (int i = 0; i < KApplication.cartList.size(); i++) {
			if (KApplication.cartList.get(i).equals(productInfo)) {
				KApplication.cartList.remove(i);
				break;
			}
		}

		// The table is cleared and refilled from the list even when nothing matched.
		DbHelper.getInstance().deleteAll(Product_Info.class);
		DbHelper.getInstance().saveAllWithTask(KApplication.cartList);
	}

	/**
	 * 从购物车中删除多个产品,并更新到数据库
	 * 
	 * @param infos
	 */
	public void removeProduct(List<Product_Info> infos) {
		if (KApplication.cartList == null || KApplication.cartList.size() == 0
				|| infos == null) {
			return;
		}
		// Each item in infos removes at most one equal entry from the cart.
		for (int i = 0; i < infos.size(); i++) {
			Product_Info info = infos.get(i);
			for (int j = 0; j < KApplication.cartList.size(); j++) {
				if (KApplication.cartList.get(j).equals(info)) {
					KApplication.cartList.remove(j);
					j--;
					break;
				}
			}
		}
		DbHelper.getInstance().deleteAll(Product_Info.class);
		DbHelper.getInstance().saveAllWithTask(KApplication.cartList);
	}

	/**
	 * 从购物车中获取数量
	 * 
	 * @param info
	 * @return
	 */
	public int getNumberFromCart(Product_Info info) {
		int num = 0;
		if (KApplication.cartList.size() > 0) {
			for (int i = 0; i < KApplication.cartList.size(); i++) {
				Product_Info inf = KApplication.cartList.get(i);
				// Returns the first matching entry's quantity; 0 when the cart is empty or nothing
				// matches.
				if (inf.getProd_city_id() == info.getProd_city_id()) {
					num = KApplication.cartList.get(i).getQuantity();
					return num;
				}
			}
		}
		// 如果没有找到
		return num;
	}

	/**
	 * 设置产品的数量 到购物车中去
	 * 
	 * @param info
	 * @param number
	 * @return
	 */
	public int setNumberToCart(Product_Info info, int number) {
		boolean isNewProd = true;
		for (int i = 0; i < KApplication.cartList.size(); i++) {
			Product_Info innerInfo = KApplication.cartList.get(i);
			if (innerInfo.getProd_city_id() == info.getProd_city_id()) {
				KApplication.cartList.get(i).setQuantity(number);
				isNewProd = false;
				break;
			}
		}
		// The passed object gets the number too. A new product is added with it and saved, while
		// an existing one is updated.
		info.setQuantity(number);
		if (isNewProd) {
			KApplication.cartList.add(info);
			DbHelper.getInstance().save(info);
		} else {
			DbHelper.getInstance().update(info);
		}
		return number;
	}

	/**
	 * 根据当前用户  或 产品数量来得到正确的价格
	 * 
	 * @param info
	 * @return
	 */
	public static String rightPrice(Product_Info info) {
		// The pattern "0.00" always shows two decimals, e.g. 3.5 becomes "3.50".
		DecimalFormat df = new DecimalFormat("0.00");
		return df.format(calePrice(info));
	}
	
	public static double calePrice(Product_Info info){
		double price = 0;
		if ( info == null) {
			return price;
		}
		
		// Users who are not logged in always get getRrp.
		if(!KApplication.isLogin()){
			price = info.getRrp();
			return price;
		}
		
		Integer quantity = info.getQuantity();
		// The count is raised to at least getProd_num, then tiers are checked from the highest
		// down. A threshold of 0 turns its tier off, and if no tier is met, level 1 applies.
		// Example: min1 1, min2 10, min3 50, quantity 12 and prod_num 5 give count 12, which is
		// below 50 but at least 10, so the level 2 price is used.
		int count = quantity == null ? 0 : quantity;
		if (count < info.getProd_num()) {
			count = info.getProd_num();
		}
		if (count >= info.getMin3_amount() && info.getMin3_amount() != 0) {
			price = info.getLevel3_price();
		} else if (count >= info.getMin2_amount() && info.getMin2_amount() != 0) {
			price = info.getLevel2_price();
		} else if (count >= info.getMin1_amount() && info.getMin1_amount() != 0) {
			price = info.getLevel1_price();
		} else {
			price = info.getLevel1_price();
		}
		return price;
	}

	/**
	 * 显示产品的规格
	 * 
	 * @param info
	 * @param v
	 */
	public static void showProductType(Product_Info info, TextView v) {
		// INVISIBLE keeps the view's space in the layout. Only the empty string hides it.
		// Otherwise the text is spec, "/", unit, "x", amount; e.g. "500g", "bag" and 6 give
		// "500g/bagx6".
		if ("".equals(info.getSpecification())) {
			v.setVisibility(View.INVISIBLE);
		} else {
			v.setVisibility(View.VISIBLE);
			v.setText(info.getSpecification() + "/" + info.getUnit_name() + "x"
					+ info.getAmount());
		}
	}

	/**
	 * 打开产品的明细
	 * 
	 * @param context
	 * @param info
	 */
	public void toProductDetail(Context context, Product_Info info) {
		if (context == null||info==null){
			Log.e("ProductUtil", "fail:  context or info is null");
			return;
		}
		Intent intent = new Intent(context, Product_Detail_Activity.class);
		// The detail screen gets the whole product under "prodInfo" and its city id under
		// "city_id".
		intent.putExtra("prodInfo", info);
		intent.putExtra("city_id", info.getCity_id());
		context.startActivity(intent);
	}
	
	
	public static Map<String, List<Product_Info>> getDataFromFenlan(List<Product_Info> infos){
		// Groups products by supplier id as a string key. Each group keeps input order, while the
		// map's key order is unspecified.
		Map<String, List<Product_Info>> mapData = new HashMap<String,List<Product_Info>>();
		for(int i = 0 ;i <infos.size();i++){		
			String key = infos.get(i).getSupplier_id()+"";
			List<Product_Info> list = mapData.get(key);
			if(list==null){
				list = new ArrayList<Product_Info>();
				mapData.put(key, list);					
			}
			list.add(infos.get(i));
		}
		return mapData;
	}
	
	public static double caculatorYunFei(List<Product_Info> infos){
		 double freight = 0;
		 // Adds each item's freight once, not multiplied by its quantity; an empty list gives 0.
		 for(Product_Info info:infos){
			 freight += info.getFreight();
		 }
		 return freight;
	}
	//升序，降序参数
	public static List<Product_Info> reupList(List<Product_Info> infos,String paramsUpAndDown){
		
		if("1".equals(paramsUpAndDown)){	
				List<Product_Info> list = new ArrayList<Product_Info>();
				for(int i=0;i<infos.size();i++){
					for(int j = 0;j<infos.size();j++){
						
						
					}
					
				}
				
		}
		return null;
	}
	public static List<Product_Info> redownList(List<Product_Info> infos,String paramsUpAndDown){
		
		
		return null;
	}
	
	
	/**
	 * Swaps two elements in place and returns the same list. set returns the old element, e.g. [a,
	 * b, c] with 0 and 2 gives [c, b, a].
	 */
	public static <T> List<T> indexExChange(List<T> list,int index1,int index2){
		T temp = list.set(index1, list.get(index2));
		list.set(index2, temp);
		return list;
	}
}
