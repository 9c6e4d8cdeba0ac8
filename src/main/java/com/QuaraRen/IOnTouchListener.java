/*
 * Declares one callback through which an implementer receives a MotionEvent.
 */
package com.QuaraRen;

import android.view.MotionEvent;

public interface IOnTouchListener	{
	void onTouchEvent (MotionEvent event);
}
