/*
 * Screen for confirming the quantities actually received for an order. It lists the order's items
 * through Part_Receive_Adapter, where each count edit updates that item's quantity and price. The
 * commit button builds a reduced SoInfo holding the edited items and passes it to
 * OrderHttpRequest.confirmReceivePublic. For pay types other than 2 it first asks for
 * confirmation. The screen subscribes to Event_Refresh_Order in onCreate, unsubscribes in
 * onDestroy, and closes whenever that event arrives.
 */
package benji.user.master.ac.order;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import benji.user.master.BaseActivity;
import benji.user.master.R;
import benji.user.master.ad.order.Part_Receive_Adapter;
import benji.user.master.enums.PageType;
import benji.user.master.enums.UserActionType;
import benji.user.master.eventbus.Event_Refresh_Order;
import benji.user.master.http.OrderHttpRequest;
import benji.user.master.manager.UserActionManager;
import benji.user.master.model.SoInfo;
import benji.user.master.model.SoItem;
import benji.user.master.util.SimpleDialog;
import benji.user.master.util.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

public class Activity_part_receive extends BaseActivity {
    private Context ctx;
    private Part_Receive_Adapter adapter;
    private ListView lv_soinfo;
    private Button btn_commit;
    private SoInfo soInfo;
    private List<SoItem> items;
    private TextView tv_order_number;
    private TextView tv_order_time;


    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_part_receive);
        // Registers toRefreshOrder by name for Event_Refresh_Order. The onDestroy unregister must
        // stay paired with this call.
        EventBus.getDefault().register(this, "toRefreshOrder", Event_Refresh_Order.class);
        ctx=this;
        UserActionManager.getInstance(context).insertHistory(PageType.RECEVER_CONFIRM, UserActionType.LOAD);
        initBase(ctx);
        initView();
        initEvent();
        initData();
    }

    /**
     * Closes this screen on any posted Event_Refresh_Order, for example the one
     * Activity_Order_Evaluate posts after a successful evaluation.
     */
    public void toRefreshOrder(Event_Refresh_Order event_refresh_order) {
        finish();
    }

    private void initData() {
        soInfo= (SoInfo) getIntent().getSerializableExtra("soinfo");
        if (soInfo == null) {
            ToastUtils.showToast(ctx, "订单查询异常");
            finish();
        } else {
            tv_order_number.setText("订单 "+soInfo.getSo_number());
            // Any pay type other than 2 relabels the button as a refund request; for type 2 the
            // layout's label is kept.
            if (soInfo.getSo_pay_type() != 2)
                btn_commit.setText("提交退款申请");
            // items is the order's own list, so adapter edits change soInfo's items directly.
            items = soInfo.getSoItems();
            tv_order_time.setText(soInfo.getCreate_at());
            adapter = new Part_Receive_Adapter(ctx, items);
            adapter.setOnItemChangedListener(new Part_Receive_Adapter.SoItemChangedListener() {
                @Override
                public void itemChanged(int position, int count) {
                    // The line total is recomputed from the original unit price. For example,
                    // count 3 with original price 12.5 gives a prod_price of 37.5.
                    double money = count*items.get(position).getOriginal_price();
                    items.get(position).setQuantity(count);
                    items.get(position).setProd_price(money);
                    adapter.notifyDataSetChanged();
                }
            });
            lv_soinfo.setAdapter(adapter);
        }
    }

    private void initEvent() {
        SetTitle("确认实际收货");
        setCallBack_Return(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        lv_soinfo= (ListView) findViewById(R.id.lv_soinfo);
        btn_commit= (Button) findViewById(R.id.btn_commit);
        tv_order_number= (TextView) findViewById(R.id.tv_order_number);
        tv_order_time= (TextView) findViewById(R.id.tv_order_time);
        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only id, pre-order id, the edited items, pay type and balance price are copied
                // into the submitted SoInfo.
                final SoInfo info = new SoInfo();
                info.setId(soInfo.getId());
                info.setSo_pre_id(soInfo.getSo_pre_id());
                info.setSoItems(items);
                info.setSo_pay_type(soInfo.getSo_pay_type());
                info.setSo_balance_price(soInfo.getSo_balance_price());
                // Pay type 2 submits at once; every other pay type goes through the confirmation
                // dialog first.
                if (info.getSo_pay_type() != 2)
                    showAlertDialog(info);
                else
                    new OrderHttpRequest(ctx).confirmReceivePublic(info, true);
            }
        });
    }

    private void showAlertDialog(final SoInfo info) {
        // Sums the edited quantities for the prompt. For example, items with quantities 2 and 3
        // give "合计5件商品,是否确认收货?".
        long allcount=0l;
        for (SoItem item : info.getSoItems())
            allcount += item.getQuantity();
        String allcountStr="合计"+allcount+"件商品,是否确认收货?";

        SimpleDialog dialog=SimpleDialog.getInstance();
        dialog.setPositiveListener(new SimpleDialog.OnPositiveClickListener() {
            @Override
            public void onPositiveClick() {
                new OrderHttpRequest(ctx).confirmReceivePublic(info, true);
            }
        });
        // Only the positive button submits; the cancel button has no listener here.
        dialog.showChooseDialog(ctx,allcountStr,"取消","确定",true);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserActionManager.getInstance(context).insertHistory(PageType.RECEVER_CONFIRM, UserActionType.JUMP_IN);
    }
}
