package benji.user.master.http;

/**
 * Endpoint addresses for the app. Every value concatenated from json_root or json_root2 is a
 * compile-time constant, so Java inlines it into each class that reads it. After changing a root,
 * recompile all users, not just this file.
 */
public class HttpRequestUrl {
	  /**
	   * Result code that IndexHttpRequest treats as success. getNoReadMessage and getTenNews
	   * compare against the literal 1000 instead of this constant, so a new value must be changed
	   * in those places too.
	   */
	  public static final int SUCCESS_CODE = 1000;
	  public static final int FAIL = 1001;
	  public static final String JPushAlias ="bljs_ol_";
	/*****************  user_login模块  ***************************/
	// 根地址
	public static final String json_root = "https://api.shop.example/";
	// 根地址2
	public static final String json_root2 = "http://web.shop.example/";
	
	
	//用户登录
	public static final String json_user_login  = json_root+ "user/login.json";
	//用户注册
	public static final String json_user_register = json_root+ "user/register.json";
	//获取验证码
	public static final String json_user_getcode = json_root + "user/messageCheck.json";
	//重置密码
	public static final String json_user_resetpassword = json_root + "user/resetPassword.json";
	//修改密码
	public static final String json_user_updatepassword = json_root + "user/updatePassword.json";
    //完善用户信息
	public static final String json_user_userdone = json_root + "user/userdone.json";
	//修改完善用户信息
	public static final String json_user_userupdate = json_root + "user/userUpdate.json";
	//查询用户信息
	public static final String json_user_detaile = json_root + "user/userdetail.json";
	// 网站帮助手册
	public static final String json_help = "https://m.shop.example/help.html";
	// 分享页
	public static final String user_share = "user/share.html";
	// 意见反馈
	public static final String json_feedback = json_root+"feedback/add.json";
	/*****************  文件模块  ***************************/
	public static final String json_upload =json_root+ "user/upload.json";   	//上传
	/*****************  首页模块  ***************************/
	public static final String json_index_banner = json_root + "homeCarousel/queryForApp.json";//首页banner图
	public static final String json_index_characteristic = json_root + "homeHotkey/queryForApp.json";//首页快捷键
	/*****************  验证升级模块  ***************************/
	public static final String check_app_version = json_root+"app/newVersion.json";//验证app是否需要更新
	public static final String json_app_boot_logo=json_root +"app/getBootLogo.json";//获取app启动页面logo
	public static final String check_address_info=json_root +"app/getLatestReleases.json";
	public static final String check_isno_paypassword =json_root +"user/existPayPassword.json";//判断是存在支付密码
	public static final String set_paypassword =json_root+"user/createPayPassword.json";//创建支付密码
	public static final String update_paypassword =json_root+"user/updatePayPassword.json";//修改支付密码
	public static final String forget_paypassword =json_root+"user/indPayPassword.json";//忘记支付密码
	/*************************常用功能模块********************************/
	public static final String json_payondelivery = json_root +"system/payondelivery.json";//是否开启货到付款
	public static final String json_homeNavigation = json_root +"homeNavigation/queryForApp.json"; //常用模块
	public static final String json_home_headline = json_root +"homeHeadline/listForApp.json";//首页头条
	/**
	 * Product-level counterpart of json_index_banner. The path differs from it only by the extra
	 * "product/" segment.
	 */
	public static final String json_topAdsList = json_root +"homeCarousel/product/queryForApp.json";
	/**
	 * Product-level counterpart of json_index_characteristic, under homeHotkey/product.
	 */
	public static final String json_hot = json_root +"homeHotkey/product/queryForApp.json";
	public static final String json_so_orderpageinit = json_root +"address/receiveDelete.json"; //删除地址信息
	/**
	 * Relative path with no host. A caller must prepend a root before requesting it.
	 */
	public static final String json_lottery_index = "lottery/index.html";

	/*****************  订单模块  ***************************/
	public static final String json_caculator = "http://web.shop.example/accounting/expend.html";//记账
	/**
	 * This and the other pages that spell out the web host in full do not follow json_root2.
	 * Changing that root leaves them pointing at the old host.
	 */
	public static final String json_stock_record = "http://web.shop.example/accounting/stock.html";//进货记录
	public static final String json_so_add = json_root +"so/add.json"; //新增订单
	public static final String json_so_list = json_root +"so/list.json"; //订单列表
	public static final String json_so_query = json_root +"so/pay_request.json";//订单支付
	public static final String json_changeprize = json_root +"redeem/add.json";  //兑换
	public static final String json_pay_success = json_root +"so/pay_success.json";
	public static final String json_return_list = json_root +"so/return_list.json"; //退款
	public static final String json_userAddressList = json_root +"address/userAddressList.json";   //地址列表
	public static final String json_charge_topay = json_root +"charge/topay.json";   //充值
	public static final String json_charge_payments = json_root +"charge/payments.json";
	public static final String json_replenishment = json_root +"replenishment/add.json";//补货单
	public static final String json_replenishment_list = json_root +"replenishment/list.json";//补货处理---查询
	public static final String json_replenishment_update =json_root +"replenishment/update.json";//补货处理---处理
	public static final String json_get_Balance =json_root + "user/getBalance.json"; //获取用户余额
	/**
	 * The host is written out here rather than taken from json_root2, so it has to be edited
	 * separately if the web host moves.
	 */
	public static final String json_property ="http://web.shop.example/" + "property/readme.html"; //关于资产
	public static final String json_my_property ="http://web.shop.example/" + "property/coupon.html"; //抵扣券
	public static final String json_getFreezingBalance =json_root + "so/getFreezingBalance.json"; //获取用户冻结余额
	/*****************  活动specialtopic模块  ***************************/
    public static final String json_activitybycity = json_root + "activity/activityByCity.json";//根据城市id获取获取活动列表
    public static final String json_fullreduction = json_root + "activity/getFullDiscount.json";//获取满减信息
    public static final String json_fullrebate = json_root + "activity/getFullRebate.json";//获取满返信息
    
