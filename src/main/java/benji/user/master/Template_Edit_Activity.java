/*
 * Screen to create or edit a restock template: a name plus products with quantities. Intent extras
 * choose the mode: "isAdd" true starts an empty list, optionally filled from the "soitems" JSON
 * when "isCast" is present; otherwise the "replenInfo" JSON supplies an existing template. The
 * adapter holds the list and reports quantity changes back through a listener, which recomputes
 * the total label. Saving needs a login and a non-empty name, keeps only rows with a positive id
 * and a non-zero quantity, posts them to the add or update endpoint, and on success returns result
 * 1000 and closes.
 */
package benji.user.master;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import benji.user.master.ac.user.User_Login_Activity;
import benji.user.master.adapter.Template_Edit_Adapter;
import benji.user.master.enums.ActionObjType;
import benji.user.master.enums.PageType;
import benji.user.master.enums.ResultType;
import benji.user.master.enums.UserActionType;
import benji.user.master.http.HttpRequestUrl;
import benji.user.master.manager.UserActionManager;
import benji.user.master.manager.UserManager;
import benji.user.master.model.MyHttpAsynResultModel;
import benji.user.master.model.Product_Info;
import benji.user.master.model.ReplenishmentInfo;
import benji.user.master.model.SoItem;
import benji.user.master.util.ToastUtils;

import com.yc.ycjson.library.JsonUtil;
import com.yc.ycnetwork.library.YCHTTP;

import java.util.ArrayList;
import java.util.List;

