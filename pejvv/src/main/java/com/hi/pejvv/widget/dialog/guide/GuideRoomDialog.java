/*
 * Full-screen guide overlay for the game room that shows a step image picked by an int type and
 * passes each tap to a GuideRoomNextCallBack together with the dialog itself. Tapping the image
 * advances through onGuideRoomNext until GuideRoomHistroy, which closes the overlay; the skip
 * button closes it at any step. The caller advances steps by calling changeGuideBG and must set
 * the callback before any tap.
 */
package com.hi.pejvv.widget.dialog.guide;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.hi.pejvv.AppConfig;
import com.hi.pejvv.R;

/**
 * @Description  游戏房引导图
 */

public class GuideRoomDialog extends Dialog {

    /**
     * Step codes are kept in _type. Only GuideRoomSwitch and GuideRoomHistroy select an image, and
     * GuideRoomHistroy ends the sequence on an image tap.
     */
    public static final int GuideRoomGift = 301;
    public static final int GuideRoomSwitch = 302;
    public static final int GuideRoomFocus = 303;
    public static final int GuideRoomJoin = 304;
    public static final int GuideRoomStart = 305;
    public static final int GuideRoomHistroy = 306;
    public static final int GuideRoomClaw = 601;
    public static final int GuideRoomOper = 401;
    public static final int GuideRoomPlaySwitch = 402;

    public static final int GuideRoomClawSuccess = 701;

    private Context _context;
    private int _type;
    private ImageView _roomImageView;
    private Button _skipBut;

    public GuideRoomDialog(Context context, int type) {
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
        View view = LayoutInflater.from(_context).inflate(R.layout.guide_dialog_room_view,null);
        setContentView(view);

        _roomImageView = view.findViewById(R.id.guide_dialog_room_view_image);
        _skipBut = view.findViewById(R.id.guide_dialog_room_skip_view);
        _skipBut.setTypeface(AppConfig.typefaceBold);
        // Applies the initial step's image once the image view has been found.
        changeGuideUI(_type);

        Window dialogWindow = this.getWindow();
        // The window is resized to the display's pixel size, so the guide covers the whole screen.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = _context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        //设置宽度铺满全屏
        lp.width = d.widthPixels;
        lp.height = d.heightPixels;
        dialogWindow.setAttributes(lp);
    }

    public void changeGuideBG(int type){
        // Stores the type before redrawing, so later taps report the step now shown.
        _type = type;
        changeGuideUI(type);
    }

    public void changeGuideUI(int type){

        // Any other type leaves the image view's background as it is.
        if(type == GuideRoomSwitch){
            _roomImageView.setBackgroundResource(R.mipmap.guide_room_32);
        }
        else if(type == GuideRoomHistroy){
            _roomImageView.setBackgroundResource(R.mipmap.guide_room_34);
        }

    }

    public void addListener(){

        _roomImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(_type == GuideRoomHistroy){
                    // Both callback methods receive this dialog, so the caller can change its step
                    // or dismiss it without holding its own reference.
                    _listener.onClose(GuideRoomDialog.this,_type);
                    dismiss();
                }else{
                    _listener.onGuideRoomNext(GuideRoomDialog.this,_type);
                }
            }
        });

        _skipBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Skip closes from whatever step is current and reports that step's type.
                _listener.onClose(GuideRoomDialog.this,_type);
                dismiss();
            }
        });

    }

    private GuideRoomNextCallBack _listener;
    public void setGuideRoomNextCallBack(GuideRoomNextCallBack llistener){

        _listener = llistener;

    }

    public interface GuideRoomNextCallBack{

        void onGuideRoomNext(Dialog dialog, int type);
        void onClose(Dialog dialog,int type);

    }
}
