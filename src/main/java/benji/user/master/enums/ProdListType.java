package benji.user.master.enums;

/**
 * Integer codes 0 to 5 naming the kinds of product list, held as plain constants rather than an
 * enum.
 */
public class ProdListType
{
    public static final int DefaultList = 0;
    public static final int FloorList = 1;
    public static final int ScanList = 2;
    public static final int SearchList = 3;
    public static final int HotKeyList = 4;
    public static final int TopAdsList = 5;
}
