/*
 * Loads images bundled under the assets img folder into an ImageView with Glide.
 */
package com.dornelia.helper.utils;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dornelia.helper.R;

import timber.log.Timber;

public class ImageUtils {

	// assets in project
	private static final String ASSETS_URI = "file:///android_asset/img/";

	public static void loadImage(Context context, ImageView iv, String imgName) {
		iv.setVisibility(View.VISIBLE);

		String imgPath = ASSETS_URI + imgName;
		Timber.d("ImageUtils.loadImage " + imgPath);
		Glide.with(context)
				.load(Uri.parse(imgPath))
				.placeholder(R.drawable.loading_placeholder)
				.into(iv);
	}


	private ImageUtils() {
	}
}
