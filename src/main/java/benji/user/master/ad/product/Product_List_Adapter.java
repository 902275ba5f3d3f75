/*
 * Binds a list of Product_Info records to rows of a product list. Each row is inflated once, and
 * its child views are cached in a ViewHolder stored in the view's tag so scrolled-off rows can be
 * reused. For each position, getView decides between a sold-out label and an add button, and shows
 * up to two tags and the image. It picks one badge icon from the activities, the purchase limit
 * and the member price, and shows prices only to logged-in users, styled by formart. The data list
 * comes from the constructor or setDatas, and the add button forwards the row's product to the
 * listener set through setItemClickListener.
 */
package benji.user.master.ad.product;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import benji.user.master.R;
import benji.user.master.enums.ProdActivityType;
import benji.user.master.manager.UserManager;
import benji.user.master.model.ActivityInfo;
import benji.user.master.model.Product_Info;
import benji.user.master.util.ProductUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Product_List_Adapter extends BaseAdapter {

    private Context context;
    private List<Product_Info> mList;
    /**
     * Null until setItemClickListener is called; while null, add-button taps do nothing.
     */
    private myonItemClickListener mListener = null;

    /**
     * Keeps the caller's list reference and redraws, so later edits to that list appear on the
     * next refresh.
     */
    public void setDatas(List<Product_Info> prodList) {
        this.mList = prodList;
        this.notifyDataSetChanged();
    }

    public Product_List_Adapter(Context context) {
        this.context = context;
    }

    public Product_List_Adapter(Context context, List<Product_Info> prodList) {
        this.context = context;
        this.mList = prodList;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so an adapter built with the context-only constructor
        // shows nothing until setDatas supplies a list.
        return this.mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.product_list_adapter, null);
            holder = new ViewHolder();
            holder.img_product = (ImageView) convertView.findViewById(R.id.img_product);
            holder.btn_add = (Button) convertView.findViewById(R.id.btn_add_broduct_list);
            holder.txt_type = (TextView) convertView.findViewById(R.id.txt_product_list_product_type);
            holder.txt_product_name = (TextView) convertView.findViewById(R.id.txt_product_list_product_name);
            holder.txt_price = (TextView) convertView.findViewById(R.id.txt_price);
            holder.txt_minimum_order_quantity = (TextView) convertView.findViewById(R.id.txt_product_list_minimum_order_quantity);
            holder.txt_sellempty = (TextView) convertView.findViewById(R.id.txt_sellempty);
            holder.iv_maizeng = (ImageView) convertView.findViewById(R.id.iv_maizeng);
            holder.txt_level_name = (TextView) convertView.findViewById(R.id.tv_level_name);
            holder.txt_product_old_price = (TextView) convertView.findViewById(R.id.txt_product_old_product_price);
            holder.txt_huodong_name1 = (TextView) convertView.findViewById(R.id.txt_huodong_name1);
            holder.txt_huodong_name2 = (TextView) convertView.findViewById(R.id.txt_huodong_name2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Product_Info product_Info = mList.get(position);
        // A product counts as sold out when shown stock is below 1 or below the minimum order
        // amount; e.g. stock 5 with a minimum of 6 hides the add button and shows the sold-out
        // label.
        if (product_Info.getInventory_show() < 1 || product_Info.getInventory_show() < product_Info.getMin1_amount()) {
            holder.txt_sellempty.setVisibility(View.VISIBLE);
            holder.btn_add.setVisibility(View.GONE);
        } else {
            holder.txt_sellempty.setVisibility(View.GONE);
            holder.btn_add.setVisibility(View.VISIBLE);
        }
        //初始化规格名称
        holder.txt_type.setVisibility(View.VISIBLE);
        // The spec label is made visible just before this, because a recycled row may still carry
        // GONE from an earlier combo-type-2 product.
        if (product_Info.getProd_combo_type() == 2) {
            holder.txt_type.setVisibility(View.GONE);
        }
        // Builds the minimum-order hint from amount and pack unit; e.g. amount 2 and unit U give
        // "(2U起订)".
        holder.txt_minimum_order_quantity.setText("(" + product_Info.getMin1_amount() +
                product_Info.getPack_unit() + "起订)");
        holder.txt_product_name.setText(product_Info.getProd_city_name());

        // Starts with the badge hidden. Each later matching rule shows it and overwrites the
        // image, so the last rule to match decides the icon unless two or more badge ids are
        // collected.
        holder.iv_maizeng.setVisibility(View.GONE);
        // Collects the image resource id of every badge that applies, so the row can switch to a
        // combined badge when more than one applies.
        List<Long> Rid = new ArrayList<>();
        if (product_Info.getActivitylist() != null && product_Info.getActivitylist().size() > 0) {
            for (ActivityInfo infoActivity : product_Info.getActivitylist()) {
                if (infoActivity.getActivity_type() == ProdActivityType.MaiZeng.value() || infoActivity.getActivity_type() == ProdActivityType.MeiMaiZeng.value()) {
                    holder.iv_maizeng.setVisibility(View.VISIBLE);
                    holder.iv_maizeng.setImageResource(ProdActivityType.MaiZeng.getLeftImgResource());
                    // The first buy-gift or buy-each-gift activity found records the buy-gift
                    // badge id.
                    if (Rid.size() == 0) {
                        Rid.add(Long.valueOf(ProdActivityType.MaiZeng.getLeftImgResource()));
                    } else {
                        for (long id : Rid) {
                            if (id != ProdActivityType.MaiZeng.getLeftImgResource()) {
                                Rid.add(Long.valueOf(ProdActivityType.MaiZeng.getLeftImgResource()));
                            }
                        }
                    }

                }
            }
        }
        // Any positive purchase limit adds the limited-purchase badge.
        if (product_Info.getPromote_limit() > 0) {
            holder.iv_maizeng.setVisibility(View.VISIBLE);
            holder.iv_maizeng.setImageResource(ProdActivityType.XianGou.getLeftImgResource());
            Rid.add(Long.valueOf(ProdActivityType.XianGou.getLeftImgResource()));
        }
        // Both tag views are hidden first so a recycled row never keeps tags from its previous
        // product.
        holder.txt_huodong_name1.setVisibility(View.GONE);
        holder.txt_huodong_name2.setVisibility(View.GONE);
        List<String> alist = new ArrayList<String>();
        // The product's own tag list replaces the empty list; only the first two tags are ever
        // shown.
        alist = product_Info.getTags();
        if (alist != null && alist.size() > 0) {
            if (alist.size() == 1) {
                holder.txt_huodong_name1.setVisibility(View.VISIBLE);
                holder.txt_huodong_name1.setText(alist.get(0));
            } else if (alist.size() > 1) {
                holder.txt_huodong_name1.setVisibility(View.VISIBLE);
                holder.txt_huodong_name2.setVisibility(View.VISIBLE);
                holder.txt_huodong_name1.setText(alist.get(0));
                holder.txt_huodong_name2.setText(alist.get(1));
            }
        }
        String path = product_Info.getImage_url();
        // A null or empty URL shows the default product drawable instead of starting a load.
        if (path != null && path.length() > 0) {
            ImageLoader.getInstance().displayImage(path, holder.img_product);
        } else {
            holder.img_product.setImageResource(R.drawable.commodity_default);
        }
        holder.txt_type.setText(ProductUtil.formartProdUnit(product_Info));
        //如果登录显示价格
        if (UserManager.getInstance().isLogin()) {
            // With a positive member-level price, the level name and the struck-through level-1
            // price are shown as the original price. The member price becomes the main price, and
            // the member-discount badge is added.
            if (product_Info.getMemberLevel1Price() > 0) {
                holder.txt_level_name.setVisibility(View.VISIBLE);
                holder.txt_level_name.setText(product_Info.getLevel_name());
                holder.txt_product_old_price.setVisibility(View.VISIBLE);
                holder.txt_product_old_price.setText("原价：" + ProductUtil.formatPrice(product_Info.getLevel1_price()));
                // setFlags replaces the paint's flags with strike-through only.
                holder.txt_product_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                String price = "¥" + ProductUtil.formatPrice(product_Info.getMemberLevel1Price());
                holder.txt_price.setText(formart(price), TextView.BufferType.SPANNABLE);
                holder.iv_maizeng.setVisibility(View.VISIBLE);
                holder.iv_maizeng.setImageResource(ProdActivityType.HYZK.getLeftImgResource());
                Rid.add(Long.valueOf(ProdActivityType.HYZK.getLeftImgResource()));
            } else {
                holder.txt_level_name.setVisibility(View.GONE);
                holder.txt_product_old_price.setVisibility(View.GONE);
                // Without a member price, the displayed price comes from ProductUtil.formatPrice
                // applied to the whole product.
                String price = "¥" + ProductUtil.formatPrice(product_Info);
                holder.txt_price.setText(formart(price), TextView.BufferType.SPANNABLE);
            }
        } else {
            holder.txt_level_name.setVisibility(View.GONE);
            holder.txt_product_old_price.setVisibility(View.GONE);
            // Logged-out users see a masked price with no spans.
            holder.txt_price.setText("¥ ***");
        }
        // Two or more collected badges, e.g. a buy-gift activity plus a purchase limit of 3,
        // replace the single icon with the combined activity image.
        if (Rid != null && Rid.size() > 1) {
            holder.iv_maizeng.setVisibility(View.VISIBLE);
            holder.iv_maizeng.setImageResource(ProdActivityType.getHuodongImg());
        }
        // The listener is set on every bind so a recycled button always reports the product
        // currently shown in its row.
        holder.btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {//加入购物车
                    mListener.onItemClick(v, product_Info);
                }
            }
        });
        return convertView;
    }

    public void setItemClickListener(myonItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Callback for the add-to-cart button, receiving the clicked view and the row's product.
     */
    public interface myonItemClickListener {
        public void onItemClick(View v, Product_Info product);
    }

    /**
     * Holds the child views found once at inflation so rebinding a reused row skips the
     * findViewById lookups.
     */
    class ViewHolder {
        ImageView img_product;
        Button btn_add;
        TextView txt_type;
        TextView txt_product_name;
        TextView txt_minimum_order_quantity;
        TextView txt_price;
        //显示买就赠活动
        ImageView iv_maizeng;
        //显示会员等级
        TextView txt_level_name;
        //显示原价
        TextView txt_product_old_price;
        /**
         * 已售完
         */
        TextView txt_sellempty;
        //标签组合
        TextView txt_huodong_name1;
        TextView txt_huodong_name2;
    }


    /**
     * Applies the text_view style to the first character and to the span from the first "." to the
     * end. E.g. "¥12.50" styles "¥" and ".50", while "12" keeps the view's default look.
     */
    private SpannableString formart(String price) {
        SpannableString styledText = null;

        styledText = new SpannableString(price);
        styledText.setSpan(new TextAppearanceSpan(context, R.style.text_view), 0, 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(new TextAppearanceSpan(context, R.style.text_view), price.indexOf("."), price.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return styledText;
    }
}
