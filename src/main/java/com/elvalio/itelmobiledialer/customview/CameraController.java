/*
 * Wraps one android.hardware.Camera kept in a static field, so all CameraController instances and
 * the static checks share one device. Callers open it, size the preview, attach a holder and
 * encoder, then start; stopping detaches the frame callback first.
 */
package com.elvalio.itelmobiledialer.customview;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaCodec;
import android.view.SurfaceHolder;

import java.io.IOException;

public class CameraController {

	static Camera camera;

	public CameraController(Context context) {
	}

	public static boolean isCameraOpen() {
		return camera != null;
	}

	public static boolean supportsCamera(int id) {
		// Camera ids count from zero, so with two cameras only ids 0 and 1 pass.
		return id < Camera.getNumberOfCameras();
	}

	public boolean openCamera(int id, int orientation) {
		try {
			camera = Camera.open(id);
			camera.setDisplayOrientation(orientation);
			return true;
		} catch (RuntimeException e) {
			return false;
		}
	}

	public boolean setPreviewSize(int width, int height) {
		Camera.Parameters parameters = camera.getParameters();
		// Size equality compares width and height, so 320x240 matches only if that exact pair is
		// listed.
		boolean supported = parameters.getSupportedPreviewSizes().contains(camera.new Size(width, height));
		if (supported) {
			parameters.setPreviewSize(width, height);
			camera.setParameters(parameters);
		}
		return supported;
	}

	public void setEncoder(MediaCodec encoder) {
		camera.setPreviewCallback((data, c) -> {
			// A zero timeout drops the frame when no input buffer is free.
			int index = encoder.dequeueInputBuffer(0);
			if (index >= 0) {
				encoder.getInputBuffer(index).put(data);
				encoder.queueInputBuffer(index, 0, data.length, 0, 0);
			}
		});
	}

	public void setPreviewDisplay(SurfaceHolder holder) throws IOException {
		camera.setPreviewDisplay(holder);
	}

	public void startPreview() {
		camera.startPreview();
	}

	public void stopPreview() {
		camera.setPreviewCallback(null);
		camera.stopPreview();
	}
}
