/*
 * Lets the user preview a recorded clip in a square view, choose a filter, beauty level, sound on
 * or off and a cover frame, and then save the edited video. initView reads the intent's path and
 * cut range before initMovieEditor creates the TuSDKMovieEditor, because getEditorOption reads
 * both. It also starts an asynchronous nine-frame extraction that fills mShowBitmap, a list shared
 * with the cover adapter. The editor delegate then drives the UI: the Loaded status enables
 * saving, and the save button starts recording. onMovieEditComplete opens MovieMixerActivity with
 * the saved video path and a thumbnail of the chosen cover frame, but only once the frames have
 * arrived.
 */
package com.galnotro.vimatch.activity.camera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnotro.android.log.MyLog;
import com.galnotro.android.utils.ToastUtils;
import com.galnotro.vimatch.R;
import com.galnotro.vimatch.adapter.CoverAdapter;
import com.galnotro.vimatch.base.BaseApplication;
import com.galnotro.vimatch.bean.MyConstants;
import com.galnotro.vimatch.utils.ImageUtils;
import com.galnotro.vimatch.widget.ReminderView;
import com.galnotro.vimatch.widget.camera.FilterCellView;
import com.galnotro.vimatch.widget.camera.FilterConfigView;
import com.galnotro.vimatch.widget.camera.FilterListView;
import com.galnotro.vimatch.widget.dialog.AlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.lasque.tusdk.core.TuSdk;
import org.lasque.tusdk.core.TuSdkContext;
import org.lasque.tusdk.core.seles.sources.SelesOutInput;
import org.lasque.tusdk.core.seles.tusdk.FilterManager;
import org.lasque.tusdk.core.struct.TuSdkSize;
import org.lasque.tusdk.core.utils.ContextUtils;
import org.lasque.tusdk.core.utils.TuSdkWaterMarkOption;
import org.lasque.tusdk.core.video.TuSDKVideoResult;
import org.lasque.tusdk.core.view.TuSdkViewHelper;
import org.lasque.tusdk.core.view.recyclerview.TuSdkTableView;
import org.lasque.tusdk.core.view.widget.button.TuSdkTextButton;
import org.lasque.tusdk.impl.view.widget.TuSeekBar;
import org.lasque.tusdk.video.editor.TuSDKMovieEditor;
import org.lasque.tusdk.video.editor.TuSDKMovieEditorOptions;
import org.lasque.tusdk.video.editor.TuSDKTimeRange;
import org.lasque.tusdk.video.editor.TuSDKVideoImageExtractor;
import org.lasque.tusdk.video.mixer.TuSDKMediaDataSource;

/**
 * @Description:视频编辑
 */
public class MovieEditorActivity extends CameraActivity {

    // 视频路径
    protected String mVideoPath;
    // 缩略图
    private ImageView iv_video_thumbnail;
    /**
     * Sound toggle icon; its click flips isOpenSound and swaps between the on and off drawables.
     */
    private ImageView iv_sound;

    /**
     * Filter cell that is currently highlighted; null until selectFilter first runs, and cleared
     * visually by deSelectLastFilter before the next cell is highlighted.
     */
    private FilterCellView lastSelectedCellView;
    /**
     * Play indicator with no click listener of its own: it is made visible while the preview is
     * stopped and hidden while it plays; taps on the camera view toggle playback.
     */
    private Button mActionButton;
    // 编辑框
    private TuSDKMovieEditor mMovieEditor;
    // 裁剪区间
    private TuSDKTimeRange mCutTimeRange;
    // 保存按钮
    private TextView mSaveButton;
    /**
     * Back link that returns to the recorder with the same intent extras.
     */
    private TextView mBackTextView;

    /**
     * Tab that switches the bottom area into filter mode.
     */
    private TuSdkTextButton mFilterBtn;
    /**
     * Tab that switches the bottom area into cover mode and stops the preview.
     */
    private TuSdkTextButton mCoverBtn;

    /**
     * Horizontal strip of extracted frames shown in cover mode.
     */
    private RecyclerView mCoverView;

    // 封面
    private CoverAdapter mCoverAdapter;

    // 背景音乐时间区间
    private TuSDKTimeRange mMVStickerMusicTimeRange;
    private TuSdkTextButton mBeautyBtn;
    /**
     * Clickable wrapper that opens the beauty panel.
     */
    private RelativeLayout mBeautyLayout;
    /**
     * Resolved lazily by getBeautyBarWrap.
     */
    private RelativeLayout mBeautyBarWrap;
    /**
     * Resolved lazily by getBeautyBar, which also attaches the seek bar delegate on first use.
     */
    private TuSeekBar mBeautyBar;
    /**
     * Shows the beauty level as a whole percentage.
     */
    private TextView mBeautyLevel;
    // 提示
    private ReminderView rv_hite;
    /**
     * Starts on, is read by getEditorOption for setIncludeAudioInVideo, and is flipped by the
     * sound icon.
     */
    private boolean isOpenSound = true;

