/*
 * Shows a full-screen confirmation dialog whose content depends on an integer type from the
 * caller: a delete-address prompt, a mailing notice, or the recipient's name, phone, address, ID
 * number and a mailing-cost text shown before mailing. The constructor only stores its arguments.
 * onCreate inflates the layout, fills it for the type and then wires the buttons. The confirm
 * button reports to a registered ConfirmAddressCallBackListener with the same type, so one
 * listener can tell which prompt was accepted; the close button dismisses without any callback.
 */
package com.hi.pejvv.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.hi.pejvv.AppConfig;
import com.hi.pejvv.R;
import com.hi.pejvv.model.address.PMyAddressModel;
import com.hi.pejvv.util.StringUtils;
import com.hi.pejvv.util.UIUtils;

public class ConfirmAddressDialog extends Dialog{
	private Context _context;
	/**
	 * Selects the content: -1 is the delete prompt, 1 and 4 show address details, and 2 is the
	 * mailing notice; any other value leaves the layout's own texts. It is also passed back
	 * unchanged to the listener.
	 */
	private int _type;
	private TextView _titleView;
	private TextView _constactsNameView;
	private TextView _phoneView;
	private TextView _addressView;
	private Button _sureBut;
	private Button _goBack;
	private ConfirmAddressCallBackListener _listener;
	private PMyAddressModel _myAddressModel;

	private TextView mIdCard;
	private TextView mMailReturn;
	/**
	 * Caller-supplied text that setData puts in the mail gold view, so only the address types show
	 * it.
	 */
	private String mMailNeed;
	private TextView _mailGoldView;
	
	public ConfirmAddressDialog(Context context ,int type,PMyAddressModel myAddressModel,String mailNeed){
		super(context, R.style.BaseDialogStyle);
		_context = context;
		_type = type;
		mMailNeed=mailNeed;
		_myAddressModel = myAddressModel;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run first, because addListener attaches click handlers to buttons that
		// initView looks up.
		initView();
		addListener();
	}
	public void initView(){
		View view = LayoutInflater.from(_context).inflate(R.layout.confirm_address_popwindow_view, null);
		setContentView(view);
		_titleView = (TextView) view.findViewById(R.id.confirm_address_pop_title_view);
		_constactsNameView = (TextView) view.findViewById(R.id.confirm_address_pop_constats_name);
		_phoneView = (TextView) view.findViewById(R.id.confirm_address_pop_constats_phone);
		_addressView = (TextView) view.findViewById(R.id.confirm_address_pop_constats_address);
		_sureBut = (Button) view.findViewById(R.id.confirm_address_pop_sure_but);
		_goBack = (Button) view.findViewById(R.id.confirm_address_dialog_close_but);
		_mailGoldView=(TextView) view.findViewById(R.id.confirm_address_pop_mail_gold);
		mIdCard=(TextView) view.findViewById(R.id.confirm_address_pop_constats_idcard);
		mMailReturn=(TextView)view.findViewById(R.id.confirm_address_pop_mail_return);
		/** 自定义字体 */
		_constactsNameView.setTypeface(AppConfig.typefaceBold);
		_phoneView.setTypeface(AppConfig.typefaceBold);
		_addressView.setTypeface(AppConfig.typefaceBold);
		_titleView.setTypeface(AppConfig.typefaceBold);
		_mailGoldView.setTypeface(AppConfig.typefaceBold);
		_sureBut.setTypeface(AppConfig.typefaceBold);
		mIdCard.setTypeface(AppConfig.typefaceBold);
		if(_type == -1){
			// 删除地址确认
			_titleView.setText("温馨提示");
			_phoneView.setText("您确定要删除该地址吗?");
			_constactsNameView.setVisibility(View.INVISIBLE);
			_addressView.setVisibility(View.INVISIBLE);
			_mailGoldView.setVisibility(View.GONE);
			_sureBut.setText("确定");
		}else if(_type == 1) {
			// Needs a non-null address model; types -1 and 2 never read it.
			setData();
			_sureBut.setText("确定邮寄");
		}else if(_type == 2){
			// 邮寄须知提示
			_titleView.setText("温馨提示");
			_phoneView.setText(getNotify());
			_constactsNameView.setVisibility(View.INVISIBLE);
			_addressView.setVisibility(View.INVISIBLE);
			_mailGoldView.setVisibility(View.GONE);
		}else if(_type == 4){
			setData();
			_sureBut.setText("确定邮寄");
		}

		// Runs after setContentView and sizes the window to the full display in pixels, e.g. 1080
		// by 1920 on such a screen.
		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams params = dialogWindow.getAttributes();
		DisplayMetrics metrics = _context.getResources().getDisplayMetrics();
		params.width = metrics.widthPixels;
		params.height = metrics.heightPixels;
		dialogWindow.setAttributes(params);
	}

	private SpannableStringBuilder getNotify() {
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		ssb.append("大佬，您邮寄的奖品里有从保税区发出的海淘礼物，\n请一定要写对收件人的");
		ssb.append("真实姓名、身份证");
		// The span starts where the first sentence ends and ends at the current length, so only
		// the phrase just appended is colored; INCLUSIVE_EXCLUSIVE keeps later appends at the end
		// outside the span.
		ssb.setSpan(new ForegroundColorSpan(UIUtils.getColor(R.color.main_text_color)), "大佬，您邮寄的奖品里有从保税区发出的海淘礼物，\n请一定要写对收件人的".length(), ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		ssb.append("、地址（省市");
		ssb.append("区");
		// Colors only the single character just appended, found by counting back its length from
		// the end.
		ssb.setSpan(new ForegroundColorSpan(UIUtils.getColor(R.color.main_text_color)), ssb.length() - "区".length(), ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		ssb.append("）和电话，海关哥哥会核对哦~");
		return ssb;
	}

	public void setData(){
		_constactsNameView.setText("姓名: "+_myAddressModel.getReceiver());
		_phoneView.setText("电话: "+_myAddressModel.getMobile());
		// District and ID number pass through StringUtils.orEmpty, while the other fields are
		// concatenated directly.
		_addressView.setText("地址: "+_myAddressModel.getProvince()+_myAddressModel.getCity()+ StringUtils.orEmpty(_myAddressModel.getDistrict())+_myAddressModel.getAddressDetail());
		mIdCard.setText("身份证："+ StringUtils.orEmpty(_myAddressModel.getIdCardNo()));
		mMailReturn.setText(R.string.mail_order_not_return);
		_mailGoldView.setText(mMailNeed);
	}
	
	public interface ConfirmAddressCallBackListener{
		/**
		 * In this class confirm is always true, because only the confirm button calls it; type
		 * echoes the dialog's type.
		 */
		public void confirmCallBackListener(boolean confirm,int type);
	}
	
	public void addListener(){
		_sureBut.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The listener is read at click time, so it may be registered any time before the
				// click; the callback runs before dismiss.
				if(_listener != null)_listener.confirmCallBackListener(true, _type);
				dismiss();
			}
		});
		_goBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	public void addConfrimAddressCallBackListener(ConfirmAddressCallBackListener listener){
		_listener = listener;
	}
}
