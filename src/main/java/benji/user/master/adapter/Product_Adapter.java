/*
 * Groups a list of Product_Info with ProductUtil.getDataFromFenlan and shows one row per group
 * key, each as a numbered sub-order with its freight total, delivery type and a nested
 * Product_List__Order_Adapter of the group's products. keyString holds the keys in the key set's
 * iteration order, so each position maps to one group; the constructor fills it and setDatas
 * refills it. getView builds a new child adapter for each bind and keeps the last one along with
 * its group. setDatas and setPayment then pass the stored payment to that child adapter.
 */
package benji.user.master.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import benji.user.master.R;
import benji.user.master.commom.ProductUtil;
import benji.user.master.model.Product_Info;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Product_Adapter extends BaseAdapter {
	private Context context;
	private List<Product_Info> mList;//原list
	private Map<String, List<Product_Info>> dataMap;//分组后的商品map
	private List<Product_Info>listData;//同一分组的商品list
	private Set<String> keySet;//分组key的集合
	private Product_List__Order_Adapter Product_list_adapter;
	private int payment;
	/**
	 * Row positions index into this list; it is cleared and refilled whenever the grouping is
	 * rebuilt.
	 */
	private List<String>keyString=new ArrayList<String>();

	class ViewHolder {
		TextView order_from_num;

		ListView pro_lv;

		TextView com_send_type;

		TextView tv_addres_line;

		TextView com_price_send;
		
		TextView tv_send_type_title;//"配送方式"标题
	}
	public Product_Adapter(Context context, List<Product_Info> list) {
		this.context = context;
		mList=list;
		dataMap = ProductUtil.getDataFromFenlan(list);
		keySet = dataMap.keySet();
		
		// Keys are copied into keyString so each row position maps to a group.
		Iterator<String> iterator = keySet.iterator();
		while (iterator.hasNext()) {
			String key = iterator.next();
			dataMap.get(key).get(0).getSupply_name();
			keyString.add(key);
		}
		
	}

	@Override
	public int getCount() {
		// One row per group key; a null key set gives zero rows.
		return keySet !=null ? keyString.size() : 0;
	}
	
	@Override
	public Object getItem(int position) {
		return keyString.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_commit_order, null);
			holder = new ViewHolder();
			
			
			holder.order_from_num = (TextView) convertView.findViewById(R.id.order_from_num);
			
			holder.pro_lv = (ListView) convertView.findViewById(R.id.list_pro);
			
			holder.com_send_type = (TextView) convertView.findViewById(R.id.com_send_type);
			
			holder.tv_addres_line = (TextView) convertView.findViewById(R.id.tv_addres_line);
			
			holder.com_price_send = (TextView) convertView.findViewById(R.id.com_price_send);
			holder.tv_send_type_title = (TextView) convertView.findViewById(R.id.tv_send_type_title);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		//计算总运费
		 Product_Info product_Info = dataMap.get(keyString.get(position)).get(0);
		 double supply_freight = 0d;
		 // Freight is summed over every product in the group and always shown with two decimals;
		 // freights 5 and 3.5 give "¥ 8.50".
		 for (Product_Info prodcutInfo :dataMap.get(keyString.get(position)))
		 {
			 supply_freight += prodcutInfo.getFreight();
		 }
		 	holder.com_price_send.setText("¥ "+new DecimalFormat("0.00").format(supply_freight));
			//运送类型
			if(product_Info.getSupply_type()==1){
				holder.com_send_type.setText("本集配送");
				holder.tv_send_type_title.setVisibility(View.VISIBLE);
			}
			else{
				//体系
			String supply_name = product_Info.getSupply_name();
			holder.com_send_type.setText(supply_name);
			holder.tv_send_type_title.setVisibility(View.GONE);
			}
			
			
			listData = dataMap.get(keyString.get(position));
			
			// Sub-orders are numbered from 1, so the group at position 0 shows "订单1:".
			int num=position+1;
			holder.order_from_num.setText("订单"+num+":");
			Product_list_adapter = new Product_List__Order_Adapter(context, listData);
			Product_list_adapter.setPayment(payment);
			holder.pro_lv.setAdapter(Product_list_adapter);
		
		return convertView;
	}

	/**
	 * 设置数据
	 * @param list
	 */
	public void setDatas(List<Product_Info> list,int payment) {
		// Stores and regroups the list, stores the payment, passes them on to the most recently
		// created child adapter with its group, then redraws.
		this.mList = list;
		dataMap = ProductUtil.getDataFromFenlan(list);
		keySet = dataMap.keySet();
		// Clearing before refilling keeps keys from an earlier grouping from staying in the rows.
		keyString.clear();
		keyString.addAll(keySet);
		this.payment=payment;
		this.Product_list_adapter.setDatas(listData,this.payment);
		this.notifyDataSetChanged();
	}
	/**
	 * 设置支付方式
	 * @param payment
	 */
	public void setPayment(int payment) {
		// Nothing happens when the payment is unchanged, so repeated calls with the same value
		// cause no redraw.
		if(this.payment!=payment){
			this.payment=payment;
			this.Product_list_adapter.setPayment(this.payment);
			this.notifyDataSetChanged();
		}
	}

}
