/*
 * Binds ReturnItem entries into the order_product_item layout that the order list also uses. Each
 * row shows the image, name, gift marker, real unit price, return quantity, return total and a
 * "specification/unit x amount" line. The layout's combo block is always hidden, so each returned
 * item appears as a single product. Order_Return_Adapter creates one of these for each return
 * order row it binds.
 */
package benji.user.master.ad.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import benji.user.master.R;
import benji.user.master.model.ReturnItem;
import benji.user.master.util.ProductUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 退单商品信息
 * 
 */
public class Return_Order_Soinfo_Adapter extends BaseAdapter {
    private List<ReturnItem> mList;
    private Context context;

    public Return_Order_Soinfo_Adapter(Context context, List<ReturnItem> lists) {
        this.mList = lists;
        this.context = context;
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position rather than the ReturnItem.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated only when no recycled row is offered; the holder keeps just the subset of
            // that layout's views used here.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_product_item, null);

            holder = new ViewHolder();
            // 商品信息
            holder.img_product = (ImageView) convertView.findViewById(R.id.img_product);
            holder.txt_product_name = (TextView) convertView.findViewById(R.id.txt_product_name);
            holder.tv_prod_price = (TextView) convertView.findViewById(R.id.tv_prod_price);
            holder.txt_product_quantity = (TextView) convertView.findViewById(R.id.txt_product_quantity);
            holder.txt_product_total_price = (TextView) convertView.findViewById(R.id.txt_product_total_price);
            holder.txt_order_product_type = (TextView) convertView.findViewById(R.id.txt_order_product_type);
            holder.txt_zeng_pin = (TextView) convertView.findViewById(R.id.txt_zeng_pin);
            holder.lay_product_group = (LinearLayout) convertView.findViewById(R.id.lay_product_group);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The image is loaded only for a non-empty URL; no placeholder is set in the other case.
        if (mList.get(position).getImage_url() != null && mList.get(position).getImage_url().length() > 0) {
            ImageLoader.getInstance().displayImage(mList.get(position)
                    .getImage_url(), holder.img_product);
        }
        // 隐藏套餐布局
        holder.lay_product_group.setVisibility(View.GONE);
        // Appending "" turns a null name into the text "null" instead of passing null to setText.
        holder.txt_product_name.setText(mList.get(position).getProd_city_name() + "");
        // 设置赠品
        if (mList.get(position).getProd_type() == 2) {
            holder.txt_zeng_pin.setVisibility(View.VISIBLE);
        } else {
            holder.txt_zeng_pin.setVisibility(View.GONE);
        }

        // 商品单价显示实际价格
        String realprice = ProductUtil.formatPrice(mList.get(position).getReal_price());
        // The unit price shown is real_price through formatPrice, not the member or original price
        // used for order lines.
        holder.tv_prod_price.setText("¥"+ realprice);
        // The count shown is the returned quantity, not the originally ordered one.
        holder.txt_product_quantity.setText("x" + mList.get(position).getReturn_quantity());
        // 退货合计价格
        String totalprice = ProductUtil.formatPrice(mList.get(position).getReturn_total_price());
        // The return total comes from return_total_price rather than being computed. The line
        // after this joins specification, unit name and amount, so values "500g", "bag" and 2 read
        // "500g/bag x2" without the spaces.
        holder.txt_product_total_price.setText("¥" + totalprice);
        // 商品规格：规格/单位x数量
        holder.txt_order_product_type.setText( mList.get(position).getSpecification()
                + "/" + mList.get(position).getUnit_name() + "x" + mList.get(position).getAmount());

        return convertView;
    }

    /**
     * Caches the product views of one return item row, including the group block that is hidden on
     * every bind.
     */
    class ViewHolder {
        // 退货商品信息
        ImageView img_product;
        TextView txt_zeng_pin;
        TextView txt_product_name;
        TextView txt_order_product_type;
        TextView tv_prod_price;
        TextView txt_product_total_price;
        TextView txt_product_quantity;
        LinearLayout lay_product_group;

    }
}
