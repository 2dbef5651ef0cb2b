/*
 * Runs the main screen: a folding drawer with a left menu, a banner ad and a content area whose
 * fragments are swapped through the base class's switchContent. onCreate checks for an "id" extra
 * first. A non-empty value opens that package's store page and finishes the activity. initViews
 * wires the header and menu, loads the banner, shows the home fragment and starts the tools
 * download. A menu tap closes the drawer, clears the back stack and shows the chosen fragment. The
 * tools list ends up in the public mArrToolsInfos with this app's own entry taken out.
 */
package com.zalronia.chatlock.activities;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ptr.folding.FoldingDrawerLayout;
import com.zalronia.chatlock.R;
import com.zalronia.chatlock.activities.base.BaseFragmentActivity;
import com.zalronia.chatlock.adapter.MenuLeftAdapter;
import com.zalronia.chatlock.common.ParserManager;
import com.zalronia.chatlock.fragment.HomeFragment;
import com.zalronia.chatlock.fragment.SettingsFragment;
import com.zalronia.chatlock.fragment.ToolsFragment;
import com.zalronia.chatlock.fragment.ViewIntruderFragment;
import com.zalronia.chatlock.network.ApiManager;
import com.zalronia.chatlock.network.IApiCallback;
import com.zalronia.chatlock.object.ToolsInfo;
import com.zalronia.chatlock.util.DeviceUtil;
import com.zalronia.chatlock.util.IntentUtil;
import com.zalronia.chatlock.util.StringUtil;

import java.util.ArrayList;

public class MainActivity extends BaseFragmentActivity {
	private FoldingDrawerLayout mDrawerLayout;
	private LinearLayout mLayoutMenuLeft;
	private LinearLayout mLayoutMenuRight;
	private ListView mListMenuLeft;
	private LinearLayout mLayoutMenuLeftIcon;
	private LinearLayout mLayoutBack;
	private TextView mTitleText;
	private AdView mAdView;
	private LinearLayout mLayoutAdmob;
	private MenuLeftAdapter mMenuLeftAdapter;

