/*
 * Full-screen guide overlay for the main screen that shows one step image, chosen by an int type,
 * and reports taps to a GuideMainNextCallBack. The caller drives the sequence: a tap either asks
 * the callback for the next step, passing the current type, or closes the overlay. The caller can
 * switch the shown step in place with changeGuideBG. The callback must be set before the first
 * tap, because the click handlers call it without a null check.
 */
package com.hi.pejvv.widget.dialog.guide;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hi.pejvv.R;
import com.hi.pejvv.util.DisplayUtil;

/**
 * @Description  游戏小屋引导图
 */

public class GuideMainDialog extends Dialog {

    /**
     * Step codes are stored in _type. Only GuideMainAccount and GuideMainBox pick an image in
     * changeGuideUI, and only GuideAccountMore and GuideMainBox end the sequence on a tap.
     */
    public static final int GuideMainType = 11;
    public static final int GuideMainFocus = 12;
    public static final int GuideMainGold = 13;
    public static final int GuideMainAccount = 14;
    public static final int GuideMainBox = 15;
    public static final int GuideAccountInfo = 21;
    public static final int GuideAccountGift = 22;
    public static final int GuideAccountMail = 23;
    public static final int GuideAccountBox = 24;
    public static final int GuideAccountMore = 25;

    private Context _context;
    private int _type;
    private LinearLayout _outLayout;
    private ImageView _imageViewMain;
    private ImageView _imageViewAccount;

    public GuideMainDialog(Context context,int type) {
        super(context, R.style.GuideDialogStyle);

        _context = context;
        _type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        addListener();

    }

    public void initView(){
        View view = LayoutInflater.from(_context).inflate(R.layout.guide_dialog_main_view,null);
        setContentView(view);

        _imageViewMain = view.findViewById(R.id.guide_dialog_main_image);
        _imageViewAccount = view.findViewById(R.id.guide_dialog_account_image);
        _outLayout = view.findViewById(R.id.guide_dialog_out_layout);

        // Runs after the views are looked up, because changeGuideUI reads _imageViewAccount.
        changeGuideUI(_type);

        Window dialogWindow = this.getWindow();
        // The window takes the display's pixel width and height after setContentView, so the
        // dialog fills the screen instead of wrapping its content.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = _context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        //设置宽度铺满全屏
        lp.width = d.widthPixels;
        lp.height = d.heightPixels;
        dialogWindow.setAttributes(lp);
    }

    public void changeGuideBG(int type){
        // Updates _type first, so the click handlers compare against the step now shown.
        _type = type;
        changeGuideUI(type);
    }

    public void changeGuideUI(int type){

        ViewGroup.LayoutParams params = _imageViewAccount.getLayoutParams();
        // The height is the value from getMobileHeight minus getStatusBarHeight plus 3 pixels,
        // recomputed on every step change.
        params.height = DisplayUtil.getMobileHeight(_context) - DisplayUtil.getStatusBarHeight(_context) + 3;
        _imageViewAccount.setLayoutParams(params);

        // Every step shows only the account image view, and _imageViewMain stays hidden.
        _imageViewMain.setVisibility(View.GONE);
        _imageViewAccount.setVisibility(View.VISIBLE);

        // Any type other than 14 or 15 leaves the background unchanged, so the previous step's
        // image stays on screen.
        if(type == GuideMainAccount){
            _imageViewAccount.setBackgroundResource(R.mipmap.guide_main_14);
        }else if(type == GuideMainBox){
            _imageViewAccount.setBackgroundResource(R.mipmap.guide_main_15);
        }

    }

    public void addListener(){

        _imageViewMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // GuideMainBox closes the overlay through onClose and dismiss; any other type asks
                // the callback for the next step.
                if(_type == GuideMainBox){
                    _listener.onClose(_type);
                    dismiss();
                }else{
                    _listener.onGuideMainNext(_type);
                }

            }
        });

        _imageViewAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // GuideAccountMore and GuideMainBox are the final steps: the callback gets onClose
                // with the type, and the dialog dismisses itself. For any other type only
                // onGuideMainNext is called, and the dialog stays open until the caller changes or
                // dismisses it.
                if(_type == GuideAccountMore || _type == GuideMainBox){
                    _listener.onClose(_type);
                    dismiss();
                }else{
                    _listener.onGuideMainNext(_type);
                }

            }
        });

    }

    private GuideMainNextCallBack _listener;
    public void setGuideMainNextCallBack(GuideMainNextCallBack llistener){

        _listener = llistener;

    }

    public interface GuideMainNextCallBack{

        void onGuideMainNext(int type);
        void onClose(int type);

    }
}
