/*
 * Edits a template of exactly 20 product rows, each showing a name, a specification and a quantity
 * with add and remove buttons. Tapping a name swaps it for an EditText. Typing there searches the
 * local product table through ProductDBDao and lists the matches in a dropdown PopupWindow.
 * Picking a match fills the row recorded in index and redraws every row. Every change to a row is
 * reported to the TemplateItemChangedListener with the whole list and the row's position. The
 * list, index and the last edited views are shared by the row listeners, the text watcher and the
 * search adapter.
 */
package benji.user.master.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import benji.user.master.R;
import benji.user.master.dao.ProductDBDao;
import benji.user.master.model.ProductDBModel;
import benji.user.master.model.Product_Info;
import benji.user.master.util.MyUtil;

import java.util.ArrayList;
import java.util.List;

public class Template_Edit_Adapter extends BaseAdapter {

	/**
	 * After setData the list holds at least 20 entries; with 25 products it holds 25, but only the
	 * first 20 appear, because getCount is fixed while getAllProds returns all of them.
	 */
	private List<Product_Info> list = new ArrayList<Product_Info>();
	private ProductDBDao dao;
	private Context ctx;
	private PopupWindow popupWindow;
	private ListView lv_productdb;
	private MyEditSearchListAdapter adapter;
	/**
	 * The name TextView and EditText of the row last put in edit mode, kept so that opening
	 * another row restores this one; only one row edits at a time.
	 */
	private View lastTv = null;
	private View lastEt = null;
	/**
	 * The row whose EditText text last changed; a tap on a search result writes into this row.
	 */
	private int index;
	private TemplateItemChangedListener listener;

	class ViewHolder {
		EditText et_template_product_name;
		TextView tv_template_product_name;
		TextView tv_product_specification;
		Button bt_template_product_add;
		Button bt_template_product_del;
		TextView tv_template_product_num;
	}

	public Template_Edit_Adapter(Context ctx, List<Product_Info> tempList,
			ListView lv) {
		this.ctx = ctx;
		dao = new ProductDBDao(ctx);

		// The popup and its search list must exist before any row is bound, so they are built
		// before the data is set.
		this.createPopWindow();
		this.setData(tempList);
	}

	public void setTemplateItemChangedListener(TemplateItemChangedListener listener) {
		this.listener = listener;
	}

	private void createPopWindow() {
		LayoutInflater inflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupView = inflater.inflate(R.layout.view_pop_window_template,
				null);

		// The popup spans the screen width; this cast requires the adapter's context to be an
		// Activity, otherwise construction fails with ClassCastException.
		popupWindow = new PopupWindow(popupView, MyUtil
				.getScreenWidth((Activity) ctx),
				ViewGroup.LayoutParams.WRAP_CONTENT);

		// A background drawable is needed for setOutsideTouchable to dismiss the popup on outside
		// touches on older Android versions.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		// 设置允许在外点击消失
		popupWindow.setOutsideTouchable(true);

		// 下面两行代码用来让popupwindow对获得焦点的空件可见
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		lv_productdb = (ListView) popupView.findViewById(R.id.lv_productdb);
		// The search adapter starts with no data and so shows no rows.
		adapter = new MyEditSearchListAdapter(null);
		lv_productdb.setAdapter(adapter);
	}

	private void popWindowDissmis() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	public void setData(List<Product_Info> tempList) {
		// 全部清空数据重新添加
		list.clear();

		int i = 0;

		if (tempList != null && tempList.size() > 0) {
			list.addAll(tempList);
			i = tempList.size();
		}

		// Pads the list with placeholder products whose id is -1, continuing from the given count:
		// 3 products get 17 placeholders, and 20 or more get none.
		for (; i < 20; i++) {
			Product_Info product_Info = new Product_Info();
			product_Info.setProd_city_id(-1L);

			list.add(product_Info);
		}

		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return 20;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.template_edit_item, null);
			holder = new ViewHolder();

