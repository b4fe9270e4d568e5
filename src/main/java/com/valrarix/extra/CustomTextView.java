/*
 * A TextView for layout XML that keeps all of TextView's behaviour unchanged.
 */
package com.valrarix.extra;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextView extends TextView {

	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
