/*
 * Shows the user's mailing addresses loaded from the server, lets them add, edit, delete and pick
 * one, and in most entry modes mails gifts to the picked address. initView sets the layout and
 * reads the intent extras, initListener looks up views and sets visibility by enterType, and
 * initData attaches the click handlers. initArgs then requests the list. Every server reply comes
 * back through onSuccess or onError, which route by URL to a private handler. Adapter callbacks,
 * dialogs and reply handlers share the selection fields. In enterType 4 the chosen address goes
 * back to the caller as JSON with result code 4.
 */
package com.hi.pejvv.ui.account.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hi.pejvv.AppConfig;
import com.hi.pejvv.R;
import com.hi.pejvv.adpter.AddressAdapter;
import com.hi.pejvv.app.ActivityNavigator;
import com.hi.pejvv.app.UserSession;
import com.hi.pejvv.base.BaseActivity;
import com.hi.pejvv.listener.RechargeListener;
import com.hi.pejvv.debug.LogManager;
import com.hi.pejvv.model.address.PCheckIdentityModel;
import com.hi.pejvv.model.address.PMyAddressModel;
import com.hi.pejvv.ui.account.gift.MailGiftHintDialog;
import com.hi.pejvv.ui.account.mail.help.MailConfirmDialogHelp;
import com.hi.pejvv.util.ButtonUtils;
import com.hi.pejvv.util.StatisticsUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.ApiClient;
import com.hi.pejvv.volley.bean.AllMailParame;
import com.hi.pejvv.volley.bean.BaseParame;
import com.hi.pejvv.volley.bean.DeleteAddressParame;
import com.hi.pejvv.volley.callback.ResponseCallback;
import com.hi.pejvv.volley.util.FaseJsonUtils;
import com.hi.pejvv.widget.ConfirmAddressDialog;
import com.hi.pejvv.widget.CustomGridView;
import com.hi.pejvv.widget.GridViewUtil;
import com.hi.pejvv.widget.MailGiftSuccessDialog;
import com.hi.pejvv.widget.pickerview.CityPiker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的地址管理
 */
public class MyAddressManageActivity extends BaseActivity implements ResponseCallback {
	/**
	 * Set true after an edit is confirmed or after the mail success dialog closes;
	 * finishWithSelection checks it together with addressId.
	 */
	private boolean addressChanged=false;
	/**
	 * Address id the caller passed in the "addressId" extra, default 0; on exit it is compared
	 * with the selected address id.
	 */
	private int addressId;
	
	private TextView noDataView,titleView,noFreeMailView;
	private CustomGridView addressGridView;
	private LinearLayout addNewLayout,sendLayout,goBackLayout,noFreeMailLayout,hasFreeMailLayout;
	private LinearLayout bottomLayout;
	private Button addNewButton;
	private AddressAdapter adapter;
	/**
	 * Each list reply replaces this object, so code keeping the old reference does not see new
	 * data.
	 */
	private List<PMyAddressModel> addressList;
	private PMyAddressModel selectedAddress; // 当前选中的地址数据
	private int selectedPosition; // 当前选中地址的位置
	private boolean hasSelection = false; // 标记是否已经选中地址
	private CityPiker cityPicker; // 城市选择器实例
	private Context context; // 上下文对象
	
	/**
	 * Id sent as a string in AllMailParame; set on selection and again when mailing is confirmed.
	 */
	private String selectedAddressId;
	/**
	 * Result of the mail fee check. It is reset to null on each new selection, so the send button
	 * only works once the check for the current address has arrived.
	 */
	private PCheckIdentityModel identityModel;
	
	/**
	 * Taken from the "enterType" extra, default -1: 2 hides the add row, 3 hides the send row, 4
	 * is pick-and-return mode, and 1 also enables list-error toasts and the free-mail layouts.
	 */
	private int enterType;
	/**
	 * needBalance comes from the free-mail reply; deletePosition is the index of the pending
	 * delete; deletedAddressId stays nonzero once any delete has been requested.
	 */
	private int userGold=0,needBalance=0,deletePosition,deletedAddressId;
	
