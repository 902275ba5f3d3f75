/*
 * Product helpers for a shopping flow: a buy check that shows a toast for the first failing rule,
 * tiered pricing that depends on login state and quantity, and price and unit formatting. It also
 * groups products by supplier, sums freight and swaps two list entries.
 */
package benji.user.master.util;

import android.content.Context;

import benji.user.master.manager.UserManager;
import benji.user.master.model.Product_Info;
import benji.user.master.model.SoItem;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductUtil {
    public static boolean isCanBuy(Context ctx, Product_Info product_info, long product_num) {
        // Rules run in order: login, zero quantity, then a status or supply status of 0. Only the
        // first failure is shown to the user.
        boolean canBuy = false;
        if (!UserManager.getInstance().isLogin()) {
            ToastUtils.showToast(ctx, "请先登陆");
            return canBuy;
        } else if (product_num == 0) {
            ToastUtils.showToast(ctx, "数量不能为0 ′⌒`", true);
            return canBuy;
        } else if (product_info.getStatus() == 0 || product_info.getSupply_status() == 0) {
            ToastUtils.showToast(ctx, "该商品已下架，暂时无法购买！", true);
            return canBuy;
        } else {
            canBuy = true;
            return canBuy;
        }
    }

    public static double calePrice(Product_Info info) {
        double price = 0.0d;
        if (null == info) {
            return price;
        }
        // Guests always see rrp. Logged-in users get a tier price chosen from the larger of
        // quantity and prod_num.
        if (!UserManager.getInstance().isLogin()) {
            price = info.getRrp();
        } else {
            long final_num = info.getQuantity();
            if (final_num < info.getProd_num()) {
                final_num = info.getProd_num();
            }
            // Tiers are tried from 3 down, and a threshold of 0 disables its tier. With min3 0,
            // min2 10 and a quantity of 12, level 2 wins; a count below every threshold falls back
            // to level 1.
            if ((final_num >= info.getMin3_amount() && 0 != info.getMin3_amount())) {
                price = info.getLevel3_price();
            } else if ((final_num >= info.getMin2_amount() && 0 != info.getMin2_amount())) {
                price = info.getLevel2_price();
            } else if ((final_num >= info.getMin1_amount() && 0 != info.getMin1_amount())) {
                price = info.getLevel1_price();
            } else {
                price = info.getLevel1_price();
            }
        }
        return price;
    }

    public static String formatPrice(Product_Info info) {
        return formatPrice(null == info ? 0d : calePrice(info));
    }

    public static String formatPrice(double data) {
        // Always two decimals and no grouping, so 5 becomes 5.00; a null product formats as 0.00.
        DecimalFormat df = new java.text.DecimalFormat("0.00");
        return df.format(data);
    }

    public static String formartProdUnit(Product_Info prod) {
        if (null == prod) return "";
        // Joins specification, unit name and amount as spec/unit followed by x and the amount,
        // with no spaces.
        return prod.getSpecification() + "/" + prod.getUnit_name() + "x" + prod.getAmount();
    }

    public static String formartProdUnit(SoItem item) {
        if (null == item) return "";
        return item.getSpecification() + "/" + item.getUnit_name() + "x" + item.getAmount();
    }

    /**
     * 商品分拣，按供应商id分组
     */
    public static Map<String, List<Product_Info>> getDataFromFenlan(List<Product_Info> data) {
        Map<String, List<Product_Info>> mapData = new HashMap<String, List<Product_Info>>();

        // Keys are supplier_id concatenated into a String. Products keep their input order inside
        // each group, but the HashMap gives no order between groups.
        for (int index = 0; index < data.size(); index++) {
            String key = data.get(index).getSupplier_id() + "";
            List<Product_Info> giftItemBos = mapData.get(key);
            if (giftItemBos == null) {
                giftItemBos = new ArrayList<Product_Info>();
                mapData.put(key, giftItemBos);
            }
            giftItemBos.add(data.get(index));

        }
        return mapData;

    }

    public static double caculatorYunFei(List<Product_Info> products) {
        if (null == products)
            return 0;
        double freight = 0.0d;
        for (Product_Info item : products) {
            // 累加运费
            freight += item.getFreight();
        }
        return freight;

    }

    /**
     * 交换集合内位置
     */
    public static <T> List<T> indexExChange(List<T> datas, int from, int to) {
        // set returns the element it replaces, so one line swaps. For [a,b,c] with from 0 and to
        // 2, set(2,a) returns c and set(0,c) gives [c,b,a]; the list is changed in place and
        // returned.
        datas.set(from, datas.set(to, datas.get(from)));
        return datas;
    }

}
