/*
 * Screen for publishing one recorded video. It reads a MediaData from the launching intent and
 * shows its cover. A background thread extracts a frame to set the video's orientation and its
 * saved thumbnail. Publishing waits for that thread, then hands the MediaData, the typed
 * description and this context to the presenter, which reports back through setLookData and
 * showPublishState. A cover picked on the edit screen arrives as an EventBus event and replaces
 * the shown image, and the toolbar publish button is visible only while the soft keyboard is open.
 */
package com.telvitix.ice.ui.video.activity.uploadVideo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telvitix.ice.MainActivity;
import com.telvitix.ice.R;
import com.telvitix.ice.base.BaseActivity;
import com.telvitix.ice.data.constant.Constant;
import com.telvitix.ice.event.VideoChoiceCover;
import com.telvitix.ice.takeVideo.videoBean.MediaData;
import com.telvitix.ice.takeVideo.videoUtils.MediaUtils;
import com.telvitix.ice.ui.video.activity.uploadVideo.choiceCover.VideoDouyinEditActivity;
import com.telvitix.ice.utils.FileUtils;
import com.telvitix.ice.utils.ImeUtil;
import com.telvitix.ice.utils.ToastUtil;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UploadVideoActivity extends BaseActivity implements UploadVideoContract.View, View.OnClickListener, ImeUtil.OnSoftKeyboardChangeListener {

    private ImageView mVideoCover;
    MediaData mediaData;
    private UploadVideoContract.Presenter mPresenter;
    private TextView mLimit;
    private EditText mContent;
    private ViewTreeObserver.OnGlobalLayoutListener mSoftListener;
    private TextView mTvRight;
    /**
     * Started in saveCover whenever a MediaData came with the intent, and joined before
     * publishing; the publish branch checks mediaData first, so it never joins a thread that was
     * not made.
     */
    private Thread mCoverThread;

    @Override
    public int layoutId() {
        return R.layout.activity_upload_video;
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so onEvent receives VideoChoiceCover only
        // while this screen lives.
        EventBus.getDefault().register(this);

        // The returned listener is kept so onDestroy can remove the same observer.
        mSoftListener = ImeUtil.observeSoftKeyboard(this,this);

        setDisplayHomeAsUpEnabled(true);
        setToolBarTitle("");

        Toolbar toolbar = findViewById(R.id.toolbar_layout);
        mTvRight = toolbar.findViewById(R.id.tv_right);
        mTvRight.setOnClickListener(this);
        // Made before any click can reach it; setPresenter may replace it later.
        mPresenter = new UploadVideoPresenter(this);
        findViewById(R.id.tv_publish).setOnClickListener(this);
        mVideoCover = findViewById(R.id.iv_video_cover);
        mVideoCover.setOnClickListener(this);
        findViewById(R.id.rl_look).setOnClickListener(this);


        mContent = findViewById(R.id.et_content);
        mLimit = findViewById(R.id.tv_limit);

        // Runs last because it writes into mVideoCover, which must already be looked up.
        initData();
    }

    @Override
    public void loadData() {
    }

    public void initData() {
        Intent intent = getIntent();
        if(intent != null ){
            // The key must match the one written by intentUploadActivity.
            mediaData = (MediaData) intent.getSerializableExtra("mediaData");
            if(mediaData != null){
                // The video file's own path is loaded as the first cover, with a local placeholder
                // until it loads.
                setVideoCover(mediaData.getPath());
                saveCover(mediaData);
            }
        }
    }

    public void setVideoCover(String path){
        Glide.with(this).load(Uri.fromFile(new File(path))).placeholder(R.drawable.bank_thumbnail_local).into(mVideoCover);
    }

    private void saveCover(final MediaData mediaData) {

        // Off the main thread because it extracts a frame and writes a file. It sets direction and
        // thumb path on the same MediaData the presenter later uploads, so publishing waits for it.
        mCoverThread = new Thread(new Runnable() {
            @Override
            public void run() {
                if(mediaData == null){
                    return;

                }
                Bitmap bitmap = MediaUtils.getVideoThumbnail(mediaData.getPath());
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // 1 = vertical, 0 = horizontal
                if(height > width){
                    mediaData.setDirection(1);
                }else{
                    // A square frame counts as horizontal, so 1080x1080 gives 0.
                    mediaData.setDirection(0);
                }
                // Named after the media id in the cache image directory; the returned path is the
                // thumbnail the presenter later sends as the cover part.
                String path = FileUtils.saveBitmap(Constant.FileConstants.CACHE_IMAGE_DIR,bitmap,mediaData.getId() + "");
                mediaData.setThumbPath(path);
            }
        });
        mCoverThread.start();
    }

    @Override
    public void setPresenter(UploadVideoContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Starts this screen with the MediaData under the "mediaData" key that initData reads back.
     */
    public static void intentUploadActivity(Context context, MediaData mediaData) {
        Intent intent = new Intent();
        intent.setClass(context, UploadVideoActivity.class);
        intent.putExtra("mediaData", mediaData);
        context.startActivity(intent);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_video_cover://封面
                // Opens the cover editor; the chosen cover comes back through onEvent.
                VideoDouyinEditActivity.intentNVDouyinEditActivity(this,mediaData);
                break;
            case R.id.rl_look://谁可以看
                mPresenter.getLookData(this);
                break;
            case R.id.tv_publish://发布
            case R.id.tv_right://发布
                if(mPresenter != null && mediaData != null){
                    try {
                        // Blocks until direction and thumb path are set, since the upload reads
                        // both; an interrupt is only logged and publishing goes on.
                        mCoverThread.join();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    mPresenter.setMedia(mediaData,mContent.getText().toString());
                    // Must come before start, because start builds the progress dialog from this
                    // context.
                    mPresenter.setContext(this);
                    mPresenter.start();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setLookData(String content) {
        // Null or empty text clears the label.
        mLimit.setText(TextUtils.isEmpty(content) ? "" : content);
    }

    @Override
    public void showPublishState(String state) {

        // A null or empty state shows nothing; any other state than "success", such as the "fail"
        // sent by failed, shows the retry toast.
        if(!TextUtils.isEmpty(state)){
            if("success".equals(state)){
                ToastUtil.showToastCenter(this,"发布成功");

                // After success the main screen opens and this one finishes.
                MainActivity.intentPushMainActivity(this);
                finish();

            }else{
                ToastUtil.showToastCenter(this,"发布失败，请重新上传");
            }
        }
    }

    /**
     * MAIN thread mode lets Glide touch the view directly; it shows the event's thumbnail path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VideoChoiceCover event) {
        if (event != null) {
            if(event.mediaData != null){
                setVideoCover(event.mediaData.getThumbPath());
            }
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mPresenter != null){
            mPresenter.detachView();
        }
        EventBus.getDefault().unregister(this);
        ImeUtil.removeSoftKeyboardObserver(this,mSoftListener);
    }

    @Override
    public void onSoftKeyBoardChange(int softKeybardHeight, boolean visible) {
        // Keyboard visibility alone decides whether the toolbar publish button shows.
        if(visible){
            mTvRight.setVisibility(View.VISIBLE);
        }else{
            mTvRight.setVisibility(View.GONE);
        }
    }
}
