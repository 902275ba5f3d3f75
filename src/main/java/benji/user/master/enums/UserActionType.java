/*
 * Enumerates user action types, each pairing a raw code with a display label; the lookup, the
 * exposed code and the label map all derive from these two fields.
 */
package benji.user.master.enums;

import java.util.LinkedHashMap;
import java.util.Map;

public enum UserActionType {

    LOAD(1,"载入"),CLICK(2,"点击"),JUMP_IN(3,"跳入"),SEARCH(4,"搜索"),LOGIN(5,"登陆"),LOGOUT(6,"登出"),
    CART_ADD(7,"添加到进货车"),CART_REMOVE(8,"删除商品"),CART_EDIT_COUNT(9,"修改进货车商品数量"),
    ADD_COLLECT(10,"添加收藏"),DEL_COLLECT(11,"删除收藏"),JOIN_HX(12,"进入环信聊天"),TEL(13,"拨打客服电话"),
    SEL_LOCATION(14,"设置定位城市"),REGIST(15,"注册"),PERFECT(16,"完成"),ADD_ADDRESS(17,"添加收货地址"),
    DEL_ADDRESS(18,"删除收货地址"),COMMIT_ORDER(19,"提交订单"),PAY(20,"支付"),RECEIVER_CONFIRM(21,"确认收货"),
    RECEIVER_PART(22,"部分收货"),RATED_ORDER(23,"评价订单"),RE_BUY(24,"重新购买"),CANCEL_ORDER(25,"取消订单"),
    RECHARGE(26,"充值"),QUERY_MESSAGE(27,"查询消息"),CHANGED_NAVIGATION(28,"切换导航栏"),SCAN_CODE(29,"扫描条形码"),
    COMMIT(30,"提交"),JUMP_WELCOME(31,"跳出欢迎页"),EDIT_USERINFO(32,"修改用户"),SAVE(33,"保存"),
    CLEAR_CATCH(34,"清除缓存"),COMFIRM(35,"确认"),QUERY_API(36,"接口查询");


    /**
     * Scans linearly against the raw code, not the offset one from value(), so fromNumber(3) gives
     * JUMP_IN while fromNumber(2003) returns null.
     */
    public static UserActionType fromNumber(int number){
        for (UserActionType userActionType : values()) {
            if (userActionType.value==number)
                return userActionType;
        }
        return null;
    }

    private final int value;
    private final String display;

    private UserActionType(int value, String display){
        this.value=value;
        this.display=display;
    }

    public int value(){
        // The exposed code is the raw code plus 2000, e.g. CLICK yields 2002.
        return value+2000;
    }

    public static Map<Integer, String> all(){
        // LinkedHashMap keeps declaration order, and the keys come from value(), so they are
        // offset codes mapped to display labels.
        Map<Integer, String> map=new LinkedHashMap<>();
        for (UserActionType item : values()) {
            map.put(item.value(), item.toString());
        }
        return map;
    }

    @Override
    public String toString(){
        return this.display;
    }
}