public class Template_Edit_Activity extends BaseActivity {
    private EditText edit_template_name;
    private ListView lv_template;
    private TextView txt_template_total;
    private Button button_template_save;
    private Context ctx;
    /**
     * Replaced by the adapter's list on every item change, so the total always sums what the
     * adapter shows.
     */
    private List<Product_Info> list;
    /**
     * Read from the "isAdd" extra; when absent it defaults to false, which selects edit mode.
     */
    private boolean isAdd;
    private String name;
    private Template_Edit_Adapter template_Edit_Adapter;
    /**
     * Set only in edit mode from "replenInfo"; update reads the template id from it.
     */
    private ReplenishmentInfo info;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.template_edit_activity);
        // The keyboard stays hidden on open even though the screen has a name field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        ctx=this;
        UserActionManager.getInstance(context).insertHistory(PageType.TEMPLATE_EDIT, UserActionType.LOAD);
        initBase(ctx);
        // findData must come before initView, which reads name; initView creates the adapter that
        // initListener and initEvent use.
        findData();
        initView();
        initListener();
        initEvent();
    }
    private void findData(){
        name=getIntent().getStringExtra("name");
        isAdd=getIntent().getBooleanExtra("isAdd",false);
    }
    private void initView(){
        edit_template_name= (EditText) findViewById(R.id.edit_template_name);
        lv_template= (ListView) findViewById(R.id.lv_template);
        txt_template_total= (TextView) findViewById(R.id.txt_template_total);
        button_template_save= (Button) findViewById(R.id.button_template_save);
        // Prefills the name in edit mode and places the cursor after its last character.
        if(!TextUtils.isEmpty(name)){
            edit_template_name.setText(name);
            edit_template_name.setSelection(name.length());
        }
        // list is still null here; initEvent hands the adapter its data later.
        template_Edit_Adapter=new Template_Edit_Adapter(ctx,list,lv_template);
        lv_template.setAdapter(template_Edit_Adapter);
    }
    //计算商品总数
    private void showCountAndMoney(){
        // The label sums prod_num rather than counting rows, e.g. rows with prod_num 2 and 3 give
        // " 5 件商品"; a null or empty list gives "0件商品".
        if(list==null||list.size()==0){
            txt_template_total.setText("0件商品");
        }else {
            int count=0;
            for (Product_Info info:list){
                count+=info.getProd_num();
            }
            txt_template_total.setText(" "+count+" 件商品");
        }
    }
    private void initEvent(){
        if(isAdd){
            SetTitle("添加进货模板");
            list=new ArrayList<>();
            // Only a "isCast" extra pre-fills the new template; if "soitems" is null the method
            // returns here, before the total label and the adapter data are set.
            if(getIntent().hasExtra("isCast")){
                String castJson=getIntent().getStringExtra("soitems");
                if(castJson==null)
                    return;
                List<SoItem> items=JsonUtil.jsonToBeanList(castJson,SoItem.class);
                if(items!=null&&items.size()>0) {
                    for (SoItem item : items) {
                        Product_Info info = new Product_Info();
                        info.setProd_city_id(item.getProd_city_id());
                        info.setProd_city_name(item.getProd_city_name());
                        info.setQuantity(item.getQuantity());
                        // prod_num is the quantity narrowed to int for the total label, while
                        // quantity keeps the full value that saving sends.
                        info.setProd_num((int) item.getQuantity());
                        info.setAmount(item.getAmount());
                        info.setSpecification(item.getProd_city_name());
                        list.add(info);
                    }
                }
            }
        }else {//编辑
            if(getIntent().hasExtra("replenInfo")){
                SetTitle("编辑进货模板");
                String prodsJson=getIntent().getStringExtra("replenInfo");
                if(prodsJson!=null){
                    info=JsonUtil.jsonToBean(prodsJson,ReplenishmentInfo.class);
                    // The template's own product list; if it is null, no rows are normalized and
                    // the total shows 0.
                    list=info.getReplenishmentInfos();
                    if(list!=null){
                        for(Product_Info info:list){
                            // Copies prod_num into quantity, because saving reads quantity and the
                            // edited rows must start from the stored counts.
                            info.setQuantity(info.getProd_num());
                        }
                    }
                }
            }
        }
        showCountAndMoney();
        template_Edit_Adapter.setData(list);
    }
    private void initListener(){
        setCallBack_Return(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //购买数量被改变
        template_Edit_Adapter.setTemplateItemChangedListener(new Template_Edit_Adapter.TemplateItemChangedListener() {
            @Override
            public void onItemChanged(List<Product_Info> _list, int position) {
                // Adopts the list the adapter passes back, so later totals reflect the edited
                // quantities.
                list=_list;
                showCountAndMoney();
            }
        });
        //保存模板
        button_template_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a login nothing is saved; the login screen opens instead.
                if (!isLogin()) {
                    Intent intent = new Intent(ctx, User_Login_Activity.class);
                    startActivity(intent);
                } else {
                    String template_name = edit_template_name.getText().toString().trim();
                    if (!template_name.equals("")) {
                        List<Long> prod_city_ids = new ArrayList<>();
                        List<Long> prod_nums = new ArrayList<>();
                        // The rows to save come from the adapter, not from the list field.
                        List<Product_Info> items = template_Edit_Adapter.getAllProds();
                        for (Product_Info info : items) {
                            // Null rows, ids of 0 or less and zero quantities are dropped, e.g.
                            // (id 5, qty 3), (id 0, qty 2), (id 7, qty 0) give ids [5] and nums
                            // [3]. Only zero is tested, so negative quantities pass.
                            if (info != null && info.getProd_city_id() > 0 && info.getQuantity() != 0) {
                                prod_city_ids.add(info.getProd_city_id());
                                prod_nums.add(info.getQuantity());
                            }
                        }
                        // When no row qualifies, a toast is shown and no request is sent.
                        if (prod_city_ids.size() == 0) {
                            ToastUtils.showToast(context, "请选择商品");
                            return;
                        }
                        if (isAdd) {
                            add(template_name, prod_city_ids, prod_nums);
                        } else {
                            update(template_name, prod_city_ids, prod_nums);
                        }
                    } else {
                        ToastUtils.showToast(context, "请填写模板名称");
                    }
                }
            }
        });
    }

    /**
     * 添加模板
     */
    private void add(String template_name,List<Long> prod_city_ids,List<Long> prod_nums){
        // Sends the session token, user id, name and two parallel JSON arrays, where index i of
        // prod_nums is the quantity for index i of prod_city_ids, e.g. "[5,9]" and "[3,1]".
        YCHTTP http=new YCHTTP(ctx,"https://api.shop.example/replenishment/add.json","添加模板");
        http.addParams("ut", UserManager.getInstance().getUt());
        http.addParams("user_id", UserManager.getInstance().getUserInfo().getUser_id());
        http.addParams("template_name",template_name);
        String ids=JsonUtil.BeanToJson(prod_city_ids);
        http.addParams("prod_city_ids", ids);
        ids=JsonUtil.BeanToJson(prod_nums);
        http.addParams("prod_nums",ids);
        http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {
            @Override
            public void onSuccess(int requestCode, String result) {
                MyHttpAsynResultModel model=JsonUtil.jsonToBean(result,MyHttpAsynResultModel.class);
                // Success depends on the parsed result code equal to SUCCESS_CODE, not only on the
                // HTTP call succeeding; any other code shows the server's error text.
                if(model.getResultCode()==HttpRequestUrl.SUCCESS_CODE){
                    UserActionManager.getInstance(context).insertHistory(PageType.TEMPLATE_EDIT,null,null,UserActionType.QUERY_API,ActionObjType.URL,"", ResultType.SUCCESS,null,"",null,0);
                    ToastUtils.showToast(context,"添加成功");
                    // Returns result code 1000 to the launching activity, then closes this screen.
                    setResult(1000);
                    finish();
                }else {
                    UserActionManager.getInstance(context).insertHistory(PageType.TEMPLATE_EDIT,null,null,UserActionType.QUERY_API,ActionObjType.URL,"",ResultType.FAIL,null,"",null,0);
                    ToastUtils.showToast(context,model.getError());
                }
            }

            @Override
            public void onFail(int requestCode, String errorMsg) {
                // A failed request is logged as FAIL with the note "请求异常" and the error message is
                // shown.
                UserActionManager.getInstance(context).insertHistory(PageType.TEMPLATE_EDIT,null,null,UserActionType.QUERY_API,ActionObjType.URL,"",ResultType.FAIL,null,"请求异常",null,0);
                ToastUtils.showToast(context, errorMsg);
            }
        });
        http.execute();
    }
    /**
     * 更新模板
     */
    private void update(String template_name,List<Long> prod_city_ids,List<Long> prod_nums){
        // Same payload as add plus template_id, so it depends on info set in edit mode; unlike add
        // it logs no actions.
        YCHTTP http=new YCHTTP(ctx,"https://api.shop.example/replenishment/update.json","修改模板");
        http.addParams("ut", UserManager.getInstance().getUt());
        http.addParams("user_id", UserManager.getInstance().getUserInfo().getUser_id());
        http.addParams("template_id",info.getId());
        http.addParams("template_name",template_name);
        String ids=JsonUtil.BeanToJson(prod_city_ids);
        http.addParams("prod_city_ids", ids);
        ids=JsonUtil.BeanToJson(prod_nums);
        http.addParams("prod_nums",ids);
        http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {
            @Override
            public void onSuccess(int requestCode, String result) {
                MyHttpAsynResultModel model=JsonUtil.jsonToBean(result,MyHttpAsynResultModel.class);
                if(model.getResultCode()==HttpRequestUrl.SUCCESS_CODE){
                    ToastUtils.showToast(ctx,"修改成功");
                    // Returns the same result code 1000 as add, so the caller gets one code for
                    // both modes.
                    setResult(1000);
                    finish();
                }else {
                    ToastUtils.showToast(ctx,model.getError());
                }
            }

            @Override
            public void onFail(int requestCode, String errorMsg) {
                ToastUtils.showToast(ctx, errorMsg);
            }
        });
        http.execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs JUMP_IN each time the screen comes to the front, separate from the LOAD logged in
        // onCreate.
        UserActionManager.getInstance(context).insertHistory(PageType.TEMPLATE_EDIT,UserActionType.JUMP_IN);
    }
}
