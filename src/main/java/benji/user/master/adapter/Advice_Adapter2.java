/*
 * Lists strings as selectable tags and highlights the one at choose_position; setDatas replaces
 * the list and the selection together and redraws.
 */
package benji.user.master.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import benji.user.master.R;

import java.util.List;

public class Advice_Adapter2 extends BaseAdapter
{
	private Context context = null;
	private int choose_position;
	private List<String> list;

	public Advice_Adapter2(Context context)
	{
		this.context = context;
	}

	public void setDatas(List<String> list, int choose_position)
	{
		this.list = list;
		this.choose_position = choose_position;
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		// A null list gives zero rows, so getView never reads the list before setDatas has
		// supplied one.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		if (convertView == null)
		{
			convertView = View.inflate(context, R.layout.one_text_advice, null);
			holder = new ViewHolder();
			holder.txt_advice = (TextView) convertView
					.findViewById(R.id.txt_advice);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.txt_advice.setText(list.get(position));
		// Every bind sets one of the two backgrounds, so a recycled row never keeps another row's
		// highlight; a choose_position outside the list (e.g. -1) highlights nothing.
		if (position == choose_position)
		{
			holder.txt_advice.setBackgroundResource(R.drawable.question_type_on);
		} else
		{
			holder.txt_advice
					.setBackgroundResource(R.drawable.question_type_off);
		}
		return convertView;

	}

	private class ViewHolder
	{
		private TextView txt_advice;
	}
}
