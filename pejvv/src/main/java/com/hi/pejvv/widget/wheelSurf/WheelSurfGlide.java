/*
 * Collects bitmaps for a list of image URLs and reports them with a tag through GlideListListener,
 * and offers static helpers that download raw image bytes over HTTP. load() checks the list,
 * reports failure at once on null or empty input, and otherwise stores the tag, URLs, listener and
 * context in fields. The worker thread reads those fields, posts one Glide request per URL to the
 * main looper, and appends each decoded bitmap to the shared mList. release() empties the lists,
 * drops the listener and sets isLoad, which ends the worker's outer loop.
 */
package com.hi.pejvv.widget.wheelSurf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hi.pejvv.widget.wheelSurf.listener.GlideListListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class WheelSurfGlide {

    private Glide with;
    private GlideListListener mListener;
    private List<String> mListUrl;
    private String mTag;
    private List<Bitmap> mList = new ArrayList<>();
    private Context mContext;

    private boolean isLoad;

    /**
     * The outer loop repeats the whole set of requests until release() sets isLoad; bitmaps from
     * every pass are added to the same mList.
     */
    private Thread thread = new Thread(new Runnable() {
        @Override
        public void run() {

            while (!isLoad) {
                for (int i = 0; i < mListUrl.size(); i++) {
                    final String url = mListUrl.get(i);
                    // Glide requests are started on the main thread, so each one is posted to a
                    // handler on the main looper instead of running on this worker thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Glide.with(mContext).asBitmap().load(url).into(
                            new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    mList.add(resource);
                                    // Completion is judged only by count: with three URLs the
                                    // listener fires when the third bitmap arrives, and the list
                                    // is in arrival order, not URL order.
                                    if (mList.size() == mListUrl.size()) {
                                        mListener.onGlideSuceess(mList,mTag);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        }
    });

    public void load(Context context, String tag,List<String> listUrl,GlideListListener listener) {
        // release() sets mList to null, so it is recreated here to let the same instance load
        // again.
        if (mList == null) {
            mList = new ArrayList<>();
        }
       // A null or empty list reports failure with the given tag and returns before any stored
       // field changes.
       if(listUrl == null || listUrl.size()<=0){
           listener.onGlideFail(tag);
           return;
       }
        mTag = tag;
        mListUrl = listUrl;
        mListener = listener;
        mContext = context;

        for (int i = 0; i < mListUrl.size(); i++) {
        }
    }


    /**
     * Performs a synchronous GET with a 5000 ms connect timeout; only status 200 returns bytes,
     * any other status returns null, and the stream and connection are closed in finally.
     */
    public static byte[] getImage(String path) throws Exception{
        URL url = new URL(path);
        HttpURLConnection conn=(HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(5*1000);
        conn.setRequestMethod("GET");
        InputStream inputStream = conn.getInputStream();
        try {
            if(conn.getResponseCode()==200){
                return readStream(inputStream);
            }
            return null;
        } finally {
            inputStream.close();
            conn.disconnect();
        }
    }
    public static byte[] readStream(InputStream inputStream)  throws Exception{
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        // Copies in 1024-byte chunks until read returns -1; a 2500-byte image is read as 1024,
        // 1024 and 452 bytes.
        byte[] buffer = new byte[1024];
        int len = 0;
        while( (len=inputStream.read(buffer)) != -1){//当read方法返回-1的时候，表示内容已经读完了
            outStream.write(buffer,0,len);//读完一次，写一次
        }
        outStream.close();
        inputStream.close();//关闭输入流
        return outStream.toByteArray();//把OutputStream内部的字节数组返回出去
    }



    public void release() {
        if(mListUrl!=null){
            mListUrl.clear();
            mListUrl = null;
        }
        if(mList!=null){
            mList.clear();
            mList = null;
        }
        mTag = null;
        mListener = null;
        // Setting isLoad makes the worker thread leave its while loop once its current pass over
        // the URLs finishes.
        isLoad = true;
    }
}
