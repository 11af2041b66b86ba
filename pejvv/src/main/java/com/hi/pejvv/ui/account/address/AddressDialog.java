/*
 * Shows a bottom-styled dialog form for adding or editing a delivery address, and saves it through
 * the shop's address API. The constructor inflates the form and wires its listeners; in edit modes
 * it pre-fills the fields from the given model. Province, city and district come from a shared
 * city picker. Saving runs validateInput, then submit, then sendRequest, and the save button stays
 * disabled until a result arrives through onSuccess or onError. On success the registered listener
 * receives the model and the dialog closes.
 */
package com.hi.pejvv.ui.account.address;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hi.pejvv.AppConfig;
import com.hi.pejvv.R;
import com.hi.pejvv.base.BaseActivity;
import com.hi.pejvv.debug.LogManager.Logger2;
import com.hi.pejvv.model.address.PMyAddressModel;
import com.hi.pejvv.util.ButtonUtils;
import com.hi.pejvv.util.IdcardValidator;
import com.hi.pejvv.util.MatchesUtil;
import com.hi.pejvv.util.NetworkUtil;
import com.hi.pejvv.util.StringUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.ApiClient;
import com.hi.pejvv.volley.bean.AddAddressParame;
import com.hi.pejvv.volley.bean.AddressEditParame;
import com.hi.pejvv.volley.callback.ResponseCallback;
import com.hi.pejvv.widget.pickerview.CityPiker;

import org.json.JSONObject;

/****************************************
 * 功能说明: 添加/修改 收货地址
 ****************************************/
public class AddressDialog extends Dialog implements ResponseCallback {
    /**
     * Receives the address model after a successful save; onSuccess only closes the dialog when
     * this is set.
     */
    private OnConfirmListener confirmListener;
    private ImageView closeButton;
    private TextView receiverView;
    private TextView phoneView;
    private TextView addressView;
    private TextView areaView;
    private TextView idCardView; // 身份证
    private EditText receiverEdit; // 收货人
    private EditText mobileEdit; // 手机
    private EditText addressEdit; // 地址
    private EditText provinceEdit;
    private EditText cityEdit;
    private EditText districtEdit;
    private EditText idCardEdit; // 身份证

    private LinearLayout provinceLayout; // 省份布局
    private TextView provinceText;
    private LinearLayout cityLayout;     // 市区布局
    private TextView cityText;
    private LinearLayout areaLayout;     // 区县布局
    private TextView areaText;

    private Button saveButton;
    private Button cancelButton;
    private String receiver;
    private String mobile;
    private String detail;
    /**
     * Province, city and district are written by the picker callback and then re-read from the
     * picker labels in validateInput, so the label text is what gets sent.
     */
    private String province;
    private String city;
    private String district;
    private String idCardNo; // 身份证
    /**
     * In edit modes this is the model id as a string, for example id 42 becomes "42"; it is empty
     * in add mode and is sent only with edit requests.
     */
    private String addressId;
    private RequestQueue requestQueue = null;

    private Context context;
    // 1:添加 2、3:修改
    public static int addressMode;
    public PMyAddressModel pAddressModel;

    private boolean fullAddressFormat = false;
    private boolean isDefault;

    private CityPiker cityPicker;

    /**
     * The mode and model must be assigned before initViews, because it reads both to decide
     * whether to pre-fill. bindListeners must run after initViews, because it attaches listeners
     * to the views initViews looked up.
     */
    public AddressDialog(Context context,CityPiker cityPicker, int mode, PMyAddressModel addressModel) {
        super(context, R.style.MyDialogStyleBottom);
        this.context = context;
        this.addressMode = mode;
        this.pAddressModel = addressModel;
        this.cityPicker = cityPicker;
        initViews();
        bindListeners();
    }

