/*
 * Shows the user's saved delivery addresses and lets each one be deleted on the server after a
 * confirmation dialog. getView binds the name, phone and full address, and a click on the delete
 * area opens showAlertDialog. Confirming logs a user action and calls deleteAddress, which sends
 * the login token, user id and address id in an HTTP request. The outcome goes to
 * MyAddressChangeListener with the row position; the adapter never removes the item itself, so the
 * listener's owner must update the list, for example through setDatas.
 */
package benji.user.master.ad.user;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import benji.user.master.R;
import benji.user.master.ac.user.User_Login_Activity;
import benji.user.master.enums.PageType;
import benji.user.master.enums.UserActionType;
import benji.user.master.http.HttpRequestUrl;
import benji.user.master.manager.UserActionManager;
import benji.user.master.manager.UserManager;
import benji.user.master.model.MyHttpAsynResultModel;
import benji.user.master.model.UserReceivingAddress;
import benji.user.master.util.SimpleDialog;

import com.yc.ycjson.library.JsonUtil;
import com.yc.ycnetwork.library.YCHTTP;

import java.util.List;

public class Address_My_Adapter extends BaseAdapter {

    /**
     * Callback for deletion results. pos is the position captured when the row was bound, so it
     * may no longer match the list if the list changed before the reply arrived.
     */
    public interface MyAddressChangeListener {
        /**
         * @param state 执行状态
         * @param pos   删除位置
         * @param msg   错误内容
         */
        void onAddressChanged(STATE_TYPE state, int pos, String msg);
    }

    /**
     * Optional; when null, deletion results are dropped.
     */
    private MyAddressChangeListener listener; // 删除事件回调

    /**
     * May be null, in which case getCount reports zero rows.
     */
    private List<UserReceivingAddress> mList; // 数据列表

    private Context ctx;

    /**
     * Set from the parent's context on the first inflation, not from ctx.
     */
    private LayoutInflater inflater;

    public Address_My_Adapter(Context ctx) {
        this.ctx = ctx;
    }

    public Address_My_Adapter(Context ctx, List<UserReceivingAddress> mList) {
        this.ctx = ctx;
        this.mList = mList;
    }

    public void setListener(MyAddressChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int arg0) {
        return mList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup arg2) {

        ViewHolder holder;
        if (convertView == null) {
            inflater = LayoutInflater.from(arg2.getContext());
            convertView = inflater.inflate(R.layout.address_my_item, null);

            holder = new ViewHolder();
            holder.txt_myaddress_name = (TextView) convertView
                    .findViewById(R.id.txt_myaddress_name);
            holder.txt_myaddress_phone = (TextView) convertView
                    .findViewById(R.id.txt_myaddress_phone);
            holder.txt_myaddress_detail = (TextView) convertView
                    .findViewById(R.id.txt_myaddress_detail);
            holder.iv_myaddress_del = (ImageView) convertView
                    .findViewById(R.id.iv_myaddress_del);
            holder.ll_myaddress_del = (LinearLayout) convertView
                    .findViewById(R.id.ll_myaddress_del);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // info and pos are final so that the click listener below captures this row's values. The
        // listener is set again on every bind, so a recycled view always deletes the item it
        // currently shows.
        final UserReceivingAddress info = mList.get(pos);

        holder.txt_myaddress_name.setText(info.getReceiver_name());
        holder.txt_myaddress_phone.setText(info.getReceiver_mobile());
        holder.txt_myaddress_detail.setText(info.getAll_address_detail());

        // The click is set on the enclosing layout, not on the delete icon held in
        // iv_myaddress_del, so the whole area acts as the delete control.
        holder.ll_myaddress_del.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                showAlertDialog(info, pos);
            }
        });

        return convertView;
    }

    class ViewHolder {

        TextView txt_myaddress_name;
        TextView txt_myaddress_phone;
        TextView txt_myaddress_detail;
        LinearLayout ll_myaddress_del;
        ImageView iv_myaddress_del;
    }

    /**
     * 删除 对话框
     */
    private void showAlertDialog(final UserReceivingAddress info,
                                 final int pos) {
        SimpleDialog dialog = SimpleDialog.getInstance();
        // The positive listener is set before the dialog is shown, so only the confirm button
        // leads to deletion.
        dialog.setPositiveListener(new SimpleDialog.OnPositiveClickListener() {

            @Override
            public void onPositiveClick() {

                // The action is logged on confirmation, before the request is sent, so it is
                // recorded even if deletion later fails or the user is sent to log in.
                UserActionManager.getInstance(ctx).insertHistory(PageType.ADDRESS, null, null, UserActionType.DEL_ADDRESS, null, "");

                // 删除
                deleteAddress(info, pos);

            }
        });
        dialog.showChooseDialog(ctx, "确认删除该地址?", "取消", "确定", true);
    }

    /**
     * 删除收货地址
     *
     * @param pos
     */
    private void deleteAddress(final UserReceivingAddress info, final int pos) {
        // Without a login there is no token or user id to send, so the login screen is started and
        // no request goes out.
        if (!UserManager.getInstance().isLogin()) {
            Intent intent = new Intent(ctx, User_Login_Activity.class);
            ctx.startActivity(intent);
            return;
        }
        YCHTTP http = new YCHTTP(ctx, "https://api.grocer.example/address/receiveDelete.json", "删除收货地址");
        http.addParams("ut", UserManager.getInstance().getUt());
        http.addParams("user_id", UserManager.getInstance().getUserInfo().getUser_id());
        http.addParams("city_id", "");
        http.addParams("receive_id", info.getId());
        http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {

            @Override
            public void onSuccess(int requestCode, String result) {
                // A reply whose result code differs from the success code is reported as FAIL with
                // the server's error text; transport failures reach onFail with the library's
                // message instead.
                MyHttpAsynResultModel model = JsonUtil.jsonToBean(result, MyHttpAsynResultModel.class);
                if (model.getResultCode() == HttpRequestUrl.SUCCESS_CODE) {
                    if (listener != null) {
                        listener.onAddressChanged(STATE_TYPE.DELETE, pos,
                                "删除成功");
                    }
                } else {
                    if (listener != null) {
                        listener.onAddressChanged(STATE_TYPE.FAIL, pos,
                                model.getError());
                    }
                }
            }

            @Override
            public void onFail(int requestCode, String errorMsg) {
                if (listener != null) {
                    listener.onAddressChanged(STATE_TYPE.FAIL, pos,
                            errorMsg);
                }
            }
        });
        http.execute();
    }

    /**
     * The adapter keeps this list reference, so callers that change the list later must call this
     * method or notifyDataSetChanged.
     */
    public void setDatas(List<UserReceivingAddress> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    /**
     * Result kinds passed to onAddressChanged: DELETE on a successful reply, and FAIL for both
     * server errors and network failures.
     */
    public enum STATE_TYPE {
        /**
         * 删除成功
         */
        DELETE,
        /**
         * 失败
         */
        FAIL,
    }
}
