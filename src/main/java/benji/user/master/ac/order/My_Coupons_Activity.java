/*
 * Coupon picker. It receives the usable coupons as JSON in the "usableCoupons" extra and lists
 * them. On a tap it updates every coupon's selected flag and closes. The overridden finish always
 * returns the whole list as JSON under the same key with result code 1000, so leaving without a
 * tap returns the list unchanged.
 */
package benji.user.master.ac.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import benji.user.master.BaseActivity;
import benji.user.master.R;
import benji.user.master.ad.order.Coupons_Adapter;
import benji.user.master.enums.PageType;
import benji.user.master.enums.UserActionType;
import benji.user.master.manager.UserActionManager;
import benji.user.master.model.CouponNo;

import com.yc.ycjson.library.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：我的优惠券
 */
public class My_Coupons_Activity extends BaseActivity implements AdapterView.OnItemClickListener{

    private ListView my_coupons_view;
    private Coupons_Adapter adapter;
    private List<CouponNo> usableCoupons = new ArrayList<>();  // 可用红包集合

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupons);
        UserActionManager.getInstance(context).insertHistory(PageType.SELECT_REDBAG, UserActionType.LOAD);
        initBase(this);
        init();
        initData();
        initEvent();
    }

    private void init() {
        my_coupons_view = (ListView) findViewById(R.id.my_coupons_view);
        my_coupons_view.setOnItemClickListener(this);
    }

    private void initEvent() {
        setCallBack_Return(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        SetTitle("红包");
    }

    private void initData() {
        Intent intent = getIntent();
        String json = intent.getStringExtra("usableCoupons");
        // The parsed list replaces the initial empty one, and the adapter is given this same list
        // instance.
        usableCoupons = JsonUtil.jsonToBeanList(json, CouponNo.class);
        adapter = new Coupons_Adapter(this, usableCoupons);
        my_coupons_view.setAdapter(adapter);
    }

    @Override
    public void onItemClick( AdapterView<?> adapterView, View view, int i, long l) {
        CouponNo couponNo = usableCoupons.get(i);
        // The previous flag is read before the loop, because the loop also clears the tapped
        // coupon. A coupon that was selected (1) ends up at 0 and an unselected one at 1.
        int selected = couponNo.getSelected();
        for (int j = 0; j < usableCoupons.size(); j++) {
            // An all-supplier coupon clears every coupon. Otherwise, coupons of
            // the same supplier and all all-supplier coupons are cleared.
            if(couponNo.getIs_all_supply()==1){
                usableCoupons.get(j).setSelected(0);
            }else {
                if (usableCoupons.get(j).getSupply_id()==couponNo.getSupply_id())
                    usableCoupons.get(j).setSelected(0);
                if(usableCoupons.get(j).getIs_all_supply() == 1){
                    usableCoupons.get(j).setSelected(0);
                }
            }
        }
        couponNo.setSelected(selected == 1 ? 0 : 1);
        // Closing right after each tap means one selection change per visit.
        finish();
    }

    @Override
    public void finish() {
        // setResult must come before super.finish() for the result to reach the caller. Every exit
        // path, including the title bar's return button, goes through here.
        Intent intent = new Intent();
        String coupons = JsonUtil.BeanToJson(usableCoupons);
        intent.putExtra("usableCoupons", coupons);
        setResult(1000, intent);
        super.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserActionManager.getInstance(context).insertHistory(PageType.SELECT_REDBAG, UserActionType.JUMP_IN);
    }
}
