/*
 * Shows a promotion's gift products in a nested list. Each row holds an image, a name, unit text
 * and the quantity. Cart_Activity_Adapter creates it with one group's gift list, and setDatas can
 * swap the list later. Rows are recycled through a ViewHolder stored in the view's tag.
 */
package benji.user.master.ad.product;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import benji.user.master.R;
import benji.user.master.model.Product_Info;
import benji.user.master.util.ProductUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**优惠活动有赠品时内部listView的Adapter*/
public class Cart_Activity_Gift_Prod_Adapter extends BaseAdapter {
    /**
     * Created in getView from context the first time a row has to be inflated, not in the
     * constructors.
     */
    private LayoutInflater inflater;
    private Context context;
    private List<Product_Info> mList;

    public Cart_Activity_Gift_Prod_Adapter(Context context) {
        this.context = context;
    }

    public Cart_Activity_Gift_Prod_Adapter(Context context, List<Product_Info> mList) {
        this.context = context;
        this.mList = mList;
    }

    /**
     * Replaces the list reference and redraws; null gives zero rows.
     */
    public void setDatas(List<Product_Info> activityProducts) {
        mList = activityProducts;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id; rows have no stable id of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.cart_activity_gift_prod_item, null);
            holder.iv_gift_image = (ImageView) convertView.findViewById(R.id.iv_gift_image);
            holder.tv_gift_name = (TextView) convertView.findViewById(R.id.tv_gift_name);
            holder.tv_gift_type = (TextView) convertView.findViewById(R.id.tv_gift_type);
            holder.tv_gift_sum = (TextView) convertView.findViewById(R.id.tv_gift_sum);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String imageUrl = mList.get(position).getImage_url();
        // A null or empty URL sets the default drawable. This also clears any image a recycled row
        // was still showing.
        if (imageUrl != null && imageUrl.length() > 0) {
            ImageLoader.getInstance().displayImage(imageUrl, holder.iv_gift_image);
        } else {
            holder.iv_gift_image.setImageResource(R.drawable.commodity_default);
        }
        holder.tv_gift_type.setText(ProductUtil.formartProdUnit(mList.get(position)));
        holder.tv_gift_name.setText(mList.get(position).getProd_city_name());
        // Quantity is shown with an "x" in front, so 3 appears as "x3".
        holder.tv_gift_sum.setText("x" + mList.get(position).getQuantity());
        return convertView;
    }

    class ViewHolder {
        ImageView iv_gift_image;
        TextView tv_gift_name, tv_gift_type, tv_gift_sum;
    }
}
