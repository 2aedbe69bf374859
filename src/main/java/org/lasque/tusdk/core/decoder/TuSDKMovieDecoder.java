/*
 * Plays a movie source through MediaCodec. Video frames are decoded onto a Surface, and when audio
 * is enabled the raw audio samples from the extractor are then handed to a delegate. start, stop
 * and destroy post messages 2, 3 and 4 to an EventHandler. Its handler code opens the extractor,
 * creates the video decoder and launches MovieDecoderThread, which loops until the shared volatile
 * running flag is cleared. Call prepare before start, because the surface, time ranges and audio
 * flag are read when message 2 is handled. The decoding thread, the handler and progress queries
 * share the extractor, the decoder and the two presentation timestamps.
 */
package org.lasque.tusdk.core.decoder;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodec.BufferInfo;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Message;
import android.view.Surface;

import java.nio.ByteBuffer;

import org.lasque.tusdk.core.struct.TuSdkSize;
import org.lasque.tusdk.core.utils.TLog;
import org.lasque.tusdk.video.editor.TuSDKTimeRange;
import org.lasque.tusdk.video.mixer.TuSDKMediaDataSource;

/**
 * 电影解码器
 */
@TargetApi(16)
public class TuSDKMovieDecoder extends TuSDKMediaDecoder
{
	/** 解码器事件句柄 */
	private EventHandler eventHandler = new EventHandler();

	/** 用于显示视频的Surface */
	private Surface surface;

	/** 需要解码的时间范围 */
	private TuSDKTimeRange timeRange;

	/** 播放时间戳 */
	private TuSDKTimeRange playgroundTimeRange;

	/** 开始播放时间戳 */
	private long startPresentationTimeUs;

	/** 当前播放时间戳 */
	private long currentPresentationTimeUs;

	/** 视频是否重复播放 */
	private boolean looping = false;

	/** 解码器是否运行中 */
	private volatile boolean running;

	/** 是否启用音频 */
	private boolean audioEnabled;

	/** 视频信息 */
	private TuSDKVideoInfo videoInfo;

	/** 解码器代理 */
	private TuSDKMovieDataDecoderDelegate delegate;

	/** 解码线程 */
	private MovieDecoderThread movieDecoderThread;

	/** 视频速度控制器 */
	private TuSDKVideoSpeedControl videoSpeedControl;

	/**
	 * 电影解码器
	 * 
	 * @param filePath
	 *            文件路径
	 */
	public TuSDKMovieDecoder(String filePath)
	{
		// Wraps the path in a media data source and uses the other constructor.
		this(TuSDKMediaDataSource.create(filePath));
	}

	/**
	 * 电影解码器
	 * 
	 * @param dataref
	 *            视频数据源
	 */
	public TuSDKMovieDecoder(TuSDKMediaDataSource dataref)
	{
		super(dataref);
	}

	/**
	 * 判断播放的起始时间戳是否合法
	 * 
	 * @return
	 */
	private boolean isPlaygroundRangeValid()
	{
		// A playground range counts only if it exists, is valid and fits inside the decode range
		// or the video.
		if (playgroundTimeRange == null || !playgroundTimeRange.isValid()) return false;

		// 如果解码时间范围无效, 则结束时间大于总时长时判定为无效
		if (!hasValidTimeRange())
		{
			// getVideoDuration truncates to whole seconds, so a 10.9 s video is compared as 10.
			return playgroundTimeRange.end <= getVideoDuration();
		}

		// 否则播放范围须包含在解码时间范围内
		return getTimeRange().contains(playgroundTimeRange);
	}

	/** 是否存在可用时间戳 */
	private boolean hasValidTimeRange()
	{
		return getTimeRange() != null && getTimeRange().isValid();
	}

