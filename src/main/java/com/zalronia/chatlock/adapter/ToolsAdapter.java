/*
 * Binds ToolsInfo entries to rows of name and icon. The icon is fetched from its URI through
 * ImageUtility rather than held in the entry.
 */
package com.zalronia.chatlock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalronia.chatlock.R;
import com.zalronia.chatlock.common.ImageUtility;
import com.zalronia.chatlock.object.ToolsInfo;

import java.util.ArrayList;

/**
 * One row a tool: its icon and its name.
 */
public class ToolsAdapter extends ArrayAdapter<ToolsInfo> {
	public ToolsAdapter(Context context, ArrayList<ToolsInfo> tools) {
		super(context, R.layout.item_tool, tools);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Both name and icon are set on every bind, so a recycled row is fully overwritten with
		// the current tool.
		View view = convertView != null ? convertView
				: LayoutInflater.from(getContext()).inflate(R.layout.item_tool, parent, false);
		ToolsInfo tool = getItem(position);
		((TextView) view.findViewById(R.id.tool_name)).setText(tool.getName());
		ImageUtility.loadBitmapFromUri(getContext(), tool.getIcon(),
				(ImageView) view.findViewById(R.id.tool_icon));
		return view;
	}
}