    /*****************  服务模块service  ***************************/
    public static final String json_service_detail= json_root +"serviceInfo/detailForApp.json"; //查询服务详情
    public static final String json_service_join= json_root +"serviceInfo/applyForApp.json"; //加入服务
    /*****************云微店shopplan模块  ***************************/
    public static final String shopplan_index =json_root2 + "shopplan/index.html";
    
    /******************** 消息模块  *****************************/
    public static final String json_messages = json_root +"message/allList.json";//所有消息
    public static final String json_messages_update= json_root +"message/update.json";//消息标识已读
    public static final String GetMessage = json_root +"message/noRead.json";//未读消息
    /********************* 供应商商品模块 ***************************/
    public static final String json_receive_describe = json_root +"supplyParams/listBySupply.json";
    public static final String parReceivepay =json_root + "so/settle.json";  //结算
    
    
    
    /***************************云微店接口**********************************/
    public static final String json_receiveAdd = json_root +"address/receiveAdd.json"; //新增地址信息
    public static final String json_homeActivity = json_root +"homeActivity/queryForApp.json";//首页中间广告
    public static final String json_homeActivity_product = json_root +"homeActivity/product/queryForApp.json";//首页中间广告通过id查寻商品
    public static final String json_homeindex = "http://web.shop.example/home/index.html?city_id=";
    public static final String upload_display_images = json_root +"shopplan/uploadUserDisplayImages.json";//设置云微店海报
    
    //支付接口
    public static final String so_confirm= json_root +"so/confirm.json";
    public static final String so_submit= json_root +"so/submit.json";
    public static final String ConfirmReceive =json_root + "so/receive.json";  //确认收货
    public static final String CancelOrder =json_root + "so/cancel.json";  //取消订单
    public static final String evaluateOrder =json_root + "soevaluate/add.json";  //评价
    public static final String OrderAccount =json_root + "so/account.json";
    
    
    
    //服务项目
    public static final String serviceInfo_listForApp = json_root +"serviceInfo/listForApp.json";//服务项目
    
    
    
    //商品分类
    public static final String ProductCategory1 =json_root + "userprod/category1.json";   //一级分类
    public static final String ProductCategory2 =json_root + "userprod/category2.json";   //二级分类
    public static final String ProductList =json_root + "userprod/list.json";   //商品列表
    public static final String ProductDetail =json_root + "userprod/prod.json";   //商品详情
    public static final String SoInfoTop10 =json_root + "so/getSoInfoTop10.json";   //最新十条订单
    public static final String changeCartProdCount =json_root + "shoppingCart/cartChange.json";
    public static final String cartCheckAll =json_root + "shoppingCart/cartCheckAll.json";  //购物车全选
    public static final String CartCheckSingle =json_root + "shoppingCart/cartCheckSingle.json";  //购物车单选
    public static final String cartUnCheckAll =json_root + "shoppingCart/cartUnCheckAll.json";  //购物车全不选
    public static final String CartUnCheckSingle =json_root + "shoppingCart/cartUnCheckSingle.json";  //购物车单不选
    public static final String queryCartCount =json_root + "shoppingCart/getCounts.json";
    public static final String queryCartProd =json_root + "shoppingCart/cartQuery.json";
    public static final String addCartProd =json_root + "shoppingCart/cartAdd.json";
    public static final String delCartProd =json_root + "shoppingCart/cartDelete.json";
    public static final String Cart_getActivityid_Prodlist =json_root + "userprod/listByActivityId.json";  //活动id 商品
    public static final String CartChecksupply =json_root + "shoppingCart/supplyCheckSingle.json";  //购物车供应商 的 单选
    public static final String CartUnChecksupply =json_root + "shoppingCart/supplyUnCheckSingle.json";   //购物车供应商 的 非单选
    public static final String ProductPinpai =json_root + "brand/queryByCategoryId.json";
    public static final String changePromotion =json_root + "shoppingCart/changePromotion.json";   //促销
    public static final String get_bjb_userInfo =json_root + "bjb/chkBindings.json"; //查询是否绑定
    public static final String get_bjb_userName =json_root + "bjb/getBjbUserName.json";
    public static final String binding_bjb_userInfo =json_root + "bjb/bindings.json";   //绑定
    
    //收藏
    public static final String favorites_add =json_root + "favorites/add.json";
    public static final String favorites_del =json_root + "favorites/delete.json";
    public static final String favorites_list =json_root + "favorites/list.json";
    
    public static final String address_cityList =json_root + "address/cityList.json";
    public static final String address_location =json_root + "address/location.json";
   
    
}
