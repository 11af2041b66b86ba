/*
 * A full-screen update dialog whose look is set by one of three types given at construction.
 * onCreate inflates the layout, looks up the views and lets updateViewsForType show or hide parts,
 * then wires the two buttons. The listeners can be set at any time before a click, since the click
 * handlers read the fields only when pressed. TYPE_WATCH shows only the confirm button,
 * TYPE_UPDATE_CONFIRM adds a cancel button, and TYPE_DOWNLOADING swaps the text area for a
 * progress area whose cancel button stops the download. The view fields are filled only in
 * onCreate, so the progress methods need the dialog to have been shown first.
 */
package com.hi.pejvv.update;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hi.pejvv.R;

public class UpdateDialog extends Dialog{

    /**
     * 当前dialog提示显示
     **/
    public static final int TYPE_WATCH=0x00;
    /**
     * 当前dialog提示显示,可取消
     * */
    public static final int TYPE_UPDATE_CONFIRM=0x01;
    /**
     *当前dialog提示显示下载中
     */
    public static final int TYPE_DOWNLOADING=0x02;


    private OnUpdateChoiceListener updateListener;
    private OnDownloadCancelListener cancelListener;

    private Context context;

    private TextView titleView;
    private TextView contentView;

    private LinearLayout watchLayout;

    private LinearLayout updateLayout;
    private TextView percentView;
    private TextView currentSizeView;
    private TextView totalSizeView;
    private ProgressBar progressBar;

    private Button okButton;
    private Button cancelButton;

    private View centerView;

    /**
     * Expected to hold one of the three TYPE_ constants. Any other value matches no branch in
     * updateViewsForType and leaves the layout as inflated, and its cancel click only dismisses
     * the dialog.
     */
    private int dialogType;

    public UpdateDialog(Context context, int type) {
        super(context, R.style.BaseDialogStyle);
        this.context = context;
        this.dialogType = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        bindListeners();
    }

    /**
     * 初始化控件
     */
    public void initViews() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.update_apk_dialog_view, null);
        setContentView(contentView);

        titleView = (TextView) contentView.findViewById(R.id.update_apk_title_view);
        this.contentView = (TextView) contentView.findViewById(R.id.update_apk_watch_content_view);

        watchLayout = (LinearLayout) contentView.findViewById(R.id.update_apk_watch_Layout);
        updateLayout = (LinearLayout) contentView.findViewById(R.id.update_apk_update_layout);
        percentView = (TextView) contentView.findViewById(R.id.update_apk_updatePercentTextView);
        currentSizeView = (TextView) contentView.findViewById(R.id.update_apk_updateCurrentTextView);
        totalSizeView = (TextView) contentView.findViewById(R.id.update_apk_updateTotalTextView);
        progressBar = (ProgressBar) contentView.findViewById(R.id.update_apk_progress);

        okButton = (Button) contentView.findViewById(R.id.update_apk_ok_but);
        cancelButton = (Button) contentView.findViewById(R.id.update_apk_cancel_but);

        centerView=contentView.findViewById(R.id.update_apk_center_view);

        // Must run after every view is found, since it sets text and visibility on them.
        updateViewsForType();

        // Stretches the window to the screen's full width and height in pixels.
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        lp.width = metrics.widthPixels;
        lp.height = metrics.heightPixels;
        window.setAttributes(lp);
    }

    /**
     * 绑定监听器
     */
    public void bindListeners() {
        // Confirm does not dismiss the dialog; the listener has to, as UpdateDialogHelper does.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (updateListener != null) {
                    updateListener.onConfirm(UpdateDialog.this,dialogType);
                }
            }
        });

        // Cancel notifies first and then always dismisses. It calls the download listener in
        // TYPE_DOWNLOADING, the choice listener in TYPE_UPDATE_CONFIRM, and nobody in TYPE_WATCH,
        // where the button is hidden.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialogType == TYPE_DOWNLOADING) {
                    if (cancelListener != null) {
                        cancelListener.onDownloadCancel(UpdateDialog.this,dialogType);
                    }
                } else if (dialogType == TYPE_UPDATE_CONFIRM) {
                    if (updateListener != null) {
                        updateListener.onCancel(UpdateDialog.this,dialogType);
                    }
                }
                UpdateDialog.this.dismiss();
            }
        });
    }

    /**
     * total is the percentage for the bar and label. Each size arrives as whole and fractional
     * parts joined with a dot, so (45, 3, 5, 12, 0) shows "45%", "3.5MB/" and "12.0MB".
     */
    public void updateProgress(int total, int currentInt, int currentFloat, int totalInt, int totalFloat) {
        progressBar.setProgress(total);
        percentView.setText(total + "%");
        currentSizeView.setText(currentInt + "." + currentFloat + "MB/");
        totalSizeView.setText(totalInt + "." + totalFloat + "MB");
    }

    /**
     * For downloads of unknown size. The bar and percentage are set from total and both size
     * labels are hidden; current and max are not read.
     */
    public void updateProgressNoSize(int total, int current, int max) {
        progressBar.setProgress(total);
        percentView.setText(total + "%");
        currentSizeView.setVisibility(View.INVISIBLE);
        totalSizeView.setVisibility(View.INVISIBLE);
    }

    /**
     * Sets only what differs per type, so views not named in a branch keep their layout defaults.
     * TYPE_UPDATE_CONFIRM, for example, leaves centerView as inflated.
     */
    public void updateViewsForType(){
        if(dialogType==TYPE_WATCH){
            titleView.setText(R.string.update_watch_title);
            contentView.setText(R.string.update_watch_content);

            watchLayout.setVisibility(View.VISIBLE);
            updateLayout.setVisibility(View.GONE);

            cancelButton.setVisibility(View.GONE);
            centerView.setVisibility(View.GONE);
        }else if(dialogType==TYPE_UPDATE_CONFIRM){
            titleView.setText(R.string.update_watch_title);
            contentView.setText(R.string.update_watch_content);

            watchLayout.setVisibility(View.VISIBLE);
            updateLayout.setVisibility(View.GONE);


            cancelButton.setVisibility(View.VISIBLE);
        }else if(dialogType==TYPE_DOWNLOADING){
            // The text area is hidden in this type, so only the title is changed.
            titleView.setText(R.string.update_load_title);

            watchLayout.setVisibility(View.GONE);
            updateLayout.setVisibility(View.VISIBLE);
            okButton.setVisibility(View.GONE);
            centerView.setVisibility(View.GONE);

            // The cancel button's text is set here in code, not from a string resource.
            cancelButton.setText("取消下载");
        }
    }

    /**
     * onConfirm can come from the confirm button in any type; onCancel comes only from the cancel
     * button in TYPE_UPDATE_CONFIRM.
     */
    public interface OnUpdateChoiceListener{
        void onConfirm(Dialog dialog,int dialogType);
        void onCancel(Dialog dialog,int dialogType);
    }

    /**
     * Called only from the cancel button in TYPE_DOWNLOADING, just before the dialog dismisses
     * itself.
     */
    public interface OnDownloadCancelListener{
        void onDownloadCancel(Dialog dialog,int dialogType);
    }

    public void setCancelListener(OnDownloadCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setUpdateListener(OnUpdateChoiceListener updateListener) {
        this.updateListener = updateListener;
    }
}
