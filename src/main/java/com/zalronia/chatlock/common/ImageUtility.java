/*
 * Sends all image display through Universal Image Loader's shared instance, which has to be
 * initialised before the first call.
 */
package com.zalronia.chatlock.common;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageUtility {
	/** Shows the image at uri (file://, http://, ...) through the shared image loader. */
	public static void loadBitmapFromUri(Context context, String uri, ImageView imageView) {
		ImageLoader.getInstance().displayImage(uri, imageView);
	}
}
