/*
 * Runs the comment-feed screen, which has two tabs: the comment list, and a form for posting one
 * picture with up to 128 characters of text and an optional gift. Page 1 loads on start, after
 * each upload, and whenever a "dryingList" broadcast arrives, which the detail screen sends when
 * it closes. Each comment-list reply sets `enabled`, which gates every click in onClickNew, and
 * sets the message shown while posting is closed. Picking an image starts compression, whose
 * callback stores the Base64 picture in pictures[0]. submitDrying uploads only once that slot is
 * filled, and a later upload reply reloads the list and resets the form.
 */
package com.hi.pejvv.ui.dryingList;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hi.pejvv.R;
import com.hi.pejvv.app.ActivityNavigator;
import com.hi.pejvv.base.BasePullRefreshActivity;
import com.hi.pejvv.debug.LogManager;
import com.hi.pejvv.model.gift.PMyGiftModel;
import com.hi.pejvv.ui.dryingList.adapter.DryingListAdapter;
import com.hi.pejvv.ui.dryingList.model.DryingListModel;
import com.hi.pejvv.util.Base64Code;
import com.hi.pejvv.util.BitmapUtils;
import com.hi.pejvv.util.ButtonUtils;
import com.hi.pejvv.util.CompressHelperUtils;
import com.hi.pejvv.util.FileUtil;
import com.hi.pejvv.util.PermissionUtils;
import com.hi.pejvv.util.PictureSelectorUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.ApiClient;
import com.hi.pejvv.volley.bean.DryingUploadParame;
import com.hi.pejvv.volley.bean.PageParame;
import com.hi.pejvv.volley.callback.ResponseCallback;
import com.hi.pejvv.util.BroadCastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DryingListActivity extends BasePullRefreshActivity implements ResponseCallback {
    private String TAG = "DryingListActivity";

    @Override
    public void onClickNew(View v) {
        super.onClickNew(v);
        // enabled stays false until a comment-list reply sets it. Until then every click,
        // including the tab icons, only shows notPushText.
        if (enabled) {
            switch (v.getId()) {
                case R.id.dryingBigGuy:
                    // Tab 0 shows the list and tab 1 shows the posting form.
                    selectMode(0);
                    break;
                case R.id.dryingMe:
                    selectMode(1);
                    break;
                case R.id.dryingMeAddImage:
                    chooseImage();
                    break;
                case R.id.dryingMeAddClose:
                    clearImage();
                    break;
                case R.id.dryingMeEditViewAll:
                    setEditVisibility(View.VISIBLE);
                    break;

                case R.id.dryingMeBottomSwitchPrize:
                    showDisabledToast(getString(R.string.drying_list_switch_gift));
                    openGiftPicker();
                    break;

                case R.id.dryingMeBottomDryingView:
                    showDisabledToast(getString(R.string.drying_list_not_push));
                    submitDrying();
                    break;
                default:
                    break;
            }
        } else {
            UIUtils.showToast(notPushText);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_drying_list;
    }

    /**
     * The picked image for a post, or null when none is picked. clearImage sets it back to null.
     */
    private LocalMedia selectedMedia;
    /**
     * The gift returned by the picker under request code 102. On submit its title is added to the
     * description.
     */
    private PMyGiftModel selectedGift;
    private Context context;

    @Override
    protected void initPullRefreshViews() {
        this.context = this;
        setTitle(getString(R.string.drying_list_title));
        // The array is sized from selectedIcons, which has two entries. Index 0 is the list tab
        // and index 1 is the form tab, matching both icon arrays.
        imageViews = new ImageView[selectedIcons.length];
        imageViews[0] = (ImageView) findViewById(R.id.dryingBigGuy);
        imageViews[1] = (ImageView) findViewById(R.id.dryingMe);
        meLayout = (FrameLayout) findViewById(R.id.dryingMeView);
        recyclerLayout = (FrameLayout) findViewById(R.id.dryingRecyclerView);
        editViewAll = (RelativeLayout) findViewById(R.id.dryingMeEditViewAll);
        editText = (EditText) findViewById(R.id.dryingMeEditText);
        addImage = (ImageView) findViewById(R.id.dryingMeAddImage);
        addClose = (ImageView) findViewById(R.id.dryingMeAddClose);
        prizeView = (TextView) findViewById(R.id.dryingMeBottomSwitchPrize);
        dryingView = (TextView) findViewById(R.id.dryingMeBottomDryingView);
        IntentFilter filter = new IntentFilter();
        filter.addAction("dryingList");
        // The matching unregister is in onDestroy.
        BroadCastUtils.registerReceiver(this, updateReceiver, filter);
        // Serves as the default message until a comment-list reply supplies "descriptions".
        notPushText = getString(R.string.drying_list_not_push);
    }

    /**
     * Both arrays are indexed by tab, 0 for the list and 1 for the form. selectMode depends on
     * this order matching imageViews.
     */
    private int[] selectedIcons = {R.mipmap.drying_list_big_guy_select, R.mipmap.drying_list_me_select};
    private int[] normalIcons = {R.mipmap.drying_list_big_guy_nor, R.mipmap.drying_list_me_nor};
    private ImageView[] imageViews;

    private FrameLayout meLayout;
    private FrameLayout recyclerLayout;

    private RelativeLayout editViewAll;
    private EditText editText;
    private ImageView addImage;
    private ImageView addClose;
    private TextView dryingView;
    private TextView prizeView;

    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads from page 1, for example after the detail screen closes and sends this
            // action.
            if (intent.getAction().equals("dryingList")) {
                request(1);
            }
        }
    };

    @Override
    protected void initRecyclerView() {

        // This only attaches click listeners to the two tab icons. imageViews must already be
        // filled by initPullRefreshViews, or the loop throws.
        onBoxRefresh();

        editViewAll.setOnClickListener(this);
        addImage.setOnClickListener(this);
        addClose.setOnClickListener(this);
        dryingView.setOnClickListener(this);
        prizeView.setOnClickListener(this);

        editText.addTextChangedListener(textWatcher);
        getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        if (layoutManager instanceof LinearLayoutManager) {
                            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                            linearLayoutManager.getItemCount();
                            linearLayoutManager.findLastVisibleItemPosition();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String str = s.toString();
            if (str.length() > 128) {
                UIUtils.showToast("最多输入128个字符");
                editText.setText(str.substring(0, 128));
                editText.setSelection(128);
            }
        }
    };

    private void onBoxRefresh() {
        for (int i = 0; i < imageViews.length; i++) {
            imageViews[i].setOnClickListener(this);
        }

    }

    @Override
    protected int[] getSpanCounts() {
        return new int[]{};
    }

    @Override
    protected void initPageArgs(Bundle args) {
        // The first load always asks for page 1.
        request(1);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // The fast-double-click guard is keyed on the view id, so a quick second tap does not open
        // the detail screen twice. That screen receives the loaded items and the tapped index.
        if (!ButtonUtils.isFastDoubleClick(view.getId()))
            ActivityNavigator.getInstance().openDryingDetail(context, getData(), position);
    }

    private DryingListAdapter adapter;
    private List<DryingListModel> dataList;

    @Override
    protected BaseQuickAdapter getAdapter() {
        dataList = new ArrayList<>();
        adapter = new DryingListAdapter(context, R.layout.item_drying_list, 101, dataList);
        return adapter;
    }

    @Override
    protected int getEmptyTextId() {
        return R.string.network_error;
    }

    @Override
    public int getPageSize() {
        return 1;
    }

    private int pageNum;

    @Override
    public void request(int page) {
        super.request(page);
        // Records the requested page so that onSuccess can tell a first-page load from a later
        // one.
        pageNum = page;
        PageParame pageParame = new PageParame();
        pageParame.setPageNum(page);
        ApiClient.requestCommentList(context, false, pageParame, this);
    }

    /**
     * Both icons are reset to their normal images before the chosen one is highlighted. A pos
     * outside 0..1 throws at imageViews[pos].
     */
    private void selectMode(int pos) {
        for (int i = 0; i < imageViews.length; i++) {
            imageViews[i].setImageResource(normalIcons[i]);
        }
        imageViews[pos].setImageResource(selectedIcons[pos]);
        setListVisibility(pos);
    }

    /**
     * Any pos other than 0 or 1 leaves both layouts as they are.
     */
    private void setListVisibility(int pos) {
        if (pos == 0) {
            recyclerLayout.setVisibility(View.VISIBLE);
            meLayout.setVisibility(View.GONE);
        } else if (pos == 1) {
            meLayout.setVisibility(View.VISIBLE);
            recyclerLayout.setVisibility(View.GONE);
        }
    }


    /**
     * VISIBLE hides the tap area and shows the text field. Any other value, such as INVISIBLE from
     * resetForm, clears the text, shows the tap area again and applies that value to the field.
     */
    private void setEditVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            editViewAll.setVisibility(View.INVISIBLE);
        } else {
            editText.setText("");
            editViewAll.setVisibility(View.VISIBLE);
        }
        editText.setVisibility(visibility);
    }

    /**
     * When PermissionUtils.isVersition() is true, the picker opens only after storage and camera
     * permissions are granted, and a denial does nothing. The picked image comes back in
     * onActivityResult with request code 101.
     */
    private void chooseImage() {
        if (PermissionUtils.isVersition()) {
            PermissionUtils.permisstion(context, new PermissionListener() {
                @Override
                public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
                    PictureSelectorUtils.selectorSign((Activity) context, 101, 200, 200);
                }

                @Override
                public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {

                }
            }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

        } else PictureSelectorUtils.selectorSign(this, 101, 200, 200);
    }

    private void clearImage() {
        addImage.setImageResource(R.mipmap.drying_list_add_image);
        setCloseVisibility(View.GONE);
        selectedMedia = null;
    }

    private void clearPrize() {
        prizeView.setText(UIUtils.getString(R.string.drying_list_switch_prize));
        selectedGift = null;
    }

    private void openGiftPicker() {
        // Passes the current gift to the picker. The chosen gift comes back in onActivityResult
        // under code 102 with the extra "updateGift".
        ActivityNavigator.getInstance().openDryingHistoryGift(context, 102, 102, selectedGift);
    }


    private void setCloseVisibility(int visibility) {
        addClose.setVisibility(visibility);
    }

    /**
     * Clears the image, text, gift and encoded picture, then switches back to the list tab
     * scrolled to the top. Because pictures is set to null, the next post needs a fresh pick.
     */
    private void resetForm() {
        setCloseVisibility(View.GONE);
        clearImage();
        setEditVisibility(View.INVISIBLE);
        clearPrize();
        pictures = null;
        selectMode(0);
        getRecyclerView().scrollToPosition(0);
    }

    /**
     * With no image picked, this shows a toast. With an image whose compression has not stored
     * pictures[0] yet, it sends nothing and shows no message.
     */
    private void submitDrying() {
        DryingUploadParame dup = new DryingUploadParame();
        if (selectedMedia == null) {
            UIUtils.showToast("请选择要晒的图片");
        } else {
            String inputText = editText.getText().toString().trim();
            // pictures is allocated when an image is picked. Its first slot is filled later by the
            // compression callback. This check also requires that slot to be filled.
            if (pictures != null && pictures.length > 0 && pictures[0] != null) {

                dup.setPicture(pictures);
                if (selectedGift != null) {
                    dup.setToyId(selectedGift.getToyId());
                    // With the text "nice" and a gift titled "Bear", the description becomes "nice
                    // #Bear".
                    inputText = inputText + " #" + selectedGift.getTitle();
                }
                dup.setDescription(inputText);
                // The reply is handled in onSuccess, which reloads page 1 and resets the form.
                ApiClient.uploadDrying(context, true, dup, this);
            }
        }
    }

    private String notPushText;
    private boolean enabled;

    @Override
    public void onSuccess(int msgCode, boolean success, String api, String msg, JSONObject js) {
        if (api.equals("http://service.app.example/mobile/comment/commentList")) {
            if (msgCode == 1) {
                LogManager.Logger2.debug(TAG, "js：" + js.toString());
                // optBoolean gives false when "enable" is missing, which closes every click in
                // onClickNew.
                enabled = js.optBoolean("enable");
                showPage(msgCode, msg, js, DryingListModel.class, "commentVoList");
                notPushText = js.optString("descriptions");
                // Runs after showPage, so getData() already holds this reply's items. If page 1 is
                // empty, the list tab icon is hidden.
                if (pageNum == 1 && getData() != null && getData().size() == 0) {
                    imageViews[0].setVisibility(View.GONE);
                }
            }
        } else if (api.equals("http://service.app.example/mobile/comment/uploading")) {
            // Any reply from the upload API reloads the list and clears the form.
            request(1);
            resetForm();
        }
    }

    @Override
    public void onError(int msgCode, boolean success, String api, String msg) {

    }

    /**
     * Sized to the number of picked items, but only slot 0 is ever filled.
     */
    private String[] pictures;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result, for example from a cancelled picker, leaves the image and gift as they
        // were.
        if (data != null) {
            if (requestCode == 101) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // only the first selected image is used
                LocalMedia localMedia = selectList.get(0);
                selectedMedia = localMedia;
                // If three images are picked, the array has length 3 and slots 1 and 2 stay null.
                pictures = new String[selectList.size()];
                addImage.setImageBitmap(BitmapFactory.decodeFile(selectedMedia.getCompressPath()));
                setCloseVisibility(View.VISIBLE);

                // pictures[0] is set in either callback, and until one of them runs, submitDrying
                // sends nothing.
                new CompressHelperUtils().compreBitmap(context, selectedMedia.getPath(), new CompressHelperUtils.OnGetFile() {
                    @Override
                    public void compressSuccess(File file) {
                        // The compressed file's bytes are Base64-encoded and stored as the upload
                        // picture.
                        char[] realPath = Base64Code.encode(BitmapUtils.File2byte(file.getAbsolutePath()));
                        LogManager.Logger2.debug(TAG, "返回数据 path:" + file.getAbsolutePath()
                                + "\nsize:" + FileUtil.formatFileSizeToString(file.getAbsolutePath()));
                        pictures[0] = new String(realPath);
                    }

                    @Override
                    public void compressError(int position) {
                        // If compression fails, the fallback encodes the bitmap decoded from the
                        // picker's compressed path instead.
                        Bitmap bitmap = BitmapFactory.decodeFile(selectedMedia.getCompressPath());
                        char[] realPath = Base64Code.encode(BitmapUtils.bitmapTobyte(bitmap));
                        pictures[0] = new String(realPath);
                    }
                });

            } else if (requestCode == 102) {
                selectedGift = (PMyGiftModel) data.getParcelableExtra("updateGift");
                prizeView.setText(selectedGift.getTitle());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the receiver registration in initPullRefreshViews.
        unregisterReceiver(updateReceiver);
    }

    /**
     * The toast appears only while enabled is false.
     */
    private void showDisabledToast(String msg) {
        if (!enabled) {
            UIUtils.showToast(msg);
        }
    }
}
