/*
 * Previews a video clip with timed sticker and audio effects, and records the filtered result to
 * an MP4 file. The public start, stop and pause calls only post numbered messages to an
 * EventHandler, which makes the state changes on its own thread: 1 starts preview, 2 stops
 * preview, 3 starts recording, 4 stops recording, 5 pauses or aborts, and 6 applies effects for a
 * progress value. While recording, onMovieInfoAvailable builds a surface encoder whose output
 * reaches a TuSDKMovieWriter through videoEncoderDelegate, and audio arrives through
 * onAudioDecoderInfoReady and onAudioFrameDataAvailable. When audio mixing is needed, the writer
 * fills a temp file that the movie mixer merges with the audio entries into the output path, and
 * deliverResult then reports through notifyEditComplete. The status and soundStatus fields are
 * shared by all these paths, and preview waits until the audio player has been prepared.
 */
package org.lasque.tusdk.video.editor;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.opengl.EGL14;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.lasque.tusdk.core.TuSdk;
import org.lasque.tusdk.core.decoder.TuSDKVideoInfo;
import org.lasque.tusdk.core.encoder.TuSDKVideoDataEncoderDelegate;
import org.lasque.tusdk.core.encoder.video.TuSDKHardVideoDataEncoder;
import org.lasque.tusdk.core.encoder.video.TuSDKVideoEncoderSetting;
import org.lasque.tusdk.core.secret.StatisticsManger;
import org.lasque.tusdk.core.seles.SelesParameters.FilterStickerInterface;
import org.lasque.tusdk.core.seles.sources.TuSDKMovieEditorBase;
import org.lasque.tusdk.core.seles.sources.VideoFilterDelegate;
import org.lasque.tusdk.core.seles.tusdk.FilterWrap;
import org.lasque.tusdk.core.seles.video.SelesSurfaceEncoderInterface;
import org.lasque.tusdk.core.seles.video.SelesSurfaceTextureEncoder;
import org.lasque.tusdk.core.sticker.LiveStickerLoader;
import org.lasque.tusdk.core.sticker.LiveStickerManager;
import org.lasque.tusdk.core.struct.TuSdkSize;
import org.lasque.tusdk.core.utils.StringHelper;
import org.lasque.tusdk.core.utils.TLog;
import org.lasque.tusdk.core.utils.ThreadHelper;
import org.lasque.tusdk.core.utils.image.AlbumHelper;
import org.lasque.tusdk.core.utils.sqllite.ImageSqlHelper;
import org.lasque.tusdk.core.video.TuSDKVideoResult;
import org.lasque.tusdk.modules.view.widget.sticker.StickerCategory;
import org.lasque.tusdk.modules.view.widget.sticker.StickerGroup;
import org.lasque.tusdk.movie.player.TuSDKMutiAudioPlayer;
import org.lasque.tusdk.video.editor.TuSDKMovieWriter.TuSDKMovieWriterDelegate;
import org.lasque.tusdk.video.mixer.TuSDKAudioDecoderTaskManagaer;
import org.lasque.tusdk.video.mixer.TuSDKAudioEntry;
import org.lasque.tusdk.video.mixer.TuSDKMP4MovieMixer;
import org.lasque.tusdk.video.mixer.TuSDKMediaDataSource;

