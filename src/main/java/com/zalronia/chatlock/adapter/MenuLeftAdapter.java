/*
 * Shows the given labels, in array order, as one-line text rows using the platform's simple list
 * item layout.
 */
package com.zalronia.chatlock.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The drawer menu: one row a label.
 */
public class MenuLeftAdapter extends ArrayAdapter<String> {
	public MenuLeftAdapter(Context context, String[] items) {
		super(context, android.R.layout.simple_list_item_1, items);
	}
}
