package benji.user.master.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import benji.user.master.R;
import benji.user.master.model.CityModel;

import java.util.List;

/**
 * Rows of the service-city list. The list comes sorted by first pinyin letter; the first city of
 * each letter shows that letter above its name.
 */
public class ChooseCity_Adapter extends BaseAdapter {

	private Context context;
	private List<CityModel> cityList;

	public ChooseCity_Adapter(Context context, List<CityModel> cityList) {
		this.context = context;
		this.cityList = cityList;
	}

	@Override
	public int getCount() {
		return cityList == null ? 0 : cityList.size();
	}

	@Override
	public Object getItem(int position) {
		return cityList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.activity_choose_city_item, null);
			holder = new ViewHolder();
			holder.txt_letter = (TextView) convertView.findViewById(R.id.txt_letter);
			holder.txt_cityname = (TextView) convertView.findViewById(R.id.txt_cityname);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CityModel city = cityList.get(position);
		String letter = city.getSortLetters();
		// The letter shows only where it changes from the row above.
		if (position == 0 || !letter.equals(cityList.get(position - 1).getSortLetters())) {
			holder.txt_letter.setVisibility(View.VISIBLE);
			holder.txt_letter.setText(letter);
		} else {
			holder.txt_letter.setVisibility(View.GONE);
		}
		holder.txt_cityname.setText(city.getCity_name());
		return convertView;
	}

	class ViewHolder {
		TextView txt_letter;
		TextView txt_cityname;
	}
}
