/*
 * Feeds the guide pager from a caller-owned list of page views and wires each page's skip and
 * start buttons to the same exit. That exit stores "guideTime" = "first", which SplashActivity
 * checks, then opens the main screen and finishes the host. scaleImage separately fits a drawable
 * to the screen width and crops it to the view height.
 */
package com.telvitix.ice.ui.root.guide;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.telvitix.ice.MainActivity;
import com.telvitix.ice.R;
import com.telvitix.ice.utils.InfoPreferences;

import java.util.List;

public class ViewpagerAdapter extends PagerAdapter {

	private List<View> views;
	private Activity mActivity;
	private int[] images = { R.drawable.ic_slide1, R.drawable.ic_slide2,
			R.drawable.ic_slide3 };

	public ViewpagerAdapter(List<View> views, Activity mActivity) {
		this.views = views;
		this.mActivity = mActivity;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// 删除页卡
		container.removeView(views.get(position));
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// 这个方法用来实例化页卡
		int page = position % getCount();

		// The same list instance is added here and returned below, so the identity check in
		// isViewFromObject matches it.
		View view = views.get(position);

		View guideSkip = view.findViewById(R.id.tv_guide_skip);
		guideSkip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				skipMainActivity();
			}
		});

		View tvStart = view.findViewById(R.id.tv_start);
		// Index 2 is the last of the three backgrounds, so only that page shows the start button.
		if (position == 2) {
			tvStart.setVisibility(View.VISIBLE);
		} else {
			tvStart.setVisibility(View.GONE);
		}

		tvStart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				skipMainActivity();
			}
		});

		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		view.setBackgroundResource(images[page]);

		view.setLayoutParams(lp);

		container.addView(view, 0);

		return views.get(position);
	}

	private void skipMainActivity() {
		if (null == mActivity)
			return;
		//存储次数判断是否是第一次打开
		InfoPreferences.putUserInfoValue("guideTime","first");

		MainActivity.intentMainActivity(mActivity);
		mActivity.finish();
	}

	public void scaleImage(final Activity activity, final View view,
			int resId) {
		// Get bitmap from the resources.
		final Bitmap scaledBitmap;
		Point size = new Point();
		activity.getWindow().getWindowManager().getDefaultDisplay().getSize(size);
		Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), resId);
		if (bitmap == null){ return; }
		// Keeps the aspect ratio at screen width: a 720x1280 bitmap on a 1080-wide screen gives
		// 1080*1280/720 = 1920.
		int height = Math.round(bitmap.getHeight()*(size.x)*1.0f/bitmap.getWidth());
		// 按屏幕宽度等比缩放
		scaledBitmap = Bitmap.createScaledBitmap(bitmap, size.x, height, false);

		final ViewTreeObserver vto = view.getViewTreeObserver();
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				if (scaledBitmap.isRecycled()) {
					return true;
				}
				// 裁掉上下多出的部分，使高度与View一致
				int finalHeight = view.getMeasuredHeight();
				// Half the height beyond the view, or zero when the bitmap is not taller. With a
				// height of 1920 and a view 1800 tall, dx becomes 60, the next line turns it into
				// a crop height of 1800, and the crop starts at y = 60.
				int dx = Math.max(0, (scaledBitmap.getHeight() - finalHeight) / 2);
				dx = scaledBitmap.getHeight() - dx * 2;
				Bitmap cropped = Bitmap.createBitmap(scaledBitmap, 0, (scaledBitmap.getHeight() - dx) / 2,
						scaledBitmap.getWidth(), dx);

				// Bitmap.createBitmap can return the source when the crop spans all of it, so the
				// source is recycled only when a new bitmap came back. Later pre-draw passes then
				// return early at the isRecycled check.
				if (!cropped.equals(scaledBitmap)) {
					scaledBitmap.recycle();
					System.gc();
				}
				view.setBackgroundDrawable(new BitmapDrawable(mActivity.getResources(), cropped));
				return true;
			}
		});

	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
