/*
 * Promotion kinds numbered 1 to 11, each with a display label. Unlike the other numbered enums
 * here, value() returns the base unchanged, so fromNumber(value()) gives back the same constant
 * and all() has keys 1 to 11. getLeftImgResource maps each kind to a label image.
 */
package benji.user.master.enums;

import benji.user.master.R;

import java.util.LinkedHashMap;
import java.util.Map;

public enum ProdActivityType {
    MaiZeng(1, "买赠"),
    YFDZ(2, "运费"),
    CZZS(3, "充值赠送"),
    MeiMaiZeng(4, "每买赠"),
    XianGou(5, "限购"),
    ManJian(6, "满减"),
    MeiManJian(7, "每满减"),
    ManFan(8, "满返"),
    HYZK(9, "会员折扣"),
    ManZeng(10,"满赠"),
    MeiManZeng(11,"每满赠");

    private final int value;
    private final String display;

    private ProdActivityType(int value, String display) {
        this.value = value;
        this.display = display;
    }

    public static ProdActivityType fromNumber(int value) {
        for (ProdActivityType data : values()) {
            if (data.value == value)
                return data;
        }
        return null;
    }
    
    public int value(){
    	return this.value;
    }
    
    public int getLeftImgResource(){
    	// Switches on the base number. Kinds 1 and 4 share label_maizeng, and 10 and 11 share
    	// label_manzeng. Kinds 2, 3, 6, 7 and 8 reach the default label_huodong.
    	switch(value){
    	case 1://买赠
    	case 4://每买赠
    		return R.drawable.label_maizeng;
    	case 5://限购
    		return R.drawable.label_xiangou;
    	case 9://会员折扣
    		return R.drawable.label_zhekou;
    	case 10://满赠
    	case 11://每满赠
    		return R.drawable.label_manzeng;
    	default:
    		return R.drawable.label_huodong;
    	}
    }
    
    /**
     * Gives the default label image without needing a constant, the same one the switch uses as
     * its fallback.
     */
    public static int getHuodongImg(){
		return R.drawable.label_huodong;
	}

    public static Map<Integer, String> all() {
        Map<Integer, String> map = new LinkedHashMap<Integer, String>();
        for (ProdActivityType data : values()) {
            map.put(data.value(), data.toString());
        }
        return map;
    }

    @Override
    public String toString() {
        return display;
    }

}
