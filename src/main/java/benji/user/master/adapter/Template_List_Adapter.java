package benji.user.master.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import benji.user.master.R;
import benji.user.master.Template_Edit_Activity;
import benji.user.master.model.Product_Info;
import benji.user.master.model.ReplenishmentInfo;

import com.yc.ycjson.library.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the quick-purchase template list: a tick box, the template name, its piece count, the
 * names of its products and an edit link. Ticks are kept in a selection list that is handed to
 * the listener on every change. The edit link opens Template_Edit_Activity on the template, with
 * request code 16 (Template_List_Activity's EDIT_CODE), so the list reloads after a save.
 */
public class Template_List_Adapter extends BaseAdapter {

	public interface QuickAdapterCheckboxSelectListener {
		/**
		 * select is the adapter's own selection list; position is -1 when selectAll changed it.
		 */
		void checkboxChanged(List<ReplenishmentInfo> select, int position, boolean isChecked);
	}

	/** Request code that Template_List_Activity reloads the list on. */
	private static final int EDIT_CODE = 16;

	private Context context;
	private List<ReplenishmentInfo> infos;
	private List<ReplenishmentInfo> select = new ArrayList<ReplenishmentInfo>();
	private QuickAdapterCheckboxSelectListener listener;

	public Template_List_Adapter(Context context, List<ReplenishmentInfo> infos) {
		this.context = context;
		this.infos = infos;
	}

	public void setOnQuickAdapterCheckboxListener(QuickAdapterCheckboxSelectListener listener) {
		this.listener = listener;
	}

	/**
	 * New data drops the old selection, since it holds templates of the old list.
	 */
	public void setData(List<ReplenishmentInfo> infos) {
		this.infos = infos;
		select.clear();
		notifyDataSetChanged();
		if (listener != null) {
			listener.checkboxChanged(select, -1, false);
		}
	}

	/**
	 * Ticks every template, or none. Nothing happens before the list has loaded.
	 */
	public void selectAll(boolean isChecked) {
		if (infos == null) {
			return;
		}
		select.clear();
		if (isChecked) {
			select.addAll(infos);
		}
		notifyDataSetChanged();
		if (listener != null) {
			listener.checkboxChanged(select, -1, isChecked);
		}
	}

	@Override
	public int getCount() {
		return infos == null ? 0 : infos.size();
	}

	@Override
	public Object getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.template_list_item, null);
			holder = new ViewHolder();
			holder.checkbox_template = (CheckBox) convertView.findViewById(R.id.checkbox_template);
			holder.txt_template_name = (TextView) convertView.findViewById(R.id.txt_template_name);
			holder.txt_template_number = (TextView) convertView.findViewById(R.id.txt_template_number);
			holder.txt_template_summary = (TextView) convertView.findViewById(R.id.txt_template_summary);
			holder.txt_template_edit = (TextView) convertView.findViewById(R.id.txt_template_edit);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ReplenishmentInfo info = infos.get(position);
		holder.txt_template_name.setText(info.getTemplate_name());

		int count = 0;
		StringBuilder summary = new StringBuilder();
		if (info.getReplenishmentInfos() != null) {
			for (Product_Info prod : info.getReplenishmentInfos()) {
				count += prod.getProd_num();
				if (summary.length() > 0) {
					summary.append("、");
				}
				summary.append(prod.getProd_city_name());
			}
		}
		holder.txt_template_number.setText("共" + count + "件商品");
		holder.txt_template_summary.setText(summary.toString());

		holder.checkbox_template.setChecked(select.contains(info));
		holder.checkbox_template.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean isChecked = ((CheckBox) v).isChecked();
				if (isChecked) {
					if (!select.contains(info)) {
						select.add(info);
					}
				} else {
					select.remove(info);
				}
				if (listener != null) {
					listener.checkboxChanged(select, position, isChecked);
				}
			}
		});

		holder.txt_template_edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, Template_Edit_Activity.class);
				intent.putExtra("replenInfo", JsonUtil.BeanToJson(info));
				intent.putExtra("name", info.getTemplate_name());
				((Activity) context).startActivityForResult(intent, EDIT_CODE);
			}
		});
		return convertView;
	}

	class ViewHolder {
		CheckBox checkbox_template;
		TextView txt_template_name, txt_template_number, txt_template_summary, txt_template_edit;
	}
}
