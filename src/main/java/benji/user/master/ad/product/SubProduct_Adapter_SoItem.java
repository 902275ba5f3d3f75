/*
 * Shows the sub-items of an order line, one row per SoItem, reusing the sub-product row layout
 * with a cached ViewHolder. Each row shows the item's name, struck-through original price, spec,
 * quantity and image, falling back to a default drawable. Tapping the image opens product detail
 * with a null city id and the adapter's parentId. Both the list and parentId come from the
 * constructor or setDatas.
 */
package benji.user.master.ad.product;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import benji.user.master.R;
import benji.user.master.model.SoItem;
import benji.user.master.util.ProductUtil;
import benji.user.master.util.ViewController;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SubProduct_Adapter_SoItem extends BaseAdapter {

    private Context context;
    private List<SoItem> subItems;
    /**
     * Read when an image is tapped, not when the row is bound, so a setDatas call changes the
     * target for rows already on screen.
     */
    private long parentId;

    public SubProduct_Adapter_SoItem(Context context) {
        this.context = context;
    }

    public SubProduct_Adapter_SoItem(Context context, List<SoItem> subProds, long PrentId) {
        this.context = context;
        this.subItems = subProds;
        this.parentId = PrentId;
    }

    /**
     * Replaces the list reference and the parent id together, then redraws every row.
     */
    public void setDatas(List<SoItem> subProds, long PrentId) {
        this.subItems = subProds;
        this.parentId = PrentId;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list, as left by the context-only constructor, yields zero rows.
        return subItems == null ? 0 : subItems.size();
    }

    @Override
    public Object getItem(int position) {
        // Always returns null; rows read subItems directly by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.sub_product_adapter, null);
            holder = new ViewHolder();
            holder.ll_content = (LinearLayout) convertView.findViewById(R.id.ll_content);
            holder.img_giveaway_icon = (ImageView) convertView.findViewById(R.id.img_giveaway_icon);
            holder.tv_giveaway_name = (TextView) convertView.findViewById(R.id.tv_giveaway_name);
            holder.tv_giveaway_type = (TextView) convertView.findViewById(R.id.tv_giveaway_type);
            holder.tv_giveaway_num = (TextView) convertView.findViewById(R.id.tv_giveaway_num);
            holder.lay_order_group_item=(RelativeLayout)convertView.findViewById(R.id.lay_order_group_item);
            holder.tv_giveaway_price = (TextView) convertView.findViewById(R.id.tv_giveaway_price);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        final SoItem item = subItems.get(position);
        holder.tv_giveaway_name.setText(item.getProd_city_name());
        // setFlags replaces the paint's flags with strike-through only.
        holder.tv_giveaway_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // Shows the item's original price rather than a level price.
        holder.tv_giveaway_price.setText("¥" + ProductUtil.formatPrice(item.getOriginal_price()));
        holder.tv_giveaway_type.setText(ProductUtil.formartProdUnit(item)); //规格
        holder.tv_giveaway_num.setText("x" + item.getCombo_num()); //数量

        // A null or empty URL shows the default product drawable.
        if (!TextUtils.isEmpty(item.getImage_url())) {
            ImageLoader.getInstance().displayImage(item.getImage_url(), holder.img_giveaway_icon);
        } else {
            holder.img_giveaway_icon.setImageResource(R.drawable.commodity_default);
        }
        holder.tv_giveaway_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        holder.img_giveaway_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The detail screen receives null for the city id and the parentId field as read
                // at tap time.
                ViewController.getInstance().toProductDetail(context, null, parentId);
            }
        });


        return convertView;
    }

    class ViewHolder {
        ImageView img_giveaway_icon;
        TextView tv_giveaway_name;
        TextView tv_giveaway_type;
        TextView tv_giveaway_num;
        TextView tv_giveaway_price;
        LinearLayout ll_content;
        RelativeLayout lay_order_group_item;
    }
}