	/** 停止解码 */
	private void stopDecoding()
	{
		// A repeated stop does nothing, and the base class stop is skipped too.
		if (!running) return;
		running = false;
		if (movieDecoderThread != null)
		{
			// Interrupting and then joining blocks the handler thread until the decode loops see
			// running as false. Those loops wake within their 500 µs dequeue timeouts. If join is
			// interrupted, the field keeps the old thread.
			movieDecoderThread.interrupt();
			try
			{
				movieDecoderThread.join();
				movieDecoderThread = null;
			} catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
		// Runs only after the decoding thread has ended, so base teardown does not overlap
		// decoding.
		super.stop();
	}

	/** 已播放的时长(秒) */
	private float computeElapsedSeconds()
	{
		// Elapsed time is the span from the first output frame to the current one, plus where the
		// playground starts relative to the decode range start.
		float startTimeUS = startPresentationTimeUs;
		float duration = currentPresentationTimeUs - startTimeUS;

		// From here the variable holds the playground start in microseconds, or 0 when there is no
		// valid playground range.
		startTimeUS = 0;
		if (isPlaygroundRangeValid())
		{
			startTimeUS = playgroundTimeRange.getStartTimeUS();
		}

		if (getTimeRange() == null || !getTimeRange().isValid() || startTimeUS < getTimeRange().getStartTimeUS())
		{
			// Example: start 2,000,000 µs, current 5,000,000 µs gives 3 s. With a playground start
			// of 4 s and a range start of 1 s, the result is 3 + (4 − 1) = 6 s, and with both at
			// 4 s it is 3 s. Without a range, the result is 3 + 4 = 7 s.
			return duration / 1000000f + startTimeUS / 1000000f;
		}

		// The playground start lies at or after the range start here, so the offset is never
		// negative.
		return duration / 1000000f + (startTimeUS - getTimeRange().getStartTimeUS()) / 1000000f;
	}

	/**
	 * 配置解码器
	 * 
	 * @param surface
	 * @param range
	 * @param playRange
	 * @param audioEnabled
	 */
	public void prepare(Surface surface, TuSDKTimeRange range, TuSDKTimeRange playRange, boolean audioEnabled)
	{
		this.surface = surface;
		this.timeRange = range;
		this.playgroundTimeRange = playRange;
		this.audioEnabled = audioEnabled;
	}

	/**
	 * 配置解码器
	 * 
	 * @param surface
	 * @param range
	 * @param audioEnabled
	 */
	public void prepare(Surface surface, TuSDKTimeRange range, boolean audioEnabled)
	{
		prepare(surface, range, null, audioEnabled);
	}

	/**
	 * 视频解码进度
	 * 
	 * @return
	 */
	public float getProgress()
	{
		// Uses the whole-second video length unless a valid range fits inside the video. Example:
		// a 10,000,000 µs video with a 4,000,000 µs range uses the range duration, so 1 s elapsed
		// gives 1 divided by that duration.
		float duration = getVideoDuration();
		if (hasValidTimeRange())
		{
			duration = getTimeRange().durationTimeUS() > getVideoDurationTimeUS() ? duration
					: getTimeRange().duration();
		}
		return computeElapsedSeconds() / duration;
	}

	/**
	 * 视频时长(秒)
	 * 
	 * @return
	 */
	public long getVideoDuration()
	{
		// Integer division truncates, so 10,900,000 µs becomes 10.
		return getVideoDurationTimeUS() / 1000000;
	}

	/**
	 * 视频时长(微秒)
	 * 
	 * @return
	 */
	public long getVideoDurationTimeUS()
	{
		// Returns 0 until message 2 has read the video format.
		return videoInfo == null ? 0 : videoInfo.durationTimeUs;
	}

	/**
	 * 视频尺寸信息
	 * 
	 * @return
	 */
	public TuSdkSize getVideoSize()
	{
		// Before video info exists, the size is created from 0.
		return videoInfo != null ? TuSdkSize.create(videoInfo.width, videoInfo.height) : TuSdkSize.create(0);
	}

	/**
	 * 获取视频信息
	 * 
	 * @return
	 */
	public TuSDKVideoInfo getVideoInfo()
	{
		return videoInfo;
	}

	/**
	 * 获取解码代理
	 * 
	 * @return
	 */
	public TuSDKMovieDataDecoderDelegate getDelegate()
	{
		return delegate;
	}

	/**
	 * 设置解码代理
	 * 
	 * @param delegate
	 */
	public void setDelegate(TuSDKMovieDataDecoderDelegate delegate)
	{
		this.delegate = delegate;
	}

	/**
	 * 获取时间戳
	 * 
	 * @return
	 */
	public TuSDKTimeRange getTimeRange()
	{
		return timeRange;
	}

	/**
	 * 设置解码开始时间戳
	 * 
	 * @param playgroundTimeRange
	 */
	public void setPlaygroundTimeRange(TuSDKTimeRange playgroundTimeRange)
	{
		this.playgroundTimeRange = playgroundTimeRange;
	}

	/**
	 * 获取解码开始时间戳
	 * 
	 * @return
	 */
	public TuSDKTimeRange getPlaygroundTimeRange()
	{
		return playgroundTimeRange;
	}

	/**
	 * 是否循环
	 * 
	 * @param flag
	 */
	public void setLooping(boolean flag)
	{
		looping = flag;
	}

	/**
	 * 获取视频速度控制器
	 * 
	 * @return
	 */
	public VideoSpeedControlInterface getVideoSpeedControl()
	{
		// Created lazily, so the decode thread and callers share one instance.
		if (videoSpeedControl == null)
		{
			videoSpeedControl = new TuSDKVideoSpeedControl();
		}
		return videoSpeedControl;
	}

	/**
	 * 视频解码器
	 */
	@Override
	public MediaCodec getVideoDecoder()
	{
		return mVideoDecoder;
	}

	/**
	 * 音频解码器
	 */
	@Override
	public MediaCodec getAudioDecoder()
	{
		// No audio codec is used, because audio leaves as samples read from the extractor.
		return null;
	}

	/**
	 * 开始解码
	 */
	@Override
	public void start()
	{
		// Removing pending starts keeps at most one start queued. The handler also ignores a start
		// while running.
		eventHandler.removeMessages(2);
		eventHandler.sendEmptyMessage(2);
	}

	/**
	 * 停止解码
	 */
	@Override
	public void stop()
	{
		eventHandler.removeMessages(2);
		// A start queued just before this stop is dropped, so it cannot restart decoding after the
		// stop.
		eventHandler.sendEmptyMessage(3);
	}

	/**
	 * 销毁
	 */
	@Override
	public void destroy()
	{
		// Drops every pending start and stop so that only the teardown message remains.
		eventHandler.removeCallbacksAndMessages(null);
		eventHandler.sendEmptyMessage(4);
	}

	/**
	 * 处理解码错误
	 * 
	 * @param error
	 */
	@Override
	protected void onDecoderError(int error)
	{
		// Only code -2 reaches the delegate, as an unsupported format. Other codes are ignored.
		switch (error)
		{
			case -2:
				if (delegate != null)
				{
					delegate.onDecoderError(TuSDKMovieDecoderError.UnsupportedVideoFormat);
				}
				return;
			default:
				return;
		}
	}

	/**
	 * The default Handler constructor binds to the Looper of the thread that builds the decoder,
	 * and all setup and teardown below run there.
	 */
	private class EventHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				//开始解码
				case 2:
					if (!running)
					{
						// Each start reopens the source, so a restarted run begins with a fresh
						// extractor.
						destroyExtractor();
						mMediaExtractor = createMediaExtractor();
						// With no video track the extractor is closed and videoInfo is not
						// reassigned, so it stays null unless an earlier start set it.
						int videoTrackIndex = findVideoTrack();
						if (videoTrackIndex == -1)
						{
							destroyExtractor();
						} else
						{
							videoInfo = TuSDKVideoInfo.createWithMediaFormat(getVideoTrackFormat(),
									findAudioTrack() != -1);
						}
						if (getVideoInfo() == null || getVideoInfo().width <= 0)
						{
							TLog.e("Invalid video size");
						} else
						{
							if (getDelegate() != null) getDelegate().onVideoDecoderInfoReady(getVideoInfo());

							// Audio format is reported only when audio is enabled and the source
							// has an audio track.
							if (audioEnabled && findAudioTrack() != -1)
							{
								if (getDelegate() != null)
								{
									MediaFormat audioTrackFormat = getAudioTrackFormat();
									getDelegate().onAudioDecoderInfoReady(audioTrackFormat);
								}
							}

							// If the decoder cannot be created, running stays false and no thread
							// starts.
							mVideoDecoder = createVideoDecoder(surface);
							if (mVideoDecoder != null)
							{
								mVideoDecoder.start();
								// Running is set before the thread starts, so its loops see it.
								running = true;
								movieDecoderThread = new MovieDecoderThread();
								movieDecoderThread.start();
							}
						}
					}
					return;
				//停止解码
				case 3:
					stopDecoding();
					return;
				//销毁解码器
				case 4:
					stopDecoding();
					destroyExtractor();
					delegate = null;
					videoInfo = null;
					return;
				default:
					return;
			}
		}
	}

	/**
	 * 解码线程
	 */
	private class MovieDecoderThread extends Thread
	{
		MovieDecoderThread()
		{
		}

		/**
		 * 视频数据解码
		 */
		private void decodeVideo()
		{
			// One playback pass. run calls it again for each loop.
			if (!running) return;

			// Resetting the speed control restarts frame timing for each pass.
			getVideoSpeedControl().reset();
			getVideoSpeedControl().setFrameRate(0);
			MediaCodec videoDecoder = mVideoDecoder;

			// Zero means no frame yet; the first output frame sets the start timestamp.
			startPresentationTimeUs = 0L;
			currentPresentationTimeUs = 0L;

			// Seeks to the playground start, else the decode range start, else the beginning.
			selectVideoTrack();
			if (isPlaygroundRangeValid())
			{
				seekTo((long) getPlaygroundTimeRange().getStartTimeUS());
			} else if (hasValidTimeRange())
			{
				seekTo((long) getTimeRange().getStartTimeUS());
			} else
			{
				seekTo(0L);
			}

			// decode video data
			boolean videoInFinished = false, videoOutFinished = false;

			// Each iteration feeds at most one input sample and drains at most one output buffer.
			while (!videoOutFinished && running)
			{
				if (!videoInFinished)
				{
					ByteBuffer[] decoderInputBuffers = videoDecoder.getInputBuffers();
					int inputBufIndex = videoDecoder.dequeueInputBuffer(500L);
					if (inputBufIndex >= 0)
					{
						ByteBuffer inputBuf = decoderInputBuffers[inputBufIndex];

						int chunkSize = mMediaExtractor.readSampleData(inputBuf, 0);
						// A negative size means the extractor is out of samples. The empty
						// end-of-stream buffer lets the codec drain its queued frames and then
						// report the end flag.
						if (chunkSize < 0)
						{
							videoDecoder.queueInputBuffer(inputBufIndex, 0, 0, mMediaExtractor.getSampleTime(),
									MediaCodec.BUFFER_FLAG_END_OF_STREAM);
							videoInFinished = true;
						} else
						{
							long sampleTime = mMediaExtractor.getSampleTime();

							// A sample from another track is still queued. Only a warning is
							// logged.
							if (mMediaExtractor.getSampleTrackIndex() != mVideoTrackIndex)
							{
								TLog.w("WEIRD: got sample from track "
										+ mMediaExtractor.getSampleTrackIndex() + ", expected "
										+ mVideoTrackIndex);
							}
							videoDecoder.queueInputBuffer(inputBufIndex, 0, chunkSize, sampleTime, 0);
							mMediaExtractor.advance();
						}
					}
				}

				if (!videoOutFinished)
				{
					BufferInfo videoDecoderOutputBufferInfo = new BufferInfo();
					// Negative statuses, such as a timeout or a format change, are skipped and the
					// loop tries again.
					int decoderStatus = videoDecoder.dequeueOutputBuffer(videoDecoderOutputBufferInfo, 500L);
					if (decoderStatus >= 0)
					{
						if ((videoDecoderOutputBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0)
						{
							// The audio pass reads only the audio track, as at the range ends below.
							unselectVideoTrack();
							videoOutFinished = true;
							if (!audioEnabled)
							{
								// 此处, 未启用音频可以发送结束回调
								if (getDelegate() != null)
								{
									getDelegate().onDecoderComplete();
								}
							}
						} else
						{
							// Empty output buffers are released without rendering or calling the
							// speed control.
							boolean doRender = (videoDecoderOutputBufferInfo.size != 0);
							if (doRender && getVideoSpeedControl() != null)
							{
								getVideoSpeedControl().preRender(videoDecoderOutputBufferInfo.presentationTimeUs);
							}
							if (startPresentationTimeUs == 0L)
							{
								startPresentationTimeUs = videoDecoderOutputBufferInfo.presentationTimeUs;
							}
							currentPresentationTimeUs = videoDecoderOutputBufferInfo.presentationTimeUs;
							// Progress is reported before the frame is released to the surface.
							if (getDelegate() != null)
								getDelegate().onProgressChanged(currentPresentationTimeUs,
										computeElapsedSeconds(), getProgress());
							// Passing true renders this buffer to the configured Surface.
							videoDecoder.releaseOutputBuffer(decoderStatus, doRender);
							if (doRender && getDelegate() != null)
							{
								getDelegate().onVideoDecoderNewFrameAvailable();
							}
							// If we are looping, just break out of this inner
							// loop once we hit the end timestamp and let the
							// outer loop seek back to the start position
							if (isPlaygroundRangeValid()
									&& (currentPresentationTimeUs >= getPlaygroundTimeRange().getEndTimeUS()))
							{
								// The playground end is checked before the decode range end.
								// Either one stops the video pass.
								unselectVideoTrack();
								videoOutFinished = true;
								if (!audioEnabled)
								{
									// 此处, 未启用音频可以发送结束回调
									if (getDelegate() != null)
									{
										getDelegate().onDecoderComplete();
									}
								}
							} else if (hasValidTimeRange()
									&& (currentPresentationTimeUs >= getTimeRange().getEndTimeUS()))
							{
								unselectVideoTrack();
								videoOutFinished = true;
								if (!audioEnabled)
								{
									// 此处, 未启用音频可以发送结束回调
									if (getDelegate() != null)
									{
										getDelegate().onDecoderComplete();
									}
								}
							}
						}
					}
				}
			}
		}

		/**
		 * 音频数据解码
		 */
		private void decodeAudio()
		{
			// Audio always seeks to the decode range start or to 0, never to the playground start.
			if (!running) return;

			selectAudioTrack();
			if (hasValidTimeRange())
			{
				seekTo((long) getTimeRange().getStartTimeUS());
			} else
			{
				seekTo(0L);
			}
			long sampleTime;
			while (running)
			{
				// allocate 256 KB to store audio sample data
				ByteBuffer byteBuffer = ByteBuffer.allocate(256 * 1024);
				// Every sample gets its own 256 KB buffer, so a buffer held by the delegate is not
				// overwritten by later reads.
				int sampleSize = mMediaExtractor.readSampleData(byteBuffer, 0);

				// A size of zero or less means the track is exhausted. It ends the audio pass and
				// signals completion.
				if (sampleSize <= 0)
				{
					unselectAudioTrack();
					if (getDelegate() != null) getDelegate().onDecoderComplete();
					return;
				}

				// stop extracting when reach the time range
				sampleTime = mMediaExtractor.getSampleTime();

				// The first sample at or past the range end is read but not delivered.
				if (hasValidTimeRange() && sampleTime >= getTimeRange().getEndTimeUS())
				{
					unselectAudioTrack();
					if (getDelegate() != null) getDelegate().onDecoderComplete();
					return;
				}

				// The extractor is advanced before the callback, so the delegate cannot see a
				// repeated sample.
				mMediaExtractor.advance();

				BufferInfo bufferInfo = new BufferInfo();
				bufferInfo.offset = 0;
				bufferInfo.size = sampleSize;
				bufferInfo.presentationTimeUs = sampleTime;

				if (getDelegate() != null)
					getDelegate().onAudioFrameDataAvailable(sampleTime, byteBuffer, bufferInfo);
			}
		}

		@Override
		public void run()
		{
			// Without looping there is one video pass. With looping, passes repeat until stop
			// clears running.
			while (running)
			{
				// decode video
				decodeVideo();
				// Flushing clears codec state left by the end-of-stream buffer, so the next pass
				// can seek and decode again.
				mVideoDecoder.flush();
				// if loop, repeat decode process, else break
				if (!looping) break;
			}
			//如果启用音频, 并且解码器正在运行, 则解码音频
			if (!audioEnabled || !running) return;
			// start decode audio
			decodeAudio();
		}
	}

	/**
	 * 电影解码器错误
	 */
	public enum TuSDKMovieDecoderError
	{
		/**
		 * The constructor discards its int argument.
		 */
		UnsupportedVideoFormat(0);

		TuSDKMovieDecoderError(int value)
		{
		}
	}

	/**
	 * 电影解码器代理
	 */
	public interface TuSDKMovieDataDecoderDelegate {
		/**
		 * Called on the decoding thread once per non-end output frame, with the frame timestamp in
		 * microseconds, the elapsed seconds and the getProgress fraction. The two info callbacks
		 * instead run on the handler thread.
		 */
		void onProgressChanged(long timeUs, float currentSeconds,
							   float progress);

		/**
		 * 视频被解码，并获得视频帧
		 */
		void onVideoDecoderNewFrameAvailable();

		/**
		 * 音频被解码，并发回数据
		 * 
		 * @param presentationTimeUs
		 *            时间戳
		 * @param buffer
		 *            音频帧数据
		 * @param info
		 *            帧信息
		 */
		void onAudioFrameDataAvailable(long presentationTimeUs, ByteBuffer buffer, BufferInfo info);

		/**
		 * 音频解码信息
		 */
		void onAudioDecoderInfoReady(MediaFormat audioFormat);

		/**
		 * 获得视频解码信息
		 * 
		 * @param info
		 */
		void onVideoDecoderInfoReady(TuSDKVideoInfo info);

		/**
		 * 解码完成
		 */
		void onDecoderComplete();

		/**
		 * 解码错误
		 * 
		 * @param error
		 */
		void onDecoderError(TuSDKMovieDecoderError error);
	}

	/**
	 * 视频播放速度控制
	 */
	public interface VideoSpeedControlInterface
	{
		/**
		 * 渲染视频帧之前调用
		 * 
		 * @param presentationTimeUs
		 */
		void preRender(long presentationTimeUs);

		/** 重置时间戳 */
		void reset();

		/**
		 * 设置帧率
		 * 
		 * @param frameRate
		 *            帧率
		 */
		void setFrameRate(int frameRate);
	}
}
