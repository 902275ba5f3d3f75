/*
 * Binds shopping-cart rows in a ListView. Each row shows either a single product, when
 * prod_combo_type is 1, or a combination product with its sub-product list, otherwise. Taps change
 * the row's Product_Info in place (quantity, selected flag) and then report it to the optional
 * CartProdChangedListener. The adapter itself redraws only from setDatas and selectOnClick, so
 * after count, activity or delete callbacks the listener's side decides when the list is rebuilt.
 * Deletion goes through a confirmation SimpleDialog, and typed quantities go through
 * showEditDialog.
 */
package benji.user.master.ad.product;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import benji.user.master.Listener.CartProdChangedListener;
import benji.user.master.R;
import benji.user.master.enums.PageType;
import benji.user.master.enums.ProdActivityType;
import benji.user.master.enums.UserActionType;
import benji.user.master.manager.UserActionManager;
import benji.user.master.model.ActivityInfo;
import benji.user.master.model.Product_Info;
import benji.user.master.util.MyUtil;
import benji.user.master.util.ProductUtil;
import benji.user.master.util.SimpleDialog;
import benji.user.master.util.ToastUtils;
import benji.user.master.util.ViewController;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yc.ycjson.library.JsonUtil;

import java.util.List;

public class Cart_Product_Adapter extends BaseAdapter {

    /**
     * Used for inflating rows and for every dialog, toast, image-click navigation and user-action
     * record made here.
     */
    private Context context;
    /**
     * Held by reference, not copied; stays null with the one-argument constructor until setDatas
     * runs.
     */
    private List<Product_Info> productList;
    /**
     * Optional; every callback site checks it for null, so without a listener taps only change the
     * Product_Info objects.
     */
    private CartProdChangedListener listener;
    /**
     * Reassigned from context each time a fresh row is inflated rather than created once.
     */
    private LayoutInflater inflater;
    /**
     * Pixel width given to each row's item_right delete panel; 0 when built with the one-argument
     * constructor, which gives the panel no width.
     */
    private int mRightWidth = 0;

    /**
     * Leaves the list null, so getCount reports 0 rows until setDatas supplies data.
     */
    public Cart_Product_Adapter(Context context) {
        this.context = context;
    }

    /**
     * The caller's list and the delete-panel width are stored directly for use in getView.
     */
    public Cart_Product_Adapter(Context context, List<Product_Info> productList, int rightWidth) {
        this.context = context;
        this.productList = productList;
        this.mRightWidth = rightWidth;
    }

