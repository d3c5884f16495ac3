/*
 * A VideoView that takes exactly the given sizes when the parent fixes both width and height, so
 * it stretches to fill them; otherwise VideoView's own measuring applies. Each measure pass logs
 * both spec modes and sizes at debug level, with getModeStr turning a mode constant into its name.
 */
package com.tortazo.basetools.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.VideoView;

public class FullScreenVideoView extends VideoView {

    private static final String TAG = FullScreenVideoView.class.getSimpleName();

    public FullScreenVideoView(Context context) {
        super(context);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        String widthSpecModeStr = getModeStr(widthSpecMode);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        String heightSpecModeStr = getModeStr(heightSpecMode);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        Log.d(TAG, "widthSpecMode: " + widthSpecModeStr);
        Log.d(TAG, "widthSpecSize: " + widthSpecSize);
        Log.d(TAG, "heightSpecMode: " + heightSpecModeStr);
        Log.d(TAG, "heightSpecSize: " + heightSpecSize);
        // Example: specs of EXACTLY 1080 and EXACTLY 1920 give a 1080x1920 view whatever the
        // video's shape; AT_MOST on either side falls through to super.
        if(widthSpecMode == MeasureSpec.EXACTLY
                && heightSpecMode == MeasureSpec.EXACTLY){
            // Fill the exact bounds instead of keeping the video's aspect ratio
            setMeasuredDimension(widthSpecSize, heightSpecSize);
        }
        else{
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private String getModeStr(int specMode){
        if(specMode == MeasureSpec.EXACTLY){
            return "EXACTLY";
        }
        else if(specMode == MeasureSpec.UNSPECIFIED){
            return "UNSPECIFIED";
        }
        else if(specMode == MeasureSpec.AT_MOST){
            return "AT_MOST";
        }
        // Any other mode value logs as an empty string.
        return "";
    }
}
