/*
 * Tests both debug overlays under Robolectric: each is built as a service, must appear among the
 * window manager's views, and its lines are read after one update. The memory figures are checked
 * against each other, the performance ones against a small world and a running frame loop.
 */
package com.belletra.jsbc.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belletra.f3d.context.GameController;
import com.daldalia.racing0622.R;
import com.threed.jpct.Object3D;
import com.threed.jpct.Primitives;
import com.threed.jpct.World;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DebugWindowTest {

	private static List<View> overlays() {
		Object windows = RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
		return ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews();
	}

	/** The lines that the window shows after an update. */
	private static String[] shown(DebugWindow window, int... ids) {
		window.update();
		// In the app update runs off the main thread and posts its view changes to mHandler, so
		// the looper must idle before the text is read.
		shadowOf(Looper.getMainLooper()).idle();
		String[] lines = new String[ids.length];
		for (int i = 0; i < ids.length; i++) {
			lines[i] = ((TextView) window.mViewGroup.findViewById(ids[i])).getText().toString();
		}
		return lines;
	}

	/**
	 * Parses the number between the label and the trailing M; on a format mismatch the assertion
	 * message shows the whole line.
	 */
	private static float megabytes(String line, String label) {
		assertTrue(line, line.startsWith(label) && line.endsWith("M"));
		return Float.parseFloat(line.substring(label.length(), line.length() - 1));
	}

	@Test
	public void memoryWindowShowsTheNineLines() {
		MemProfilingWindow window = Robolectric.buildService(MemProfilingWindow.class).create().get();
		assertTrue(overlays().contains(window.mViewGroup));
		String[] lines = shown(window, R.id.mem_1, R.id.mem_2, R.id.mem_3, R.id.mem_4, R.id.mem_5, R.id.mem_6,
				R.id.mem_7, R.id.mem_8, R.id.mem_9);
		String[] labels = {"System free: ", "App limit: ", "App total: ", "VM allocated: ", "VM used: ", "VM free: ",
				"Native heap: ", "Native allocated: ", "Native free: "};
		float[] values = new float[9];
		for (int i = 0; i < 9; i++) {
			values[i] = megabytes(lines[i], labels[i]);
		}
		// App total must equal VM used plus native allocated, and VM used must equal VM allocated
		// minus VM free, each within 0.011 MB.
		assertEquals(values[4] + values[7], values[2], 0.011f);
		assertEquals(values[3] - values[5], values[4], 0.011f);
	}

	@Test
	public void performanceWindowCountsVisibleObjectsAndShowsFps() {
		World world = new World();
		world.addObject(Primitives.getSphere(10.0f));
		Object3D hidden = Primitives.getSphere(10.0f);
		hidden.setVisibility(false);
		world.addObject(hidden);
		GameController controller = new GameController();
		controller.resume();
		// With a frame every 16 ms from t=0, the frame at 1008 ms is the first a second after
		// start, so getFps becomes 64.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		PerformanceProfilingWindow.world = world;
		PerformanceProfilingWindow.gameController = controller;

		ServiceController<PerformanceProfilingWindow> service = Robolectric.buildService(PerformanceProfilingWindow.class).create();
		String[] lines = shown(service.get(), R.id.performance_1, R.id.performance_2, R.id.performance_3,
				R.id.performance_4, R.id.performance_6);
		// Both spheres are alike, so the hidden one's mesh counts equal one sphere's; the lines
		// must count only the visible object.
		assertEquals("Objects: 2", lines[0]);
		assertEquals("Visible objects: 1", lines[1]);
		assertEquals("Vertices: " + hidden.getMesh().getVertexCount(), lines[2]);
		assertEquals("Triangles: " + hidden.getMesh().getTriangleCount(), lines[3]);
		assertEquals("FPS: " + controller.getFps(), lines[4]);
		assertTrue(controller.getFps() > 50);

		View overlay = service.get().mViewGroup;
		// An update just before destroy checks that its posted changes are dropped and never reach
		// the removed window.
		service.get().update();
		service.destroy();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(overlays().contains(overlay));
		// Destroying the performance window is expected to clear the statics it was handed.
		assertNull(PerformanceProfilingWindow.world);
		assertNull(PerformanceProfilingWindow.gameController);
	}
}
