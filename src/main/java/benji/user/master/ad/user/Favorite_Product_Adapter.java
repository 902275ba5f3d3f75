/*
 * Lists the user's favorited products with an image, text, first-level price and an off-the-shelf
 * marker, and lets each product be removed from favorites. A click on a row's remove text sends a
 * delete request through PostHttpRequest. On success the product is taken out of the shared list
 * and updata redraws the view; on failure nothing changes. updata also lets callers swap in a new
 * list.
 */
package benji.user.master.ad.user;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import benji.user.master.R;
import benji.user.master.http.HttpRequestListener;
import benji.user.master.http.PostHttpRequest;
import benji.user.master.model.FavoriteProduct;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 *  我的收藏
 */
public class Favorite_Product_Adapter extends BaseAdapter{

    private Context context;
    private List<FavoriteProduct> listData;
    /**
     * Request code handed to delCollection and passed back to the listener callbacks.
     */
    private final int http_delCollect = 2;

    public Favorite_Product_Adapter(Context context, List<FavoriteProduct> listData) {
        this.context = context;
        this.listData = listData;
    }

    public void updata(List<FavoriteProduct> data) {
        this.listData = data;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return listData == null ? 0 : listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {

            holder = new ViewHolder();

            convertView = View.inflate(context, R.layout.favorite_product_adapter, null);

            holder.collection_del = (TextView) convertView.findViewById(R.id.collection_decollection);
            holder.collection_iv = (ImageView) convertView.findViewById(R.id.collection_iv);
            holder.collection_pinfo = (TextView) convertView.findViewById(R.id.collection_pinfo);
            holder.collection_pprice = (TextView) convertView.findViewById(R.id.collection_pprice);
            holder.txt_off_the_shelf = (TextView) convertView
                    .findViewById(R.id.txt_off_the_shelf);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final FavoriteProduct favoriteProduct = listData.get(position);

        ImageLoader.getInstance().displayImage(favoriteProduct.getImage_url(), holder.collection_iv);
        holder.collection_pinfo.setText(favoriteProduct.getProd_city_name());
        // The price is shown as a yuan sign followed by the text form of getLevel1_price.
        holder.collection_pprice.setText("¥" + favoriteProduct.getLevel1_price());

        // The off-the-shelf label stays hidden only when both statuses are nonzero; with
        // prod_status 1 and supply_status 0 it shows. Visibility is set in both branches because a
        // recycled view keeps the previous row's state.
        if (favoriteProduct.getProd_status() != 0 && favoriteProduct.getSupply_status() != 0) {
            holder.txt_off_the_shelf.setVisibility(View.GONE);
        } else {
            holder.txt_off_the_shelf.setVisibility(View.VISIBLE);
        }

        // A new listener is made on every bind and captures this row's product, so a recycled view
        // always removes the product it now shows.
        holder.collection_del.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                PostHttpRequest request = new PostHttpRequest(context);
                request.delCollection(new HttpRequestListener() {
                    @Override
                    public void onHttpSuccess(int requestCode, Object obj) {
                        // remove by item rather than the position captured at bind time, since
                        // earlier removals shift every later item down by one.
                        listData.remove(favoriteProduct);
                        // listData is the same list passed in by the caller, so the removal is
                        // visible to the caller too; updata then tells the view to redraw.
                        updata(listData);
                    }

                    @Override
                    public void onHttpFail(int requestCode, String errorMsg) {

                    }
                }, http_delCollect,favoriteProduct);
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView collection_iv;
        TextView collection_del;
        TextView collection_pinfo;
        TextView collection_pprice;
        TextView txt_off_the_shelf; // 已下架
    }
}
