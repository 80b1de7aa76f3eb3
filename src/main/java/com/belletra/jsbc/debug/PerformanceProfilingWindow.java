package com.belletra.jsbc.debug;

import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.daldalia.racing0622.R;
import com.belletra.f3d.context.GameController;
import com.belletra.f3d.debug.Debug;
import com.threed.jpct.Object3D;
import com.threed.jpct.World;

import java.util.Enumeration;

/**
 * 显示场景对象数、可见对象数、顶点数、三角形数及FPS的调试窗口。
 */
public class PerformanceProfilingWindow extends DebugWindow {
	/**
	 * Both statics must be set before the first update, since calc and show dereference them
	 * without a null check. onDestroy clears them.
	 */
	public static GameController gameController;
	public static World world;

	private String mStrTotalObjects;
	private String mStrTotalVisibleObjects;
	private String mStrTotalVertexs;
	private String mStrTotalTrigles;
	private String mStrDrawCalls;
	private int mTotalObjects;
	private int mTotalVisibleObjects;
	private int mTotalVertexs;
	private int mTotalTrigles;
	private int mDrawCalls;

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Cleared so the closed window no longer holds the scene or controller.
		world = null;
		gameController = null;
	}

	@Override
	protected int getLayout() {
		return R.layout.debug_window_performance;
	}

	@Override
	protected int getWindowHeight() {
		return WindowManager.LayoutParams.WRAP_CONTENT;
	}

	@Override
	protected int getWindowWidth() {
		return WindowManager.LayoutParams.WRAP_CONTENT;
	}

	@Override
	protected int getWindowX() {
		return 0;
	}

	@Override
	protected int getWindowY() {
		return 0;
	}

	@Override
	protected void init() {
		mStrTotalObjects = getResources().getString(R.string.total_object3ds);
		mStrTotalVisibleObjects = getResources().getString(R.string.total_visible_object3ds);
		mStrTotalVertexs = getResources().getString(R.string.total_vertexs);
		mStrTotalTrigles = getResources().getString(R.string.total_trigles);
		mStrDrawCalls = getResources().getString(R.string.draw_calls);
	}

	@Override
	protected void update() {
		// Counting runs on the calling thread and only show is posted, so show reads whatever
		// counts the last calc left.
		calc();

		mHandler.post(new Runnable() {
			@Override
			public void run() {
				show();
			}
		});

	}

	private void calc() {
		// world.getSize counts every object, while the counts below include only objects whose
		// visibility is on.
		mTotalObjects = world.getSize();
		calcVertexs();
	}

	private void calcVertexs() {
		// Reset on each pass so the totals reflect the current scene instead of growing across
		// updates.
		mTotalTrigles = 0;
		mTotalVertexs = 0;
		mTotalVisibleObjects = 0;
		Enumeration<Object3D> es = world.getObjects();
		while (es.hasMoreElements()) {
			Object3D o = es.nextElement();
			if (o.getVisibility()) {
				mTotalTrigles += o.getMesh().getTriangleCount();
				mTotalVertexs += o.getMesh().getVertexCount();
				mTotalVisibleObjects++;
			}
		}
	}

	private void show() {
		TextView tv1 = mViewGroup.findViewById(R.id.performance_1);
		Debug.assertNotNull(tv1);
		tv1.setText(mStrTotalObjects + mTotalObjects);

		TextView tv2 = mViewGroup.findViewById(R.id.performance_2);
		Debug.assertNotNull(tv2);
		tv2.setText(mStrTotalVisibleObjects + mTotalVisibleObjects);

		TextView tv3 = mViewGroup.findViewById(R.id.performance_3);
		tv3.setText(mStrTotalVertexs + mTotalVertexs);

		TextView tv4 = mViewGroup.findViewById(R.id.performance_4);
		tv4.setText(mStrTotalTrigles + mTotalTrigles);

		TextView tv5 = mViewGroup.findViewById(R.id.performance_5);
		tv5.setText(mStrDrawCalls + mDrawCalls);

		TextView tv6 = mViewGroup.findViewById(R.id.performance_6);
		// FPS is read from gameController at the moment show runs.
		tv6.setText("FPS: " + gameController.getFps());
	}

	@Override
	long getUpdateTime() {
		return 500;
	}

	@Override
	int getGravity() {
		return Gravity.RIGHT | Gravity.BOTTOM;
	}
}
