/*
 * Shows the outcome of a claw game in a popup, where a win (_type 1) reveals the gift picture
 * scaling in from nothing and a loss (_type 0) shows the failure panel. Each action button plays a
 * short sound and reports to the ClawStatusListener. Only the one-more-game and close buttons end
 * the popup themselves. Showing the popup asks for a lucky draw unless mIsFromType is 1, and
 * requestFlopLuckyDrawListener keeps the reply in mLuckyrResult. onDissmiss then uses that reply
 * to open the lucky-draw popup, runs a discount query, notifies the listener and drops context and
 * listener, so it acts only once.
 */
package com.hi.pejvv.ui.game.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hi.pejvv.R;
import com.hi.pejvv.app.GlideUtils;
import com.hi.pejvv.AppConfig;
import com.hi.pejvv.debug.LogManager;
import com.hi.pejvv.model.lucky.LuckyResultModel;
import com.hi.pejvv.receiver.BaseActReceiver;
import com.hi.pejvv.ui.game.help.GameController;
import com.hi.pejvv.ui.game.listener.ClawStatusListener;
import com.hi.pejvv.util.DisplayUtil;
import com.hi.pejvv.util.PreTemp;
import com.hi.pejvv.util.TimeUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.ApiClient;
import com.hi.pejvv.volley.callback.ResponseCallback;
import com.hi.pejvv.volley.bean.BaseParame;
import com.hi.pejvv.volley.util.FaseJsonUtils;
import com.hi.pejvv.widget.luckyDraw.RequestLuckyDraw;
import com.hi.pejvv.widget.popupwindow.FatherPop;
import com.hi.pejvv.widget.popupwindow.LuckyDrawPopupWindow;
import com.hi.pejvv.widget.toast.ToastCustom;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONObject;

@SuppressLint("InflateParams")
public class ClawStatusDialogNew extends FatherPop {

    private ImageView _successImage;           /*中奖后礼物*/
    private CircleImageView _successImageView;           /*中奖后礼物*/
    private ImageView _failureImage;           /*失败后礼物*/

    private TextView _closeImage;              /*关闭按钮*/

    private Button _attentionBut;             /*关注微信*/
    private Button _shareBut;                 /*分享微信*/
    private Button _enterChargeBut;           /*去充值*/
    private Button _enterCallFriendBut;       /*叫好友*/

    private RelativeLayout _successContentLayout;
    private RelativeLayout _outLayout;
    private LinearLayout _failureContentLayout;

    private LinearLayout _successButLayout;
    private LinearLayout _failureButLayout;
    private LinearLayout _enterChargeButLayout;

    private LinearLayout _successImageLayout;
    private LinearLayout _failureImageLayout;

    private Context _context;
    private ClawStatusListener _listener;

    /**
     * 1 selects the win views and 0 the loss views. Any other value leaves the layout as inflated,
     * and no image is released for it.
     */
    private int _type;                         /*抓娃娃状态*/

    private MediaPlayer _mediaPlayer;
    /**
     * The only type openGameResultMusic maps to a sound resource.
     */
    private static final int Common_Music = 126;    /*普通(平滑)音频*/

    private String _gameGiftPic;

    /**
     * With 1, no lucky draw is requested on show and no lucky-draw popup opens on teardown. The
     * constructor resets it to 0, so setFromType has to be called after construction and before
     * showPopupWindowClawStatus.
     */
    private int mIsFromType =0;
    public void setFromType(int fromType){
        this.mIsFromType = fromType;
    }

    /**
     * @param context 上下文对象
     * @param typeId  0 失败   1 成功
     */
    public ClawStatusDialogNew(Context context, int typeId, String giftPic) {
        super(context, 0.5f);
        this._context = context;
        this._type = typeId;
        this._gameGiftPic = giftPic;
        mIsFromType = 0;
        initPopWindow(UIUtils.getRootView(context));
        initView();
    }

