/*
 * Displays one image file, whose path newInstance puts in the fragment arguments and initModels
 * reads back before the view is built.
 */
package com.zalronia.chatlock.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalronia.chatlock.R;
import com.zalronia.chatlock.common.ImageUtility;
import com.zalronia.chatlock.fragment.base.BaseFragment;

import java.io.File;

public class ImageFragment extends BaseFragment {
    private ImageView intruder;

    private String mImagePath;

    /**
     * Stores the path under "file_path", the same key initModels reads.
     */
    public static ImageFragment newInstance(String pathImage) {
        ImageFragment imageFragment = new ImageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("file_path", pathImage);
        imageFragment.setArguments(bundle);
        return imageFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initModels();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_image, null);
        initViews(root);
        return root;
    }

    @Override
    protected void initModels() {
        // Runs from onCreate, so mImagePath is set before onCreateView calls initViews; with no
        // arguments it stays null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mImagePath = bundle.getString("file_path");
        }
    }

    @Override
    protected void initViews(final View view) {
        intruder = (ImageView) view.findViewById(R.id.intruder);

        // The plain path is wrapped as a file URI string, the form passed to loadBitmapFromUri
        // here.
        ImageUtility.loadBitmapFromUri(mActivity, Uri.fromFile(new File(mImagePath)).toString(), intruder);
    }
}
