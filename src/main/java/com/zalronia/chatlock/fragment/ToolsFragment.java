/*
 * Shows a list of tools and opens the app store page for the one the user taps. The list lives on
 * the activity in mArrToolsInfos, so it survives this fragment being recreated. When that list is
 * already loaded it is bound straight away. Otherwise ApiManager fetches it, ParserManager parses
 * it, and the entry whose id equals this app's package name is dropped before binding. Item clicks
 * index into that same list, so click positions match the adapter's rows.
 */
package com.zalronia.chatlock.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalronia.chatlock.R;
import com.zalronia.chatlock.adapter.ToolsAdapter;
import com.zalronia.chatlock.common.ParserManager;
import com.zalronia.chatlock.fragment.base.BaseFragment;
import com.zalronia.chatlock.network.ApiManager;
import com.zalronia.chatlock.network.IApiCallback;
import com.zalronia.chatlock.util.IntentUtil;

public class ToolsFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
	private LinearLayout mToolsFragment;
	private ListView mListTools;
	
	private ToolsAdapter mToolsAdapter;
	
	public ToolsFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mToolsFragment = (LinearLayout)inflater.inflate(R.layout.fragment_tools, container, false);
		initViews(mToolsFragment);
		
		return mToolsFragment;
	}

	@Override
	protected void initModels() {
	}

	@Override
	protected void initViews(View aView) {
		mListTools = (ListView) aView.findViewById(R.id.listTools);
		mListTools.setOnItemClickListener(this);
		// mListTools must be assigned first, because callListTools sets the adapter on it.
		callListTools();
		
		mActivity.trackEvent(getResources().getString(R.string.app_name), getResources().getString(R.string.tools_screen), "");
		mActivity.trackView(getResources().getString(R.string.tools_screen));
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onItemClick(AdapterView<?> aParent, View aView, int aPostion, long aId) {
		// The adapter is built over mArrToolsInfos itself, so row positions equal list indices,
		// even after this app's own entry has been removed.
		IntentUtil.openAppStore(mActivity, mActivity.mArrToolsInfos.get(aPostion).getId());
	}
	
	public void callListTools() {
		
		// A null list means nothing has been parsed yet. On failure it stays null, so the next
		// call fetches again instead of showing a stale empty list.
		if (mActivity.mArrToolsInfos != null) {
			mToolsAdapter = new ToolsAdapter(mActivity, mActivity.mArrToolsInfos);
			mListTools.setAdapter(mToolsAdapter);
		} else {
			ApiManager.callListTools(mActivity, new IApiCallback() {
				
				@Override
				public void responseSuccess(String result) {
					mActivity.mArrToolsInfos = ParserManager.parseListTools(result);
					
					if (mActivity.mArrToolsInfos != null) {
						// Hide this app itself from the tools list
						for (int i = 0; i < mActivity.mArrToolsInfos.size(); i++) {
							// Ids are compared with the package name, e.g. an entry with id equal
							// to getPackageName() is removed.
							if (mActivity.mArrToolsInfos.get(i).getId().equals(mActivity.getPackageName())){
								mActivity.mArrToolsInfos.remove(i);
								// Only the first match is removed; breaking also avoids skipping
								// the element that remove() shifts into index i.
								break;
							}
						}
						
						mToolsAdapter = new ToolsAdapter(mActivity, mActivity.mArrToolsInfos);
						mListTools.setAdapter(mToolsAdapter);
					}
				}
				
				@Override
				public void responseFailWithCode(int statusCode) {
				}
			}, "http://files.example/tools.txt?dl=1", true);
		}
	}
}