			holder.et_template_product_name = (EditText) convertView
					.findViewById(R.id.et_template_product_name);
			holder.tv_template_product_name = (TextView) convertView
					.findViewById(R.id.tv_template_product_name);
			// 规格
			holder.tv_product_specification = (TextView) convertView.findViewById(R.id.txt_template_specification);
			holder.tv_template_product_num = (TextView) convertView
					.findViewById(R.id.txt_template_product_num);
			holder.bt_template_product_add = (Button) convertView
					.findViewById(R.id.bt_template_product_add);
			holder.bt_template_product_del = (Button) convertView
					.findViewById(R.id.bt_template_product_del);
			// Added once per row view: a watcher added on every bind would pile up on a recycled
			// row, each one running the search again on every keystroke.
			holder.et_template_product_name
					.addTextChangedListener(new MyTextChangedListener(holder));

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The row's position is stored on the EditText's tag; every listener reads it at event
		// time, so listeners on a recycled row act on the row it currently shows.
		holder.et_template_product_name.setTag(position);

		// New click listener objects replace the old ones on every bind.
		initListener(holder);

		Product_Info info = list.get(position);

		// A null entry from the caller's list is drawn blank with quantity 0.
		if (info == null) {
			holder.tv_template_product_name.setText("");
			holder.tv_product_specification.setText("");
			holder.tv_template_product_num.setText("0");
		} else {
			holder.tv_template_product_name.setText(info
					.getProd_city_name());
			holder.tv_product_specification.setText(info.getSpecification());
			holder.tv_template_product_num.setText(info.getQuantity() + "");
		}

		// Every bind returns the row to display mode, so any redraw (e.g. after a search result is
		// picked) closes the open editor.
		holder.tv_template_product_name.setVisibility(View.VISIBLE);
		holder.et_template_product_name.setVisibility(View.GONE);