	/**
	 * Filled asynchronously by callListTools, so it stays null until a response is parsed, and
	 * again if parsing returns null; readers must check for null.
	 */
	public ArrayList<ToolsInfo> mArrToolsInfos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// The key "id" is read with no default, so mIdPush becomes null when the extra is
			// absent; StringUtil.isEmpty is relied on to cover that case.
			mIdPush = bundle.getString("id");
			if (!StringUtil.isEmpty(mIdPush)) {
				// if PN Tools -> open Google Play
				IntentUtil.openAppStore(this, mIdPush);
				finish();
			}
		}

		initModels(savedInstanceState);
		initViews();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_header_menu:
			openMenuLeft();
			break;
		case R.id.layout_header_back:
			onPressBack();
			break;
		default:
			break;
		}
	}

	@Override
	protected void initModels(Bundle savedInstanceState) {

	}

	@Override
	protected void initViews() {

		mDrawerLayout = (FoldingDrawerLayout) findViewById(R.id.layout_main);
		mLayoutMenuLeft = (LinearLayout) findViewById(R.id.layout_left_drawer);
		mLayoutMenuRight = (LinearLayout) findViewById(R.id.layout_right_drawer);
		mLayoutAdmob = (LinearLayout) findViewById(R.id.layoutAdmob);
		mListMenuLeft = (ListView) findViewById(R.id.list_menu_left);
		mLayoutMenuLeftIcon = (LinearLayout) findViewById(R.id.layout_header_menu);
		mLayoutBack = (LinearLayout) findViewById(R.id.layout_header_back);
		mTitleText = (TextView) findViewById(R.id.title_text);

		// The left menu takes 75% of the screen width, truncated by the int cast; a 1081 px wide
		// device gives 810.75, so 810 px.
		int widthMenu = (int) (DeviceUtil.getWidthDevice(this) * 0.75f);
		mLayoutMenuLeft.getLayoutParams().width = widthMenu;
		mLayoutMenuLeftIcon.setOnClickListener(this);
		mLayoutBack.setOnClickListener(this);
		mMenuLeftAdapter = new MenuLeftAdapter(this, getListMenuLeft());
		mListMenuLeft.setAdapter(mMenuLeftAdapter);
		mListMenuLeft.setOnItemClickListener(mItemMenuLeftClickListener);

		mAdView = new AdView(this);
		mAdView.setAdSize(AdSize.BANNER);
		mAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		// The banner starts hidden and only the load-success callback below shows it, so a failed
		// load leaves no empty ad strip in the layout.
		mAdView.setVisibility(View.GONE);
		mLayoutAdmob.addView(mAdView);

		mAdView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				mAdView.setVisibility(View.VISIBLE);
				super.onAdLoaded();
			}
		});

		// The home fragment goes onto the back stack as its single entry, which onPressBack treats
		// as the root screen and answers with the exit or rate dialog.
		switchContent(new HomeFragment(), getString(R.string.home_title),
				"FRAGMENT_TYPE_MENU");

		callListTools();

	}

	@Override
	protected void onResume() {
		// The ad lifecycle calls are forwarded to the banner; the null check covers the case where
		// initViews has not created it.
		if (mAdView != null) {
			mAdView.resume();
		}
		super.onResume();
	}

	@Override
	public void onPause() {
		if (mAdView != null) {
			mAdView.pause();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (mAdView != null) {
			mAdView.destroy();
		}
		super.onDestroy();
	}

	private AdapterView.OnItemClickListener mItemMenuLeftClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Closes the drawer before swapping content, so the new fragment appears as the menu
			// folds away.
			closeMenuLeft();
			selectFragment(position);
		}

	};

	/**
	 * Positions follow the order of the menu_left string array: 0 home, 1 intruder, 2 tools, 3
	 * settings; any other position does nothing. Each case clears the back stack first, so the new
	 * fragment becomes its only entry and Back from it reaches the exit dialog.
	 */
	private void selectFragment(int position) {
		switch (position) {
		case 0:
			removeAllFragment();
			switchContent(new HomeFragment(), getString(R.string.home_title),
					"FRAGMENT_TYPE_MENU");
			break;
		case 1:
			removeAllFragment();
			switchContent(new ViewIntruderFragment(),
					getString(R.string.intruder_title), "FRAGMENT_TYPE_MENU");
			showInterstitialAd();
			break;
		case 2:
			removeAllFragment();
			switchContent(new ToolsFragment(), getString(R.string.tools_title),
					"FRAGMENT_TYPE_MENU");
			break;
		case 3:
			removeAllFragment();
			switchContent(new SettingsFragment(),
					getString(R.string.settings_title), "FRAGMENT_TYPE_MENU");
			break;
		default:
			break;
		}
	}

	/**
	 * Builds a new interstitial on each call and shows it as soon as it loads; if the load fails,
	 * no callback is handled and nothing is shown.
	 */
	private void showInterstitialAd() {
		final InterstitialAd interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				interstitial.show();
				super.onAdLoaded();
			}
		});
	}

	private String[] getListMenuLeft() {
		return getResources().getStringArray(R.array.menu_left);
	}

	/**
	 * On success, the response is parsed and the first entry whose id equals this app's package
	 * name is removed. The return stops the loop right after that removal, so at most one entry is
	 * dropped. A failure code is ignored and leaves mArrToolsInfos as it was.
	 */
	public void callListTools() {
		ApiManager.callListTools(this, new IApiCallback() {

			@Override
			public void responseSuccess(String response) {
				mArrToolsInfos = ParserManager.parseListTools(response);
				if (mArrToolsInfos != null) {
					for (int i = 0; i < mArrToolsInfos.size(); i++) {
						if (mArrToolsInfos.get(i).getId()
								.equals(getPackageName())) {
							mArrToolsInfos.remove(i);
							return;
						}
					}
				}
			}

			@Override
			public void responseFailWithCode(int errorCode) {
			}
		}, "http://files.example/tools.txt?dl=1", false);
	}

	public void openMenuLeft() {
		// START and END follow layout direction, so in a left-to-right layout these open the left
		// and right drawers.
		mDrawerLayout.openDrawer(Gravity.START);
	}

	public void closeMenuLeft() {
		mDrawerLayout.closeDrawer(Gravity.START);
	}

	public void openMenuRight() {
		mDrawerLayout.openDrawer(Gravity.END);
	}

	public void closeMenuRight() {
		mDrawerLayout.closeDrawer(Gravity.END);
	}

	// Getter Setter
	public TextView getmTitleText() {
		return mTitleText;
	}

	/**
	 * Only replaces the field; the view in the layout and its click listener are not affected.
	 */
	public void setmTitleText(TextView mTitleText) {
		this.mTitleText = mTitleText;
	}

	public LinearLayout getmLayoutMenuLeftIcon() {
		return mLayoutMenuLeftIcon;
	}

	public void setmLayoutMenuLeftIcon(LinearLayout mLayoutMenuLeftIcon) {
		this.mLayoutMenuLeftIcon = mLayoutMenuLeftIcon;
	}

	public LinearLayout getmLayoutBack() {
		return mLayoutBack;
	}

	public void setmLayoutBack(LinearLayout mLayoutBack) {
		this.mLayoutBack = mLayoutBack;
	}

	/** check PN tools */
	private String mIdPush = "";
}
