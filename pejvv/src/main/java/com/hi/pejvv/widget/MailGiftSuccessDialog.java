/*
 * Builds a full-screen dialog with four bold text lines, a button and a close image, all set up in
 * the constructor so the dialog is ready as soon as it is created. Each clickable view first
 * dismisses the dialog and then, if a listener is registered, calls its onClose.
 */
package com.hi.pejvv.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hi.pejvv.AppConfig;
import com.hi.pejvv.R;

public class MailGiftSuccessDialog extends Dialog{
	private Context _context;
	private Button _attentionPublicSignalBut;
	private ImageView _cancelBut;
	private AttentionPublicSignalCallBackListener _listener;
	private TextView _contentOne;
	private TextView _contentTwo;
	private TextView _contentThird;
	private TextView _contentFour;
	
	public MailGiftSuccessDialog(Context context ){
		super(context, R.style.BaseDialogStyle);
		_context = context;
		// initView looks up the views that addListener attaches handlers to, so it must run first.
		initView();
		addListener();
	}

	
	public void initView(){
		View view = LayoutInflater.from(_context).inflate(R.layout.mail_gift_success_popwindow_view, null);
		setContentView(view);
		
		_attentionPublicSignalBut = (Button) view.findViewById(R.id.mail_gift_success_attention_public_signal_but);
		_cancelBut = (ImageView) view.findViewById(R.id.mail_gift_success_cancel_but);
		_contentOne = (TextView)view.findViewById(R.id.mail_gift_success_content_1);
		_contentTwo = (TextView)view.findViewById(R.id.mail_gift_success_content_2);
		_contentThird = (TextView)view.findViewById(R.id.mail_gift_success_content_3);
		_contentFour = (TextView)view.findViewById(R.id.mail_gift_success_content_4);
		
		/** 自定义字体 */
		_contentOne.setTypeface(AppConfig.typefaceBold);
		_contentTwo.setTypeface(AppConfig.typefaceBold);
		_contentThird.setTypeface(AppConfig.typefaceBold);
		_contentFour.setTypeface(AppConfig.typefaceBold);
		_attentionPublicSignalBut.setTypeface(AppConfig.typefaceBold);
		
		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams params = dialogWindow.getAttributes();
		DisplayMetrics metrics = _context.getResources().getDisplayMetrics();
		// Sizes the window to the display's pixel width and height, so the dialog covers the whole
		// screen.
		params.width = metrics.widthPixels;
		params.height = metrics.heightPixels;
		dialogWindow.setAttributes(params);
	}

	public interface AttentionPublicSignalCallBackListener{
		/**
		 * Only onClose is called by this class's handlers.
		 */
		public void onAttentionPublicSignal(boolean hasAttention);
		public void onClose();
	}
	
	public void addListener(){
		_attentionPublicSignalBut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is already dismissed when onClose runs. The listener is read at click
				// time, so registering it later still takes effect.
				dismiss();
				if(_listener != null)_listener.onClose();
			}
		});
		_cancelBut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if(_listener != null)_listener.onClose();
			}
		});
	}

	/**
	 * Replaces any earlier listener; passing null turns off the callbacks.
	 */
	public void addAttentionPublicSignalCallBackListener(AttentionPublicSignalCallBackListener listener) {
		this._listener = listener;
	}
	
}
