/*
 * Shows four welcome images in a ViewPager, then moves on to Loading_Activity either from the skip
 * button or by tapping the fourth page. initData decodes the images into bitmap fields and wraps
 * them in ImageViews for Welcome_ViewPagerAdapter, and onDestroy recycles them. Page loads,
 * returns and skips are logged through UserActionManager.
 */
package benji.user.master;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import benji.user.master.adapter.Welcome_ViewPagerAdapter;
import benji.user.master.enums.PageType;
import benji.user.master.enums.UserActionType;
import benji.user.master.manager.UserActionManager;
import benji.user.master.util.ImageTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 欢迎页界面
 */
public class Welcome_Activity extends BaseActivity {

	private ViewPager vp;
	private Welcome_ViewPagerAdapter vpAdapter;
	private List<ImageView> list;

	private ImageView img_skip;

	/**
	 * Decoded welcome images, kept so onDestroy can recycle them; all four are null if decoding
	 * ran out of memory.
	 */
	private Bitmap wel_1;
	private Bitmap wel_2;
	private Bitmap wel_3;
	private Bitmap wel_4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		context=this;
		UserActionManager.getInstance(context).insertHistory(PageType.WELCOME, UserActionType.LOAD);
		initView();
		initData();
		initListener();
	}

	private void initView() {
		vp = (ViewPager) findViewById(R.id.vp);
		img_skip = (ImageView) findViewById(R.id.img_skip);
	}

	private void initData() {
		try {
			wel_1 = ImageTools.getBitmapfromResource(context, R.drawable.wel_1);
			wel_2 = ImageTools.getBitmapfromResource(context, R.drawable.wel_2);
			wel_3 = ImageTools.getBitmapfromResource(context, R.drawable.wel_3);
			wel_4 = ImageTools.getBitmapfromResource(context, R.drawable.wel_4);
		} catch (OutOfMemoryError e) {
			System.gc();
			wel_1 = null;
			wel_2 = null;
			wel_3 = null;
			wel_4 = null;
		}

		ImageView view_01 = new ImageView(context);
		view_01.setScaleType(ImageView.ScaleType.FIT_XY);
		view_01.setImageBitmap(wel_1);

		ImageView view_02 = new ImageView(context);
		view_02.setScaleType(ImageView.ScaleType.FIT_XY);
		view_02.setImageBitmap(wel_2);

		ImageView view_03 = new ImageView(context);
		view_03.setScaleType(ImageView.ScaleType.FIT_XY);
		view_03.setImageBitmap(wel_3);

		ImageView view_04 = new ImageView(context);
		view_04.setScaleType(ImageView.ScaleType.FIT_XY);
		view_04.setImageBitmap(wel_4);

		// Order in this list sets the pager index: view_04 is index 3, the page whose tap
		// continues to Loading_Activity.
		list = new ArrayList<ImageView>();
		list.add(view_01);
		list.add(view_02);
		list.add(view_03);
		list.add(view_04);

		vpAdapter = new Welcome_ViewPagerAdapter(list);
		vp.setAdapter(vpAdapter);
	}

	private void initListener() {
		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Looks up the view whose id equals the selected index, tags it with that index
				// and attaches the click listener; only index 3, the last image, leads on.
				final View view = vp.findViewById(position);
				view.setTag(position);
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Integer i = (Integer) view.getTag();

						if (i == 3) {
							Intent intent = new Intent(context, Loading_Activity.class);
							context.startActivity(intent);
							finish();
						}
					}
				});
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		img_skip.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Skipping logs JUMP_WELCOME before leaving, and finish closes this screen so back
				// does not return to it.
				UserActionManager.getInstance(context).insertHistory(PageType.WELCOME, null, null, UserActionType.JUMP_WELCOME, null, "");
				Intent intent = new Intent(context, Loading_Activity.class);
				context.startActivity(intent);
				finish();
			}
		});
	}

    @Override
    protected void onResume() {
        super.onResume();
        UserActionManager.getInstance(context).insertHistory(PageType.WELCOME, UserActionType.JUMP_IN);
    }

    @Override
	protected void onDestroy() {
		// Bitmaps are recycled before super.onDestroy; recycleBitmap also receives null values
		// when decoding failed.
		ImageTools.recycleBitmap(wel_1);
		ImageTools.recycleBitmap(wel_2);
		ImageTools.recycleBitmap(wel_3);
		ImageTools.recycleBitmap(wel_4);

		super.onDestroy();
	}

}
