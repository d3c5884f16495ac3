/*
 * Checks that FullScreenVideoView takes exactly the size it is given, while a plain VideoView
 * keeps the video's aspect ratio. Under other measure modes the two should measure alike. Each
 * view gets a fixed video size through reflection, so no media has to be prepared.
 */
package com.tortazo.basetools.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View.MeasureSpec;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FullScreenVideoViewTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void fillsExactBoundsAndOtherwiseMeasuresAsVideoView() {
        int exactly = MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY);
        int atMost = MeasureSpec.makeMeasureSpec(300, MeasureSpec.AT_MOST);

        VideoView full = withVideoSize(new FullScreenVideoView(context));
        full.measure(exactly, exactly);
        assertEquals(300, full.getMeasuredWidth());
        assertEquals(300, full.getMeasuredHeight());

        VideoView plain = withVideoSize(new VideoView(context));
        plain.measure(exactly, exactly);
        // VideoView fits 640 x 360 into 300 x 300 by shrinking the height: 300 * 360 / 640 =
        // 168.75, truncated to 168.
        assertEquals(168, plain.getMeasuredHeight());

        full.measure(exactly, atMost);
        plain.measure(exactly, atMost);
        assertEquals(plain.getMeasuredWidth(), full.getMeasuredWidth());
        assertEquals(plain.getMeasuredHeight(), full.getMeasuredHeight());
        // With an AT_MOST height, the full-screen view falls back to the same aspect-fitted 300 x
        // 168.
        assertEquals(168, full.getMeasuredHeight());
    }

    /** A 640 x 360 video, as a prepared MediaPlayer reports it. */
    private static VideoView withVideoSize(VideoView view) {
        // Writes the private size fields that VideoView's onMeasure reads.
        ReflectionHelpers.setField(VideoView.class, view, "mVideoWidth", 640);
        ReflectionHelpers.setField(VideoView.class, view, "mVideoHeight", 360);
        return view;
    }
}
