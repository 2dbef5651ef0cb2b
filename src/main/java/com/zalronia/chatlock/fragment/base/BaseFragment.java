/*
 * Base for screens hosted in MainActivity. onCreate caches the activity, fragment manager and
 * preference manager for subclasses. onCreateView sets the activity's title and switches between
 * the menu and back icons, based on the fragment's tag. Subclasses call super.onCreate before
 * touching mActivity, and call super.onCreateView before inflating their own layout.
 */
package com.zalronia.chatlock.fragment.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalronia.chatlock.activities.MainActivity;
import com.zalronia.chatlock.common.SharedPreferenceManager;

public abstract class BaseFragment extends Fragment {
	protected LayoutInflater mInflater;
	protected MainActivity mActivity;
	protected FragmentManager mFragmentManager;
	protected SharedPreferenceManager mPreferenceManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = (MainActivity) getActivity();
		mFragmentManager = getFragmentManager();
		mPreferenceManager = SharedPreferenceManager.getInstance(mActivity);
	}

	@Override
	public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Tag format: "<title>,<fragment type>"
		String aTag = getTag();
		// The tag needs at least one comma. For example, "Tools,FRAGMENT_TYPE_MENU" sets the title
		// "Tools" and shows the menu icon. A tag without a comma makes aArray[1] throw
		// ArrayIndexOutOfBoundsException.
		String[] aArray = aTag.split(",");
		String mTitle = aArray[0];
		String mType = aArray[1];
		mActivity.getmTitleText().setText(mTitle);
		// Any other type string leaves both icons as they were.
		if (mType.equals("FRAGMENT_TYPE_MENU")) {
			mActivity.getmLayoutMenuLeftIcon().setVisibility(View.VISIBLE);
			mActivity.getmLayoutBack().setVisibility(View.GONE);
		} else if (mType.equals("FRAGMENT_TYPE_BACK")) {
			mActivity.getmLayoutMenuLeftIcon().setVisibility(View.GONE);
			mActivity.getmLayoutBack().setVisibility(View.VISIBLE);
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	protected abstract void initModels();

	protected abstract void initViews(View aView);

	protected void removePreviousDialog(String name) {
		FragmentTransaction ft = mFragmentManager.beginTransaction();
		Fragment prev = mFragmentManager.findFragmentByTag(name);
		if (prev != null) {
			ft.remove(prev);
		}
		// The commit happens even when no fragment has that tag, which then commits an empty
		// transaction.
		ft.commit();
	}
}
