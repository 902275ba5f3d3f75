package benji.user.master.model;

import java.io.Serializable;

/**
 * 楼层商品关键词
 */
public class FloorKey implements Serializable {
}