    public void setOnCartProdChangedListener(CartProdChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Swaps in the new list reference and asks the ListView to rebind all visible rows.
     */
    public void setDatas(List<Product_Info> cartProducts) {
        this.productList = cartProducts;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView never calls getView before data exists.
        return productList != null ? productList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // No null or range guard; it relies on the ListView only asking for positions below
        // getCount.
        return productList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so ids shift when items are removed or reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // First use of a row: inflate it and cache every child view once in a ViewHolder stored as
        // the view's tag.
        if (convertView == null) {
            inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.cart_product_adapter, null);
            holder = new ViewHolder();

            holder.lay_product_default = (LinearLayout) convertView.findViewById(R.id.lay_product_default);
            holder.bt_select_default = (Button) convertView.findViewById(R.id.bt_select_default);
            holder.img_product = (ImageView) convertView.findViewById(R.id.listview_cart_product);
            holder.img_maizeng = (ImageView) convertView.findViewById(R.id.iv_maizeng);
            holder.txt_off_the_shelf = (TextView) convertView.findViewById(R.id.txt_off_the_shelf);
            holder.tv_name = (TextView) convertView.findViewById(R.id.listview_category_product_name);
            holder.tv_type = (TextView) convertView.findViewById(R.id.listview_category_product_type);
            holder.tv_activeMoney_default = (TextView) convertView.findViewById(R.id.listview_cart_active_money_default);
            holder.tv_activeMoney_old = (TextView) convertView.findViewById(R.id.listview_cart_active_money_old);
            holder.include_change_prodnum = convertView.findViewById(R.id.include_change_prodnum);
            holder.bt_add = (Button) convertView.findViewById(R.id.bt_add);
            holder.bt_del = (Button) convertView.findViewById(R.id.bt_del);
            holder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
            holder.lv_gift = (ListView) convertView.findViewById(R.id.lv_cart_gift);
            holder.tv_sales_update = (TextView) convertView.findViewById(R.id.tv_sales_update);
            holder.tv_xiangou_sum = (TextView) convertView.findViewById(R.id.tv_xiangou_sum);
            holder.lay_xiangou_show = (LinearLayout) convertView.findViewById(R.id.lay_xiangou_show);
            holder.lay_product_group = (LinearLayout) convertView.findViewById(R.id.lay_product_group);
            holder.bt_select_group = (Button) convertView.findViewById(R.id.bt_select_group);
            holder.tv_productgroup_name = (TextView) convertView.findViewById(R.id.tv_productgroup_name);
            holder.lv_group_product = (ListView) convertView.findViewById(R.id.lv_group_product);
            holder.tv_activeMoney_group = (TextView) convertView.findViewById(R.id.tv_activeMoney_group);
            holder.include_change_prodnum_group = convertView.findViewById(R.id.include_change_prodnum_group);
            // The group quantity controls reuse the ids bt_add, bt_del and tv_count. They are
            // looked up inside include_change_prodnum_group, because the plain lookups above
            // return the first match in the row.
            holder.bt_add_group = (Button) convertView.findViewById(R.id.include_change_prodnum_group).findViewById(R.id.bt_add);
            holder.bt_del_group = (Button) convertView.findViewById(R.id.include_change_prodnum_group).findViewById(R.id.bt_del);
            holder.tv_count_group = (TextView) convertView.findViewById(R.id.include_change_prodnum_group).findViewById(R.id.tv_count);
            holder.tv_xiangou_group_sum = (TextView) convertView.findViewById(R.id.tv_xiangou_group_sum);
            holder.lay_xiangou_group_show = (LinearLayout) convertView.findViewById(R.id.lay_xiangou_group_show);
            holder.item_right = (LinearLayout) convertView.findViewById(R.id.item_right);
            holder.lay_sales_info = (LinearLayout) convertView.findViewById(R.id.lay_sales_info);
            holder.tv_sales_name = (TextView) convertView.findViewById(R.id.tv_sales_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Product_Info productInfo = productList.get(position);

        //选择活动
        holder.lay_sales_info.setVisibility(View.GONE);
        // The offer line appears only when there are at least two optional activities. The text is
        // cleared and then set from the activity whose isDefault is 1; if several are default the
        // last one wins, and if none is, the panel shows empty text.
        if (productInfo.getOptionalActivitys().size() > 1) {
            holder.lay_sales_info.setVisibility(View.VISIBLE);
            holder.tv_sales_name.setText("");
            List<ActivityInfo> optionalActivitys = productInfo.getOptionalActivitys();
            for(ActivityInfo ai : optionalActivitys) {
                if(ai.getIsDefault()==1){
                    holder.tv_sales_name.setText("优惠：" + ai.getActivity_name());
                }
            }
        }

        // 内部赠品
        holder.lv_gift.setVisibility(View.GONE);
        // lv_gifts starts as a converted copy of the gift models, but the loop clears it and keeps
        // one item. That is the first MeiMaiZeng-type gift, or else the last gift. Example: gifts
        // [A, B(MeiMaiZeng), C] show B; [A, B, C] with no MeiMaiZeng show C.
        if (productInfo.getGiftProdModel() != null && productInfo.getGiftProdModel().size() != 0) {
            final List<Product_Info> lv_gifts = JsonUtil.jsonToBeanList(productInfo.getGiftProdModel(), Product_Info.class);
            for (Product_Info p : productInfo.getGiftProdModel()) {
                if(p.getType() == ProdActivityType.MeiMaiZeng.value()){
                    lv_gifts.clear();
                    lv_gifts.add(p);
                    break;

                }
                lv_gifts.clear();
                lv_gifts.add(p);
            }
            holder.lv_gift.setVisibility(View.VISIBLE);
            holder.lv_gift.setAdapter(new GiftProduct_Adapter_Cart(context, lv_gifts));
        }

		/*
         * 滑动显示"删除"按钮
		 */
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(mRightWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        holder.item_right.setLayoutParams(lp2);
        // Tapping the panel asks for confirmation. Only the positive button hands the product to
        // deleteFromCart; the row is not removed from productList here.
        holder.item_right.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                SimpleDialog dialog = SimpleDialog.getInstance();
                dialog.setPositiveListener(new SimpleDialog.OnPositiveClickListener() {
                    @Override
                    public void onPositiveClick() {
                        if (listener != null) listener.deleteFromCart(productInfo);
                    }
                });
                dialog.showChooseDialog(context, "确定删除该商品吗?", "取消", "删除", true);
            }
        });

        // Choosing a different offer is left entirely to the listener's changedActivity.
        holder.tv_sales_update.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) listener.changedActivity(productInfo);
            }
        });

        // Single-product layout: the combo section is hidden and the default section shown, and
        // the reverse happens in the else branch.
        if (productInfo.getProd_combo_type() == 1) {
            holder.lay_product_group.setVisibility(View.GONE);
            holder.lay_product_default.setVisibility(View.VISIBLE);

            // A status or supply_status of 0 makes the item unpurchasable. The checkbox becomes
            // INVISIBLE, keeping its space, and the off-the-shelf label is shown instead.
            if (productInfo.getStatus() == 0 || productInfo.getSupply_status() == 0) {
                holder.bt_select_default.setVisibility(View.INVISIBLE);
                holder.txt_off_the_shelf.setVisibility(View.VISIBLE);
            } else {
                holder.bt_select_default.setVisibility(View.VISIBLE);
                holder.txt_off_the_shelf.setVisibility(View.INVISIBLE);
            }

            //商品图片
            String imgUrl = productInfo.getImage_url();
            // A null or empty URL falls back to the default drawable, which also overwrites a
            // recycled row's old image.
            if (imgUrl != null && imgUrl.length() > 0) {
                ImageLoader.getInstance().displayImage(imgUrl, holder.img_product);
            } else {
                holder.img_product.setImageResource(R.drawable.commodity_default);
            }
            //商品名称
            holder.tv_name.setText(productInfo.getProd_city_name());
            holder.tv_type.setText(ProductUtil.formartProdUnit(productInfo));
            //商品优惠
            holder.img_maizeng.setVisibility(View.GONE);
            // A positive member price becomes the shown price. The base price is struck through as
            // the original price and a discount label is shown; otherwise only the base price
            // shows and both extras are hidden.
            if (productInfo.getMemberLevel1Price() > 0) {
                holder.tv_activeMoney_old.setVisibility(View.VISIBLE);
                holder.tv_activeMoney_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //单线删除线
                holder.tv_activeMoney_old.setText("原价：" + ProductUtil.formatPrice(productInfo));
                holder.tv_activeMoney_default.setText("¥" + ProductUtil.formatPrice(productInfo.getMemberLevel1Price()));
                holder.img_maizeng.setImageResource(R.drawable.label_zhekou);
                holder.img_maizeng.setVisibility(View.VISIBLE);
            } else {
                holder.tv_activeMoney_default.setText("¥" + ProductUtil.formatPrice(productInfo));
                holder.tv_activeMoney_old.setVisibility(View.GONE);
                holder.img_maizeng.setVisibility(View.GONE);
            }

            //限购
            holder.lay_xiangou_show.setVisibility(View.GONE);
            // Only the first satisfied activity of the XianGou type labels the row; other activity
            // types are ignored.
            if (productInfo.getSatisfyActivitys() != null && productInfo.getSatisfyActivitys().size() != 0) {
                for (ActivityInfo ai : productInfo.getSatisfyActivitys()) {
                    if (ai.getActivity_type() == ProdActivityType.XianGou.value()) {
                        holder.lay_xiangou_show.setVisibility(View.VISIBLE);
                        holder.tv_xiangou_sum.setText(ai.getActivity_name());
                        break;
                    }
                }
            }

            //商品数量
            holder.tv_count.setTag(position);
            // The +/- handlers read their starting number back from this text rather than from
            // getQuantity.
            holder.tv_count.setText(productInfo.getQuantity() + "");
            //产品详情
            holder.img_product.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Opens product detail using the city id and the per-city product id.
                    ViewController.getInstance().toProductDetail(context, productInfo.getCity_id(), productInfo.getProd_city_id());
                }
            });

            // The checkbox is drawn by swapping background drawables according to isSelected.
            if (productInfo.isSelected()) {
                holder.bt_select_default.setBackgroundResource(R.drawable.checkbox_cart_yes);
            } else {
                holder.bt_select_default.setBackgroundResource(R.drawable.checkbox_cart_no);
            }
            holder.bt_select_default.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectOnClick(productInfo);
                }
            });

            holder.bt_add.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Each tap records a CART_EDIT_COUNT user action before the quantity is
                    // checked.
                    UserActionManager.getInstance(context).insertHistory(
                            PageType.CART, null, null,
                            UserActionType.CART_EDIT_COUNT, null, "");

                    // Next quantity is the displayed count plus one; for example, "3" gives 4.
                    // isCanBuy decides, and only a true result stores 4 and notifies the listener.
                    // The displayed text is not updated here, only on the next bind.
                    long number = Integer.parseInt(holder.tv_count.getText().toString().trim()) + 1;
                    boolean result = ProductUtil.isCanBuy(context, productInfo, number);
                    if (result) {
                        productInfo.setQuantity(number);
                        if (listener != null) listener.changedCount(productInfo);
                    }
                }
            });

            holder.bt_del.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    UserActionManager.getInstance(context).insertHistory(
                            PageType.CART, null, null,
                            UserActionType.CART_EDIT_COUNT, null, "");

                    // Unlike +, no isCanBuy check runs. From a displayed 1 the quantity becomes 0
                    // and is passed to changedCount as is.
                    long number = Integer.parseInt(holder.tv_count.getText().toString().trim()) - 1;
                    productInfo.setQuantity(number);
                    if (listener != null) listener.changedCount(productInfo);
                }
            });

            // Tapping the count opens the typed-quantity dialog for this product.
            holder.tv_count.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showEditDialog(productInfo);
                }
            });

        } else {
            // Combination-product layout.
            holder.lay_product_group.setVisibility(View.VISIBLE);
            holder.lay_product_default.setVisibility(View.GONE);

            // Here an unavailable combo only hides its checkbox; no off-the-shelf label is shown.
            if (productInfo.getStatus() == 0 || productInfo.getSupply_status() == 0) {
                holder.bt_select_group.setVisibility(View.INVISIBLE);
            } else {
                holder.bt_select_group.setVisibility(View.VISIBLE);
            }

            holder.tv_productgroup_name.setText(productInfo.getProd_city_name());

            // The combo price comes from level1 price, not from the single-product formatPrice
            // overload or member price.
            holder.tv_activeMoney_group.setText("组合价：¥" + ProductUtil.formatPrice(productInfo.getLevel1_price()));

            //商品数量
            holder.tv_count_group.setTag(position);
            holder.tv_count_group.setText(productInfo.getQuantity() + "");

            if (productInfo.isSelected()) {
                holder.bt_select_group.setBackgroundResource(R.drawable.checkbox_cart_yes);
            } else {
                holder.bt_select_group.setBackgroundResource(R.drawable.checkbox_cart_no);
            }

            // A new sub-product adapter is built on each bind. It receives the parent's status,
            // supply status and per-city id alongside the sub-product models.
            holder.lv_group_product.setAdapter(new SubProduct_Adapter_Cart(context, productInfo.getSubProdViewModel(), productInfo.getStatus(), productInfo.getSupply_status(), productInfo.getProd_city_id()));

            // Uses the same selection rules as the single-product checkbox.
            holder.bt_select_group.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    selectOnClick(productInfo);
                }
            });

            // Reset before the XianGou lookup below so a recycled row shows no stale limit label.
            holder.lay_xiangou_group_show.setVisibility(View.GONE);
            //限购
            if (productInfo.getSatisfyActivitys() != null && productInfo.getSatisfyActivitys().size() != 0) {
                for (ActivityInfo ai : productInfo.getSatisfyActivitys()) {
                    if (ai.getActivity_type() == ProdActivityType.XianGou.value()) {
                        holder.lay_xiangou_group_show.setVisibility(View.VISIBLE);
                        holder.tv_xiangou_group_sum.setText(ai.getActivity_name());
                        break;
                    }
                }
            }

            //商品+
            holder.bt_add_group.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {


                    long number = Integer.parseInt(holder.tv_count_group.getText().toString().trim()) + 1;
                    boolean result = ProductUtil.isCanBuy(context, productInfo, number);
                    if (result) {
                        productInfo.setQuantity(number);
                        if (listener != null) listener.changedCount(productInfo);
                    }
                }
            });
            //商品-
            holder.bt_del_group.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    long number = Integer.parseInt(holder.tv_count_group.getText().toString().trim()) - 1;
                    productInfo.setQuantity(number);
                    if (listener != null) listener.changedCount(productInfo);
                }
            });

            // Typed quantity editing is shared with single products.
            holder.tv_count_group.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showEditDialog(productInfo);
                }
            });

        }

        return convertView;
    }

    /**
     * Deselecting always succeeds. Selecting is refused with a toast when inventory_show is 0, and
     * that path returns before redrawing. If the quantity exceeds stock it is first clipped: for
     * example, quantity 5 with inventory 3 shows a toast, sets quantity 3, then selects. The
     * listener learns the new state and the list redraws so the checkbox drawable follows.
     */
    public void selectOnClick(Product_Info cartProd) {
        if (cartProd.isSelected()) {
            cartProd.setSelected(false);
            if (listener != null) listener.selectedProd(cartProd, false);
        } else {
            if (cartProd.getInventory_show() == 0) {
                ToastUtils.showToast(context, "商品库存为0，无法购买", true);
                return;
            } else if (cartProd.getQuantity() > cartProd.getInventory_show()) {
                ToastUtils.showToast(context, "商品库存" + cartProd.getInventory_show() + "，已修改购买数量为当前库存数", true);
                cartProd.setQuantity(cartProd.getInventory_show());
            }
            cartProd.setSelected(true);
            if (listener != null) listener.selectedProd(cartProd, true);
        }
        notifyDataSetChanged();
    }

    /**
     * show() runs before setContentView, so the custom layout fills the AlertDialog's window. The
     * window is then sized to 320×140 dp converted to pixels and centred.
     */
    private void showEditDialog(final Product_Info productInfo) {

        final Dialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        dialog.setContentView(R.layout.dialog_alert_edit);

        int dialog_width = MyUtil.dip2px(context, 320);
        int dialog_height = MyUtil.dip2px(context, 140);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setLayout(dialog_width, dialog_height);
        dialogWindow.setGravity(Gravity.CENTER);

        final ImageView dialog_btn_del = (ImageView) dialog.findViewById(R.id.img_edit_dialog_del);
        final EditText edit_product_num = (EditText) dialog.findViewById(R.id.edit_dialog_product_number);
        final ImageView dialog_btn_add = (ImageView) dialog.findViewById(R.id.img_edit_dialog_add);
        TextView txt_cancel = (TextView) dialog.findViewById(R.id.txt_edit_dialog_cancel);
        final TextView txt_sure = (TextView) dialog.findViewById(R.id.txt_edit_dialog_sure);
        edit_product_num.setText(productInfo.getQuantity() + "");
        String quantity = edit_product_num.getText().toString().trim();
        // Puts the cursor after the prefilled quantity so typing appends.
        edit_product_num.setSelection(quantity.length());

        // Without clearing these flags the dialog's EditText could not take focus and bring up the
        // keyboard. The keyboard is then forced visible.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager
                .LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams
                .SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        dialog_btn_del.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String number = edit_product_num.getText().toString().trim();
                // An empty field counts as 0, and the minus button only acts above 1, so it never
                // takes the field below 1. These buttons only edit the text; nothing is committed
                // until the confirm button.
                int account = TextUtils.isEmpty(number) ? 0 : Integer.parseInt(number);
                if (account > 1) {
                    account -= 1;
                    edit_product_num.setText(account + "");
                    edit_product_num.setSelection(String.valueOf(account).length());
                }
            }
        });
        dialog_btn_add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String number = edit_product_num.getText().toString().trim();
                // No upper bound or stock check here; an empty field becomes 1. Limits are applied
                // only when the value is confirmed.
                int account = TextUtils.isEmpty(number) ? 0 : Integer.parseInt(number);
                account += 1;
                edit_product_num.setText(account + "");
                edit_product_num.setSelection(String.valueOf(account).length());
            }
        });
        txt_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        txt_sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty field closes the dialog with no change. Text starting with "0", such as
                // "0" or "05", is rejected with a toast and the dialog stays open. Otherwise a
                // changed number goes through isCanBuy before being stored and reported: for
                // example, quantity 2 with "7" typed checks 7. The dialog closes whether or not it
                // was accepted.
                String number = edit_product_num.getText().toString().trim();
                if (TextUtils.isEmpty(number)) {
                    dialog.dismiss();
                } else if (number.startsWith("0")) {
                    ToastUtils.showToast(context, "商品数量不合法!");
                } else {
                    int account = Integer.parseInt(number);
                    if (account != productInfo.getQuantity()) {
                        boolean result = ProductUtil.isCanBuy(context, productInfo, account);
                        if (result) {
                            productInfo.setQuantity(account);
                            if (listener != null) listener.changedCount(productInfo);
                        }
                    }
                    dialog.dismiss();
                }
            }
        });
    }

    public interface ProdSelectListener {
        void onChecked(Product_Info cartProduct, boolean isChecked);
    }

    /**
     * Holds both the single-product and combo views for a row, because a recycled row may switch
     * between the two layouts.
     */
    class ViewHolder {

        LinearLayout lay_product_default;
        ImageView img_product;
        ImageView img_maizeng;
        TextView txt_off_the_shelf;
        Button bt_select_default;
        TextView tv_name;
        TextView tv_type;
        TextView tv_activeMoney_default;
        TextView tv_activeMoney_old;
        View include_change_prodnum;
        Button bt_add;
        Button bt_del;
        TextView tv_count;
        ListView lv_gift;
        TextView tv_sales_update;
        TextView tv_xiangou_sum;
        LinearLayout lay_xiangou_show;
        LinearLayout lay_product_group;
        Button bt_select_group;
        TextView tv_productgroup_name;
        ListView lv_group_product;
        TextView tv_activeMoney_group;
        View include_change_prodnum_group;
        Button bt_add_group;
        Button bt_del_group;
        TextView tv_count_group;
        TextView tv_xiangou_group_sum;
        LinearLayout lay_xiangou_group_show;
        LinearLayout item_right;
        LinearLayout lay_sales_info;
        TextView tv_sales_name;

    }
}