    /**
     * Stays null until onGameData receives a non-null result, and while null onDissmiss opens no
     * lucky-draw popup.
     */
    private LuckyResultModel mLuckyrResult;

    public void initView() {
        View view =
                LayoutInflater.from(_context).inflate(R.layout.claw_status_watch_new_dialog_view, null);
        setContentView(view);
        LinearLayout _rootLayout = (LinearLayout) view.findViewById(R.id.claw_status_watch_root_layout);
        setKeyNorClick();
        _outLayout = (RelativeLayout) view.findViewById(R.id.claw_status_watch_new_out_layout);
        _attentionBut = (Button) view.findViewById(R.id.claw_status_watch_new_focus_box);
        _shareBut = (Button) view.findViewById(R.id.claw_status_watch_new_share_wx_but);
        _enterChargeBut = (Button) view.findViewById(R.id.claw_status_watch_new_to_my_box);
        _enterChargeButLayout =
                (LinearLayout) view.findViewById(R.id.claw_status_watch_new_to_recharge_layout);

        _enterCallFriendBut = (Button) view.findViewById(R.id.claw_status_watch_new_call_friend_but);


        _failureContentLayout =
                (LinearLayout) view.findViewById(R.id.claw_status_watch_new_failure_content_layout);
        _successContentLayout =
                (RelativeLayout) view.findViewById(R.id.claw_status_watch_new_success_content_layout);
        _successButLayout = (LinearLayout) view.findViewById(R.id.claw_status_watch_new_success_layout);
        _failureButLayout = (LinearLayout) view.findViewById(R.id.claw_status_watch_new_failure_layout);

        _closeImage = (TextView) view.findViewById(R.id.claw_status_watch_new_dialog_close_but);
        _successImageView = (CircleImageView) view.findViewById(R.id.claw_status_watch_new_success_content_claw_image);

        _failureImage = (ImageView) view.findViewById(R.id.claw_status_watch_new_failure_image_view);
        _successImage = (ImageView) view.findViewById(R.id.claw_status_watch_new_success_image_view);

        _successImageLayout =
                (LinearLayout) view.findViewById(R.id.claw_status_watch_new_success_image_view_layout);
        _failureImageLayout =
                (LinearLayout) view.findViewById(R.id.claw_status_watch_new_failure_image_view_layout);
        // The recharge row is visible only while AppConfig.isPaused is true, otherwise it is GONE.
        _enterChargeButLayout.setVisibility(AppConfig.isPaused ? View.VISIBLE : View.GONE);

        // The outer layout is sized to the screen width, with a height of 1.85 times that width
        // truncated to int. For example, a width of 1080 gives a height of 1998.
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(DisplayUtil.getMobileWidth(_context), (int) (DisplayUtil
                        .getMobileWidth(_context) * 1.85));
        _outLayout.setLayoutParams(params);

        // Has to follow all the view lookups, because it toggles those layouts and, on a win,
        // starts loading the gift image.
        changeViewShow();
        _attentionBut.setTypeface(AppConfig.typefaceBold);
        _shareBut.setTypeface(AppConfig.typefaceBold);
        _enterChargeBut.setTypeface(AppConfig.typefaceBold);
        _enterCallFriendBut.setTypeface(AppConfig.typefaceBold);
        _attentionBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGameResultMusic(Common_Music);
                if (_listener != null) {
                    _listener.doGameOneMoreTime("");
                }
                // Only this button and close end the popup; share and call-friend leave it open.
                onDissmiss();
            }
        });

        _shareBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGameResultMusic(Common_Music);
                if (_listener != null) {
                    _listener.doShareWX(_gameGiftPic);
                }
            }
        });
        _enterChargeBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGameResultMusic(Common_Music);
                if (_listener != null) {
                    _listener.doEnterRecharge();
                }
                // Clears the result images but leaves the popup open. onDissmiss clears them again
                // later, which finds no drawables and changes nothing.
                releaseImageView();
            }
        });
        _enterCallFriendBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGameResultMusic(Common_Music);
                if (_listener != null) {
                    _listener.doCallFriend(_gameGiftPic);
                }
            }
        });
        _closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (_listener != null) {
                    _listener.doClose();
                }
                onDissmiss();
            }
        });
    }

    public void changeViewShow() {
        if (_type == 1) {/*娃娃机抓中了娃娃*/
            _failureContentLayout.setVisibility(View.GONE);
            _successContentLayout.setVisibility(View.VISIBLE);
            _failureButLayout.setVisibility(View.GONE);
            _successButLayout.setVisibility(View.VISIBLE);
            // Hidden here and made visible again by successStartAnim just before the gift loads
            // into it with the scale-in animation.
            _successImageView.setVisibility(View.GONE);
            successStartAnim();
        } else if (_type == 0) {/*娃娃机没抓中娃娃*/
            _successContentLayout.setVisibility(View.GONE);
            _failureContentLayout.setVisibility(View.VISIBLE);
            _successButLayout.setVisibility(View.GONE);
            _failureButLayout.setVisibility(View.VISIBLE);
            failureStartAnim();
        }
    }

    public void showPopupWindowClawStatus() {
        // A game's result asks for the room's lucky draw (by the win or loss in _type);
        // onGameData keeps it for onDissmiss.
        if (mIsFromType != 1) {
            GameController.requestLuckyDraw(_context, _type, requestFlopLuckyDrawListener);
        }
        // The popup's dismiss listener also routes into onDissmiss, so closing it without these
        // buttons still runs the teardown.
        showCenterPopWindow(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                onDissmiss();
            }
        });
    }

    public void successStartAnim() {
        _successImageView.setVisibility(View.VISIBLE);
        // openGiftAnim attaches the scale-in animation to the circular view and returns it, so the
        // gift picture loads straight into the animated view.
        GlideUtils.loadAnimatedImage(_context, _gameGiftPic, (View) openGiftAnim(), R.mipmap.default_icon, 0);
    }

    public void failureStartAnim() {
    }

    /**
     * Teardown runs in this order: release images, query discount info unless maintenance is
     * flagged, optionally open the lucky-draw popup, tell the listener (doDisimiss), then drop
     * context and listener and dismiss.
     * _context is cleared only after the lucky-draw popup has been built with it.
     */
    public void onDissmiss() {
        // dismiss() below runs the dismiss listener, which calls this again: the teardown runs once.
        if (_context == null) {
            return;
        }
        releaseImageView();
        if (_type == 1) {
            // Only a win clears the children of the success image row.
            _successImageLayout.removeAllViews();
        }
        // The query is skipped once isMaintenance is set. On code 1 with show true, endTime comes
        // from timeCurrentReduce, and if it is already past it sets isWaitingPay. If the context
        // is not finished it also stores endTime under "discountTime", broadcasts a discount with
        // 1 and sets isMaintenance, so later dismissals skip the query.
        if (!AppConfig.isMaintenance) {
            ApiClient.requestDiscountInfo(_context, false, new BaseParame(), new ResponseCallback() {
                @Override
                public void onSuccess(int code, boolean success, String tag, String msg, JSONObject js) {
                    if (code == 1) {
                        boolean show = js.optBoolean("show");
                        LogManager.Logger2.log("limited", "show:" + show + "\tjs:" + js.toString());
                        if (show) {
                            long endTime = TimeUtils.timeCurrentReduce(js.optLong("endTime"));
                            if (endTime < System.currentTimeMillis()) {
                                AppConfig.isWaitingPay = true;
                                if (!UIUtils.isFinish(_context)) {
                                    PreTemp.putLong(_context, "discountTime", endTime);
                                    BaseActReceiver.sendDiscountBroadcast(_context, 1);
                                    AppConfig.isMaintenance = true;
                                }
                            }
                        }
                    }
                }

                @Override
                public void onError(int code, boolean success, String tag, String msg) {
                }
            });
        }
        if (mIsFromType != 1) {
            if (_type == 1) {
            }
            // mLuckyrResult is set by requestFlopLuckyDrawListener.onGameData, once the draw asked
            // for on showing has come back. While it is null, no lucky-draw popup opens.
            if(mLuckyrResult!=null)
            {
                new LuckyDrawPopupWindow(_context, mLuckyrResult.getScenesType(), FaseJsonUtils.toJSON(mLuckyrResult.getJs()), requestFlopLuckyDrawListener).showLuckyPopupWindow();
            }
        }
        if (_listener != null) {
            _listener.doDisimiss();
        }
        _context = null;
        _listener = null;
        dismiss();
    }
    /**
     * Shared by the draw request made on show and by the LuckyDrawPopupWindow opened on teardown.
     * onDismisi forwards to doUpdateUI only while _listener is still set, and onDissmiss clears
     * it.
     */
    private RequestLuckyDraw requestFlopLuckyDrawListener = new RequestLuckyDraw() {
        @Override
        public void onDismisi(Object obj) {
            if (_listener != null) {
                _listener.doUpdateUI(obj);
            }
        }
        @Override
        public void onGameData(Object obj){
            super.onGameData(obj);
            // A null result is ignored, so an earlier stored result is kept.
            if(obj!=null) {
                mLuckyrResult =  (LuckyResultModel) obj;
            }
        }
    };



    /**
     * Chooses the images to clear from _type. Exceptions are printed rather than thrown, so
     * teardown continues.
     */
    public void releaseImageView() {
        try {
            if (_type == 1) {
                releaseImageView(_successImage);
                releaseImageView(_successImageView);
            }
            if (_type == 0) {
                releaseImageView(_failureImage);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void showToast(String text) {
        ToastCustom.makeText(_context, text, Toast.LENGTH_LONG).show();
    }

    /**
     * onDissmiss clears this, so it has to be set before showing for clicks and teardown to reach
     * it.
     */
    public void setOnClickClawStatusListener(ClawStatusListener _listener) {
        this._listener = _listener;
    }

    /**
     * Any player still running is stopped and released first, so at most one sound plays. The
     * completion listener releases the player once the clip ends.
     */
    protected void openGameResultMusic(int type) {
        int rawId = 0;
        if (type == Common_Music) {
            rawId = R.raw.common_music;
        }
        stopBgMusic();
        _mediaPlayer = MediaPlayer.create(_context, rawId);
        _mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        _mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                stopBgMusic();
            }
        });
        _mediaPlayer.start();
    }

    /**
     * Does nothing when no player is held, so the click handlers and the completion callback may
     * each call it.
     */
    protected void stopBgMusic() {
        if (_mediaPlayer != null) {
            _mediaPlayer.stop();
            _mediaPlayer.reset();
            _mediaPlayer.release();
            _mediaPlayer = null;
        }
    }

    /**
     * Scales from 0 to full size on both axes around the view's centre (pivot 0.5 of itself) over
     * 1200 ms. setFillAfter keeps the final full size once the animation ends.
     */
    public CircleImageView openGiftAnim() {
        ScaleAnimation anim =
                new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                        0.5f);
        anim.setDuration(1200);// 动画的执行时间
        anim.setFillAfter(true);
        _successImageView.setAnimation(anim);
        return _successImageView;
    }

    /**
     * Detaches the drawable from the view and clears its callback so the drawable no longer refers
     * to the view. A null view is ignored.
     */
    private void releaseImageView(ImageView drawable) {
        try {
            if (drawable != null) {
                Drawable dra = drawable.getDrawable();
                drawable.setImageDrawable(null);
                if (dra != null) {
                    dra.setCallback(null);
                }
                System.gc();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
