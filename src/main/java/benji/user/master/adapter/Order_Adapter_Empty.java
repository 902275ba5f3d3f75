/*
 * Supplies exactly one row, an empty-order placeholder whose button leads back to shopping.
 * getView inflates a fresh layout on every call without reusing convertView. Its click handler
 * casts the context to Order_Activity, so the adapter must be built with that activity: it sets
 * fragment index 0 there and then starts Index_Activity.
 */
package benji.user.master.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import benji.user.master.Index_Activity;
import benji.user.master.ac.order.Order_Activity;
import benji.user.master.R;

public class Order_Adapter_Empty extends BaseAdapter{
	private Context ctx;
	private Button btnEmpty;

	public Order_Adapter_Empty(Context ctx) {
		this.ctx = ctx;
	}

	@Override
	public int getCount() {
		return 1;
	}

	@Override
	public Object getItem(int position) {
		return 0;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view=LayoutInflater.from(ctx).inflate(R.layout.order_item_empty, null); 
		btnEmpty=(Button) view.findViewById(R.id.btn_cart_empty);
		btnEmpty.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((Order_Activity) ctx).setFragmentIndex(0);
				Intent intent=new Intent(ctx, Index_Activity.class);
				ctx.startActivity(intent);
			}
		});

		return view;
	}

}