		return convertView;
	}

	private void initListener(ViewHolder holder) {
		holder.tv_template_product_name
				.setOnClickListener(new MyOnclickListener(holder));
		holder.bt_template_product_add
				.setOnClickListener(new MyOnclickListener(holder));
		holder.bt_template_product_del
				.setOnClickListener(new MyOnclickListener(holder));
	}

	private void showPopWindow(String name, ViewHolder holder) {
		// 进行产品查询
		List<ProductDBModel> models = dao
				.queryProductByLikeName(name);

		// An empty result closes the popup. A null result empties the search list but leaves the
		// popup showing or hidden as it was.
		if (models != null && models.size() == 0) {
			popWindowDissmis();
			return;
		}

		adapter.setData(models);

		// The popup is shown only when it is hidden and has matches; while it is showing, further
		// typing only refreshes its contents.
		if (!popupWindow.isShowing() && models != null && models.size() > 0) {
			if(popupWindow.getContentView().getParent() != null){
				ViewParent tempParent = popupWindow.getContentView().getParent();
				tempParent.clearChildFocus(popupWindow.getContentView());
			}
			
			// The dropdown is anchored under the EditText of the row being edited.
			popupWindow.showAsDropDown(holder.et_template_product_name);
		}
	}

	private void notifyTemplate() {
		this.notifyDataSetChanged();
	}
	
	public List<Product_Info> getAllProds(){
		return this.list;
	}
	
	public interface TemplateItemChangedListener {
		void onItemChanged(List<Product_Info> list, int index);
	}

	/**
	 * 点击添加 删除事件
	 */
	private class MyOnclickListener implements View.OnClickListener {

		private ViewHolder holder;

		public MyOnclickListener(ViewHolder holder) {
			this.holder = holder;
		}

		@Override
		public void onClick(View v) {
			int position = Integer.parseInt(holder.et_template_product_name
					.getTag().toString());

			switch (v.getId()) {
			// 添加事件
			case R.id.bt_template_product_add:
				// An unreadable quantity counts as 0 and so becomes 1; "3" becomes 4.
				int count = 0;

				try {
					count = Integer.parseInt(holder.tv_template_product_num
							.getText().toString().trim());
				} catch (NumberFormatException e) {
				}

				count++;

				holder.tv_template_product_num.setText(count + "");

				Product_Info info = list.get(position);
				// Quantity and prod_num are always kept equal here.
				info.setQuantity(count);
				info.setProd_num(count);
				
				// 在其他界面进行处理
				if (listener != null)
					listener.onItemChanged(list, position);
				break;
			// 删除事件
			case R.id.bt_template_product_del:
				int count2 = 10;

				try {
					count2 = Integer.parseInt(holder.tv_template_product_num
							.getText().toString().trim());
				} catch (NumberFormatException e) {
				}

				// The quantity stops at 0: "5" becomes 4, and "0" stays 0.
				if (count2 > 0) {
					count2--;
				}

				holder.tv_template_product_num.setText(count2 + "");

				Product_Info info2 = list.get(position);
				info2.setQuantity(count2);
				info2.setProd_num(count2);
				
				// 在其他界面进行处理
				if (listener != null)
					listener.onItemChanged(list, position);
				break;
			// 点击可编辑事件
			case R.id.tv_template_product_name:
				// Returns the previously edited row, if any, to display mode before this row
				// opens.
				if (lastTv != null)
					lastTv.setVisibility(View.VISIBLE);
				if (lastEt != null)
					lastEt.setVisibility(View.GONE);

				lastTv = holder.tv_template_product_name;
				lastEt = holder.et_template_product_name;

				holder.tv_template_product_name.setVisibility(View.GONE);

				String textName = holder.tv_template_product_name.getText()
						.toString();

				if (textName == null || textName.equals("")) {
					// setText fires afterTextChanged. An empty name therefore resets the row to a
					// placeholder, and a non-empty name runs a search at once, which can open the
					// popup.
					holder.et_template_product_name.setText("");
				} else {
					holder.et_template_product_name
							.setText(holder.tv_template_product_name.getText()
									.toString());
				}

				holder.et_template_product_name.setVisibility(View.VISIBLE);
				// Focus is made possible and then requested so the EditText takes input right
				// away.
				holder.et_template_product_name.setFocusable(true);
				holder.et_template_product_name.setFocusableInTouchMode(true);
				holder.et_template_product_name.requestFocus();
				break;

			default:
				break;
			}
		}
	}

	private class MyTextChangedListener implements TextWatcher {

		private ViewHolder holder;

		public MyTextChangedListener(ViewHolder holder) {
			this.holder = holder;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			int position = Integer
					.parseInt(holder.et_template_product_name.getTag()
							.toString());
			// Recorded before the search so that a tap on a result fills this row.
			index = position;

			if (!TextUtils.isEmpty(s.toString())) {
				showPopWindow(s.toString(), holder);
			} else {
				popWindowDissmis();

				// Clearing the text resets the row's id to -1 and blanks its name, but keeps its
				// quantity and specification.
				list.get(position).setProd_city_id((long) -1);
				list.get(position).setProd_city_name("");
				
				// 在其他界面进行处理
				if (listener != null)
					listener.onItemChanged(list, position);
			}
		}
	}

	/**
	 * Lists the search matches in the popup; each tap copies the chosen product into the row
	 * recorded in index.
	 */
	class MyEditSearchListAdapter extends BaseAdapter {

		private List<ProductDBModel> models;

		public MyEditSearchListAdapter(List<ProductDBModel> models) {
			this.models = models;
		}

		public void setData(List<ProductDBModel> models) {
			this.models = models;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return models == null ? 0 : models.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			Producdt_name_ViewHolder holder = null;
			if (convertView == null) {
				holder = new Producdt_name_ViewHolder();

				convertView = View.inflate(ctx,
						R.layout.one_text_template_product, null);

				holder.tv_name = (TextView) convertView
						.findViewById(R.id.tv_search_product_name);

				convertView.setTag(holder);
			} else {
				holder = (Producdt_name_ViewHolder) convertView.getTag();
			}

			ProductDBModel model = models.get(position);

			holder.tv_name.setText(model.getName());

			// A new listener captures this row's position on every bind; the model is read again
			// from the current matches when the tap happens.
			holder.tv_name.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ProductDBModel model = models.get(position);

					// Guards against an index beyond the list before writing into it.
					if (index < list.size()) {
						Product_Info info = list.get(index);

						if (info != null) {
							info.setProd_city_id(model.getCommodityID());
							info.setProd_city_name(model.getName());
							// Both quantity and prod_num are set to the product's minimum number.
							info.setQuantity(model.getMinNum());
							info.setSpecification(model.getSpecfication());
							info.setProd_num(model.getMinNum());
							
							// 在其他界面进行处理
							if (listener != null)
								listener.onItemChanged(list, index);
						}
						
						// The redraw also returns every row to display mode, so the edited row
						// shows the chosen name.
						notifyTemplate();
					}

					// The popup closes after any tap on a result, including when no row was
					// filled.
					popWindowDissmis();
				}
			});

			return convertView;
		}

		class Producdt_name_ViewHolder {
			TextView tv_name;
		}
	}
}
