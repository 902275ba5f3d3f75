/*
 * Feeds a ViewPager from a ready list of ImageViews. The view at a position is added to the
 * container when the pager asks for it and removed when the pager drops it.
 */
package benji.user.master.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Banner pages: one ImageView per page, already loaded and given its click listener by the caller.
 */
public class Index_ViewPagerAdapter extends PagerAdapter {

	private List<ImageView> imageList;

	public Index_ViewPagerAdapter(List<ImageView> imageList) {
		this.imageList = imageList;
	}

	@Override
	public int getCount() {
		return imageList == null ? 0 : imageList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the ImageView itself as the page object, so an identity check
		// matches a page to its view.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = imageList.get(position);
		// A view can have only one parent, and removing it in destroyItem lets the same ImageView
		// be added again on a later visit.
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