	@Override
	protected void initView() {
		
		initData2();
	}
	/**
	 * 初始化数据
	 */
	private void initData2() {
		setContentView(R.layout.activity_my_address_manage);
		enterType = getIntent().getIntExtra("enterType", -1);
		addressId=getIntent().getIntExtra("addressId", 0);
		userGold=UserSession.couponCodeTotal;//0就是显示需要的币
		
		context = this;
		addressList = new ArrayList<PMyAddressModel>();
		// 初始化城市选择器并读取城市数据
		cityPicker = new CityPiker();
		// City data is loaded here, before any edit dialog receives cityPicker.
		cityPicker.readCity(this);
	}
	@Override
	protected void initListener() {
		noDataView = (TextView) findView(R.id.my_address_manage_no_data);
		titleView = (TextView) findView(R.id.common_title_view);
		noFreeMailView = (TextView) findView(R.id.my_address_manage_no_free_mail_view);
		noFreeMailLayout = (LinearLayout) findView(R.id.my_address_manage_no_free_mail_layout);
		hasFreeMailLayout = (LinearLayout) findView(R.id.my_address_manage_has_free_mail_layout);
		addressGridView = (CustomGridView) findView(R.id.my_address_manage_list_view);
		goBackLayout = (LinearLayout) findView(R.id.common_title_go_back_layout);
		addNewLayout = (LinearLayout) findView(R.id.my_address_manage_add_new_layout);
		addNewButton = (Button) findView(R.id.my_address_manage_add_new_but);
		sendLayout = (LinearLayout) findView(R.id.my_address_manage_send_layout);
		bottomLayout=(LinearLayout) findView(R.id.my_address_manage_send_layout);
		noDataView.setTypeface(AppConfig.typefaceBold);
		titleView.setTypeface(AppConfig.typefaceBold);
		titleView.setText(R.string.me_add_address_title);
		addNewButton.setTypeface(AppConfig.typefaceBold);
		// The default -1 falls through to the last branch, so the send row is shown; enterType 4
		// leaves it as the layout file sets it.
		if (enterType == 2) {
			addNewLayout.setVisibility(View.GONE);
			sendLayout.setVisibility(View.VISIBLE);
		}else if (enterType == 3) {
			sendLayout.setVisibility(View.GONE); 
		}else if (enterType != 4) {
			sendLayout.setVisibility(View.VISIBLE);
		}
		// Only onFreeMailInfoLoaded makes either free-mail layout visible.
		noFreeMailLayout.setVisibility(View.GONE);
		hasFreeMailLayout.setVisibility(View.GONE);
	}
	@Override
	protected void initData() {
		goBackLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Goes through finishWithSelection so the caller may receive the changed address.
				finishWithSelection();
			}
		});
		addNewButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!ButtonUtils.isFastDoubleClick(v.getId())) {
					// Mode 1 opens an empty dialog for a new address.
					showEditAddressDialog(1,null);
				}
			}
		});

		bottomLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!ButtonUtils.isFastDoubleClick(v.getId())) {
					// In pick mode the selection is returned in "selectAddressData" with result
					// code 4 instead of being mailed.
					if(enterType==4){
						if (selectedAddress !=null) {
							String str = FaseJsonUtils.toJSONString(selectedAddress);
							Intent backintent = new Intent();// 创建Intent对象
							backintent.putExtra("selectAddressData", str);
							setResult(4, backintent); 
							finish(); // 结束Activity
						}else {
							UIUtils.showToast("请选择要邮寄的地址");
						}
					}else {
						// identityModel stays null until the fee check reply arrives, so tapping
						// before then shows the toast.
						if (hasSelection && addressList != null && identityModel != null) {
							// Example: userGold 0, needBalance 30 and balance 20 shows the no-gold
							// hint. getIsFull equal to 0 shows the hint regardless of funds.
							if ((userGold <= 0&&needBalance>UserSession.balance) || identityModel.getIsFull() == 0)
								showOpenBoxDialog(MailConfirmDialogHelp.NoGold);
							else {
								if (identityModel.getIsNeedId() == 0)
									showConfirmAddressDialog(selectedPosition, 1,selectedAddress); // 已有身份证信息，显示原答谢数据
								else
									showConfirmAddressDialog(selectedPosition, 2,selectedAddress); // 没有身份证信息，显示输入框
							}
						} else
							UIUtils.showToast("请选择邮寄地址");
					}
				}
			}
		});
	}
	
	@Override
	protected void initArgs(Bundle arg0) {
		// Type 1 shows loading progress on the first load.
		request_address(1);
	}
	/**
	 * Runs after each list refresh: with addresses it gives the bottom bar its active color,
	 * otherwise it shows the empty view and greys the bar.
	 */
	public void initReceivers() {
		if(addressList!=null&&addressList.size()>0){
			bottomLayout.setBackgroundColor(UIUtils.getColor(R.color.zww_bottom_color));
		}else {
			noDataView.setVisibility(View.VISIBLE);
			addressGridView.setVisibility(View.GONE);
			bottomLayout.setBackgroundColor(UIUtils.getColor(R.color.zww_gray));
		}
		
	}
	/**
	 * 刷新地址列表
	 */
	public void refreshAddressList() {
		if(addressList!=null&&addressList.size()!=0) {
			noDataView.setVisibility(View.GONE);
			addressGridView.setVisibility(View.VISIBLE);
			// The adapter and its listener are built once; later refreshes only pass in the new
			// list object.
			if(adapter==null) {
				adapter=new AddressAdapter(context, addressList,enterType);
				GridViewUtil.setListViewHeightBasedOnChildren(addressGridView);
				addressGridView.setAdapter(adapter);
				adapter.setActionListener(new AddressAdapter.AddressActionListener() {
					
					@Override
					public void onSelect(int selectType, int position) {
						// 选择地址
						selectedPosition = position;
						selectedAddress = addressList.get(selectedPosition);
						hasSelection=true; 
						// Outside pick mode, selecting an address starts a fee check
						// (request_sendMail(1)) for that address.
						if (enterType != 4) {
							identityModel = null;
							selectedAddressId = selectedAddress.getId()+"";
							request_sendMail(1);
						}
					}
					
					@Override
					public void onDelete(int position) {
						// 删除地址
						showConfirmAddressDialog(position,-1,selectedAddress);
					}
					
					@Override
					public void onModify(int position) {
						// 修改地址
						showEditAddressDialog(2,addressList.get(position));
					}
				});
			}else {
				adapter.setAddresses(addressList);
				adapter.notifyDataSetChanged();
			}
		}else {
			noDataView.setVisibility(View.VISIBLE);
			addressGridView.setVisibility(View.GONE);
		}
	}

	/**
	 * 邮寄提示弹出框
	 */
	public void showOpenBoxDialog(int index){
		MailGiftHintDialog dialog=new MailGiftHintDialog(context,index);
		dialog.show();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false); 
		dialog.setListener(new MailGiftHintDialog.GiftDialogListener() {  
            @Override  
            public void onGoOpenBox(){
            	// The recharge popup opens only while AppConfig.isPaused is true. A callback
            	// balance of 0 leaves the stored balance unchanged.
            	if (AppConfig.isPaused)   
                	ActivityNavigator.getInstance().showRechargePopup(context, new RechargeListener() {  
                		@Override  
                		public void onRecharge(long balance,String OrderId, String Status) {
                			if(balance!=0){
		                		UserSession.setBalance(context, balance);
		                	}
                		}  
                	});
            }  

            @Override  
            public void onClose() {  
            }  
        });  
	}