    protected void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_my_address_add_or_modify, null);
        setContentView(view);// 设置布局
        // Clearing these flags lets the dialog's EditTexts receive soft keyboard input.
        // ADJUST_RESIZE shrinks the layout when the keyboard opens, and STATE_HIDDEN keeps the
        // keyboard closed when the dialog first appears.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        closeButton = (ImageView) view.findViewById(R.id.add_or_modify_address_cancel_but);
        receiverView = (TextView) view.findViewById(R.id.add_or_modify_address_constacts_view);
        phoneView = (TextView) view.findViewById(R.id.add_or_modify_address_constacts_phone_view);
        addressView = (TextView) view.findViewById(R.id.add_or_modify_address_constacts_address_view);
        areaView = (TextView) view.findViewById(R.id.add_or_modify_address_constacts_area_view);
        idCardView = (TextView) view.findViewById(R.id.add_or_modify_address_constacts_idcard);

        receiverEdit = (EditText) view.findViewById(R.id.add_or_modify_address_constacts);
        mobileEdit = (EditText) view.findViewById(R.id.add_or_modify_address_constacts_phone);
        addressEdit = (EditText) view.findViewById(R.id.add_or_modify_address_constacts_address);
        provinceEdit = (EditText) view.findViewById(R.id.add_or_modify_address_constacts_province);
        cityEdit = (EditText) view.findViewById(R.id.add_or_modify_address_constacts_city);
        saveButton = (Button) view.findViewById(R.id.add_or_modify_address_save);
        cancelButton = (Button) view.findViewById(R.id.add_or_modify_address_cancel);
        districtEdit = (EditText) view.findViewById(R.id.add_or_modify_address_constacts_area_edit);
        idCardEdit = (EditText) view.findViewById(R.id.add_or_modify_address_constacts_idcard_edit);

        // 省市区 布局
        provinceLayout = (LinearLayout)view.findViewById(R.id.addressProvinceView);
        provinceText = (TextView) view.findViewById(R.id.addressProvinceTextView);
        cityLayout = (LinearLayout) view.findViewById(R.id.addressCityView);
        cityText = (TextView) view.findViewById(R.id.addressTextView);
        areaLayout = (LinearLayout) view.findViewById(R.id.addressAreaView);
        areaText = (TextView) view.findViewById(R.id.addressAreaTextView);

        areaView.setTypeface(AppConfig.typefaceBold);
        receiverView.setTypeface(AppConfig.typefaceBold);
        phoneView.setTypeface(AppConfig.typefaceBold);
        addressView.setTypeface(AppConfig.typefaceBold);
        idCardView.setTypeface(AppConfig.typefaceBold);

        // 如果是更新状态，则需要为控件先设置好数据值
        if (addressMode == 2 || addressMode == 3) {
            // A null model in an edit mode leaves the form blank, with isDefault false and
            // addressId null.
            if (pAddressModel != null) {
                Logger2.log("MyAddress","获取信息:"+pAddressModel.toString());
                // editText 设置数据
                receiverEdit.setText(StringUtils.orEmpty(pAddressModel.getReceiver()));
                mobileEdit.setText(StringUtils.orEmpty(pAddressModel.getMobile()));
                addressEdit.setText(StringUtils.orEmpty(pAddressModel.getAddressDetail()));
                cityEdit.setText(StringUtils.orEmpty(pAddressModel.getCity()));
                provinceEdit.setText(StringUtils.orEmpty(pAddressModel.getProvince()));
                idCardEdit.setText(StringUtils.orEmpty(pAddressModel.getIdCardNo()));
                districtEdit.setText(StringUtils.orEmpty(pAddressModel.getDistrict()));

                // 省市区textView 设置数据
                provinceText.setText(StringUtils.orDefault(pAddressModel.getProvince(), UIUtils.getString(R.string.province_value)));
                cityText.setText(StringUtils.orDefault(pAddressModel.getCity(), UIUtils.getString(R.string.city_value)));
                areaText.setText(StringUtils.orDefault(pAddressModel.getDistrict(), UIUtils.getString(R.string.area_value)));
                isDefault = pAddressModel.isIsDefault();
                addressId = pAddressModel.getId() + "";
            }
        } else {
            isDefault = false;
            addressId = "";
        }

        Window window = this.getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Stretches the dialog to the full display width in pixels.
        p.width = screenWidth;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(p);
    }

    protected void bindListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The save is guarded by ButtonUtils keyed on the button id with a 5000 ms window.
                // The button is disabled before submit and re-enabled on every failure path and on
                // each response.
                if (!ButtonUtils.isFastDoubleClick(v.getId(), 5000L)) {
                    saveButton.setEnabled(false);
                    submit();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // One picker fills all three parts together, so tapping the province, city or area row
        // opens the same picker.
        cityPicker.setDataPicker(context, new CityPiker.OnPickerListener() {
            @Override
            public void onPicker(String proStr, String cityStr, String areaStr) {
                province = proStr;
                city = cityStr;
                district = areaStr;
                provinceText.setText(proStr);
                cityText.setText(cityStr);
                areaText.setText(areaStr);
            }
        });
        provinceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cityPicker.show();
            }
        });

        cityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cityPicker.show();
            }
        });

        areaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cityPicker.show();
            }
        });
    }

    /**
     * Re-reads every input, then runs the checks in the order shown; the first failure shows its
     * toast and returns false. The stored fields keep the values read here even when a check
     * fails.
     */
    public boolean validateInput() {
        boolean success = false;
        receiver = receiverEdit.getText().toString().trim();
        mobile = mobileEdit.getText().toString().trim();
        detail = addressEdit.getText().toString().trim();
        province = provinceText.getText().toString().trim();
        city = cityText.getText().toString().trim();
        district = areaText.getText().toString().trim();
        idCardNo = idCardEdit.getText().toString().trim();

        if (!MatchesUtil.isApponitString(receiver)) {
            UIUtils.showToast("请正确填写收件人姓名，不能包含特殊字符");
        } else if (receiver.contains("小姐") || receiver.contains("先生") || receiver.contains("女士")) {
            UIUtils.showToast("请正确填写正确的收件人姓名,不能包含先生和小姐等字样");
        } else if (receiver.length() < 2) {
            UIUtils.showToast("收件人姓名必须大于等于2个字符");
        } else if (!MatchesUtil.isMobileNO(mobile)) {
            UIUtils.showToast("请正确填写收件人手机号");
        } else if (!StringUtils.isFilledAndNot(province, UIUtils.getString(R.string.province_value))) {
            UIUtils.showToast("请选择收件人省份信息");
        } else if (!StringUtils.isFilledAndNot(city, UIUtils.getString(R.string.city_value))) {
            UIUtils.showToast("请选择收件人所在市信息");
        } else if (!StringUtils.isFilledAndNot(district, UIUtils.getString(R.string.area_value))) {
            UIUtils.showToast("请选择收件人所在区信息");
        } else if (TextUtils.isEmpty(detail)) {
            UIUtils.showToast("请填写收件人详细地址");
        } else if (!MatchesUtil.isApponitString(detail)) {
            UIUtils.showToast("请正确填写收件人详细地址，不能包含特殊字符");
        }
        //模式3时身份证为必填，否则非必填，但填写了就要校验规则是正确的。
        else if (addressMode != 3 && TextUtils.isEmpty(idCardNo)) {
            if (TextUtils.isEmpty(idCardNo) || new IdcardValidator().isValidatedAllIdcard(idCardNo)) {
                success = true;
            }
        } else {
            success = new IdcardValidator().isValidatedAllIdcard(idCardNo);
        }
        return success;
    }

    /**
     * The address must be non-null. The text before the first "省" becomes the province, and the
     * text between that and the next "市" becomes the city. For example, "广东省深圳市南山区" gives ["广东",
     * "深圳", "南山区"]. If "省" is present but "市" is not, city and detail stay null. If there is no
     * "省", the result is ["", "", address].
     */
    public String[] splitAddress(String address) {
        String province;
        String city = null;
        String detail = null;
        String[] result = new String[3];
        if (address.contains("省")) {
            province = address.substring(0, address.indexOf("省"));

            String otherAddress = address.substring(address.indexOf("省") + 1, address.length());
            if (otherAddress.contains("市")) {
                city = otherAddress.substring(0, otherAddress.indexOf("市"));
                detail = otherAddress.substring(otherAddress.indexOf("市") + 1, otherAddress.length());
            }
        } else {
            province = "";
            city = "";
            detail = address;
        }
        result[0] = province;
        result[1] = city;
        result[2] = detail;
        return result;
    }

    /**
     * Joins province, city and detail. With fullAddressFormat off they are joined as they are.
     * With it on, a province without "省" gets one appended, so "广东" becomes "广东省", and a city
     * without "市" gets "市" appended.
     */
    public String buildFullAddress() {
        String fullAddress = "";
        if (fullAddressFormat) {
            String proShort = province;
            if (!province.contains("省")) {
                proShort += "省";
            } else if (!province.endsWith("省")) {
                proShort = proShort.substring(0, proShort.indexOf("省") + 1);
            }

            String cityShort = city;
            if (!city.contains("市")) {
                cityShort += "市";
            } else if (city.endsWith("市")) {
                cityShort = cityShort.substring(0, cityShort.indexOf("市") + 1);
            }

            fullAddress = proShort + cityShort + detail;
        } else {
            fullAddress = province + city + detail;
        }
        return fullAddress;
    }

    /**
     * 提交保存
     */
    public void submit() {
        if (validateInput()) {
            // In edit modes the model is updated from the EditTexts, including the province, city
            // and district EditTexts rather than the picker labels, so it can differ from what
            // sendRequest submits. In add mode the listener receives the model exactly as it was
            // passed in.
            if (addressMode == 3 || addressMode == 2) {
                pAddressModel.setReceiver(textOf(receiverEdit));
                pAddressModel.setMobile(textOf(mobileEdit));
                pAddressModel.setAddressDetail(textOf(addressEdit));
                pAddressModel.setCity(textOf(cityEdit));
                pAddressModel.setProvince(textOf(provinceEdit));
                pAddressModel.setIdCardNo(textOf(idCardEdit));
                pAddressModel.setDistrict(textOf(districtEdit));
            }
            sendRequest();
        } else {
            saveButton.setEnabled(true);
        }
    }

    /**
     * Returns the trimmed text, or "" when the EditText is null.
     */
    private String textOf(EditText editText) {
        String str = "";
        if (editText != null) {
            str = editText.getText().toString().trim();
            if (TextUtils.isEmpty(str)) {
                str = "";
            }
        }
        return str;
    }


    public void setOnConfirmListener(OnConfirmListener listener) {
        this.confirmListener = listener;
    }

    /**
     * 成功监听接口
     */
    public static interface OnConfirmListener {
        public void onConfirm(PMyAddressModel addressModel);
    }

    @Override
    public void onSuccess(int statusCode, boolean isSuccess, String url, String errorMsg, JSONObject response) {
        saveButton.setEnabled(true);
        if (statusCode == 1) {
            if (confirmListener != null) {
                confirmListener.onConfirm(pAddressModel);
                dismiss();
            }
        } else {
            saveButton.setEnabled(true);
        }
    }

    @Override
    public void onError(int statusCode, boolean isSuccess, String url, String errorMsg) {
        saveButton.setEnabled(true);
        // The toast is chosen by an exact match against the add or edit endpoint URL; errors from
        // any other URL show nothing.
        if (url.equals("http://service.shop.example/mobile/address/add")) {
            UIUtils.showToast("添加失败");
        } else if (url.equals("http://service.shop.example/mobile/address/edit")) {
            UIUtils.showToast("修改失败");
        }
    }

    /**
     * Uses the fields filled by validateInput, so it must run after a successful validateInput.
     * The edit request also carries addressId, and a mode other than 1, 2 or 3 sends nothing.
     * Results return to this dialog through the ResponseCallback methods.
     */
    protected void sendRequest() {
        boolean isConnect = NetworkUtil.isConnected(context);
        if (!isConnect) {
            saveButton.setEnabled(true);
            UIUtils.showToast("网络连接有误");
        } else {
            if (addressMode == 2 || addressMode == 3) { //修改收货地址
                AddressEditParame parame = new AddressEditParame();
                parame.setCity(city);
                parame.setProvince(province);
                parame.setDetail(detail);
                parame.setReceiver(receiver);
                parame.setMobile(mobile);
                parame.setAddressId(addressId);
                parame.setDistrict(district);
                parame.setIdCardNo(idCardNo);
                ApiClient.editAddress(context, true, parame, this);
            } else if (addressMode == 1) { //添加收货地址
                AddAddressParame parame = new AddAddressParame();
                parame.setCity(city);
                parame.setProvince(province);
                parame.setDetail(detail);
                parame.setReceiver(receiver);
                parame.setMobile(mobile);
                parame.setDistrict(district);
                parame.setIdCardNo(idCardNo);
                ApiClient.addAddress(context, true, parame, this);
            }
        }
    }


    /**
     * 获取请求队列
     */
    protected RequestQueue getRequestQueue(Context context) {
        // Creates the queue lazily with a double check around the lock. The lock is
        // BaseActivity.class, so it is shared with any other code that synchronizes on that class.
        if (requestQueue == null) {
            synchronized (BaseActivity.class) {
                if (requestQueue == null) {
                    requestQueue = Volley.newRequestQueue(context);
                }
            }
        }

        return requestQueue;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean ret = false;
        // On a press outside the focused EditText the keyboard is hidden, then the event is
        // dispatched as usual. isOutsideEditText returns true only for a non-null EditText, so v
        // is set when hideSoftInputFromWindow is called.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) { // 点击对话框就会获取到Down事件
            View v = getCurrentFocus(); // 获取到当前获取焦点的View
            if (isOutsideEditText(v, ev)) { // 如果没有按下EditText内部
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE); // 隐藏输入法键盘
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            ret = super.dispatchTouchEvent(ev);
        } else {
            // Every action other than ACTION_DOWN goes to the window first and falls back to the
            // dialog's own onTouchEvent when the window does not consume it.
            if (getWindow().superDispatchTouchEvent(ev)) { // 让事件继续传递
                ret = true;
            } else {
                ret = onTouchEvent(ev); // 交给自己onTouch来处理
            }
        }
        return ret;
    }

    /**
     * 判断点击位置是否在当前获取焦点的输入框外部
     */
    public boolean isOutsideEditText(View v, MotionEvent ev) {
        // Returns false when nothing is focused or the focus is not an EditText, so the keyboard
        // is left alone in those cases.
        boolean ret = false;
        if (v != null && (v instanceof EditText)) {
            int[] location = {0, 0}; // 保存view位置
            v.getLocationInWindow(location);// 获取当前控件在窗口内的位置
            int left = location[0];
            int top = location[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The bounds are strict, so the edges count as outside. For example, an EditText at
            // window position (40, 200) sized 300x60 contains only touches with 40 < x < 340 and
            // 200 < y < 260.
            if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) { // 在视图范围内
                ret = false;
            } else {
                ret = true;
            }
        }
        return ret;
    }

}
