/*
 * Records the largest bitmap size a hardware-accelerated canvas accepts into TextureSizeInfo
 * during the first draw, then stops drawing itself. The constructors call setWillNotDraw(false)
 * because a LinearLayout would otherwise skip onDraw.
 */
package com.talviria.skullwallpapersbackground;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout extends LinearLayout {
	public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}

	public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setWillNotDraw(false);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			if (canvas.isHardwareAccelerated()) {
				TextureSizeInfo.maxWidth = canvas.getMaximumBitmapWidth();
				TextureSizeInfo.maxHeight = canvas.getMaximumBitmapHeight();
			}
		}

		// Later frames skip onDraw; on a software canvas nothing is recorded before drawing stops.
		setWillNotDraw(true);
	}
}
