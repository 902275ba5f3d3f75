package benji.user.master.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * The intro pages. Each page's view gets its position as id, because Welcome_Activity finds the
 * shown page with vp.findViewById(position).
 */
public class Welcome_ViewPagerAdapter extends PagerAdapter {

	private List<ImageView> viewList;

	public Welcome_ViewPagerAdapter(List<ImageView> viewList) {
		this.viewList = viewList;
	}

	@Override
	public int getCount() {
		return viewList == null ? 0 : viewList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView view = viewList.get(position);
		view.setId(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
