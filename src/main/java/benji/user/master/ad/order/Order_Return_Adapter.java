/*
 * Shows one row per ReturnSoinfo: the return order number and creation time, a nested list of
 * returned items, the summed quantity, the refund total and a status label. setList replaces the
 * data and triggers a redraw. Each bind attaches a fresh Return_Order_Soinfo_Adapter for that
 * order's items to the row's MyListView.
 */
package benji.user.master.ad.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import benji.user.master.R;
import benji.user.master.model.ReturnItem;
import benji.user.master.model.ReturnSoinfo;
import benji.user.master.view.MyListView;

import java.util.List;

/**
 * 退单列表
 * 
 */
public class Order_Return_Adapter extends BaseAdapter {
    private Context context;
    private List<ReturnSoinfo> mList;
    // 退货商品
    private Return_Order_Soinfo_Adapter adapter;

    public Order_Return_Adapter(Context context, List<ReturnSoinfo> list) {
        this.context = context;
        mList = list;
    }

    /**
     * 退货修改
     * 
     * @param list
     */
    public void setList(List<ReturnSoinfo> list) {
        // Only the reference is swapped. notifyDataSetChanged makes the attached list view call
        // getCount and getView again against the new list.
        this.mList = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the ReturnSoinfo, so code that needs the data must index
        // the list itself.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Row views are inflated only when no recycled view is offered; otherwise the holder
            // is taken from the tag.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.return_order_item, null);
            holder = new ViewHolder();
            // 条目头信息
            holder.txt_myorder_number = (TextView) convertView.findViewById(R.id.txt_myorder_number);
            holder.txt_time = (TextView) convertView.findViewById(R.id.listview_myorder_time);
            // 条目体商品信息
            holder.lv_sItems = (MyListView) convertView.findViewById(R.id.lv_sItems);
            // 条目底合计信息信息
            holder.txt_balance_price = (TextView) convertView.findViewById(R.id.txt_balance_price);
            holder.txt_quantity = (TextView) convertView.findViewById(R.id.txt_myorder_quantity);
            holder.txt_order_status = (TextView) convertView.findViewById(R.id.txt_order_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 条目头信息
        holder.txt_myorder_number.setText(mList.get(position)
                .getSo_number() + "");
        holder.txt_time.setText(mList.get(position).getCreate_at() + "");
        // 计算退货个数
        int num = 0;
        // Adds up return_quantity across the order's items. A null item list leaves the count at
        // 0, and quantities 2 and 3 show "共5件商品".
        List<ReturnItem> mList2 = mList.get(position).getItems();
        if (mList2 != null) {
            for (ReturnItem item : mList2) {
                num += item.getReturn_quantity();
            }
        }

        // 条目底合计信息
        holder.txt_quantity.setText("共" + num + "件商品    ");
        holder.txt_balance_price.setText("合计： ¥" + mList.get(position).getReturn_price());

        // 显示退单状态
        if (mList.get(position).getStatus() == 2) {
            // Status 2 maps to refunded and -1 to voided. Every other value, 0 included, falls
            // through to pending review.
            holder.txt_order_status.setText("已退款");
        } else if (mList.get(position).getStatus() == -1) {
            holder.txt_order_status.setText("已作废");
        } else {
            holder.txt_order_status.setText("待审核");
        }
        // 获得退货商品信息
        adapter = new Return_Order_Soinfo_Adapter(context, mList.get(position).getItems());
        // The adapter field is overwritten on each bind, so after a scroll it refers only to the
        // adapter of the last row bound.
        holder.lv_sItems.setAdapter(adapter);
        return convertView;
    }

    /**
     * Holds the header, footer and nested-list views of one return order row.
     */
    class ViewHolder {
        // 条目头信息
        TextView txt_myorder_number;
        TextView txt_time;
        // 条目底信息
        TextView txt_quantity;
        TextView txt_balance_price;
        TextView txt_order_status;
        // 条目中信息
        MyListView lv_sItems;
    }
}
