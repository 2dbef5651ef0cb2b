// Stand-in for the folding drawer library: the support library's DrawerLayout with its view
// constructors, so opening and closing are the real drawer's; the folding effect, a renderer, is
// not rebuilt (see README).
package com.ptr.folding;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;

public class FoldingDrawerLayout extends DrawerLayout {
	public FoldingDrawerLayout(Context context) {
		super(context);
	}

	public FoldingDrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FoldingDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
