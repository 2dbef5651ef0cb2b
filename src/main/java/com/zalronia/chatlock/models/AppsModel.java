/*
 * Plain mutable holder for one app row, holding a label, an icon, a package name and a flag, each
 * set only through its setter with no checks.
 */
package com.zalronia.chatlock.models;

import android.graphics.drawable.Drawable;

/**
 * One chat app on the home list; check is whether its package is locked.
 */
public class AppsModel {
	private String name;
	/**
	 * The setter stores the Drawable reference itself, so later changes to that drawable show
	 * through here.
	 */
	private Drawable iconDrawable;
	private String packageName;
	/**
	 * Defaults to false until setCheck runs, so a new entry reads as unchecked.
	 */
	private boolean check;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Drawable getIconDrawable() {
		return iconDrawable;
	}

	public void setIconDrawable(Drawable iconDrawable) {
		this.iconDrawable = iconDrawable;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}
}
