/*
 * Builds a parallax layer of cloud ImageViews inside a RelativeLayout and shifts them vertically
 * as the page scrolls. chooseLayout maps a class and type to a layout id, and addClouds creates
 * that many image views. Each view gets a start margin, an image and a speed factor, recorded in a
 * parallel CloudItem list. moveClouds later walks children and CloudItems by the same index and
 * moves each cloud by the scroll offset times its speed, so slow clouds lag fast ones. Children
 * must be added only through addClouds for those indices to line up.
 */
package com.hi.pejvv.ui.account.gift.news;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hi.pejvv.R;
import com.hi.pejvv.util.DisplayUtil;
import com.hi.pejvv.util.UIUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CloudView extends RelativeLayout{

    private String tag = "CloudView";
    public static final int LAYOUT_3 = 3;
    public static final int LAYOUT_4 = 4;
    public static final int LAYOUT_4_ALT = 4;
    public static final int LAYOUT_6 = 6;
    public static final int LAYOUT_7 = 7;
    /**
     * Set by layout 7; makes the first view a full-screen stretched image whose height, not its
     * margin, changes on move.
     */
    private boolean hasFullCloud = false;

    /**
     * Counts the views added so far; it doubles as each new view's id and as the loop bound in
     * moveClouds.
     */
    private int nextViewId;
    private Context context;
    private List<CloudItem> clouds;

    private int moveState;
    /**
     * Spacing unit for start margins, read from the 80dp dimension.
     */
    private int baseOffset;
    private int screenHeight = DisplayUtil.getMobileHeight();
    private int screenWidth;

    public CloudView(Context context) {
        this(context,null);
    }

    public CloudView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CloudView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        baseOffset = UIUtils.getDiments(R.dimen.value_80dp);
        clouds = new ArrayList<>();
        screenWidth = DisplayUtil.getMobilleWidth();
    }

    public void addClouds(int layoutId){
        // Layout 6 makes 6 views and layout 7 makes 4; any other id takes 3 or 4 from
        // getRandomNumber.
        int random = 0;
        if (layoutId == LAYOUT_6){
            random = 6;
        }else if (layoutId == LAYOUT_7){
            random = 4;
            hasFullCloud = true;
        }
        else
            random = getRandomNumber();
        Log.e(tag, "random:"+random);
        for (int i = 0; i < random;i++){
            CloudItem cloudItem = new CloudItem();
            ImageView cloudImage = new ImageView(context);
            LayoutParams params;
            // With a full cloud, view 0 spans the width and the full screen height; all other
            // views wrap their image.
            if (hasFullCloud){
                if (i == 0){
                    params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,DisplayUtil.getMobileHeight());
                    cloudImage.setScaleType(ImageView.ScaleType.FIT_XY); //  stretch
                }else {
                    params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }else {
                params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            int top = 0,left = 0,right = 0,bottom = 0;
            cloudImage.setLayoutParams(params);
            cloudImage.setId(nextViewId);

            switch (layoutId){
                case LAYOUT_3:
                    if (i == 0){
                        top = baseOffset;
                        cloudItem.setSpeed(0.02f);
                        cloudImage.setImageResource(R.mipmap.gift_cloud01);
                    }else if (i == 1){
                        top = baseOffset+20;
                        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        cloudItem.setSpeed(0.03f);
                        cloudImage.setImageResource(R.mipmap.gift_cloud02);

                    }else if (i == 2){
                        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        cloudItem.setSpeed(0.06f);
                        cloudImage.setImageResource(R.mipmap.gift_cloud04);
                    }

                    break;
                case LAYOUT_4:
                    if (i == 0){
                        top = 0;
                        cloudItem.setSpeed(0.04f);
                        left = -100;
                        cloudImage.setImageResource(R.mipmap.gift_cloud05);
                    }else if (i == 1){
                        top = baseOffset;
                        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        cloudItem.setSpeed(0.06f);
                        cloudImage.setImageResource(R.mipmap.gift_cloud06);
                    }else if (i == 2){
                        top = baseOffset*2;
                        cloudItem.setSpeed(0.1f);
                        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        cloudImage.setImageResource(R.mipmap.gift_cloud03);
                    }else if (i == 3){
                        top = baseOffset*3;
                        right = baseOffset;
                        cloudItem.setSpeed(0.1f);
                        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        cloudImage.setImageResource(R.mipmap.gift_cloud04);
                    }
                    break;
                case LAYOUT_6:
                    if (i == 0){
                        top = baseOffset;
                        cloudItem.setSpeed(0.1f);
                        left = -80;
                        cloudImage.setImageResource(R.mipmap.gift_cloud01);
                    }else if (i == 1){
                        top = baseOffset/2;
                        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        cloudItem.setSpeed(0.2f);
                        cloudImage.setImageResource(R.mipmap.gift_cloud02);
                    }else if (i == 2){
                        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        cloudItem.setSpeed(0.06f);
                        top = baseOffset+40;
                        cloudImage.setImageResource(R.mipmap.gift_cloud03);
                    }
                    break;
                case LAYOUT_7:
                    if (i == 2){
                        // Places this cloud at mid-screen minus one offset: a 1920px screen with
                        // an offset of 240px gives 720.
                        top = DisplayUtil.getMobileHeight() / 2 - baseOffset;
                        left = -80;
                        cloudItem.setSpeed(0.03f);
                        cloudImage.setImageResource(R.mipmap.gift_cloud01);
                    }else if (i == 3){
                        top = baseOffset/2;
                        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        cloudItem.setSpeed(0.05f);
                        cloudImage.setImageResource(R.mipmap.gift_cloud03);
                    }

                    break;
            }

            Log.e(tag, "LEFT:"+left+"\ttpp:"+top);
            // The start top is copied into CloudItem because moveClouds adds to the stored value,
            // not to the current margin.
            params.setMargins(left,top,right,bottom);
            cloudItem.setTop(top);
            clouds.add(cloudItem);
            addView(cloudImage);
            nextViewId++;
        }
    }

    public void moveClouds(int offset){

        // Inverts direction: a positive offset moves clouds up, and a zero or negative one moves
        // them down by its magnitude.
        if (offset > 0)
            offset = -offset;
        else offset = Math.abs(offset);

        for (int i = 0; i < nextViewId; i++) { //nextViewId同clouds.size相等
            View itemView = getChildAt(i);
            LayoutParams params = (LayoutParams) itemView.getLayoutParams();
            CloudItem item = clouds.get(i);
            int top = item.getTop();

            // Scales the move by the cloud's speed and truncates toward zero: offset -100 with
            // speed 0.06 gives -6, so a cloud at 80 moves to 74, while offset -10 with speed 0.02
            // gives 0 and no move.
            int offsetSpeed = (int) (offset * item.getSpeed());
            int moveHeight = top+offsetSpeed;

            if (hasFullCloud){
                if (i == 0){
                    // The full-screen cloud grows or shrinks by the whole inverted offset, not by
                    // a scaled one.
                    int height = params.height;
                    params.height = height + offset;
                    Log.e(tag, i+"\theight 02 :"+height+"\t"+params.height+"\tdy:"+offset);
                }else {
                    params.setMargins(0,moveHeight,0,0);
                }
            }else {
                params.setMargins(0,moveHeight,0,0);
            }

            itemView.setLayoutParams(params);

            // Stores the new top so the next call moves on from here; moves therefore accumulate
            // across calls.
            item.setTop(moveHeight);
            clouds.set(i,item);
        }
    }

    /**
     * clas 1 with type 1 selects layout 6, clas 1 with type 2 selects layout 7, and every other
     * pair passes 1, which falls to the random count.
     */
    public void chooseLayout(int clas,int type){
        if (type == 1 && clas == 1){
            addClouds(LAYOUT_6);
        }else if (type == 2 && clas == 1){
            addClouds(LAYOUT_7);
        }else {
            addClouds(1);
        }
    }


    /**
     * Per-cloud state kept alongside each view: top is the current top margin and speed is the
     * fraction of each scroll offset the cloud follows.
     */
    private static class CloudItem{
        int top;
        float speed;

        public int getTop() {
            return top;
        }

        public void setTop(int top) {
            this.top = top;
        }

        public float getSpeed() {
            return speed;
        }

        public void setSpeed(float speed) {
            this.speed = speed;
        }
    }

    public void setMove(int moveState){
        // Only the value 0 is stored; any other value leaves the field unchanged.
        if (moveState == 0)
            this.moveState = moveState;
    }

    /**
     * Draws 0 to 3, reduces it mod 2 to 0 or 1, then adds 3, so the result is 3 or 4; for example
     * 2 becomes 3 and 3 becomes 4.
     */
    public int getRandomNumber(){
        Random random = new Random();
        int positive = random.nextInt(4); // 0 -- 3
        positive = positive%2;
        positive = positive+3;
        return positive;
    }
}
