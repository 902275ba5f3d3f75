/*
 * Shows one row per promotion group in the cart: a promotion header, an optional nested list of
 * gift products, and a swipeable nested list of the group's products. Groups come from the
 * constructor or from setDatas. Each time a row is bound, getView builds new gift and product
 * adapters for it and passes the stored change listener on to the product adapter. Tapping the
 * header's update link opens ProdListActivity for that group's activity id.
 */
package benji.user.master.ad.product;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import benji.user.master.Listener.CartProdChangedListener;
import benji.user.master.R;
import benji.user.master.ac.product.ProdListActivity;
import benji.user.master.enums.ProdActivityType;
import benji.user.master.model.ActivityGroup;
import benji.user.master.view.MyListView;
import benji.user.master.view.SwipeListView;

import java.util.List;

public class Cart_Activity_Adapter extends BaseAdapter {

    private Context context;
    private List<ActivityGroup> activityGroups;

    /**
     * getView reads this field whenever it builds a row's product adapter, so a listener set later
     * only reaches rows bound after that.
     */
    private CartProdChangedListener listener;

    public void setOnCartProdChangedListener(CartProdChangedListener listener) {
        this.listener = listener;
    }

    public Cart_Activity_Adapter(Context context) {
        this.context = context;
    }

    public Cart_Activity_Adapter(Context context, List<ActivityGroup> activityGroups) {
        this.context = context;
        this.activityGroups = activityGroups;
    }

    /**
     * Replaces the list reference and redraws; null is allowed and gives an empty list.
     */
    public void setDatas(List<ActivityGroup> activityProducts) {
        activityGroups = activityProducts;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be attached before any data arrives.
        return activityGroups != null ? activityGroups.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Has no null check; it is only valid for positions below getCount.
        return activityGroups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Standard holder pattern: look up the views once on inflate, then reuse them through the
        // tag on recycled rows.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.cart_activity_adapter, null);
            holder.lv_activity_prod = (SwipeListView) convertView.findViewById(R.id.lv_activity_prod);
            holder.lv_activity_gift_prod = (MyListView) convertView.findViewById(R.id.lv_activity_gift_prod);
            holder.tv_sales_name = (TextView) convertView.findViewById(R.id.tv_sales_name);
            holder.tv_sales_content = (TextView) convertView.findViewById(R.id.tv_sales_content);
            holder.txt_sales_update = (TextView) convertView.findViewById(R.id.txt_sales_update);
            holder.lay_sales_info = (LinearLayout) convertView.findViewById(R.id.lay_sales_info);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only these four activity types get the header; any other type hides it and keeps 1px
        // dividers between its products.
        if (activityGroups.get(position).getType() == ProdActivityType.ManZeng.value() || activityGroups.get(position).getType() == ProdActivityType.MeiManZeng.value()//满赠和每满赠
                || activityGroups.get(position).getType() == ProdActivityType.ManJian.value() || activityGroups.get(position).getType() == ProdActivityType.MeiManJian.value()) {//满减每满减
            holder.lay_sales_info.setVisibility(View.VISIBLE);
            holder.tv_sales_name.setText(activityGroups.get(position).getIcon());
            holder.tv_sales_content.setText(activityGroups.get(position).getTitle());
            // Null and 0 both count as not fulfilled and show the update link; for example, a
            // fulfilled value of 1 hides it.
            if (activityGroups.get(position).getFulfilled() != null && activityGroups.get(position).getFulfilled() != 0) {
                holder.txt_sales_update.setVisibility(View.GONE);
            } else {
                holder.txt_sales_update.setVisibility(View.VISIBLE);
            }
            // With the header shown, the product rows have no dividers between them.
            holder.lv_activity_prod.setDividerHeight(0);

        } else {
            holder.lay_sales_info.setVisibility(View.GONE);
            holder.lv_activity_prod.setDividerHeight(1);

        }
        // Copied into a final local so the click handler can use it. The handler is set again on
        // every bind, so a recycled row opens its current group and not the one it showed before.
        final int activityId = activityGroups.get(position).getActivity_id();
        holder.txt_sales_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ProdListActivity.class);
                intent.putExtra("activityId", activityId);
                intent.putExtra("prodListType", 0);
                context.startActivity(intent);
            }
        });
        // A null or empty gift list hides the nested list; otherwise a new gift adapter wraps this
        // group's list.
        if (activityGroups.get(position).getGiftProdList() != null && activityGroups.get(position).getGiftProdList().size() != 0) {
            holder.lv_activity_gift_prod.setVisibility(View.VISIBLE);
            holder.lv_activity_gift_prod.setAdapter(new Cart_Activity_Gift_Prod_Adapter(context, activityGroups.get(position).getGiftProdList()));
        } else {
            holder.lv_activity_gift_prod.setVisibility(View.GONE);
        }
        // Built again on every bind, with the swipe list's right-hand view width, so each product
        // row can size its swipe area to match.
        Cart_Product_Adapter productAdapter = new Cart_Product_Adapter(context, activityGroups.get(position).getProdList(), holder.lv_activity_prod.getRightViewWidth());
        productAdapter.setOnCartProdChangedListener(listener);
        holder.lv_activity_prod.setAdapter(productAdapter);
        return convertView;
    }

    class ViewHolder {
        SwipeListView lv_activity_prod;
        MyListView lv_activity_gift_prod;
        TextView tv_sales_name, tv_sales_content, txt_sales_update;
        LinearLayout lay_sales_info;
    }
}
