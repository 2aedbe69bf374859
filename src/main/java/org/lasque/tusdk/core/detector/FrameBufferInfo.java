/*
 * Holds the state of one image frame as it passes through face detection: its size, device angle,
 * transposition and the enabled, key-frame and processed flags, plus the face alignments found.
 * Callers fill it through the setters and read it back through the getters. destroy unlocks the
 * held frame buffer and clears the reference.
 */
package org.lasque.tusdk.core.detector;

import android.graphics.PointF;

import org.lasque.tusdk.core.face.TuSdkFaceDetector;
import org.lasque.tusdk.core.seles.SelesFramebuffer;
import org.lasque.tusdk.core.struct.TuSdkSize;

/**
 * 图像帧Frame Buffer信息
 * 
 */
public class FrameBufferInfo
{
	public TuSdkSize imageSize;
	
	private SelesFramebuffer frameBuffer;
	
	private boolean processed;
	
	/**
	 * 设备角度
	 */
	private float deviceAngle;
	
	private boolean transposed;
	
	/**
	 * 人脸检测启用标志
	 */
	private boolean enabled;

	/**
	 * 是否为关键帧
	 */
	private boolean keyFrame;
	
	private TuSdkFaceDetector.FaceAligment[] facePoints;
	
	/**
	 * 释放当前资源
	 */
	public void destroy()
	{
		// The field is cleared after unlocking, so a second destroy call skips the unlock.
		if(frameBuffer != null){
			frameBuffer.unlock();
			frameBuffer = null;
		}
	}
	
	public float getDeviceAngle()
	{
		return deviceAngle;
	}
	
	/**
	 * @return the faceCount, or -1 if no face points are set
	 */
	public int getFaceCount()
	{
		// -1 means no result has been set, while 0 means an empty array, so no faces were found.
		return facePoints != null ? facePoints.length : -1;
	}
	
	public TuSdkFaceDetector.FaceAligment[] getFacePoints(){
		return facePoints;
	}
	
	public SelesFramebuffer getFrameBuffer()
	{
		return frameBuffer;
	}
	
	/**
	 * @param index
	 * 			 face index
	 * @return the face marks, or null if the index is out of range
	 */
	public PointF[] getPointsAtIndex(int index)
	{
		// An out-of-range index returns null instead of throwing; with two faces, index 2 gives
		// null.
		if (facePoints == null || index < 0 || index >= facePoints.length)
			return null;
		
		return facePoints[index].marks;
	}
	
	public boolean isEnabled()
	{
		return enabled;
	}
	
	public boolean isKeyFrame()
	{
		return keyFrame;
	}
	
	/**
	 * 当前帧是否检测完成
	 */
	public boolean isProcessed()
	{
		return processed;
	}
	
	public boolean isTransposed()
	{
		return transposed;
	}
	
	public void setDeviceAngle(float deviceAngle)
	{
		this.deviceAngle = deviceAngle;
	}
	
	/**
	 * 设置人脸检测启用标志
	 */
	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}
	
	public void setFacePoints(TuSdkFaceDetector.FaceAligment[] facePoints){
		this.facePoints = facePoints;
	}
	
	public void setFrameBuffer(SelesFramebuffer frameBuffer)
	{
		this.frameBuffer = frameBuffer;
	}
	
	/**
	 * 标记当前帧是否为关键帧
	 */
	public void setIsKeyFrame(boolean isKeyFrame)
	{
		this.keyFrame = isKeyFrame;
	}
	
	public void setProcessed(boolean processed)
	{
		this.processed = processed;
	}
	
	public void setTransposed(boolean transposed)
	{
		this.transposed = transposed;
	}
}
