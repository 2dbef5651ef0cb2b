/*
 * Feeds a ViewPager one ImageFragment per photo, built from the file's absolute path. Count and
 * pages are read straight from the caller's list on each call.
 */
package com.zalronia.chatlock.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zalronia.chatlock.fragment.ImageFragment;

import java.io.File;
import java.util.ArrayList;

/**
 * One page a photo file, over the caller's list, so a file removed from that list goes at the next
 * notifyDataSetChanged.
 */
public class ImagePagerAdapter extends FragmentStatePagerAdapter {
	private final ArrayList<File> mFiles;

	public ImagePagerAdapter(Context context, FragmentManager fragmentManager, ArrayList<File> files) {
		super(fragmentManager);
		mFiles = files;
	}

	@Override
	public Fragment getItem(int position) {
		return ImageFragment.newInstance(mFiles.get(position).getAbsolutePath());
	}

	@Override
	public int getCount() {
		return mFiles.size();
	}

	/** Every page is made anew after a change, so none keeps a deleted photo. */
	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager discard and rebuild every page on each change, including
		// pages whose photo did not change.
		return POSITION_NONE;
	}
}
