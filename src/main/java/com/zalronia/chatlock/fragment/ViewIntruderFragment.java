/*
 * Shows the JPEG photos saved in an app-specific folder on external storage in a swipeable pager
 * with a circle indicator, and lets the user share or delete the photo on screen. initViews loads
 * the files once through getPhotos and shows the bottom action bar and hides the empty view when
 * photos exist. It then hands the list to ImagePagerAdapter. Delete and share both look up
 * mListIntruders by the pager's current item, so the list must stay the same object and in the
 * same order as the adapter's data. Deleting removes the file from disk, then from the list, then
 * notifies the adapter.
 */
package com.zalronia.chatlock.fragment;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.viewpagerindicator.CirclePageIndicator;
import com.zalronia.chatlock.R;
import com.zalronia.chatlock.adapter.ImagePagerAdapter;
import com.zalronia.chatlock.fragment.base.BaseFragment;
import com.zalronia.chatlock.util.DialogUtil;
import com.zalronia.chatlock.util.IntentUtil;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;

public class ViewIntruderFragment extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {
	private LinearLayout mViewIntruderFragment;
	private ViewPager imagePager;
	private CirclePageIndicator mIndicator;
	private LinearLayout viewIntruderEmpty;
	private LinearLayout layoutBottom;
	private ImagePagerAdapter mAdapter;
	/**
	 * The same instance is passed to ImagePagerAdapter; removing from it and calling
	 * notifyDataSetChanged is how the pager learns a photo is gone.
	 */
	private ArrayList<File> mListIntruders;
	private LinearLayout mBtnShare, mBtnDelete;

	public ViewIntruderFragment() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initModels();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mViewIntruderFragment = (LinearLayout) inflater.inflate(R.layout.fragment_view_intruder, container, false);
		initViews(mViewIntruderFragment);

		return mViewIntruderFragment;
	}

	@Override
	protected void initModels() {

	}

	@Override
	protected void initViews(View aView) {
		imagePager = (ViewPager) aView.findViewById(R.id.imagePager);
		mIndicator = (CirclePageIndicator) aView.findViewById(R.id.image_indicator);
		viewIntruderEmpty = (LinearLayout) aView.findViewById(R.id.viewIntruderEmpty);

		layoutBottom = (LinearLayout) aView.findViewById(R.id.layoutBottom);
		mBtnShare = (LinearLayout) aView.findViewById(R.id.btn_share);
		mBtnDelete = (LinearLayout) aView.findViewById(R.id.btn_trash);

		imagePager.setOnPageChangeListener(this);
		
		mBtnDelete.setOnClickListener(this);
		mBtnShare.setOnClickListener(this);

		try {
			mListIntruders = getPhotos();

			// With no photos, the empty view and bottom bar are left with whatever visibility the
			// layout gave them.
			if (mListIntruders.size() > 0) {
				viewIntruderEmpty.setVisibility(View.GONE);
				layoutBottom.setVisibility(View.VISIBLE);
			}

			mAdapter = new ImagePagerAdapter(mActivity, getChildFragmentManager(), mListIntruders);
			imagePager.setAdapter(mAdapter);
			imagePager.setCurrentItem(0);
			mIndicator.setViewPager(imagePager);
		} catch (Exception e) {
			e.printStackTrace();
		}

		mActivity.trackEvent(getResources().getString(R.string.app_name), getResources().getString(R.string.view_intruder_screen), "");
		mActivity.trackView(getResources().getString(R.string.view_intruder_screen));
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Matches the .jpg extension in any letter case under <external storage>/data/<package name>.
	 * Returns an empty list when the folder is missing, listFiles returns null, or nothing matches.
	 */
	public ArrayList<File> getPhotos() {
		// For package name p, this resolves to the external storage root followed by /data/p.
		File folder = new File(Environment.getExternalStorageDirectory() + "/data/" + mActivity.getPackageName());

		if (folder.exists()) {
			File[] files = folder.listFiles(new FilenameFilter() {

				@Override
				public boolean accept(File dir, String name) {
					// Lowercasing first means "IMG_1.JPG" matches as "img_1.jpg", while "a.jpeg"
					// does not.
					return name.toLowerCase().endsWith(".jpg");
				}
			});

			if (files != null && files.length > 0) {
				return new ArrayList<>(Arrays.asList(files));
			}
		}
		return new ArrayList<>();
	}

	@Override
	public void onClick(View aView) {
		switch (aView.getId()) {
		case R.id.btn_trash:
			DialogUtil.showAlertDialog(mActivity, "Delete", getString(R.string.dialog_delete_intruder), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					try {
						// The file is deleted before its entry is removed, and both steps read
						// getCurrentItem before the adapter is notified, so they act on the same
						// photo.
						mListIntruders.get(imagePager.getCurrentItem()).delete();
						mListIntruders.remove(imagePager.getCurrentItem());
						mAdapter.notifyDataSetChanged();
						
						// For example, deleting the only remaining photo leaves size 0, so the
						// empty view returns and the action bar is hidden.
						if (mListIntruders.size() == 0) {
							viewIntruderEmpty.setVisibility(View.VISIBLE);
							layoutBottom.setVisibility(View.GONE);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			break;
		case R.id.btn_share:
			try {
				// Uri.fromFile gives a file Uri for the photo currently shown in the pager.
				IntentUtil.shareImage(mActivity, Uri.fromFile(mListIntruders.get(imagePager.getCurrentItem())), "Share this intruder:");
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
