/*
 * Lists CouponNo entries for choosing a discount. Each row shows the reduction amount with a minus
 * sign and the coupon name, and child views are cached in a holder on the row tag.
 */
package benji.user.master.ad.order;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import benji.user.master.R;
import benji.user.master.model.CouponNo;

import java.util.List;

/**
 * 选择优惠的列表
 * 
 * 
 */
public class Select_Coupons_Adapter extends BaseAdapter {
    private Context context;
    private List<CouponNo> couponNos;

    public Select_Coupons_Adapter(Context context, List<CouponNo> couponNos) {
        this.context = context;
        this.couponNos = couponNos;
    }

    @Override
    public int getCount() {
        // A null coupon list gives an empty list; getItem and getView otherwise index couponNos
        // directly.
        return couponNos == null ? 0 : couponNos.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike the return adapters, this returns the CouponNo itself, so a click handler can
        // read the chosen coupon from the list view.
        return couponNos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            // Inflated with no parent on first use; recycled rows reuse the holder from the tag.
            convertView = View.inflate(context, R.layout.item_coupons_select, null);
            holder.my_coupons_price = (TextView) convertView.findViewById(R.id.tv_hongbao_price);
            holder.my_coupons_tag = (TextView) convertView.findViewById(R.id.tv_hongbao_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CouponNo couponNo = couponNos.get(position);
        // The reduce value is appended as Java converts it to a string, with no formatPrice step,
        // after a "- ¥" prefix.
        holder.my_coupons_price.setText("- ¥" + couponNo.getCoupon_reduce_value());
        holder.my_coupons_tag.setText(couponNo.getCoupon_name());
        return convertView;
    }

    // 容器类
    class ViewHolder {
        /**
         * Holds the amount and name views of one coupon row.
         */
        TextView my_coupons_price;
        TextView my_coupons_tag;

    }
}
