/*
 * Shows a list of pictures in a ViewPager, one full-size image per page. startAction packs the
 * list and a start index into the intent. initView unpacks them and keeps the index label and
 * caption in step with the page shown.
 */
package com.telvitix.ice.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvitix.ice.R;
import com.telvitix.ice.base.BaseActivity;
import com.telvitix.ice.data.PictureBean;
import com.telvitix.ice.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen gallery of a news page's pictures: swipe between them, read each one's caption and
 * its place ("2/5"); a tap on a picture closes the gallery.
 */
public class NewsPhotoDetailActivity extends BaseActivity {

    /**
     * Extra keys shared by startAction and initView; renaming one side alone breaks the unpacking.
     */
    private static final String PICTURES = "pictures";
    private static final String CURRENT_INDEX = "current_index";

    private List<PictureBean> mPictures;
    private TextView mIndexText;
    private TextView mDescText;

    /**
     * flag is 0 from every caller and selects nothing here.
     */
    public static void startAction(Context context, List<PictureBean> pictures, int currentIndex, int flag) {
        Intent intent = new Intent(context, NewsPhotoDetailActivity.class);
        // Copied into an ArrayList because putExtra needs a Serializable and a plain List is not
        // one; the PictureBean elements are Serializable too.
        intent.putExtra(PICTURES, new ArrayList<>(pictures));
        intent.putExtra(CURRENT_INDEX, currentIndex);
        context.startActivity(intent);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_news_photo_detail;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initView() {
        // Precondition: the list must hold at least one picture, because showCaption below reads
        // the start page's entry.
        mPictures = (List<PictureBean>) getIntent().getSerializableExtra(PICTURES);
        int current = getIntent().getIntExtra(CURRENT_INDEX, 0);
        mIndexText = findViewById(R.id.tv_photo_index);
        mDescText = findViewById(R.id.tv_photo_desc);
        ViewPager viewPager = findViewById(R.id.vp_photo_detail);
        viewPager.setAdapter(new PhotoAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showCaption(position);
            }
        });
        viewPager.setCurrentItem(current);
        // The index is read back from the pager because the pager clamps an out-of-range start,
        // for example 9 with five pictures becomes 4. onPageSelected fires only when the page
        // changes, so without this call start page 0 would get no caption.
        showCaption(viewPager.getCurrentItem());
    }

    @Override
    public void loadData() {
    }

    private void showCaption(int position) {
        // Positions are 0-based and the label is 1-based, so position 1 of five pictures shows
        // "2/5".
        mIndexText.setText((position + 1) + "/" + mPictures.size());
        mDescText.setText(mPictures.get(position).getDescription());
    }

    private class PhotoAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mPictures.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(v -> finish());
            // The returned view doubles as the page key, which isViewFromObject compares by
            // identity and destroyItem removes.
            ImageLoader.downLoadImage(NewsPhotoDetailActivity.this, mPictures.get(position).getUrl(), imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