    /**
     * Container of the filter list, shown only in filter mode.
     */
    private LinearLayout mFilterWrap;

    /**
     * Cached by getFilterConfigView; receives the active filter from onFilterChanged so its
     * parameters can be adjusted.
     */
    private FilterConfigView mConfigView;

    // 集合
    private List<Bitmap> mShowBitmap = new ArrayList<Bitmap>();

    /**
     * Set and configured by getFilterListView, which initFilterListView calls during initView;
     * selectNormalFilter later reads its first child.
     */
    private FilterListView mFilterListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before initView so its findViewById lookups succeed.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_editor);
        initView();
    }

    /**
     * Order matters here: views are looked up first because the editor delegate touches
     * mSaveButton, and the cut range is fixed before initMovieEditor passes it to the editor
     * options.
     */
    private void initView() {
        // 提示view
        rv_hite = findViewById(R.id.rv_hite);
        mSaveButton = findViewById(R.id.tv_publish);
        mSaveButton.setOnClickListener(mButtonSafeClickListener);
        // Kept disabled until the editor reports Loaded, so recording cannot start before the
        // video is ready.
        mSaveButton.setEnabled(false);
        // Bitmap
        iv_video_thumbnail = findViewById(R.id.iv_video_thumbnail);
        // 声音
        iv_sound = findViewById(R.id.iv_sound);
        iv_sound.setOnClickListener(mButtonClickListener);
        // 播放按钮
        mActionButton = findViewById(R.id.lsq_actButton);
        // 返回按钮
        mBackTextView = findViewById(R.id.tv_back);
        mBackTextView.setOnClickListener(mButtonClickListener);
        // 滤镜
        mFilterBtn = findViewById(R.id.tstb_filterWrap);
        mFilterBtn.setOnClickListener(mButtonClickListener);
        mCoverBtn = findViewById(R.id.tstb_cover);
        mCoverBtn.setOnClickListener(mButtonClickListener);
        // 封面
        mCoverView = findViewById(R.id.lsq_mv_list_view);
        LinearLayoutManager manage = new LinearLayoutManager(this);
        manage.setOrientation(LinearLayoutManager.HORIZONTAL);
        mCoverView.setLayoutManager(manage);
        // The adapter is built on the same mShowBitmap list that the extractor callback fills
        // later, so a notifyDataSetChanged is enough to show the frames.
        mCoverAdapter = new CoverAdapter(this, mShowBitmap);
        mCoverView.setAdapter(mCoverAdapter);
        // 磨皮
        mBeautyBtn = findViewById(R.id.lsq_beautyBtn);
        mBeautyLayout = findViewById(R.id.lsq_beautyWrap);
        mBeautyLayout.setOnClickListener(mButtonClickListener);
        // The beauty panel starts hidden; handleOnClickBeautyButton(true) opens it.
        getBeautyBarWrap().setVisibility(View.INVISIBLE);
        mBeautyLevel = findViewById(R.id.lsq_level_View);
        // 滤镜列表
        mFilterWrap = findViewById(R.id.lsq_filter_layout);
        // Hides the filter config view and loads the filter names into the list.
        initFilterListView();
        // 设置cameraView大小为1:1
        setCameraViewSize(TuSdkContext.getScreenSize().width,
                TuSdkContext.getScreenSize().width);
        // Extras read here: videoPath, startTime and endTime; getEditorOption later reads the crop
        // extras.
        Intent intent = getIntent();
        // 视频路径
        mVideoPath = intent.getStringExtra("videoPath");
        // 裁剪视频的时间
        mCutTimeRange = TuSDKTimeRange.makeRange(
                intent.getIntExtra("startTime", 0) / 1000f,
                intent.getIntExtra("endTime", 0) / 1000f);
        // The extras are milliseconds. A zero range, including both extras missing, falls back to
        // the whole video.
        if (mCutTimeRange.duration() == 0 && mVideoPath != null) {
            // The fallback also needs a path, so a missing path leaves the zero-length range as it
            // is.
            mCutTimeRange = TuSDKTimeRange.makeRange(0,
                    getVideoDuration(mVideoPath));
        }
        // The music range starts at zero and spans the cut length; for a cut from 2 s to 7 s it is
        // 0 to 5 s.
        mMVStickerMusicTimeRange = TuSDKTimeRange.makeRange(0,
                mCutTimeRange.duration());
        // Must run after mCutTimeRange is final, because getEditorOption passes that range to the
        // editor.
        initMovieEditor();
        TuSdk.messageHub().applyToViewWithNavigationBarHidden(true);
        // 加载缩略图
        loadVideoThumbList();
        // Posted so it runs after the first layout pass, when the bottom navigation layout has a
        // measured height rather than 0.
        getContentView(this).post(mGetLayoutHeightRunnable);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The editor is created in onCreate, so it already exists when onResume runs.
        mMovieEditor.resumeProcessing();
    }

    @Override
    protected void onPause() {
        super.onPause();
        TuSdk.messageHub().dismissRightNow();
        // Pauses decoding and preview while the activity is in the background; onResume resumes
        // them.
        mMovieEditor.pauseProcessing();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMovieEditor != null) {
            mMovieEditor.destroy();
        }
    }

    /**
     * 获取内容视图 (用于获取整个窗口的视图)
     */
    public View getContentView(Activity activity) {
        // android.R.id.content is the frame that holds setContentView's layout; child 0 is the
        // root of activity_movie_editor.
        FrameLayout content = activity.getWindow()
                .getDecorView().findViewById(android.R.id.content);
        return content.getChildAt(0);
    }

    // 获取底部布局的高度
    private Runnable mGetLayoutHeightRunnable = new Runnable() {
        @Override
        public void run() {
            // A range-bar height of 0 gives the height used in filter mode.
            setBottomViewHeight(getFilterMVLayoutWrap(), 0);
        }
    };

    /**
     * 设置底部布局的高度
     *
     * @param viewGroup
     */
    private void setBottomViewHeight(ViewGroup viewGroup, int rangeBarHeight) {
        // The bottom area gets whatever height is left below the square preview. For example, on a
        // 1080x1920 screen at density 3: 1920 - 165 (55dp) = 1755, minus the 1080 preview = 675,
        // minus a 150px navigation bar = 525. In cover mode another 195px (65dp) is taken off,
        // leaving 330.
        // 屏幕高度
        int screenHeight = TuSdkContext.getScreenSize().height
                - ContextUtils.dip2px(getBaseContext(), 55);
        // 预览高度
        int previewHeight = TuSdkContext.getScreenSize().width;
        // 底部布局的高度
        int viewHeight = screenHeight - previewHeight
                - getBottomNavigationLayout().getHeight() - rangeBarHeight;
        // Changes the existing layout params object in place instead of assigning new params.
        viewGroup.getLayoutParams().height = viewHeight;
    }

    /**
     * 滤镜和封面部分布局
     */
    public RelativeLayout getFilterMVLayoutWrap() {
        return findViewById(R.id.filter_mv_wrap_layout);
    }

    /**
     * 获取屏幕的大小
     */
    private DisplayMetrics getScreenSize() {
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics reports the full display size, including areas taken by system bars.
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        return dm;
    }

    /**
     * 底部布局
     */

    public LinearLayout getBottomNavigationLayout() {
        return findViewById(R.id.ll_bottom);
    }

    /**
     * Shows the tapped frame in the thumbnail overlay; the frame later saved as the cover is read
     * from the adapter's getSelectIndex, not from this callback.
     */
    private CoverAdapter.OnItemClickListener onItemClickListener = new CoverAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, Bitmap bitmap) {
            iv_video_thumbnail.setImageBitmap(bitmap);
        }
    };

    // 加载缩略图
    public void loadVideoThumbList() {
        // Frames are square at half the screen width, for example 540x540 on a screen 1080 pixels
        // wide.
        TuSdkSize size = TuSdkSize.create(
                TuSdkContext.getScreenSize().width / 2,
                TuSdkContext.getScreenSize().width / 2);
        TuSDKVideoImageExtractor extractor = TuSDKVideoImageExtractor
                .createExtractor();
        // Asks for nine frames from the clip at mVideoPath.
        extractor
                .setOutputImageSize(size)
                .setVideoDataSource(TuSDKMediaDataSource.create(mVideoPath))
                .setExtractFrameCount(9);
        // Extraction runs asynchronously; results arrive through the delegate below.
        extractor
                .asyncExtractImageList(new TuSDKVideoImageExtractor.TuSDKVideoImageExtractorDelegate() {
                    @Override
                    public void onVideoNewImageLoaded(Bitmap image) {
                    }

                    @Override
                    public void onVideoImageListDidLoaded(
                            List<Bitmap> imageList) {
                        // Appends to the shared list; initView makes the only call to
                        // loadVideoThumbList, so the list is filled once.
                        mShowBitmap.addAll(imageList);
                        mCoverAdapter.notifyDataSetChanged();
                        // The click listener is attached only after frames exist, so a cover tap
                        // always has a bitmap to show.
                        mCoverAdapter.setOnItemClickListener(onItemClickListener);
                        String hintMsg = getResources().getString(R.string.lsq_refresh_list_view_state_hidden);
                        TuSdk.messageHub().showToast(MovieEditorActivity.this, hintMsg);
                    }
                });
    }

    /**
     * 初始化编辑类
     */
    protected void initMovieEditor() {
        // 编辑器参数
        TuSDKMovieEditorOptions options = getEditorOption();
        // getCameraView also attaches the tap listener to the preview container.
        startLoadVideo(options, getCameraView());
    }

    /**
     * Builds the editor on the given container and options, configures it, and starts loading.
     */
    protected void startLoadVideo(TuSDKMovieEditorOptions options,
                                  RelativeLayout cameraView) {
        // 创建TuSDKMovieEditor组件
        mMovieEditor = new TuSDKMovieEditor(this.getBaseContext(), cameraView,
                options);
        // 设置视频原声的音量
        mMovieEditor.setVideoSoundVolume(1f);
        // 是否启用美颜功能
        mMovieEditor.setEnableBeauty(true);
        // 设置水印位置
        mMovieEditor.setWaterMarkPosition(TuSdkWaterMarkOption.WaterMarkPosition.TopRight);
        // 设置配置改变监听器
        mMovieEditor.setDelegate(mEditorDelegate);
        // 开始加载视频
        mMovieEditor.loadVideo();
    }

    /**
     * 编辑器参数
     */
    protected TuSDKMovieEditorOptions getEditorOption() {
        // The crop extras default to 0, 0, 1, 1, covering the whole frame.
        float movieLeft = getIntent().getFloatExtra("movieLeft", 0);
        float movieTop = getIntent().getFloatExtra("movieTop", 0);
        float movieRight = getIntent().getFloatExtra("movieRight", 1);
        float movieBottom = getIntent().getFloatExtra("movieBottom", 1);
        boolean ratioAdaption = getIntent().getBooleanExtra("ratioAdaption",
                true);
        // With ratioAdaption true, which is also the default when the extra is missing, the crop
        // extras are ignored and a null output region is passed.
        RectF rect = ratioAdaption ? null : new RectF(movieLeft, movieTop,
                movieRight, movieBottom);
        TuSDKMovieEditorOptions options = TuSDKMovieEditorOptions
                .defaultOptions();
        // Looping autoplay makes the preview start on its own once the video has loaded.
        options.setMoviePath(mVideoPath).setCutTimeRange(mCutTimeRange)
                .setOutputRegion(rect)
                .setEnableBeauty(true)
                .setIncludeAudioInVideo(isOpenSound)
                .setLoopingPlay(true).setAutoPlay(true)
                .setClearAudioDecodeCacheInfoOnDestory(false);
        return options;
    }

    private TuSDKMovieEditor.TuSDKMovieEditorDelegate mEditorDelegate = new TuSDKMovieEditor.TuSDKMovieEditorDelegate() {
        @Override
        public void onFilterChanged(SelesOutInput cOutput) {
            // 将当前滤镜更新到滤镜参数视图，调整当前滤镜参数
            if (cOutput != null && getFilterConfigView() != null) {
                // Hands the new filter to the config view so its parameters can be tuned.
                getFilterConfigView().setSelesFilter(cOutput);
            }
        }

        @Override
        public void onMovieEditProgressChanged(float progress,
                                               float currentTime) {
        }

        /**
         * 编辑状态改变时调用
         */
        @Override
        public void onMovieEditorStatusChanged(TuSDKMovieEditor.TuSDKMovieEditorStatus status) {
            // Clears any status message left over before showing the message for the new status.
            TuSdk.messageHub().dismissRightNow();

            // Loaded selects the first filter cell, if the list has drawn one, and enables saving.
            if (status == TuSDKMovieEditor.TuSDKMovieEditorStatus.Loaded) {
                // 如果默认有设置，当加载完视频时会默认选择一个
                selectNormalFilter();

                // 激活可以编辑
                mSaveButton.setEnabled(true);
            } else if (status == TuSDKMovieEditor.TuSDKMovieEditorStatus.Recording) {
                String msg = getStringFromResource("new_movie_saving");
                TuSdk.messageHub().setStatus(MovieEditorActivity.this, msg);
            } else if (status == TuSDKMovieEditor.TuSDKMovieEditorStatus.LoadVideoFailed) {
                String msg = getStringFromResource("lsq_loadvideo_failed");
                TuSdk.messageHub().showError(MovieEditorActivity.this, msg);
            } else if (status == TuSDKMovieEditor.TuSDKMovieEditorStatus.RecordingFailed) {
                // A failed save brings back the play indicator and stops the preview, so the user
                // can retry.
                updateActionButtonStatus(true);
                mMovieEditor.stopPreview();

                String msg = getStringFromResource("new_movie_error_saving");
                TuSdk.messageHub().showError(MovieEditorActivity.this, msg);
            } else if (status == TuSDKMovieEditor.TuSDKMovieEditorStatus.PreviewingCompleted) {
                // Clears the playground time range once the preview completes.
                mMovieEditor.setPlaygroundTimeRange(null);
            }
        }

        /**
         * 音效状态改变时调用
         */
        @Override
        public void onMovieEditorSoundStatusChanged(
                TuSDKMovieEditor.TuSDKMovieEditorSoundStatus status) {
            TuSdk.messageHub().dismissRightNow();

            // Only the Loading sound status shows a message; every sound status still clears the
            // message hub first.
            if (status == TuSDKMovieEditor.TuSDKMovieEditorSoundStatus.Loading) {
                String msg = getStringFromResource("new_movie_audio_effect_loading");
                TuSdk.messageHub().setStatus(MovieEditorActivity.this, msg);
            }
        }

        @Override
        public void onMovieEditComplete(TuSDKVideoResult result) {

            String msg = "";
            // A null result means the save failed; the success or error message is shown either
            // way.
            if (result == null) {
                msg = getStringFromResource("new_movie_error_saving");
                TuSdk.messageHub().showError(MovieEditorActivity.this, msg);
            } else {
                msg = getStringFromResource("new_movie_saved");
                TuSdk.messageHub().showSuccess(MovieEditorActivity.this, msg);
            }

            // Without the frames there is no cover to save, so the user only gets a toast; the
            // saved result is not passed on and this screen stays open.
            if (mShowBitmap.size() == 0) {
                ToastUtils.showToast(MovieEditorActivity.this, "请等待缩略图加载完成");
            } else {
                if (result != null) {
                    MyLog.d("@###################################"
                            + result.videoPath);
                    MyLog.d("@###################################"
                            + result.videoInfo);
                    MyLog.d("@###################################"
                            + result.videoSqlInfo);
                    MyLog.d("@###################################"
                            + result.videoSqlInfo.path);
                }
                // 保存失败时没有视频可以传递
                if (result == null) {
                    // Nothing is forwarded after a failed save.
                    return;
                }
                // The register flag (default false) and the flag value (default 1) are passed on
                // unchanged to the mixer screen.
                boolean isRegister = getIntent().getBooleanExtra("isRegister",
                        false);
                int flag = getIntent().getIntExtra("flag", 1);
                // The path from the saved database record is forwarded as the edited video, while
                // mVideoPath is sent as originalVideoPath.
                String videoPath = result.videoSqlInfo.path;

                // Saves the frame at the adapter's selected index as the cover image; the size
                // check above makes sure the list is not empty.
                String thumbnailPath = ImageUtils.saveThumbnailImage(
                        BaseApplication.getContext(),
                        mShowBitmap.get(mCoverAdapter.getSelectIndex())
                );

                Intent intent = new Intent(MovieEditorActivity.this,
                        MovieMixerActivity.class);
                intent.putExtra("flag", flag);
                intent.putExtra("isRegister", isRegister);
                intent.putExtra("videoPath", videoPath);
                intent.putExtra("originalVideoPath", mVideoPath);
                intent.putExtra("thumbnailPath", thumbnailPath);

                // Finishing right after starting the mixer removes this editor from the back
                // stack.
                MovieEditorActivity.this.startActivity(intent);
                MovieEditorActivity.this.finish();
            }
        }
    };

    /**
     * 当加载完视频后默认选择第一个滤镜
     */
    private void selectNormalFilter() {
        // getChildAt only returns cells that are already attached, so if the list has not been
        // laid out yet, nothing is selected.
        FilterCellView firstFilterItem = (FilterCellView) mFilterListView
                .getChildAt(0);
        if (firstFilterItem != null) {
            selectFilter(firstFilterItem, 0);
            // Hides the play indicator because autoplay is running.
            updateActionButtonStatus(false);
        }
    }

    /**
     * 设置cameraView的大小
     *
     * @param width
     * @param height
     */
    protected void setCameraViewSize(int width, int height) {
        // Assumes the preview's parent is a RelativeLayout; width and height are written directly
        // into its params.
        RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) getCameraView()
                .getLayoutParams();
        layoutParam.width = width;
        layoutParam.height = height;
    }

    /**
     * 获取cameraView
     *
     * @return cameraView
     */
    protected RelativeLayout getCameraView() {
        RelativeLayout cameraView = findViewById(R.id.lsq_cameraView);
        // Every call attaches the tap listener again, so callers get a container that is ready to
        // take taps.
        cameraView.setOnTouchListener(mCameraViewOnTouchListener);

        return cameraView;
    }

    @SuppressLint("ClickableViewAccessibility")
    protected View.OnTouchListener mCameraViewOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            detector.onTouchEvent(event);
            // Returning true takes every event, so the detector receives the full gesture sequence
            // it needs to confirm a single tap.
            return true;
        }
    };
    private GestureDetector detector = new GestureDetector(
            new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    handleActionButton();
                    return true;
                }
            });

    private void handleActionButton() {
        // When the preview is playing, it stops and the play indicator appears; otherwise
        // playMovie starts it and hides the indicator.
        if (mMovieEditor.isPreviewing()) {
            updateActionButtonStatus(true);
            mMovieEditor.stopPreview();
        } else {
            playMovie();
        }
    }

    /**
     * 获取磨皮强度控件组
     */
    private RelativeLayout getBeautyBarWrap() {
        // Looked up once and then cached.
        if (mBeautyBarWrap == null) {
            mBeautyBarWrap = findViewById(R.id.lsq_beauty_config_view);
        }
        return mBeautyBarWrap;
    }

    /**
     * 初始化滤镜
     */
    private void initFilterListView() {
        // The filter parameter panel stays hidden until a filter selection shows it.
        getFilterConfigView().setVisibility(RelativeLayout.INVISIBLE);

        FilterListView filterListView = getFilterListView();

        if (filterListView != null) {
            // The list shows the filter codes from MyConstants.VIDEOFILTERS; each cell's data is
            // the code passed to switchFilter.
            filterListView.setModeList(Arrays.asList(MyConstants.VIDEOFILTERS));
        }
    }

    /**
     * 滤镜配置视图
     *
     * @return getFilterConfigView
     */
    private FilterConfigView getFilterConfigView() {
        // Looked up once and then cached.
        if (mConfigView == null) {
            mConfigView = findViewById(R.id.lsq_filter_config_view);
        }
        return mConfigView;
    }

    /**
     * 获取滤镜列表控件
     *
     * @return 滤镜列表控件
     */
    private FilterListView getFilterListView() {
        if (mFilterListView == null) {
            mFilterListView = findViewById(R.id.lsq_filter_list_view);

            // Returns null, without configuring anything, when the layout has no filter list.
            if (mFilterListView == null)
                return null;

            // The list is configured only on the first call; later calls return the cached
            // instance.
            mFilterListView.loadView();
            mFilterListView.setCellLayoutId(R.layout.filter_list_cell_view);
            mFilterListView.setCellWidth(TuSdkContext.dip2px(73));
            mFilterListView.setItemClickDelegate(mFilterTableItemClickDelegate);
            mFilterListView.reloadData();
        }
        return mFilterListView;
    }

    private TuSdkTableView.TuSdkTableViewItemClickDelegate<String, FilterCellView> mFilterTableItemClickDelegate = new TuSdkTableView.TuSdkTableViewItemClickDelegate<String, FilterCellView>() {
        @Override
        public void onTableViewItemClick(String itemData,
                                         FilterCellView itemView, int position) {
            // Passes the tapped filter code, its cell and its position on to
            // onFilterGroupSelected.
            onFilterGroupSelected(itemData, itemView, position);
        }
    };

    // 当滤镜选项卡选择时调用
    protected void onFilterGroupSelected(String groupName,
                                         FilterCellView itemView, int position) {
        // Selecting a filter also starts playback, so the result can be seen right away.
        playMovie();
        changeVideoFilterCode(groupName);

        // The previous cell is cleared before the new one is highlighted; tapping the same cell
        // again clears it and then marks it selected again.
        deSelectLastFilter(lastSelectedCellView, position);
        selectFilter(itemView, position);

        // The config panel is hidden for a normal filter, or when both it and the beauty panel
        // were already hidden; otherwise it is shown. So the first tap on a non-normal filter
        // keeps it hidden.
        getFilterConfigView()
                .setVisibility(
                        FilterManager.shared().isNormalFilter(groupName)
                                || (getFilterConfigView().getVisibility() == View.INVISIBLE && getBeautyBarWrap()
                                .getVisibility() == View.INVISIBLE)
                                ? View.INVISIBLE : View.VISIBLE);
        // Closes the beauty panel after any filter choice.
        handleOnClickBeautyButton(false);
    }

    private void playMovie() {
        mMovieEditor.startPreview();
        updateActionButtonStatus(false);
    }

    protected void updateActionButtonStatus(Boolean enable) {
        // true shows the play indicator, meaning playback has stopped; false hides it.
        mActionButton.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    protected void changeVideoFilterCode(String code) {
        mMovieEditor.switchFilter(code);
    }

    private void deSelectLastFilter(FilterCellView itemView, int position) {
        if (itemView != null) {
            // A flag of -1 marks the cell as unselected; selectFilter stores the position instead.
            itemView.setFlag(-1);
            updateFilterBorderView(itemView, true);
            itemView.getTitleView()
                    .setBackground(
                            TuSdkContext
                                    .getDrawable("tusdk_view_filter_unselected_text_roundcorner"));
            itemView.getImageView().invalidate();
        }
    }

    private void updateFilterBorderView(FilterCellView itemView, boolean flag) {
        RelativeLayout borderView = itemView.getBorderView();
        // A flag of true hides the border, and false shows it as the selection frame.
        borderView.setVisibility(flag ? View.GONE : View.VISIBLE);
    }

    private void selectFilter(FilterCellView itemView, int index) {
        updateFilterBorderView(itemView, false);
        itemView.setFlag(index);
        TextView titleView = itemView.getTitleView();
        titleView
                .setBackground(TuSdkContext
                        .getDrawable("tusdk_view_filter_selected_text_roundcorner"));
        // Remembered so that the next selection, or the beauty panel, can clear this cell's
        // highlight.
        lastSelectedCellView = itemView;
    }

    /**
     * 美颜点击事件
     *
     * @param selected
     */
    private void handleOnClickBeautyButton(boolean selected) {
        // Swaps the panel background and visibility; only when opening does it also sync the
        // button, label and seek bar with the editor's current level.
        int resourceRoundId = 0;
        if (selected) {
            resourceRoundId = R.drawable.tusdk_view_beauty_roundcorner_selected_bg;
        } else {
            resourceRoundId = R.drawable.tusdk_view_beauty_roundcorner_unselected_bg;
        }
        mBeautyLayout.setBackgroundResource(resourceRoundId);
        getBeautyBarWrap().setVisibility(
                selected ? View.VISIBLE : View.INVISIBLE);
        if (selected) {
            // The beauty panel and the filter config panel are never shown at the same time when
            // the beauty panel opens.
            getFilterConfigView().setVisibility(View.INVISIBLE);
            // Opening the beauty panel hides the border of the currently selected filter cell, if
            // one has been selected yet.
            if (lastSelectedCellView != null) {
                updateFilterBorderView(lastSelectedCellView, selected);
            }
            // The beauty button is highlighted only when the level is above zero.
            updateButtonStatus(mBeautyBtn,
                    mMovieEditor.getBeautyLevel() > 0);
            // The level runs from 0 to 1 and is shown as a percentage: 0.35 becomes 35%.
            mBeautyLevel.setText((int) (mMovieEditor.getBeautyLevel() * 100)
                    + "%");
            getBeautyBar().setProgress(mMovieEditor.getBeautyLevel());
        }
    }

    private void updateButtonStatus(TuSdkTextButton textButton,
                                    boolean selected) {
        int resImageId = 0;
        int resColorId = 0;

        // The filter and cover tabs only change text colour; the beauty button also swaps its top
        // drawable.
        switch (textButton.getId()) {
            case R.id.lsq_beautyBtn:
                resImageId = selected ? R.drawable.lsq_style_default_btn_beauty_selected
                        : R.drawable.lsq_style_default_btn_beauty_unselected;
                resColorId = selected ? R.color.lsq_filter_title_color
                        : R.color.lsq_filter_title_default_color;

                textButton.setCompoundDrawables(null,
                        TuSdkContext.getDrawable(resImageId), null, null);
                break;
            case R.id.tstb_filterWrap:
                resColorId = selected ? R.color.black
                        : R.color.hite_text_color;
                break;
            case R.id.tstb_cover:
                resColorId = selected ? R.color.black
                        : R.color.hite_text_color;
                break;

            default:
                break;
        }

        // The colour chosen in the switch is applied last.
        textButton.setTextColor(TuSdkContext.getColor(resColorId));
    }

    /**
     * 获取磨皮白皮进度条
     *
     * @return mBeautyBar
     */
    private TuSeekBar getBeautyBar() {
        if (mBeautyBar == null) {
            mBeautyBar = findViewById(R.id.lsq_seekBar);
            // The delegate is attached once, when the bar is first looked up.
            mBeautyBar.setDelegate(mTuSeekBarDelegate);
        }
        return mBeautyBar;
    }

    private TuSeekBar.TuSeekBarDelegate mTuSeekBarDelegate = new TuSeekBar.TuSeekBarDelegate() {
        @Override
        public void onTuSeekBarChanged(TuSeekBar seekbar, float progress) {
            // Reacts only to the beauty bar.
            if (seekbar == mBeautyBar) {
                // Truncates toward zero, so 0.427 is shown as 42%.
                int value = (int) (progress * 100);
                mBeautyLevel.setText(value + "%");
                mMovieEditor.setBeautyLevel(progress);
                // A level of zero or below takes the highlight off the beauty button; any positive
                // level highlights it.
                if (progress <= 0) {
                    updateButtonStatus(mBeautyBtn, false);
                } else {
                    updateButtonStatus(mBeautyBtn, true);
                }
            }
        }
    };

    private void finishRecordDialog() {
        // A confirm dialog that cannot be cancelled: "放弃" finishes the activity, and "保留" only
        // closes the dialog.
        new AlertDialog(this)
                .builder()
                .setCancelable(false)
                .setTitle("放弃视频？")
                .setMsg("如果现在放弃视频，你的视频将被删除")
                .setPositiveButton("放弃", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setNegativeButton("保留", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
    }

    private View.OnClickListener mButtonSafeClickListener = new TuSdkViewHelper.OnSafeClickListener() {
        @Override
        public void onSafeClick(View v) {
            // Shows the saving message and starts recording; the outcome arrives through
            // onMovieEditComplete or the RecordingFailed status.
            if (v == mSaveButton) {
                String statusMsg = getStringFromResource("new_movie_saving");
                TuSdk.messageHub().setStatus(MovieEditorActivity.this,
                        statusMsg);

                mMovieEditor.startRecording();

                // The play indicator is hidden only if recording has really begun.
                if (mMovieEditor.isRecording()) {
                    updateActionButtonStatus(false);
                }
            }
        }
    };

    private View.OnClickListener mButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mBackTextView) {
                // Restarts the recorder with the same extras, so the video path and time range
                // carry back.
                startActivity(new Intent(MovieEditorActivity.this,
                        MovieRecordActivity.class).putExtras(getIntent()));
                // The first transition animates the recorder coming in; the call after finish sets
                // the exit animation.
                overridePendingTransition(R.anim.in_right, R.anim.out_left);
                finish();
                overridePendingTransition(R.anim.in_left, R.anim.out_right);

            } else if (v == mFilterBtn) {
                // Filter tab: hides the play indicator, plays the video, and hides the still cover
                // overlay.
                mActionButton.setVisibility(View.GONE);
                // 播放
                playMovie();
                // 隐藏封面
                iv_video_thumbnail.setVisibility(View.GONE);
                // 切换滤镜和封面模式
                toggleFilterAndCoverModel(true);

            } else if (v == mCoverBtn) {
                // Cover tab: stops playback and shows the still overlay over the preview.
                mActionButton.setVisibility(View.GONE);
                updateActionButtonStatus(true);
                mMovieEditor.stopPreview();
                mActionButton.setVisibility(View.GONE);
                iv_video_thumbnail.setVisibility(View.VISIBLE);
                // The bounds check covers the case where the frames have not been extracted yet,
                // leaving the overlay as it is.
                if (mCoverAdapter.getSelectIndex() < mShowBitmap.size()) {
                    iv_video_thumbnail.setImageBitmap(mShowBitmap.get(mCoverAdapter.getSelectIndex()));
                }
                toggleFilterAndCoverModel(false);
            } else if (v == mBeautyLayout) {
                // Tapping the beauty wrapper opens the panel; closing happens when a filter is
                // chosen.
                handleOnClickBeautyButton(true);
            } else if (v == iv_sound) {

                // The assignment flips isOpenSound first, so the volume, icon and hint below all
                // use the new state.
                getEditorOption().setIncludeAudioInVideo(isOpenSound = !isOpenSound);

                // Sound on sets the volume to 100.0f; sound off mutes it with 0f.
                mMovieEditor.setVideoSoundVolume(isOpenSound ? 100.0f : 0f);

                iv_sound.setImageResource(isOpenSound ? R.drawable.sound_on
                        : R.drawable.sound_off);
                // Shows a text-only hint that reports the new sound state.
                rv_hite.setReminderSrcVisibility(View.GONE);
                rv_hite.setReminderText(isOpenSound ? "视频声音：开" : "视频声音：关");
                rv_hite.show();
            }
        }
    };

    /**
     * 切换滤镜和封面模式
     *
     * @param filterModel
     */
    private void toggleFilterAndCoverModel(boolean filterModel) {
        // Filter mode shows the filter list and hides the cover strip; cover mode does the
        // reverse.
        mCoverView.setVisibility(filterModel ? View.GONE : View.VISIBLE);
        mFilterWrap.setVisibility(filterModel ? View.VISIBLE : View.GONE);
        // The shared bottom area is made visible in both modes.
        getFilterMVLayoutWrap().setVisibility(View.VISIBLE);
        updateButtonStatus(mFilterBtn, filterModel);
        updateButtonStatus(mCoverBtn, !filterModel);
        // Cover mode takes another 65dp off the bottom area, so setBottomViewHeight shrinks it by
        // that amount.
        int height = filterModel ? 0 : TuSdkContext.dip2px(65);
        setBottomViewHeight(getFilterMVLayoutWrap(), height);
    }

}
