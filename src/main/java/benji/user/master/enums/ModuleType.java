/*
 * Numbers page modules 1 to 20, each with a display label, in groups for the main, service,
 * manage, personal and order-commit pages. value() reports the base plus 4000, so MAIN_BANNER
 * gives 4001 and MAIN_NAVIGATION gives 4020.
 */
package benji.user.master.enums;

import java.util.LinkedHashMap;
import java.util.Map;

public enum ModuleType {
    
    MAIN_BANNER(1, "首页轮播图"),
    MAIN_HOTKEY(2, "首页快捷键"),
    MAIN_HEADLINE(3, "首页头条"),
    MAIN_ADVERT(4, "首页广告"),
    MAIN_FLOOR(5, "首页楼层"),
    MAIN_COMMEND_PRODUCT(6, "首页推荐商品"),
    
    SERVICE_CAROUSEL(7, "服务页轮播图"),  
    SERVICE_OPEN_SHOP(8, "服务页我要开店"), 
    SERVICE_JOIN(9, "服务页我要加盟"),   
    SERVICE_EXCHANGE(10, "服务页兑奖页"),  
    
    MANAGE_SALES(11, "管理页销售分析"), 
    MANAGE_ACCOUNT(12, "管理页记帐"), 
    MANAGE_REPLENISHMENT(13, "管理页快捷进货"), 
    
    MY_ASSET(14, "我的资产"), 
    MY_PURCHASE(15, "查看订单"), 
    MY_FUCKTION(16, "我的收藏"), 
    
    COMMIT_ORDER_ADDRESS(17, "提交订单选择收货地址"), 
    COMMIT_ORDER_PRODUCT(18, "提交订单查看商品详情"), 
    COMMIT_ORDER_PACKETS(19, "提交订单"), 
    
    MAIN_NAVIGATION(20, "首页导航栏");



    private final int value;
    private final String display;

    private ModuleType(int value, String display) {
        this.value = value;
        this.display = display;
    }

    /**
     * Compares the unshifted base, so the argument must be 1 to 20; 4001 or any unmatched number
     * returns null.
     */
    public static ModuleType fromNumber(int value) {
        for (ModuleType data : values()) {
            if (data.value == value)
                return data;
        }
        return null;
    }

    public int value() {
        return this.value + 4000;
    }

    /**
     * Keys are the shifted numbers and values the labels from toString. The LinkedHashMap keeps
     * declaration order, which here is also ascending 4001 to 4020.
     */
    public static Map<Integer, String> all() {
        Map<Integer, String> map = new LinkedHashMap<Integer, String>();
        for (ModuleType data : values()) {
            map.put(data.value(), data.toString());
        }
        return map;
    }

    @Override
    public String toString() {
        return display;
    }

}
