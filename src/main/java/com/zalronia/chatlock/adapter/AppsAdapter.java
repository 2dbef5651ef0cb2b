/*
 * Binds each AppsModel to a row and lets a tap toggle its lock. The tap flips the model's check
 * flag, updates the mark at once and rewrites the comma-separated package list in
 * SharedPreferenceManager. CheckAppService reads that list to decide what to lock.
 */
package com.zalronia.chatlock.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalronia.chatlock.R;
import com.zalronia.chatlock.common.SharedPreferenceManager;
import com.zalronia.chatlock.models.AppsModel;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * One row a chat app: its icon, its name and its lock mark. Tapping a row locks or unlocks that app
 * in the stored package list.
 */
public class AppsAdapter extends ArrayAdapter<AppsModel> {
	public AppsAdapter(Context context, View.OnClickListener onClickListener,
			ArrayList<AppsModel> apps) {
		super(context, R.layout.item_app, apps);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are reused, but the listener is set again on every bind, so a recycled row always
		// toggles the app it now shows.
		final View view = convertView != null ? convertView
				: LayoutInflater.from(getContext()).inflate(R.layout.item_app, parent, false);
		final AppsModel app = getItem(position);
		((ImageView) view.findViewById(R.id.app_icon)).setImageDrawable(app.getIconDrawable());
		((TextView) view.findViewById(R.id.app_name)).setText(app.getName());
		view.findViewById(R.id.app_lock).setSelected(app.isCheck());
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				app.setCheck(!app.isCheck());
				view.findViewById(R.id.app_lock).setSelected(app.isCheck());
				savePackage(app.getPackageName(), app.isCheck());
			}
		});
		return view;
	}

	/** Adds the package to the stored comma-separated list, or removes it. */
	private void savePackage(String packageName, boolean locked) {
		SharedPreferenceManager preferences = SharedPreferenceManager.getInstance(getContext());
		// For example, with com.whatsapp stored, locking com.viber.voip keeps [com.whatsapp] and
		// then appends, giving com.whatsapp,com.viber.voip. An empty stored list splits into one
		// empty entry, which the next line drops so no stray comma is written.
		ArrayList<String> packages = new ArrayList<>(
				Arrays.asList(preferences.getPackages().trim().split(",")));
		packages.remove("");
		// Removing before adding keeps each package listed at most once, and a re-lock moves it to
		// the end.
		packages.remove(packageName);
		if (locked) {
			packages.add(packageName);
		}
		preferences.setPackages(TextUtils.join(",", packages));
	}
}
