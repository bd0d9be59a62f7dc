/*
 * A Glide bitmap target for the profile image view that keeps a reference to its
 * StudentDetailsCallback.
 */
package com.pridevio.sunflower;

import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class ProfileImageTarget extends BitmapImageViewTarget {
    final StudentDetailsCallback callback;

    ProfileImageTarget(StudentDetailsCallback details, ImageView view) {
        super(view);
        callback = details;
    }
}
