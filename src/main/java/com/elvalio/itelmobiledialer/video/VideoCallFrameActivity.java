/*
 * Hosts the local video surface and builds the H.264 encoder that camera frames feed into.
 * onCreate registers a VideoSurfaceCallback built with this activity on the surface holder.
 * localSurfaceView is static so it can be reached without an instance, as the test does.
 */
package com.elvalio.itelmobiledialer.video;

import android.app.Activity;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Bundle;
import android.view.SurfaceView;
import android.widget.Toast;

import com.elvalio.itelmobiledialer.customview.CameraController;
import com.elvalio.mobiledialer.ifoneplatinum_15895.R;

public class VideoCallFrameActivity extends Activity {

	static int cameraId;
	static int cameraOrientation;
	static SurfaceView localSurfaceView;
	CameraController cameraController;
	MediaCodec encoder;
	/**
	 * Preview and encoder share these dimensions; a 320x240 semi-planar YUV frame is 320*240*3/2 =
	 * 115200 bytes.
	 */
	int width = 320;
	int height = 240;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_call_frame);
		localSurfaceView = findViewById(R.id.localSurfaceView);
		localSurfaceView.getHolder().addCallback(new VideoSurfaceCallback(this));
	}

	MediaCodec createEncoder() {
		MediaFormat format = MediaFormat.createVideoFormat("video/avc", width, height);
		format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
		format.setInteger(MediaFormat.KEY_BIT_RATE, 500000);
		format.setInteger(MediaFormat.KEY_FRAME_RATE, 15);
		// One second between key frames, which is every 15 frames at 15 fps.
		format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
		try {
			MediaCodec codec = MediaCodec.createEncoderByType("video/avc");
			codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
			codec.start();
			return codec;
		} catch (Exception e) {
			// Any failure in creating, configuring or starting returns null, so callers must check
			// before use.
			return null;
		}
	}

	static void showError(Activity activity, String message) {
		Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
	}
}
