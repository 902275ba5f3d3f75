/*
 * Shows the sub-products of a combo product inside the cart, one row each, with the sub-product's
 * image, name, spec, quantity and struck-through level-1 price. A row shows an off-shelf marker
 * when either the product status or the supplier status held by the adapter is 0. Tapping the
 * image opens product detail using the sub-product's city id and the adapter's parentId. The list,
 * status and parent id can be swapped through setDatas, while bg_type only comes from the
 * constructor.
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
import benji.user.master.model.Product_Info;
import benji.user.master.util.ProductUtil;
import benji.user.master.util.ViewController;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SubProduct_Adapter_Cart extends BaseAdapter {


    private Context context;
    private List<Product_Info> subProds;
    /**
     * A value of 0 marks every row as off the shelf.
     */
    private int prodStatus;
    /**
     * Also marks all rows off the shelf when 0. The context-only constructor leaves it at 0, and
     * setDatas never changes it.
     */
    private int supply_status;//供应商状态
    /**
     * Passed to product detail on image taps and read at click time, so a setDatas call affects
     * rows already shown.
     */
    private long parentId;
    /**
     * Only the value 1 changes the row background; constructors without it leave 0.
     */
    private int bg_type;

    public SubProduct_Adapter_Cart(Context context) {
        this.context = context;
    }

    public SubProduct_Adapter_Cart(Context context, List<Product_Info> subProds, int prodStatus,
                                   int supply_states, long PrentId) {
        this.parentId = PrentId;
        this.context = context;
        this.subProds = subProds;
        this.prodStatus = prodStatus;
        this.supply_status = supply_states;
    }

    public SubProduct_Adapter_Cart(Context context, List<Product_Info> subProds, int prodStatus,
                                   int supply_states, long PrentId,int bg_type) {
        this.parentId = PrentId;
        this.context = context;
        this.subProds = subProds;
        this.bg_type = bg_type;
        this.prodStatus = prodStatus;
        this.supply_status = supply_states;
    }

    /**
     * Only the list, product status and parent id are replaced. supply_status keeps its
     * constructor value.
     */
    public void setDatas(List<Product_Info> subProds, int prodStatus, long PrentId) {
        this.parentId = PrentId;
        this.subProds = subProds;
        this.prodStatus = prodStatus;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, which is the state after the context-only constructor.
        return subProds == null ? 0 : subProds.size();
    }

    @Override
    public Object getItem(int position) {
        // Always returns null; rows read subProds directly by position.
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
            holder.lay_order_group_item =(RelativeLayout)convertView.findViewById(R.id.lay_order_group_item);
            holder.ll_content = (LinearLayout) convertView.findViewById(R.id.ll_content);
            holder.img_giveaway = (ImageView) convertView.findViewById(R.id.img_giveaway_icon);
            holder.txt_off_the_shelf = (TextView)
                    convertView.findViewById(R.id.txt_off_the_shelf);
            holder.tv_giveaway_name = (TextView) convertView.findViewById(R.id.tv_giveaway_name);
            holder.tv_giveaway_type = (TextView) convertView.findViewById(R.id.tv_giveaway_type);
            holder.tv_giveaway_num = (TextView) convertView.findViewById(R.id.tv_giveaway_num);
            holder.tv_giveaway_price = (TextView) convertView.findViewById(R.id.tv_giveaway_price);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        // The gray background is applied only for bg_type 1 and never reset. That is consistent
        // because bg_type is fixed for the adapter's lifetime, so all rows get the same treatment.
        if(bg_type==1){
            holder.lay_order_group_item.setBackgroundResource(R.color.bg_gray1);
        }
        final Product_Info info = subProds.get(position);
        if (!TextUtils.isEmpty(info.getImage_url())) {
            ImageLoader.getInstance().displayImage(info.getImage_url(), holder.img_giveaway);
        } else {
            // Cancels any pending load for this reused ImageView so an earlier row's image cannot
            // arrive after the view is cleared.
            ImageLoader.getInstance().cancelDisplayTask(holder.img_giveaway);
            holder.img_giveaway.setImageDrawable(null);
        }
        // Either status at 0 shows the marker. INVISIBLE rather than GONE keeps the marker's space
        // so row layout does not shift.
        if (prodStatus == 0 || supply_status == 0) {
            holder.txt_off_the_shelf.setVisibility(View.VISIBLE);
        } else {
            holder.txt_off_the_shelf.setVisibility( View.INVISIBLE);
        }
        holder.tv_giveaway_name.setText(info.getProd_city_name());
        holder.tv_giveaway_price.setText("¥" + ProductUtil.formatPrice(info.getLevel1_price()));//原价
        holder.tv_giveaway_type.setText(ProductUtil.formartProdUnit(info)); //规格
        holder.tv_giveaway_num.setText("x" + info.getCombo_num()); //数量
        holder.tv_giveaway_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // A new listener per bind captures this row's Product_Info, so a recycled image opens the
        // product now shown.
        holder.img_giveaway.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewController.getInstance().toProductDetail(context, info.getCity_id(), parentId);
            }
        });


        return convertView;
    }

    class ViewHolder {
        ImageView img_giveaway;
        TextView txt_off_the_shelf;
        TextView tv_giveaway_name;
        TextView tv_giveaway_type;
        TextView tv_giveaway_num;
        TextView tv_giveaway_price;
        LinearLayout ll_content;
        RelativeLayout lay_order_group_item;
    }
}
