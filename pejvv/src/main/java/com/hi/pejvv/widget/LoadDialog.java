/*
 * Manages one app-wide loading dialog through static show and dismiss methods that share a single
 * static instance and the time it was shown. show creates nothing while a dialog is already
 * showing or while the Activity is finishing. dismiss closes the dialog at once if the Activity is
 * finishing or more than two seconds have passed; otherwise it decides from the Activity the
 * dialog was created with. The dialog takes 70% of the display width on a transparent background.
 */
package com.hi.pejvv.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.hi.pejvv.R;

import java.util.Calendar;

/**
 * 通用加载dialog控件
 */
public class LoadDialog extends Dialog {
	private static LoadDialog loadDialog;
	/**
	 * Set by show to the wall-clock time in milliseconds; dismiss measures elapsed time against
	 * it.
	 */
	private static long lastClickTime = 0;

	private String tipMsg;
	private boolean cancelable;

	private boolean mIsDismiss;
	public static final int MIN_DELAY_TIME = 2000;
	private Context mContext;

	private static String TAG = LoadDialog.class
			.getName();

	public interface OnDialogDismisi {
		public void onDisimis();
	}

	public LoadDialog(Context context, boolean flag, String msg) {
		super(context);
		this.cancelable=flag;
		this.tipMsg=msg;

		// Set before setContentView so the views inflated afterwards use this theme.
		getContext().setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);

		setContentView(R.layout.common_dialog_loading_layout);

		setparams();
		TextView tv = (TextView) findViewById(R.id.tvLoad);

		// The message view is made visible only for non-empty text; otherwise the layout's default
		// visibility stays.
		if (!TextUtils.isEmpty(msg)) {
			tv.setVisibility(View.VISIBLE);
			tv.setText(msg);
		}
	}

	public void setText(Context context, boolean cancelable, String msg) {

	}

	public void setContext(Context context) {
		if (mContext != null) {
			mContext = null;
		}
		mContext = context;
	}

	public Context getLoadContext() {
		return mContext;
	}

	private void setparams() {
		setCancelable(cancelable);
		setCanceledOnTouchOutside(false);
		Display display = getWindow().getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// E.g. a 1080-pixel-wide display gives a 756-pixel-wide dialog; the height is left
		// unchanged.
		lp.width = (int) (display.getWidth() * 0.7);
		Window window = getWindow();
		window.setAttributes(lp);
		Drawable background = window.getDecorView().getBackground();
		if (background != null) {
			background.setAlpha(0);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;

		// When not cancelable, Back is consumed and only shows tipMsg as a toast.
		if (keyCode == KeyEvent.KEYCODE_BACK && cancelable==false)
		{
			Toast.makeText(getContext(), tipMsg, Toast.LENGTH_SHORT).show();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}

		return handled;
	}

	public static void show(Context context)
	{
		show(context, null, true);
	}

	public static void show(Context paramContext, boolean paramBoolean)
	{
		show(paramContext, null, paramBoolean);
	}

	public static void show(Context paramContext, String paramString)
	{
		show(paramContext, paramString, true);
	}

	public static void show(Context paramContext, int paramInt)
	{
		show(paramContext, paramContext.getResources().getString(paramInt), true);
	}

	private static void show(Context paramContext, String paramString, boolean paramBoolean)
	{
		// Activity已结束或已有dialog在显示时不再显示
		if ((!(paramContext instanceof Activity) || !((Activity)paramContext).isFinishing())
				&& (loadDialog == null || !loadDialog.isShowing()))
		{
			loadDialog = new LoadDialog(paramContext, paramBoolean, paramString);
			loadDialog.setContext(paramContext);
			lastClickTime = Calendar.getInstance().getTimeInMillis();
			loadDialog.show();
		}
	}

	public static void dismiss(Context context, OnDialogDismisi dismisi)
	{
		// The callback runs before the dismiss attempt whatever its outcome, so dismisi must not
		// be null.
		dismisi.onDisimis();
		dismiss(context);
	}

	public static void dismiss(Context paramContext)
	{
		try
		{
			if (((paramContext instanceof Activity)) && (((Activity)paramContext).isFinishing())) {
				if (loadDialog != null && loadDialog.isShowing())
					loadDialog.dismiss();
				loadDialog = null;
			}
			else if (loadDialog != null && loadDialog.isShowing())
			{
				long l = Calendar.getInstance().getTimeInMillis();
				// E.g. a dialog shown at t and dismissed at t+2500 closes at once; at t+500 the
				// stored context decides below.
				if (l - lastClickTime > 2000)
				{
					loadDialog.dismiss();
					loadDialog = null;
				} else if (loadDialog != null) {
					Context localContext = loadDialog.getLoadContext();
					// If the stored context is not an Activity, nothing is done and the dialog
					// stays showing; if that Activity is finishing, the reference is dropped
					// without calling dismiss.
					if ((localContext != null) && ((localContext instanceof Activity)))
					{
						if (((Activity)localContext).isFinishing()) {
							loadDialog = null;
							return;
						}
						if (loadDialog.isShowing())
							loadDialog.dismiss();
						loadDialog = null;
					}

				}
				else {
					loadDialog = null;
				}
			}

		}
		catch (Exception localException)
		{
			localException.printStackTrace();
			// Any exception clears the static reference, so a later show can create a fresh
			// dialog.
			loadDialog = null;
		}
	}

	public static boolean isShowingDialog()
	{
		if (loadDialog != null)
		{
			return loadDialog.isShowing();
		}
		return false;
	}
}