/**
 * 短视频编辑接口
 * 
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class TuSDKMovieEditor extends TuSDKMovieEditorBase
{
    /**
     * 短视频编辑器状态
     * 
     */
    public enum TuSDKMovieEditorStatus {

        /** 未知 */
        Unknow,

        /** 已加载媒体信息 */
        Loaded,

        /** 媒体加载失败 */
        LoadVideoFailed,

        /** 已暂停 */
        Paused,

        /** 预览中 */
        Previewing,

        /** 预览完毕 */
        PreviewingCompleted,

        /** 录制中 */
        Recording,

        /** 录制失败 */
        RecordingFailed
    }

    /**
     * 短视频编辑器音频状态
     * 
     */
    public enum TuSDKMovieEditorSoundStatus {
        /** 未知 */
        None,

        /** 准备中 */
        Loading,

        /** 已准备好 */
        Loaded
    }

    /**
     * 预览/录制进度回调
     * 
     */
    public interface TuSDKMovieEditorDelegate extends VideoFilterDelegate
    {
        /**
         * 预览/录制进度
         * 
         * @param progress
         *            进度
         * @param totalProgress
         *            总进度
         */
        void onMovieEditProgressChanged(float progress, float totalProgress);

        /**
         * 编辑器状态改变
         * 
         * @param status
         *            编辑器状态
         */
        void onMovieEditorStatusChanged(TuSDKMovieEditorStatus status);

        /**
         * 短视频录制完成
         * 
         * @param result
         *            短视频处理结果
         */
        void onMovieEditComplete(TuSDKVideoResult result);

        /**
         * 编辑器音频状态改变
         * 
         * @param status
         *            编辑器音频状态
         */
        void onMovieEditorSoundStatusChanged(TuSDKMovieEditorSoundStatus status);
    }
 
    /** 短视频输出文件 */
    private File movieOutputFile;

    /**
     * Intermediate file that the writer records into when audio mixing is needed.
     * getMovieOutputTempFilePath creates it lazily, and notifyEditComplete deletes it and sets it
     * back to null.
     */
    private File movieOutputTempFile;
    /** 短视频编辑代理 */
    private TuSDKMovieEditorDelegate delegate;

    /** 短视频编辑状态 */
    private TuSDKMovieEditorStatus status = TuSDKMovieEditorStatus.Unknow;

    /** 短视频写入类 */
    private TuSDKMovieWriter movieWriter;

    /**
     * Built in onMovieInfoAvailable only while Recording. applyFilterWrap attaches it as a filter
     * target, and releaseSurfaceEncoder stops it and clears it.
     */
    SelesSurfaceEncoderInterface surfaceEncoder;

    /**
     * Decides whether getMovieOutputPath points into an album and whether deliverResult registers
     * the file with the album.
     */
    private boolean saveToAlbum = true;

    /**
     * When not blank, getMovieOutputPath uses it to choose the album file.
     */
    private String albumName;

    /** 包括帧视频原有声音 */
    private boolean includeAudio = true;

    /**
     * Kept between 0 and 1 by setVideoSoundVolume, which also passes it on to the trunk audio
     * entry.
     */
    private float soundVolume = 1f;

    /** 清除解码缓存信息 */
    private boolean clearAudioDecodeCacheOnDestroy = false;

    /**
     * When set, onMovieEditLoaded posts a preview start as soon as the movie has loaded.
     */
    private boolean autoPlay = false;

    /** handlerMessage */
    private EventHandler eventHandler;

    /** 贴图标记 */
    private boolean stickersDirty = true;

    /** 贴纸MV效果 */
    private Set<TuSDKMediaStickerEffectData> stickerEffects = new HashSet<TuSDKMediaStickerEffectData>(3);
    /** 声音效果 */
    Set<TuSDKMediaAudioEffectData> audioEffects = new HashSet<TuSDKMediaAudioEffectData>(3);
    /** 贴图管理器 */
    private LiveStickerManager liveStickerManager;

    /**
     * Plays the trunk entry and the effect entries during preview. Its looping flag is set in the
     * constructor and again before each start in startDecoder.
     */
    private TuSDKMutiAudioPlayer audioPlayer = new TuSDKMutiAudioPlayer();

    /** AudioEntry管理器 */
    private TuSDKAudioDecoderTaskManagaer audioDecoderTaskManager = new TuSDKAudioDecoderTaskManagaer();

    /** 视频音轨对象 */
    TuSDKAudioEntry trunkAudioEntry;

    /**
     * Follows the player's preparation. Adding or removing an audio effect, and stopAudioPlayback,
     * reset it to None so the next start prepares the player again. Loaded makes loadAudioIfNeeded
     * return true at once.
     */
    private TuSDKMovieEditorSoundStatus soundStatus = TuSDKMovieEditorSoundStatus.None;

    /**
     * Used after recording stops when mixing is needed. Message 5 cancels it.
     */
    private TuSDKMP4MovieMixer movieMixer = new TuSDKMP4MovieMixer();

    /**
     * Receives the hardware encoder output from surfaceEncoder and forwards the format and the
     * samples to the current writer.
     */
    private TuSDKVideoDataEncoderDelegate videoEncoderDelegate = new TuSDKVideoDataEncoderDelegate() {
        /**
         * 已创建视频编码器
         * 
         * @param codecConfigSPSPPS
         *            视频解码数据
         * @param info
         *            缓冲区信息
         */
        @Override
        public void onVideoEncoderCodecConfig(long timeMs, ByteBuffer codecConfigSPSPPS,
                                              MediaCodec.BufferInfo info)
        {
            // Nothing to do
        }

        /**
         * 硬编码数据输出
         * 
         * @param data
         *            数据
         * @param info
         *            缓冲区信息
         */
        @Override
        public void onVideoEncoderFrameDataAvailable(long timeMS, ByteBuffer data, MediaCodec.BufferInfo info)
        {
            // Samples are dropped outside Recording, and also until the writer has been started by
            // onVideoEncoderStarted or onAudioDecoderInfoReady.
            if (!isRecording()) return;
            if (getMovieWriter() == null || !getMovieWriter().isStarted()) return;
            if (!getMovieWriter().hasVideoTrack()) return;
            getMovieWriter().writeVideoSampleData(data, info);
        }

        /**
         * 开始写入数据 AVC will call this method twice for the MediaCodecConfig and for the first
         * encoded data.
         * 
         * @param format
         *            媒体格式
         */
        @Override
        public void onVideoEncoderStarted(MediaFormat format)
        {
            // Without a writer the format is ignored. canAddVideoTrack keeps the track from being
            // added twice, since the encoder may report its start twice.
            if (getMovieWriter() == null) return;
            if (!getMovieWriter().canAddVideoTrack()) return;
            getMovieWriter().addVideoTrack(format);
             // The writer starts at once if an audio track is already present. Otherwise, if
             // canAddVideoTrack still reports true, it starts only when mixing is needed and the
             // source has no audio track; if it reports false, the ternary yields true and the
             // writer starts. When the audio track comes later, onAudioDecoderInfoReady starts the
             // writer instead.
             if (getMovieWriter().hasAudioTrack() || ( (getMovieWriter() != null && getMovieWriter().canAddVideoTrack()) ? (needsAudioMixing() ? (!getVideoInfo().existAudioTrack) :false) : true))
                getMovieWriter().start();
        }
    };

    /**
     * The writer's callbacks during recording keep sticker animation tied to the recorded
     * timestamps.
     */
    private TuSDKMovieWriterDelegate movieWriterDelegate = new TuSDKMovieWriterDelegate() {

        @Override
        public void onProgressChanged(float percentage, long timeUs)
        {
            // With no sticker or audio effects there is nothing to keep in step, so neither the
            // seek nor the progress message happens.
            if (!hasEffects()) return;
            if (liveStickerManager != null)
            {
                if (mFilterWrap != null && mFilterWrap.getFilter() instanceof FilterStickerInterface)
                {
                    FilterStickerInterface filter = (FilterStickerInterface) mFilterWrap.getFilter();
                    // The writer's time is converted from microseconds to milliseconds, for
                    // example 2,500,000 µs to 2500 ms, so the stickers follow the recorded time.
                    filter.seekStickerToFrameTime(timeUs / 1000);
                }
            }
            // Posts message 6 so effects are switched on and off on the handler thread during
            // recording, as onMovieEditProgressChanged does during preview.
            postProgress(percentage);
        }

        @Override
        public void onFirstVideoSampleDataWrited(long presentationTimeUs)
        {
            if (!hasEffects()) return;
            // Autoplay is turned off so the per-sample seeks drive the stickers, and the benchmark
            // is the first sample's time in milliseconds.
            setStickerAutoplay(false);
            updateStickerTime(presentationTimeUs / 1000);
        }
    };

     
    /**
     * 短视频编辑接口
     * 
     * @param context
     *            上下文
     * @param previewLayout
     *            预览布局
     * @param options
     *            编辑器配置
     */
    public TuSDKMovieEditor(Context context, RelativeLayout previewLayout, TuSDKMovieEditorOptions options)
    {
        // If the options fail validation, the constructor returns early and eventHandler and
        // trunkAudioEntry stay unset.
        super(context, previewLayout);
        if (!configEditorOptions(options)) return;

        // The trunk entry stands for the source video's own sound. It shares the source's data and
        // cut range and is flagged as trunk.
        trunkAudioEntry = new TuSDKAudioEntry(getVideoDataSource());
        trunkAudioEntry.setTimeRange(getTimeRange());
        trunkAudioEntry.setTrunk(true);
        
        // The player loops when the original sound is excluded. startDecoder sets looping again
        // from hasVideoAudioTrack before each start.
        audioPlayer.setLooping(!includeAudio);
    }

    /**
     * 配置编辑信息
     * 
     * @return true, 配置成功
     */
    private boolean configEditorOptions(TuSDKMovieEditorOptions options)
    {
        // Fails on null options, on a missing path and data source, or on a cut range with start
        // >= 0 and end > 0 that is invalid or outside the min or max duration. For example, a
        // range of 2 to 5 with a minimum of 4 gives 3 < 4 and fails. A range whose end is 0 or
        // whose start is negative skips these checks and still goes to setTimeRange.
        boolean res = true;
        if (options == null)
        {
            res = false;
        }
        // 验证视频路径
        else if (options.moviePath == null && options.videoDataSource == null)
        {
            TLog.e("Please set moviePath");
            res = false;
        }
        // 验证时间范围
        else if (options.cutTimeRange != null && options.cutTimeRange.start >= 0 && options.cutTimeRange.end > 0)
        {
            if (!options.cutTimeRange.isValid())
            {
                TLog.e("cutTimeRange is invalid");
                res = false;
            } // 验证最小时长
            else if (options.minCutDuration > 0
                    && options.cutTimeRange.end - options.cutTimeRange.start < options.minCutDuration)
            {
                TLog.e("cutTimeRange duration < minCutDuration");
                res = false;
            } // 验证最大时长
            else if (options.maxCutDuration > 0
                    && options.cutTimeRange.end - options.cutTimeRange.start > options.maxCutDuration)
            {
                TLog.e("cutTimeRange duration > maxCutDuration");
                res = false;
            }
        }

        if (!res) return res;

        // Created only after validation passes. A no-argument Handler binds to the looper of the
        // constructing thread, so all numbered messages run there.
        eventHandler = new EventHandler();

        // When both are given, the data source takes priority over moviePath.
        if (options.videoDataSource != null)
            setVideoDataSource(options.videoDataSource);
        else
            setMoviePath(options.moviePath);

        setTimeRange(options.cutTimeRange);
        setSaveToAlbum(options.saveToAlbum);
        setSaveToAlbumName(options.saveToAlbumName);
        setClearAudioDecodeCacheInfoOnDestory(options.clearAudioDecodeCacheInfoOnDestory);
        setOutputRegion(options.outputRegion);
        setLooping(options.loopingPlay);
        autoPlay = options.autoPlay;
        includeAudio = options.includeAudioInVideo;
        initEditor();

        return true;
    }

    /**
     * 重置特效状态
     */
    private void resetEffectsState()
    {
        // Stopping the audio also resets soundStatus to None. The cleared applied flags let
        // message 6 apply every effect again from scratch.
        setStickerVisible(false);
        setStickerAutoplay(false);
        stopAudioPlayback();

        for (TuSDKMediaEffectData e : stickerEffects)
        {
            e.setIsApplyed(false);
        }

        for (TuSDKMediaEffectData e : audioEffects)
        {
            e.setIsApplyed(false);
        }
    }

    private void postProgress(float percentage)
    {
        // The progress is boxed as a Float in msg.obj and unboxed in case 6.
        eventHandler.sendMessage(eventHandler.obtainMessage(6, Float.valueOf(percentage)));
    }

    /**
     * Does nothing unless a sticker manager exists and the current filter implements
     * FilterStickerInterface. setStickerAutoplay and setStickerVisible use the same guard.
     */
    private void updateStickerTime(long timeMs)
    {
        if (liveStickerManager != null)
        {
            if (mFilterWrap != null && mFilterWrap.getFilter() instanceof FilterStickerInterface)
            {
                FilterStickerInterface filter = (FilterStickerInterface) mFilterWrap.getFilter();
                filter.setBenchmarkTime(timeMs);
            }
        }
    }

    /** 通知视频录制完成 */
    private void notifyEditComplete(TuSDKVideoResult videoResult)
    {
        // A null result means recording or saving failed and is reported as RecordingFailed. The
        // clean-up below runs with or without a delegate.
        if (videoResult == null)
            changeStatus(TuSDKMovieEditorStatus.RecordingFailed);
        else if (getDelegate() != null)
            getDelegate().onMovieEditComplete(videoResult);
        // The temp file is removed after success or failure. Both paths are cleared so the next
        // recording gets new timestamped names, and status returns to Unknow without telling the
        // delegate.
        if(movieOutputTempFile !=null)
            movieOutputTempFile.delete();
        movieOutputTempFile = null;
        movieOutputFile = null;
        status = TuSDKMovieEditorStatus.Unknow;

        /* 使用了音频混音 */
        if (audioEffects.size() > 0)
        {
            // Records usage components. The extra id is appended at most once, on the first audio
            // effect whose volume is not 1.
            StatisticsManger.appendComponent(9445380L);
            for(TuSDKMediaAudioEffectData audio:audioEffects){
                if(audio.getAudioEntry().getVolume() != 1){
                    StatisticsManger.appendComponent(9445381L);
                    break;
                }
            }

        }

        // 素材特效数量
        if (stickerEffects.size() > 0) StatisticsManger.appendComponent(9445383L);

        // 同时使用声音混音、素材特效
        if (audioEffects.size() > 0 && stickerEffects.size() > 0)
        {
            StatisticsManger.appendComponent(9445382L);
        }

        // 视频截取
        if (getTimeRange() != null) StatisticsManger.appendComponent(9445379L);
    }

    /** 改变状态 */
    private void changeStatus(TuSDKMovieEditorStatus status)
    {
        // Setting the same status again is ignored, so the delegate and the statistics see each
        // change only once.
        if (this.status == status) return;

        this.status = status;
        if (getDelegate() != null) getDelegate().onMovieEditorStatusChanged(status);

        // 统计功能使用
        if (status == TuSDKMovieEditorStatus.Previewing)
        {
            StatisticsManger.appendComponent(9445377L);
        }
        else if (status == TuSDKMovieEditorStatus.Recording)
        {
            StatisticsManger.appendComponent(9445376L);
        }
        else if (status == TuSDKMovieEditorStatus.PreviewingCompleted)
        {
            StatisticsManger.appendComponent(9445378L);
        }
    }

    /**
     * An effect without a valid range spans 0 to the video duration. For example, percent 0.5 with
     * a cut duration() of 6 gives 3 seconds, which falls inside an effect range of 2 to 5. The end
     * is exclusive, so the effect is inactive at exactly 5.
     */
    private boolean isEffectActiveAt(float percent, TuSDKMediaEffectData effect)
    {
        float start = 0, end = getVideoDuration();
        if (effect.validateTimeRange())
        {
            start = effect.getAtTimeRange().start;
            end = effect.getAtTimeRange().end;
        }
        // The progress is a fraction of the cut range (or of the whole video), so it is turned
        // into seconds from the cut's start (or the video's) before the comparison, the time that
        // an effect's range is given in.
        float seconds = percent * (getTimeRange() != null && getTimeRange().isValid() ? getTimeRange().duration() : getVideoDuration());
        return seconds >= start && seconds < end;
    }

    /**
     * Rejects null, invalid and already present effects, judged by set equality. A successful add
     * resets soundStatus so the player is prepared again with the new entry.
     */
    private boolean addAudioEffect(TuSDKMediaAudioEffectData effect)
    {
        boolean result = true;
        if (effect == null || !effect.isVaild() || audioEffects.contains(effect))
        {
            result = false;
        }
        else
        {
            audioEffects.add(effect);
            soundStatus = TuSDKMovieEditorSoundStatus.None;
        }
        return result;
    }

    /**
     * A successful add marks stickersDirty so message 6 reloads the sticker group before showing
     * it.
     */
    private boolean addStickerEffect(TuSDKMediaStickerEffectData effect)
    {
        boolean result = true;
        if (effect == null || !effect.isVaild() || stickerEffects.contains(effect))
        {
            result = false;
        }
        else
        {
            stickerEffects.add(effect);
            stickersDirty = true;
        }
        return result;
    }

    /**
     * 添加短视频特效数据
     */
    public boolean addMediaEffectData(TuSDKMediaEffectData effect)
    {
        // Each call replaces every existing effect, so only one effect, or one sticker and audio
        // pair, is held at a time. Any non-null valid effect returns true, whichever branch below
        // it takes.
        boolean result = true;
        if (effect == null || !effect.isVaild())
        {
            result = false;
        }
        else
        {
            // 清除所有数据，再重新导入
            removeAllMediaEffects();

            // The range is clamped in place on the effect's own object, and only when the duration
            // is known. For example, -1 to 12 on a 10 s video becomes 0 to 10.
            TuSDKTimeRange timeRange = effect.getAtTimeRange();
            // 将时间范围限制在视频时长之内
            if (timeRange != null && getVideoDuration() != 0)
            {
                timeRange.start = Math.max(0, timeRange.start);
                timeRange.end = Math.min(getVideoDuration(), timeRange.end);
            }

            if (effect instanceof TuSDKMediaAudioEffectData)
            {
                addAudioEffect((TuSDKMediaAudioEffectData) effect);
            }
            else if (effect instanceof TuSDKMediaStickerEffectData)
            {
                addStickerEffect((TuSDKMediaStickerEffectData) effect);
            }
            else if (effect instanceof TuSDKMediaStickerAudioEffectData)
            {
                // sae.a() goes to the audio effects and sae.b() to the sticker effects. Each add
                // applies its own checks.
                TuSDKMediaStickerAudioEffectData sae = (TuSDKMediaStickerAudioEffectData) effect;
                addAudioEffect(sae.a());
                addStickerEffect(sae.b());
            }
        }

        return result;
    }

    /** @deprecated setMVEffectData 已过时，请使用addMediaEffectData */
    @Deprecated
    public void setMVEffectData(TuSDKMediaStickerAudioEffectData effect)
    {
        // Goes through addMediaEffectData, so it also clears any earlier effects.
        addMediaEffectData(effect);
    }

    /**
     * 移除短视频特效数据
     */
    public void removeMediaEffectData(TuSDKMediaEffectData effect)
    {
        // The effect's type is not checked, so it is removed from both sets.
        if (effect == null) return;

        stickerEffects.remove(effect);
        // A removed audio effect forces the player to prepare again without it, as adding does.
        if (audioEffects.remove(effect)) soundStatus = TuSDKMovieEditorSoundStatus.None;
    }

    /**
     * 移除所有短视频特效数据
     */
    public void removeAllMediaEffects()
    {
        // 停止短视频预览
        stopPreview();

        // 停止播放动画、所有贴图
        removeAllLiveSticker();

        // 重置状态
        resetEffectsState();

        // stopPreview above only posts message 2, so the preview actually stops later on the
        // handler thread, while the sets are cleared now. stickersDirty forces the next sticker to
        // reload its group.
        stickerEffects.clear();
        audioEffects.clear();
        stickersDirty = true;
    }

    /** 请求需要合成视频音轨 */
    private boolean needsAudioMixing()
    {
        // True when the source's own sound is kept and present, or when any audio effect exists.
        // It decides whether the writer targets the temp file, whether the mixer runs and whether
        // the player is used.
        return 	hasVideoAudioTrack() || audioEffects.size() > 0;
    }

    /** 加载音频 */
    private boolean loadAudioIfNeeded(final boolean autoStart)
    {
        // Returns true when nothing needs loading or the sound is already Loaded. Otherwise it
        // installs a player delegate, starts an async prepare and returns false so the caller
        // stops there. Once prepared, autoStart resumes a paused editor or posts startPreview
        // again, and message 1 then finds soundStatus Loaded.
        boolean result = true;

        if (needsAudioMixing() && soundStatus != TuSDKMovieEditorSoundStatus.Loaded)
        {
            audioPlayer.setDelegate(new TuSDKMutiAudioPlayer.TuSDKMutiAudioPlayerDelegate() {

                @Override
                public void onStateChanged(TuSDKMutiAudioPlayer.State state)
                {
                    // Each player state is mapped to a sound status, and the delegate is told only
                    // when the value actually changes.
                    if (state == TuSDKMutiAudioPlayer.State.PrePared)
                    {
                        if (soundStatus != TuSDKMovieEditorSoundStatus.Loaded) {
                            soundStatus = TuSDKMovieEditorSoundStatus.Loaded;
                            if (getDelegate() != null) getDelegate().onMovieEditorSoundStatusChanged(TuSDKMovieEditorSoundStatus.Loaded);
                        }
                        if (autoStart) {
                            if (isPasued())
                                resumeProcessing();
                            else
                                startPreview();
                        }
                    }
                    else if (state == TuSDKMutiAudioPlayer.State.PreParing)
                    {
                        if (soundStatus != TuSDKMovieEditorSoundStatus.Loading) {
                            soundStatus = TuSDKMovieEditorSoundStatus.Loading;
                            if (getDelegate() != null) getDelegate().onMovieEditorSoundStatusChanged(TuSDKMovieEditorSoundStatus.Loading);
                        }
                        // Preview is stopped while the player prepares or goes idle. Message 2
                        // does nothing unless the status is Previewing.
                        stopPreview();
                    }
                    else if (state == TuSDKMutiAudioPlayer.State.Idle)
                    {
                        if (soundStatus != TuSDKMovieEditorSoundStatus.None) {
                            soundStatus = TuSDKMovieEditorSoundStatus.None;
                            if (getDelegate() != null) getDelegate().onMovieEditorSoundStatusChanged(TuSDKMovieEditorSoundStatus.None);
                        }
                        stopPreview();
                    }
                }
            });
            // For preview the entries are prepared with their ranges converted into the cut
            // range's time.
            audioPlayer.asyncPrepare(getAudioEntries(true));
            result = false;
        }

        return result;
    }

    /**
     * The trunk entry comes first when the original sound is kept. Every call overwrites each
     * effect entry's time range: converted into the cut range for preview (true), or left raw for
     * the mixer (false).
     */
    private List<TuSDKAudioEntry> getAudioEntries(boolean convertToTrunk)
    {
        List<TuSDKAudioEntry> entries = new ArrayList<TuSDKAudioEntry>();

        if (hasVideoAudioTrack()) entries.add(trunkAudioEntry);

        for (TuSDKMediaAudioEffectData e : audioEffects)
        {
            e.getAudioEntry().setTimeRange(convertToTrunk ? e.getAtTimeRange().convertTo(getTimeRange()) : e.getAtTimeRange());
            entries.add(e.getAudioEntry());
        }
        return entries;
    }

    /**
     * Needs the video info to be loaded, an audio track in the source and includeAudio set.
     */
    private boolean hasVideoAudioTrack() {
        return getVideoInfo() != null && getVideoInfo().existAudioTrack && includeAudio;
    }

    /** 开始音频解码器 */
    private boolean startDecoder()
    {
        // Returns true when no mixing is needed, since nothing has to start. Returns false while
        // recording, without a player, or when the player is already playing. Otherwise it starts
        // the player, looping when the source sound is not used.
        boolean result = true;
        if (needsAudioMixing())
        {
            if (isRecording() || audioPlayer == null || audioPlayer.getState() == TuSDKMutiAudioPlayer.State.Playing)
            {
                result = false;
            }
            else {
                audioPlayer.setLooping(!hasVideoAudioTrack());
                audioPlayer.start();
                result = true;
            }
        }

        return result;
    }

    private void stopAudioPlayback()
    {
        if (audioPlayer != null)
        {
            audioPlayer.stop();
            // Resetting soundStatus to None means the next start goes through loadAudioIfNeeded
            // and prepares again.
            soundStatus = TuSDKMovieEditorSoundStatus.None;
        }
    }

    /** 设置贴图是否自动播放 */
    private void setStickerAutoplay(boolean autoplay)
    {
        if (liveStickerManager != null)
        {
            if (mFilterWrap != null && mFilterWrap.getFilter() instanceof FilterStickerInterface)
            {
                FilterStickerInterface filter = (FilterStickerInterface) mFilterWrap.getFilter();
                filter.setEnableAutoplayMode(autoplay);
            }
        }
    }

    /** 设置贴图是否显示 */
    private void setStickerVisible(boolean visible)
    {
        if (liveStickerManager != null)
        {
            if (mFilterWrap != null && mFilterWrap.getFilter() instanceof FilterStickerInterface)
            {
                FilterStickerInterface filter = (FilterStickerInterface) mFilterWrap.getFilter();
                filter.setStickerVisibility(visible);
            }
        }
    }

    /** 释放SurfaceEncoder */
    private void releaseSurfaceEncoder()
    {
        // Stops recording before destroying the encoder, then clears the field so applyFilterWrap
        // no longer attaches it.
        if (surfaceEncoder != null)
        {
            surfaceEncoder.stopRecording();
            surfaceEncoder.destroy();
            surfaceEncoder = null;
        }
    }

    /**
     * Runs the album save on a worker thread, then posts notifyEditComplete through
     * ThreadHelper.post. The result becomes null, and so reports RecordingFailed, when the album
     * save returns no record or the saved file does not exist. Without an album, only videoPath is
     * set, to the output path.
     */
    final void deliverResult(){
        ThreadHelper.runThread(new Runnable(){
            @Override
            public void run(){
                TuSDKVideoResult result = new TuSDKVideoResult();
                result.videoInfo = getVideoInfo();
                // 保存相册
                if (isSaveToAlbum())
                {
                    result.videoSqlInfo = ImageSqlHelper.saveMp4ToAlbum(getContext(), getMovieOutputPath());
                    if (result.videoSqlInfo == null || !new File(result.videoSqlInfo.path).exists())
                        result = null;
                    else
                        ImageSqlHelper.notifyRefreshAblum(getContext(), result.videoSqlInfo);
                }
                else
                    result.videoPath = getMovieOutputPath();

                final TuSDKVideoResult finalResult = result;
                ThreadHelper.post(new Runnable(){
                    @Override
                    public void run(){
                        notifyEditComplete(finalResult);
                    }
                });
            }
        });
    }

    @Override
    protected void applyFilterWrap(FilterWrap filterWrap)
    {
        // A filter changed during recording must also feed the encoder, or the encoder would stop
        // receiving frames from the new filter.
        super.applyFilterWrap(filterWrap);
        if(surfaceEncoder != null)
            filterWrap.getFilter().addTarget(surfaceEncoder);
    }

    /** 是否有效果 */
    private boolean hasEffects()
    {
        // True when audio mixing is needed or any sticker effect is held. It gates progress
        // posting and sticker syncing.
        return needsAudioMixing() || stickerEffects.size() > 0;
    }

    /** 事件处理器 */
    private class EventHandler extends Handler
    {

        /**
         * Runs the numbered commands posted by the public methods and the progress updates.
         */
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                // 开始播放
                case 1:
                {
                    // 如果音频没有准备好，则忽略开始播放
					/* 是否有正在加载音频 */
                    boolean loadingAudio = soundStatus == TuSDKMovieEditorSoundStatus.Loading;
					/* 视频是否加载好 */
                    boolean loadFailed = !isVideoLoaded();
					/* 音频播放器是否正在准备 */
                    boolean audioPreparing = audioPlayer.getState() == TuSDKMutiAudioPlayer.State.PreParing;
                    // A start is ignored while audio is loading, while the video is not loaded, or
                    // while the player prepares. The player callback posts it again later.
                    if (loadingAudio || loadFailed || audioPreparing) return;

                    // 重复点击预览无效
                    if (isPreviewing() || isRecording()) return;

                    // A false result means preparation has begun, and the player callback will
                    // call startPreview again once the player is ready.
                    if (!loadAudioIfNeeded(true)) return;
                    // 解码失败
                    if (hasVideoAudioTrack() && !startDecoder()) return;

                    startProcessing();
                    changeStatus(TuSDKMovieEditorStatus.Previewing);
                    break;
                }
                // 停止播放
                case 2:
                {
                    // Only an active preview can be stopped. Effects are reset so the next preview
                    // starts with none applied.
                    if (!isPreviewing()) return;

                    stopProcessing();

                    resetEffectsState();
                    changeStatus(TuSDKMovieEditorStatus.PreviewingCompleted);
                    break;
                }
                // 开始录制
                case 3:
                {
                    // The status is set to Recording before startProcessing because
                    // onMovieInfoAvailable only builds the encoder in that status. Looping is
                    // turned off so the recording ends once, and a null playground range records
                    // the whole cut range.
                    if (isRecording()) return;

                    resetEffectsState();

                    if (isProcessing()) stopProcessing();

                    changeStatus(TuSDKMovieEditorStatus.Recording);

                    initMovieWriter();
                    setLooping(false);
                    setPlaygroundTimeRange(null);

                    startProcessing();
                    break;
                }
                // 停止录制
                case 4:
                {
                    if (!isRecording()) return;

                    // Processing, the encoder and the writer are stopped in that order before the
                    // temp file is handed to the mixer.
                    stopProcessing();
                    releaseSurfaceEncoder();
                    stopWriter();
                    resetEffectsState();

                    if (needsAudioMixing())
                    {
                        // The mixer combines the temp file with the raw-range audio entries into
                        // the output path. Errors report failure through notifyEditComplete(null),
                        // and completion goes through deliverResult.
                        movieMixer.setIgnoreTrunkAudioTimeRange(hasVideoAudioTrack());
                        movieMixer.setClearAudioDecodeCacheInfoOnCompleted(false);
                        movieMixer.setOutputFilePath(getMovieOutputPath().toString());
                        movieMixer.mix(TuSDKMediaDataSource.create(getMovieOutputTempFilePath().toString()),getAudioEntries(false),false);
                        movieMixer.setDelegate(new TuSDKMP4MovieMixer.OnMP4MovieMixerDelegate(){
                            @Override
                            public void onStateChanged(TuSDKMP4MovieMixer.State state){}
                            @Override
                            public void onErrrCode(TuSDKMP4MovieMixer.ErrorCode code){
                                notifyEditComplete(null);
                            }
                            @Override
                            public void onMixerComplete(TuSDKVideoResult videoResult){
                                deliverResult();
                            }
                        });
                    }
                    else{
                        deliverResult();
                    }
                    break;
                }
                // pause视频
                case 5:
                {
                    // Any running mix is cancelled. During recording this aborts: status is set
                    // straight to Unknow, pending messages are dropped, the writer is stopped and
                    // failure is reported. Otherwise the base is paused and the status becomes
                    // Paused.
                    movieMixer.cancle();
                    soundStatus = TuSDKMovieEditorSoundStatus.None;

                    // 当前正在录制
                    if (isRecording())
                    {
                        status = TuSDKMovieEditorStatus.Unknow;
                        eventHandler.removeCallbacksAndMessages(null);
                        stopProcessing();
                        resetEffectsState();
                        releaseSurfaceEncoder();
                        stopWriter();
                        notifyEditComplete(null);
                    }
                    else
                    {
                        TuSDKMovieEditor.super.pauseProcessing();

                        resetEffectsState();
                        changeStatus(TuSDKMovieEditorStatus.Paused);
                    }

                    break;
                }
                // 更新动态贴图
                case 6:
                {
                    // A sticker effect that enters its range is applied once. If the stickers are
                    // dirty its group replaces the shown stickers, then it is made visible with
                    // autoplay on and a wall-clock benchmark. Leaving the range hides it.
                    final float progress = (Float) msg.obj;
                    for (TuSDKMediaStickerEffectData item : stickerEffects)
                    {
                        if (isEffectActiveAt(progress, item))
                        {
                            if (!item.isApplyed())
                            {
                                if (stickersDirty)
                                {
                                    removeAllLiveSticker();

                                    StickerGroup stickerGroup = item.getStickerGroup();
                                    showGroupSticker(stickerGroup);

                                    stickersDirty = false;
                                }

                                item.setIsApplyed(true);

                                setStickerVisible(true);

                                setStickerAutoplay(true);

                                updateStickerTime(System.currentTimeMillis());
                            }
                        }
                        else
                        {
                            if (item.isApplyed())
                            {
                                setStickerVisible(false);
                                item.setIsApplyed(false);
                            }
                        }
                    }
                    // Audio effects are switched only in preview. A recording gets its effect
                    // audio from the mixer.
                    if (isPreviewing())
                    {
                    	/* 音频特效 */
                        for (TuSDKMediaAudioEffectData e : audioEffects)
                        {
                            if (isEffectActiveAt(progress, e))
                            {
                                if (!e.isApplyed())
                                {
                                    e.setIsApplyed(true);
                                    //若原视频无声音轨道，则通过audioPlayer控制播放
                                    if(!hasVideoAudioTrack()){
                                        // When the source sound is used, the player already plays
                                        // all entries from message 1, so only soundless sources
                                        // start the player per effect.
                                        startDecoder();
                                    }
                                }
                            }
                            else
                            {
                                // For soundless sources this runs on every update outside the
                                // range and resets soundStatus each time.
                                if(!hasVideoAudioTrack()) stopAudioPlayback();

                                e.setIsApplyed(false);
                            }
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * 开始预览
     */
    public void startPreview()
    {
        // Removing pending copies first means repeated calls leave a single queued command. The
        // other three commands below do the same.
        eventHandler.removeMessages(1);
        eventHandler.sendEmptyMessage(1);
    }

    /**
     * 停止预览
     */
    public void stopPreview()
    {
        eventHandler.removeMessages(2);
        eventHandler.sendEmptyMessage(2);
    }

    /**
     * 开始录制
     */
    public void startRecording()
    {
        eventHandler.removeMessages(3);
        eventHandler.sendEmptyMessage(3);
    }

    /**
     * 停止录制
     */
    public void stopRecording()
    {
        eventHandler.removeMessages(4);
        eventHandler.sendEmptyMessage(4);
    }

    @Override
    public void pauseProcessing()
    {
        // All pending messages, including progress and start commands, are dropped so no stale
        // command runs after the pause.
        eventHandler.removeCallbacksAndMessages(null);
        eventHandler.sendEmptyMessage(5);
    }

    @Override
    public void resumeProcessing()
    {
        // Pausing stopped the player and reset soundStatus, so with mixing needed this first
        // returns false. The player callback then calls resumeProcessing again once it is
        // prepared.
        if(!isPasued()) return;

        if (!loadAudioIfNeeded(true)) return;
        // 解码失败
        if (hasVideoAudioTrack() && !startDecoder()) return;

        // Autoplay is turned back on, since resetEffectsState turned it off during the pause.
        setStickerAutoplay(true);

        super.resumeProcessing();

        changeStatus(TuSDKMovieEditorStatus.Previewing);
    }

    @Override
    protected void onFilterChanged()
    {
        super.onFilterChanged();
        // Passes the new filter on to the delegate after the base has applied it.
        if (getDelegate() != null && mFilterWrap != null) getDelegate().onFilterChanged(mFilterWrap.getFilter());
    }

    @Override
    protected void onMovieEditLoaded()
    {
        super.onMovieEditLoaded();
        // autoPlay only posts message 1. The Loaded status is skipped if recording or preview is
        // already under way.
        if(autoPlay)
            startPreview();

        if (status == TuSDKMovieEditorStatus.Recording || status == TuSDKMovieEditorStatus.Previewing) return;

        changeStatus(TuSDKMovieEditorStatus.Loaded);
    }

    @Override
    protected void onMovieEditLoadVideoFailed()
    {
        // Reports LoadVideoFailed to the delegate through changeStatus.
        changeStatus(TuSDKMovieEditorStatus.LoadVideoFailed);
    }

    @Override
    protected void onMovieInfoAvailable(TuSDKVideoInfo videoMovieInfo)
    {
        // Builds an encoder only during Recording. With video info present, it uses the output
        // size, the source's I-frame interval when positive, and the source fps and bitrate as the
        // default quality.
        if (status == TuSDKMovieEditorStatus.Recording)
        {
            TuSDKVideoEncoderSetting encoderSetting = getVideoEncoderSetting();
            TuSDKVideoInfo info = getVideoInfo();
            SelesSurfaceTextureEncoder selesSurfaceTextureEncoder =  new SelesSurfaceTextureEncoder(){
                @Override
                protected void prepareEncoder(TuSDKVideoEncoderSetting setting) {
                    // Each encoder uses a hardware video data encoder set up from the given
                    // settings.
                    mVideoEncoder = new TuSDKHardVideoDataEncoder();
                    mVideoEncoder.initCodec(setting);
                }
            };
            if (info != null)
            {
                encoderSetting.videoSize = getOutputSize();
                if (info.iFrameInterval > 0) encoderSetting.mediacodecAVCIFrameInterval = info.iFrameInterval;
                selesSurfaceTextureEncoder.setDefaultVideoQuality(info.fps, info.bitrate);
            }
            selesSurfaceTextureEncoder.setVideoEncoderSetting(encoderSetting);
            selesSurfaceTextureEncoder.setOutputRegion(getOutputRegion());
            selesSurfaceTextureEncoder.setWaterMarkImage(getWaterMarkImage());
            selesSurfaceTextureEncoder.setWaterMarkPosition(getWaterMarkPosition());
            selesSurfaceTextureEncoder.setDelegate(videoEncoderDelegate);
            // The encoder is stored before updateOutputFilter so applyFilterWrap can attach it to
            // the filter.
            surfaceEncoder = selesSurfaceTextureEncoder;

            // 重设Filter，让新增加的surfaceEncoder发挥作用
            updateOutputFilter();

            // 在绘制线程中启动编码器
            runOnDraw(new Runnable() {
                @Override
                public void run() {
                    // Runs on the draw thread, where eglGetCurrentContext returns the rendering
                    // context the encoder starts with.
                    if (surfaceEncoder != null) {
                        surfaceEncoder.startRecording(EGL14.eglGetCurrentContext(), getSurfaceTexture());
                    }
                }
            });
        }
    }

    @Override
    protected void onMovieEditProcessingComplete()
    {
        // Looping preview restarts through messages 2 and 1. Otherwise message 4 finishes a
        // recording, and message 2 ends a preview.
        stopAudioPlayback();

        // 循环播放
        if (isPreviewing() && isLooping())
        {
            stopPreview();
            startPreview();
        }
        else
        {
            if (isRecording()) stopRecording();
            if (isPreviewing()) stopPreview();
        }
    }

    @Override
    protected void onMovieEditProgressChanged(long timeUs, float percentage, float totalPercentage)
    {
        // Progress reaches the delegate in both modes. Only preview posts message 6 from here,
        // since recording gets it from movieWriterDelegate.
        if (isRecording() || isPreviewing())
        {
            if (getDelegate() != null) getDelegate().onMovieEditProgressChanged(percentage, totalPercentage);

            if (isPreviewing() && hasEffects()) postProgress(percentage);
        }
    }

    @Override
    protected void onAudioDecoderInfoReady(MediaFormat format)
    {
        // The audio track is added only while recording, and the writer starts once the video
        // track is present. The opposite order is handled in onVideoEncoderStarted.
        if (isRecording())
        {
            if (getMovieWriter() == null || !getMovieWriter().canAddAudioTrack()) return;

            getMovieWriter().addAudioTrack(format);
            if (getMovieWriter().hasVideoTrack()) getMovieWriter().start();
        }
    }

    @Override
    protected void onAudioFrameDataAvailable(long timeUs, ByteBuffer data, MediaCodec.BufferInfo info)
    {
        // Audio samples are written only once the writer has started and holds an audio track.
        if (isRecording() && getMovieWriter() != null && getMovieWriter().isStarted() && getMovieWriter().hasAudioTrack())
        {
            getMovieWriter().writeAudioSampleData(data, info);
        }
    }

    /**
     * 停止播放
     */
    @Override
    protected void stopProcessing()
    {
        // The player stops before the base stops processing, and soundStatus returns to None.
        stopAudioPlayback();

        super.stopProcessing();
    }

    /**
     * 更新动画数据
     */
    @Override
    protected void updateFilterStickerData()
    {
        // Pushes the manager's stickers to the filter and shows them only if some sticker effect
        // is applied. The display ratio is 0 when the output size is not set.
        if (liveStickerManager == null || mFilterWrap == null || !(mFilterWrap.getFilter() instanceof FilterStickerInterface))
            return;


        FilterStickerInterface filter = (FilterStickerInterface) mFilterWrap.getFilter();
        filter.updateStickers(liveStickerManager.getStickers());

        boolean visible = false;
        for (TuSDKMediaStickerEffectData e : stickerEffects)
        {
            if (e.isApplyed())
            {
                visible = true;
                break;
            }
        }
        setStickerVisible(visible);

        TuSdkSize size = getOutputSize();
        float ratio = size.isSize() ? size.getRatioFloat() : 0;
        filter.setDisplayRect(getOutputRegion(), ratio);
    }

    /**
     * 移除所有动态贴图
     */
    public void removeAllLiveSticker()
    {
        // stickersDirty is set even without a manager, so the next sticker effect loads its group.
        if (liveStickerManager != null)
        {
            liveStickerManager.removeAllStickers();
            updateFilterStickerData();
        }

        stickersDirty = true;
    }

    /**
     * 检测动画组是否正在使用
     *
     * @param stickerGroup 动画组
     * @return 是否正在使用
     */
    public boolean isGroupStickerUsed(StickerGroup stickerGroup)
    {
        // Returns false when no sticker has been shown yet.
        return liveStickerManager != null ? liveStickerManager.isGroupStickerUsed(stickerGroup) : false;
    }

    /**
     * 应用智能贴图组
     *
     * @param stickerGroup 智能贴图组
     */
    public void showGroupSticker(StickerGroup stickerGroup)
    {
        // Accepts only smart-category groups with at most 5 stickers and no face features. Other
        // groups are logged and ignored, and the manager is created on first use.
        if (stickerGroup == null || stickerGroup.stickers == null ||
                stickerGroup.categoryId != StickerCategory.StickerCategoryType.StickerCategorySmart.getValue())
        {
            TLog.e("Only live sticker could be used here");
            return;
        }

        if (stickerGroup.stickers.size() > 5)
        {
            TLog.e("Too many live stickers in the group, please try to remove some stickers first.");
            return;
        }

        if (stickerGroup.requireFaceFeature())
        {
            TLog.e("Only stickerGroup (requireFaceFeature() == false) could be used now");
            return;
        }

        if (liveStickerManager == null)
        {
            liveStickerManager = new LiveStickerManager();
        }

        liveStickerManager.showGroupSticker(stickerGroup);

        updateFilterStickerData();
    }


    @Override
    public File getMovieOutputPath() {
        // The path is chosen once and kept until notifyEditComplete clears it. It is an album
        // file, in the named album when a name is set, or else a timestamped file in the app temp
        // path.
        if(movieOutputFile == null) {
            if(isSaveToAlbum())
                if(StringHelper.isNotBlank(getSaveToAlbumName()))
                    movieOutputFile = AlbumHelper.getAlbumVideoFile(getSaveToAlbumName());
                else
                    movieOutputFile = AlbumHelper.getAlbumVideoFile();
            else
                movieOutputFile = new File(TuSdk.getAppTempPath(), String.format("lsq_%s.mp4", StringHelper.timeStampString()));
        }

        return movieOutputFile;
    }

    @Override
    public String getSaveToAlbumName() {
        // Returns the name set by setSaveToAlbumName, which may be null.
        return albumName;
    }

    protected File getMovieOutputTempFilePath() {
        // Created lazily with the same timestamped naming as the non-album output, and cleared by
        // notifyEditComplete.
        if(movieOutputTempFile == null) {
            movieOutputTempFile = new File(TuSdk.getAppTempPath(), String.format("lsq_%s.mp4", StringHelper.timeStampString()));
        }
        return movieOutputTempFile;
    }

    public TuSDKMovieEditorDelegate getDelegate()
    {
        return delegate;
    }

    public void setDelegate(TuSDKMovieEditorDelegate delegate)
    {
        this.delegate = delegate;
    }

    /**
     * 是否已暂停
     */
    public boolean isPasued()
    {
        // Both the editor status and the base's paused state must agree.
        return status == TuSDKMovieEditorStatus.Paused && isProcessPaused();
    }

    /**
     * 是否正在预览
     */
    public boolean isPreviewing()
    {
        // Reads the status field only, which the handler commands set through changeStatus.
        return status == TuSDKMovieEditorStatus.Previewing;
    }

    /**
     * 是否正在录制
     */
    @Override
    public boolean isRecording()
    {
        // Reads the status field only. Message 3 sets Recording before the encoder and writer are
        // created.
        return status == TuSDKMovieEditorStatus.Recording;
    }

    @Override
    public boolean isSaveToAlbum()
    {
        // Read by getMovieOutputPath and deliverResult after recording has stopped.
        return saveToAlbum;
    }

    @Override
    public void setSaveToAlbum(boolean saveToAlbum)
    {
        // Refused while recording because the output path and the result handling depend on it.
        if (isRecording()){
            TLog.w("Could not set 'saveToAlbum' while recording.");
            return;
        }

        this.saveToAlbum = saveToAlbum;
    }

    @Override
    public void setSaveToAlbumName(String saveToAlbumName) {
        // Stored as given. getMovieOutputPath ignores a blank name.
        this.albumName = saveToAlbumName;
    }


    protected TuSDKMovieWriter getMovieWriter()
    {
        // May be null before recording starts and after stopWriter.
        return movieWriter;
    }

    protected void initMovieWriter()
    {
        // Creates a writer only when none exists. stopWriter clears it, so each recording gets a
        // new one whose target follows needsAudioMixing at that moment.
        if (movieWriter == null)
        {
            if (needsAudioMixing())
                movieWriter = TuSDKMovieWriter.create(getMovieOutputTempFilePath().toString(), TuSDKMovieWriterInterface.MovieWriterOutputFormat.MPEG_4);
            else
                movieWriter = TuSDKMovieWriter.create(getMovieOutputPath().toString(), TuSDKMovieWriterInterface.MovieWriterOutputFormat.MPEG_4);

            movieWriter.setDelegate(movieWriterDelegate);
        }
    }

    /**
     * 停止写入
     */
    protected void stopWriter()
    {
        // The writer is set to null after stopping, so the encoder and audio callbacks stop
        // writing.
        if (movieWriter != null)
        {
            movieWriter.stop();
            movieWriter = null;
        }
    }

    public void setVideoSoundVolume(float soundVolume)
    {
        // Clamped to the 0 to 1 range, so for example 1.5 becomes 1 and -0.2 becomes 0.
        this.soundVolume = Math.max(0, Math.min(soundVolume, 1));
        if(trunkAudioEntry != null) trunkAudioEntry.setVolume(this.soundVolume);
    }

    public void setClearAudioDecodeCacheInfoOnDestory(boolean clearAudioDecodeCacheOnDestroy)
    {
        // Read only in onDestroy.
        this.clearAudioDecodeCacheOnDestroy = clearAudioDecodeCacheOnDestroy;
    }

    /**
     * Decode caches are cleared on a worker thread when requested. Stickers, effect state, the
     * manager and the shared sticker loader are then released.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 清除解码缓存
        if (clearAudioDecodeCacheOnDestroy)
        {
            ThreadHelper.runThread(new Runnable() {
                @Override
                public void run() {

                    if (trunkAudioEntry != null)
                    {
                        trunkAudioEntry.clearDecodeCahceInfo();
                    }

                    for (TuSDKMediaAudioEffectData e : audioEffects)
                    {
                        if (e.getAudioEntry() != null)
                        {
                            e.getAudioEntry().clearDecodeCahceInfo();
                        }
                    }
                }
            });
        }

        // 释放素材资源
        removeAllLiveSticker();
        resetEffectsState();

        // 释放贴图管理器资源
        if (liveStickerManager != null)
        {
            liveStickerManager.destroy();
            liveStickerManager = null;
        }

        // 清空本地贴图
        LiveStickerLoader.shared().destroy();
    }

    @Override
    protected void finalize() {
        // Detaches all targets when the editor is garbage-collected.
        removeAllTargets();
    }

    /**
     * A valid range is converted into the cut range's time when a valid cut exists. The trunk
     * audio follows the new range, and null restores the full cut range, as message 3 does.
     */
    @Override
    public void setPlaygroundTimeRange(TuSDKTimeRange timeRange) {
        if(timeRange != null && timeRange.isValid() && getTimeRange() != null && getTimeRange().isValid()){
            timeRange = timeRange.convertTo(getTimeRange());
        }
        super.setPlaygroundTimeRange(timeRange);

        // update audio range
        if(timeRange != null){
            trunkAudioEntry.setTimeRange(timeRange);
        }else{
            trunkAudioEntry.setTimeRange(getTimeRange());
        }
    }

    @Override
    public boolean isEnableDecodeingMovieAudio() {
        // Always false. Preview audio comes from audioPlayer, and the mixed output's audio comes
        // from movieMixer.
        return false;
    }
}