/**
 * 进行地址操作时的输入框弹框
 * @param isEditOrNew
 */
	public void showEditAddressDialog(final int isEditOrNew,PMyAddressModel editAddress) {
		// isEditOrNew 1 adds an address, 2 edits one, and 3 edits the selected address from the
		// confirm dialog's type-2 path.
		final AddressDialog addressDialog = new AddressDialog(context,cityPicker,isEditOrNew,editAddress);
		addressDialog.show();
		addressDialog.setCancelable(false);
		addressDialog.setCanceledOnTouchOutside(false);
		addressDialog.setOnConfirmListener(new AddressDialog.OnConfirmListener() {
			@Override
			public void onConfirm(PMyAddressModel bean) {
				// 2000 is the key passed to the double-click guard, not a view id.
				if (ButtonUtils.isFastDoubleClick(2000)) {
					return;
				}
				// After mode 3 saves, the confirm dialog reopens in type 1 so the user can finish
				// mailing.
				if (isEditOrNew == 3) {
					selectedAddress=bean;
					showConfirmAddressDialog(selectedPosition,1,bean);
				}
				if (isEditOrNew == 2) {
					addressChanged = true;
					selectedAddress=bean;
				}
				// Every confirm reloads the list without the progress indicator.
				request_address(0);
			}
		});
	}
	/**
	 * 获取地址列表
	 * @param type 为1时显示加载进度
	 */
	protected void request_address(int type) {
		BaseParame parame = new BaseParame();
		ApiClient.requestAddressList(context, type==1, parame, this);
	}
	/**
	 * 确认勾选的邮寄
	 */
	public void showConfirmAddressDialog(final int position,int type,final PMyAddressModel bean){
		// The dialog text shows the cost needBalance.
		ConfirmAddressDialog dialog = new ConfirmAddressDialog(context,type,bean,"需要:"+needBalance+"钻"); 
		dialog.show();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false); 
		dialog.addConfrimAddressCallBackListener(new ConfirmAddressDialog.ConfirmAddressCallBackListener(){
			@Override
			public void confirmCallBackListener( boolean confirmState,int areaModeltype){
				// Exceptions in the callback are printed and not passed on.
				try {
					// areaModeltype 1 confirms mailing, -1 deletes, and 2 opens the edit dialog. A
					// delete is refused when only one address remains.
					if(areaModeltype==1){
						// The id is read from the bean shown in the dialog.
						selectedAddressId=bean.getId()+"";
						request_sendMail(2);
					}else if(areaModeltype==-1){
						if(addressList.size()>1){
							deletedAddressId=addressList.get(position).getId();
							request_deleteAddress(deletedAddressId+"", position);
						}else {
							UIUtils.showToast("至少要保留一个可以邮寄的地址哦!");
						}
					}else if(areaModeltype==2){
						showEditAddressDialog(3,selectedAddress);
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
			}  
		});
	}
	
	/**
	 * 显示邮寄成功弹出框
	 */
	public void showMailSuccessDialog(){
		MailGiftSuccessDialog dialog=new MailGiftSuccessDialog(context);
		dialog.show();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.addAttentionPublicSignalCallBackListener(new MailGiftSuccessDialog.AttentionPublicSignalCallBackListener(){
				@Override
				public void onAttentionPublicSignal( boolean confirmState){
					// Both ways of closing mark the address as changed and leave the screen.
					addressChanged=true;
					finishWithSelection();
				}
				@Override
				public void onClose() {
					addressChanged=true;
					finishWithSelection();
				}  
		});
	}
	/**
	 * 邮寄礼品类
	 * @param type:1检测邮费，2邮寄，3获取免费邮寄信息
	 */
	public void request_sendMail(int type){
		AllMailParame parame=new AllMailParame();
		parame.setAddressId(selectedAddressId);
		
		if(type==1){
			// This reply is routed by URL to onIdentityChecked.
			ApiClient.requestMailByUrl(context,true,"http://service.app.example/mobile/check/mailFee" , parame, this);
		}else if(type==2){
			ApiClient.sendMail(context,true , parame, this);
		}else if(type==3){
			// The free-mail query sends an empty address id; its "getFree" URL is matched in
			// onSuccess.
			parame.setAddressId("");
			ApiClient.requestMailByUrl(context,true,"getFree" , parame, this);
		}
	}
	/**
	 * 删除地址
	 * @param addressId
	 */
	public void request_deleteAddress(String addressId,int position){
		// The position is stored so that onAddressDeleted removes the same index. The delete runs
		// without a progress indicator.
		deletePosition=position;
		DeleteAddressParame parame=new DeleteAddressParame();
		parame.setAddressId(addressId);
		ApiClient.deleteAddress(context, false, parame, this);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		// Keys other than back return false without calling super.
		boolean backValue=false;
        if (keyCode == KeyEvent.KEYCODE_BACK) { 
        	finishWithSelection();
        	
        	backValue=super.onKeyDown(keyCode, event);
        }
		return backValue;
	}
	public void finishWithSelection(){
		if (selectedAddress != null) {
			// After any delete request the selected address is always returned, whether or not it
			// changed.
			if(deletedAddressId!=0){
				String str = FaseJsonUtils.toJSONString(selectedAddress);
				Intent backintent = new Intent();// 创建Intent对象
				backintent.putExtra("selectAddressData", str);
				setResult(4, backintent); 
				UIUtils.showToast("您选择的地址已经变更，请仔细核对后确认在确认邮寄");
			}
			else if (addressChanged && addressId == selectedAddress.getId()) {
				LogManager.Logger2.log("addressId", "callSet:"+selectedAddress.getId()+"\t"+addressChanged+"\t"+addressId);
				String str = FaseJsonUtils.toJSONString(selectedAddress);
				Intent backintent = new Intent();// 创建Intent对象
				backintent.putExtra("selectAddressData", str);
				setResult(4, backintent); 
				UIUtils.showToast("您选择的地址已经变更，请仔细核对后确认在确认邮寄");
			}
		}   
		// The activity finishes on every path, with or without a result.
		finish(); // 结束Activity  
	}

	@Override
	public void onSuccess(int type,boolean success, String url,String msg, JSONObject responseObj) {
		// Replies are told apart only by comparing the URL with each endpoint string; "getFree" is
		// the name used by request_sendMail(3).
		if (url.equals("http://service.app.example/mobile/address/list")) {
			onAddressListLoaded(type, responseObj);
		} else if (url.equals("http://service.app.example/mobile/address/del")) {
			onAddressDeleted(type, responseObj);
		} else if (url.equals("http://service.app.example/mobile/mail")) {
			onMailSent(type, responseObj);
		}else if (url.equals("http://service.app.example/mobile/check/mailFee")) {
			onIdentityChecked(type, responseObj);
		}else if (url.equals("getFree")) {
			onFreeMailInfoLoaded(type, responseObj);
		}
	}

	@Override
	public void onError(int type, boolean success, String url,
			String msg) {
		// A failed list request shows a toast only in enterType 1; any other failure always does.
		if (url.equals("http://service.app.example/mobile/address/list")) {
			if (enterType == 1) {
				UIUtils.showToast(msg);
			}
		} else
			UIUtils.showToast(msg);
	}

	/**
	 * 获取地址列表
	 */
	private void onAddressListLoaded(int type, JSONObject responseObj) {
		try {
			// The old list is cleared before the null check, so a null reply empties it without
			// refreshing the views.
			if (addressList != null)
				addressList.clear();
			if (responseObj == null)
				return;
			// The addresses are read from the "list" key of the reply.
			addressList = FaseJsonUtils.toJsonList(responseObj.toString(), "list", PMyAddressModel.class);
			refreshAddressList();
			initReceivers();
		} catch (Exception e) {
			e.printStackTrace();
			UIUtils.showToast("地址列表加载失败");
		}
	}
		/**
		 * 获取免费邮寄信息
		 * @param type
		 * @param responseObj
		 */
		private void onFreeMailInfoLoaded(int type, JSONObject responseObj) {
			if (responseObj != null) {
				PCheckIdentityModel bean = FaseJsonUtils.toJSONBean(
					responseObj.toString(), PCheckIdentityModel.class);
				needBalance=bean.getNeedBalance();
				// With no coupons, the cost is shown in noFreeMailView; the layouts appear only in
				// enterType 1.
				if(userGold<=0){
					if(enterType==1){
						noFreeMailLayout.setVisibility(View.VISIBLE);
					}
					hasFreeMailLayout.setVisibility(View.GONE);
					noFreeMailView.setText(needBalance+"");
				}else {
					noFreeMailLayout.setVisibility(View.GONE);
					if(enterType==1){
						hasFreeMailLayout.setVisibility(View.VISIBLE);
					}
				}
			}
		}
		/**
		 * 检测邮费结果
		 * @param type
		 * @param responseObj
		 */
		private void onIdentityChecked(int type, JSONObject responseObj){
			// Only type 1 stores the result; any other type leaves identityModel null, so sending
			// stays blocked.
			if (type == 1) {
				identityModel = FaseJsonUtils.toJSONBean(
					responseObj.toString(), PCheckIdentityModel.class);
			}
		}
		/**
		 * 邮寄
		 * @param type
		 * @param responseObj
		 */
		private void onMailSent(int type, JSONObject responseObj){
			if (type == 1&&responseObj!=null) {
				// Statistics record needBalance as the cost when no coupons are held, otherwise 0.
				if(userGold<=0){
					StatisticsUtils.newInstance().useGamePay(context,"Mail" ,needBalance );
				}else {
					StatisticsUtils.newInstance().useGamePay(context,"Mail" ,0.0 );
				}
				// Balance and coupon count are both updated from the reply before the success
				// dialog opens.
				UserSession.updateBalance(context, responseObj.optLong("balance"),responseObj.optInt("couponCodeTotal"));
				showMailSuccessDialog();
			} 
		}
		/**
		 * 删除地址
		 * @param type
		 * @param responseObj
		 */
		private void onAddressDeleted(int type, JSONObject responseObj){
			if(type==1){
				// The entry is read before removal so its id can be compared with the selection.
				PMyAddressModel addressModel=addressList.get(deletePosition);
				addressList.remove(deletePosition);
				// In pick mode, if the deleted entry was selected or nothing was selected, the
				// first remaining address becomes the selection.
				if(enterType==4&&addressList.size()>0){
					if(selectedAddress==null||selectedAddress.getId()==addressModel.getId()){
						selectedAddress=addressList.get(0);
					}
				}
				refreshAddressList();
			}
		}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The city picker is closed and the list is cleared and set to null when the activity is
		// destroyed.
		cityPicker.close();
		addressList.clear();
		addressList = null;
		cityPicker = null;
		adapter = null;
	}
}
