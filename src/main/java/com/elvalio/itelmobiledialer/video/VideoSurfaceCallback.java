/*
 * Ties the local camera preview and encoder to a surface's lifecycle. On creation it opens a
 * camera if none is open, sizes the preview from the activity's width and height, creates an
 * encoder and attaches both to the surface. On destruction it stops the preview, then stops and
 * releases the encoder. All state lives in the owning activity's fields, and every setup failure
 * finishes the activity.
 */
package com.elvalio.itelmobiledialer.video;

import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Toast;

import com.elvalio.itelmobiledialer.customview.CameraController;
import com.elvalio.mobiledialer.ifoneplatinum_15895.R;

final class VideoSurfaceCallback implements SurfaceHolder.Callback {
	
	final VideoCallFrameActivity activity;
	VideoSurfaceCallback(VideoCallFrameActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
		Log.i("encodingCallback","surfaceCreated");
		// The existing controller is reused only when one exists and a camera is reported open;
		// otherwise a new controller is built, opened and sized.
		if (activity.cameraController == null || !CameraController.isCameraOpen()) {
			activity.cameraController = new CameraController(activity.getApplicationContext());
			
			// prefer camera 1 when available, otherwise fall back to camera 0 and hide the switch button
			if (CameraController.supportsCamera(1)) {
				VideoCallFrameActivity.cameraId = 1;
			}
			else {
				VideoCallFrameActivity.cameraId = 0;
				activity.findViewById(R.id.cameraSwitchButton).setVisibility(View.GONE);
			}
			
			// A failed open or preview sizing ends the activity before any encoder is created.
			boolean openSuccess = activity.cameraController.openCamera(VideoCallFrameActivity.cameraId, VideoCallFrameActivity.cameraOrientation);
			if(openSuccess == false) { 
				Log.e("Camera", "Failed to open camera");
				activity.finish();
				return;
			}
			
			boolean setPreviewSuccess = activity.cameraController.setPreviewSize(activity.width, activity.height);	
			if(setPreviewSuccess == false) {
				Log.e("Camera", "Failed to access camera");
				activity.finish();
				return;
			}
		}
		
		// A fresh encoder is created on every surface creation, even when the camera controller is
		// reused.
		activity.encoder = activity.createEncoder();
		
		if (activity.encoder == null) {
			Log.e("VideoCallFrameActivity", "Encoder is null! Exiting...");
			Toast.makeText(activity.getApplicationContext(), "Video not available! Encoder is null.", Toast.LENGTH_LONG).show();
			activity.finish();
			return;
		}
		
		Log.d("VideoCallFrameActivity", "encodingCallback surfaceCreated");
		
		// The preview starts only after the encoder and display are attached; any exception here
		// finishes the activity.
		try {
			activity.cameraController.setEncoder(activity.encoder);
			activity.cameraController.setPreviewDisplay(holder);
			activity.cameraController.startPreview();
		} catch(Exception e) {
			e.printStackTrace();
			activity.finish();
		}
	}

	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {		
		Log.d("VideoCallFrameActivity", "encodingCallback surfaceChanged");
		// Keeps the local preview drawn above other surfaces after each change.
		VideoCallFrameActivity.localSurfaceView.setZOrderOnTop(true);
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
		Log.w("VideoCallFrameActivity", "encodingCallback surfaceDestroyed");
		try {
			if(activity.cameraController != null) {
				activity.cameraController.stopPreview();
			}
			if(activity.encoder != null) {
				activity.encoder.stop();
				activity.encoder.release();
			}
			
		} catch (Exception e) {
			// Teardown errors are shown to the user through the activity's error helper.
			e.printStackTrace();
			VideoCallFrameActivity.showError(activity, "");
		}
	}
}
