/*
 * Lists order lines for partial receipt. Each row has + and − buttons that propose a new received
 * count to a registered SoItemChangedListener. The constructor copies each item's ordered quantity
 * into counts, which is the upper bound; 0 is the lower bound. The adapter never changes tv_count
 * or the items itself: the shown count is read from the item's quantity on each bind, so it
 * changes only after the item changes and the row is bound again.
 */
package benji.user.master.ad.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import benji.user.master.R;
import benji.user.master.model.SoItem;
import benji.user.master.util.ProductUtil;
import benji.user.master.util.ToastUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class Part_Receive_Adapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<SoItem> mList;
    private Context context;
    /**
     * Ordered quantities indexed by row position and captured once in the constructor. Later
     * changes to item quantities do not move this limit, and a null list leaves counts null.
     */
    private long[] counts;
    public Part_Receive_Adapter(Context context, List<SoItem> list) {
        this.context = context;
        mList = list;
        if (mList != null) {
        	// The limit is snapshotted here, before any listener callback can change item
        	// quantities, so the cap stays the original order amount.
        	counts = new long[mList.size()];
            for (int i = 0; i < mList.size(); i++) {
                counts[i] = mList.get(i).getQuantity();
            }
        }
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {

            // The inflater is only needed when a new row is inflated, so it is created here rather
            // than on every bind.
            inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.part_receive_item, null);
            holder = new ViewHolder();
            holder.txt_zeng_pin = (TextView) convertView.findViewById(R.id.txt_zeng_pin);
            holder.img_product = (ImageView) convertView.findViewById(R.id.img_product);
            holder.txt_product_name = (TextView) convertView.findViewById(R.id.txt_product_name);
            holder.txt_product_price = (TextView) convertView.findViewById(R.id.tv_prod_price);
            holder.txt_order_product_count = (TextView) convertView.findViewById(R.id.txt_order_product_count);
            holder.txt_product_total_price = (TextView) convertView.findViewById(R.id.txt_product_total_price);
            holder.bt_add = (Button) convertView.findViewById(R.id.bt_add);
            holder.bt_del = (Button) convertView.findViewById(R.id.bt_del);
            holder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SoItem item = mList.get(position);
        if (item.getProd_type() == 2) {
            holder.txt_zeng_pin.setVisibility(View.VISIBLE);
        } else {
            holder.txt_zeng_pin.setVisibility(View.GONE);
        }
        String image_url = item.getImage_url();
        if (image_url != null && image_url.length() > 0) {
            ImageLoader.getInstance().displayImage(image_url, holder.img_product);
        }
        holder.txt_product_name.setText(item.getProd_city_name() + "");
        // 会员价
        if (item.getMember_price() > 0d) {
            // The member price branch formats the unit and computes the total as member price ×
            // quantity, so 8 × 3 gives formatPrice(24.0). Otherwise original_price and prod_price
            // are formatted as they stand.
            holder.txt_product_price.setText("¥" + ProductUtil.formatPrice(item.getMember_price()));
            holder.txt_product_total_price.setText("¥"
                    + ProductUtil.formatPrice(item.getMember_price() * item.getQuantity()));
        }
        // 原有的实际单价
        else {
            holder.txt_product_price.setText("¥" + ProductUtil.formatPrice(item.getOriginal_price()));
            holder.txt_product_total_price.setText("¥" + ProductUtil.formatPrice(item.getProd_price()));
        }



        holder.txt_order_product_count.setText(ProductUtil.formartProdUnit(item));
        // tv_count is seeded from the item quantity on each bind, and both click handlers parse
        // their starting value back from this text.
        holder.tv_count.setText(item.getQuantity() + "");
        // Captured by the click listeners below so they act on this row's count view.
        final ViewHolder finalHolder = holder;
        // Both listeners are set again on every bind so that a recycled row's buttons report its
        // current position rather than the one it first showed.
        holder.bt_add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With text "4" and counts[position] of 4, number becomes 5, which is over the
                // limit: a toast is shown and the listener is not called.
                int number = Integer.parseInt(finalHolder.tv_count.getText() + "");
                number++;
                if (number > counts[position]) {
                    ToastUtils.showToast(context, "已超出订单商品数量");
                } else {
                    if (listener != null)
                        listener.itemChanged(position, number);
                }
            }
        });
        holder.bt_del.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With text "0", number becomes -1, so only the minimum toast is shown. A value of
                // 0 itself is passed on as a valid count.
                int number = Integer.parseInt(finalHolder.tv_count.getText() + "") - 1;
                if (number < 0) {
                    ToastUtils.showToast(context, "订单商品数量最小为0");
                } else {
                    if (listener != null)
                        listener.itemChanged(position, number);

                }
            }
        });

        return convertView;
    }

    class ViewHolder {
        ImageView img_product;
        TextView txt_zeng_pin;
        TextView txt_product_name;
        TextView txt_order_product_count;
        TextView txt_product_price;
        TextView txt_product_total_price;
        Button bt_add;
        Button bt_del;
        TextView tv_count;


    }

    /**
     * Optional callback target. While it is null, clicks only produce the limit toasts.
     */
    private SoItemChangedListener listener;

    public void setOnItemChangedListener(SoItemChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the row position and the proposed count, which the click checks keep between 0 and
     * the ordered quantity.
     */
    public interface SoItemChangedListener {
        void itemChanged(int pos, int newValue);
    }
}
