package com.belletra.jsbc.debug;

import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.daldalia.racing0622.R;
import com.belletra.f3d.debug.Debug;

/**
 * 显示系统、虚拟机和Native内存使用情况的调试窗口。
 */
public class MemProfilingWindow extends DebugWindow {
	private MemoryHelper mMemoryHelper;

	private String mTextVmMemUsed;
	private String mTextVmMemTotal;
	private String mTextVmMemFree;

	private String mTextSystemMemFree;

	private String mTextAppMemLimit;
	private String mTextAppMemTotal;

	private String mTextNativeMemMax;
	private String mTextNativeMemAlloc;
	private String mTextNativeMemFree;

	@Override
	protected int getLayout() {
		return R.layout.debug_window_mem;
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
		// Label strings are read once here and reused on every refresh.
		mMemoryHelper = new MemoryHelper(getApplicationContext());

		mTextVmMemUsed = getResources().getString(R.string.mem_vm_used);
		mTextVmMemTotal = getResources().getString(R.string.mem_vm_alloc);
		mTextVmMemFree = getResources().getString(R.string.mem_vm_free);

		mTextSystemMemFree = getResources().getString(R.string.mem_system_free);

		mTextAppMemLimit = getResources().getString(R.string.mem_app_limit);
		mTextAppMemTotal = getResources().getString(R.string.mem_app_total);

		mTextNativeMemMax = getResources().getString(R.string.mem_native_max);
		mTextNativeMemAlloc = getResources().getString(R.string.mem_native_alloc);
		mTextNativeMemFree = getResources().getString(R.string.mem_native_free);
	}

	@Override
	protected void update() {
		// Memory state is refreshed on the calling thread. Only the view update is posted to
		// mHandler.
		mMemoryHelper.updateMemState();

		updateView();
	}

	private void updateMem() {
		float total = 0;
		TextView tv1 = mViewGroup.findViewById(R.id.mem_1);
		Debug.assertNotNull(tv1);
		tv1.setText(mTextSystemMemFree + mDf.format(mMemoryHelper.memSystemAvail) + "M");

		TextView tv2 = mViewGroup.findViewById(R.id.mem_2);
		// memProcessLimit is appended as it is, without mDf formatting.
		tv2.setText(mTextAppMemLimit + mMemoryHelper.memProcessLimit + "M");

		TextView tv4 = mViewGroup.findViewById(R.id.mem_4);
		// Byte counts are divided by 1048576 (1024 × 1024) to give megabytes. For example,
		// 50331648 bytes shows as 48 before mDf formatting.
		float vmTotal = Runtime.getRuntime().totalMemory() / 1048576.0f;
		tv4.setText(mTextVmMemTotal + mDf.format(vmTotal) + "M");

		float vmFree = Runtime.getRuntime().freeMemory() / 1048576.0f;
		TextView tv5 = mViewGroup.findViewById(R.id.mem_5);
		tv5.setText(mTextVmMemUsed + mDf.format(vmTotal - vmFree) + "M");
		// The app total is VM used plus native allocated. For example, 30 M used and 12 M native
		// gives 42 M.
		total += vmTotal - vmFree;

		TextView tv6 = mViewGroup.findViewById(R.id.mem_6);
		tv6.setText(mTextVmMemFree + mDf.format(vmFree) + "M");

		TextView tv7 = mViewGroup.findViewById(R.id.mem_7);
		float nativeMaxSize = android.os.Debug.getNativeHeapSize() / 1048576.0f;
		tv7.setText(mTextNativeMemMax + mDf.format(nativeMaxSize) + "M");

		TextView tv8 = mViewGroup.findViewById(R.id.mem_8);
		float nativeAlloSize = android.os.Debug.getNativeHeapAllocatedSize() / 1048576.0f;
		tv8.setText(mTextNativeMemAlloc + mDf.format(nativeAlloSize) + "M");
		total += nativeAlloSize;

		TextView tv9 = mViewGroup.findViewById(R.id.mem_9);
		float nativeFreeSize = android.os.Debug.getNativeHeapFreeSize() / 1048576.0f;
		tv9.setText(mTextNativeMemFree + mDf.format(nativeFreeSize) + "M");

		// Written last because total is only complete after the VM and native sections have added
		// to it.
		TextView tv3 = mViewGroup.findViewById(R.id.mem_3);
		tv3.setText(mTextAppMemTotal + mDf.format(total) + "M");
	}

	private void updateView() {
		// TextViews are changed inside a Runnable posted to mHandler, not on the thread that
		// called update.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				updateMem();
			}
		});
	}

	@Override
	long getUpdateTime() {
		// Refresh interval, twice the 500 used by the performance window.
		return 1000;
	}

	@Override
	int getGravity() {
		return Gravity.LEFT | Gravity.TOP;
	}
}
