/*
 * Base for fragment activities: onCreate sets up window flags, Analytics, the fragment manager,
 * shared preferences and the image loader. Subclasses must call initModels and initViews
 * themselves after setting their layout. Content fragments pass through switchContent, which
 * records the latest one in mContent. onPressBack, used for every Back press, pops the stack or,
 * at the root, shows an exit or rate dialog. removeCurrentFragment and removeAllFragment remove
 * mContent explicitly along with the stack pops.
 */
package com.zalronia.chatlock.activities.base;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.analytics.tracking.android.GAServiceManager;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zalronia.chatlock.DataApplication;
import com.zalronia.chatlock.R;
import com.zalronia.chatlock.common.SharedPreferenceManager;
import com.zalronia.chatlock.util.DialogUtil;
import com.zalronia.chatlock.util.IntentUtil;

public abstract class BaseFragmentActivity extends FragmentActivity implements View.OnClickListener {
	protected Context mContext;
	public DataApplication mDataApplication;
	protected SharedPreferenceManager mSharedPreferenceManager;
	protected static LayoutInflater mInflater;
	protected FragmentManager mFragmentManager;
	/**
	 * Last fragment handed to any switchContent overload; removeCurrentFragment removes whichever
	 * fragment this points to.
	 */
	protected Fragment mContent;
	protected GoogleAnalytics mGAtracker;
	protected Tracker mTracker;
	protected ImageLoader mImageLoader = ImageLoader.getInstance();
	protected DisplayImageOptions mOptions;
	protected Handler mHandler;
	/**
	 * The base onCreate never calls these hooks; each subclass calls them itself, after
	 * setContentView, so views can be found.
	 */
	protected abstract void initModels(Bundle savedInstanceState);
	protected abstract void initViews();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Keeps the soft keyboard from opening by itself when the window first appears.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		mContext = this;
		mDataApplication = new DataApplication();
		mDataApplication.addActivity(this);

		// Google Analytic
		mGAtracker = GoogleAnalytics.getInstance(this);
		mTracker = mGAtracker.getTracker("UA-00000000-0");
		mFragmentManager = getSupportFragmentManager();
		mSharedPreferenceManager = SharedPreferenceManager.getInstance(this);

		// imageLoader
		mOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher)
				.showImageOnLoading(R.drawable.ic_launcher)
				.showStubImage(R.drawable.ic_launcher).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		mImageLoader.init(ImageLoaderConfiguration.createDefault(this));
	}

	@Override
	protected void onDestroy() {
		mGAtracker.closeTracker(mTracker);
		super.onDestroy();
	}

	/**
	 * Routes Back to onPressBack, so the system never pops the back stack or closes the activity
	 * on its own.
	 */
	@Override
	public void onBackPressed() {
		onPressBack();
	}

	/**
	 * Commits even when no fragment has the tag, which then gives an empty transaction.
	 */
	protected void removePreviousDialog(String tag) {
		FragmentTransaction ft = mFragmentManager.beginTransaction();
		Fragment prev = mFragmentManager.findFragmentByTag(tag);
		if (prev != null) {
			ft.remove(prev);
		}
		ft.commit();
	}

	/** Clear all Fragment BackStack */
	public void clearBackStackFragment() {
		// The count is read once because popBackStack is asynchronous and the live count would not
		// drop during the loop.
		int length = mFragmentManager.getBackStackEntryCount();
		for (int i = 0; i < length; i++) {
			mFragmentManager.popBackStack();
		}
	}

	public void switchContent(int layoutContentID, Fragment fragment) {
		mContent = fragment;
		FragmentTransaction fragmentTransaction = mFragmentManager
				.beginTransaction();
		fragmentTransaction.replace(layoutContentID, fragment);
		fragmentTransaction.commit();
	}

	public void switchContent(int layoutContentID, Fragment fragment,
			String tag) {
		mContent = fragment;
		FragmentTransaction fragmentTransaction = mFragmentManager
				.beginTransaction();
		fragmentTransaction.replace(layoutContentID, fragment);
		fragmentTransaction.addToBackStack(tag);
		fragmentTransaction.commit();
	}
	
	public void switchContent(Fragment fragment,
			String strTitle, String strFragmentType) {
		mContent = fragment;
		// The same string serves as fragment tag and back stack name; title "Home" with type
		// "FRAGMENT_TYPE_MENU" gives "Home,FRAGMENT_TYPE_MENU".
		String strTag = strTitle + "," + strFragmentType;
		FragmentTransaction fragmentTransaction = mFragmentManager
				.beginTransaction();
		fragmentTransaction.replace(R.id.layout_content, fragment, strTag);
		fragmentTransaction.addToBackStack(strTag);
		fragmentTransaction.commit();
	}

	public void switchContent(Fragment fragment) {
		mContent = fragment;
		// Uses the fragment's full class name as both tag and back stack name.
		String strTitle = fragment.getClass().getName();
		FragmentTransaction fragmentTransaction = mFragmentManager
				.beginTransaction();
		fragmentTransaction.replace(R.id.layout_content, fragment, strTitle);
		fragmentTransaction.addToBackStack(strTitle);
		fragmentTransaction.commit();
	}

	public void onPressBack() {
		// At most one entry means the root screen, so Back offers to leave. The rate dialog
		// appears only while the app is unrated and the cancel count is a multiple of 5. Counts 0,
		// 5 and 10 get it; counts 1 to 4 get the exit dialog. Confirming exit or cancelling the
		// rate dialog adds one to the count.
		if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
			if (mSharedPreferenceManager.getRateStatus()
					|| mSharedPreferenceManager.getRateCancelCount() % 5 != 0) {
				DialogUtil.showAlertDialog(this, getString(R.string.app_name),
						getString(R.string.dialog_exit),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								mSharedPreferenceManager
										.setRateCancelCount(mSharedPreferenceManager
												.getRateCancelCount() + 1);
								dialog.dismiss();
								finish();
							}
						});
			} else {
				DialogUtil.showRateDialog(
						this,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Rating stores the status, so later exits always get the plain
								// exit dialog.
								mSharedPreferenceManager.setRateStatus(true);
								IntentUtil.openAppStore(mContext,
										getPackageName());
								dialog.dismiss();
								finish();
							}
						}, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								mSharedPreferenceManager
										.setRateCancelCount(mSharedPreferenceManager
												.getRateCancelCount() + 1);
								dialog.dismiss();
								finish();
							}
						});
			}
		} else {
			// Above the root, Back pops one entry and also removes mContent in a separate
			// transaction.
			getSupportFragmentManager().popBackStack();
			removeCurrentFragment();
		}
	}

	public void removeCurrentFragment() {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		if (mContent != null) {
			fragmentTransaction.remove(mContent);
		}
		fragmentTransaction.commit();
	}

	public void removeAllFragment() {
		int global_counter = getSupportFragmentManager()
				.getBackStackEntryCount();
		// Runs one pop and one removal of mContent per entry counted at the start, with the same
		// asynchronous-pop reason as clearBackStackFragment.
		while (global_counter > 0) {
			getSupportFragmentManager().popBackStack();
			global_counter -= 1;
			removeCurrentFragment();
		}
	}

	public void trackView(String strScreenName) {
		// Dispatching right after each hit sends it at once instead of waiting for the library's
		// periodic dispatch.
		mTracker.sendView(strScreenName);
		GAServiceManager.getInstance().dispatch();
	}

	public void trackEvent(String strCategory, String strAction, String strLabel) {
		mTracker.sendEvent(strCategory, strAction, strLabel, 0L);
		GAServiceManager.getInstance().dispatch();
	}
}
