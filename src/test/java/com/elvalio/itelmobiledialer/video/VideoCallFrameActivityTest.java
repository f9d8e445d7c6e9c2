/*
 * Checks under Robolectric that a camera preview frame reaches the encoder once the surface is
 * created, and that destroying the surface stops the preview.
 */
package com.elvalio.itelmobiledialer.video;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class VideoCallFrameActivityTest {

	@Test
	public void previewRunsIntoEncoder() {
		VideoCallFrameActivity activity = Robolectric.setupActivity(VideoCallFrameActivity.class);
		FakeSurfaceHolder holder = shadowOf(VideoCallFrameActivity.localSurfaceView).getFakeSurfaceHolder();
		VideoSurfaceCallback callback = (VideoSurfaceCallback) holder.getCallbacks().iterator().next();
		callback.surfaceCreated(holder);
		// The camera field is package-private in another package, so it is read by reflection.
		Camera camera = ReflectionHelpers.getStaticField(activity.cameraController.getClass(), "camera");
		shadowOf(camera).invokePreviewCallback(new byte[9]);
		// The frame should have taken input buffer 0, leaving 1 as the next free index.
		assertEquals(1, activity.encoder.dequeueInputBuffer(0));
		callback.surfaceDestroyed(holder);
		assertFalse(shadowOf(camera).isPreviewing());
	}
}
