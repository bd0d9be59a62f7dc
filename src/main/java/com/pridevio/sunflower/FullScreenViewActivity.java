/*
 * Shows the images in Parent_Showcase.postImages in a swipeable full-screen pager, opening at the
 * "position" intent extra, which defaults to 0. Each page is an ImageView created when the pager
 * asks for it and filled by Glide from the path at that index.
 */
package com.pridevio.sunflower;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class FullScreenViewActivity extends BaseActivity {

    private ViewPager pager;
    private String imageList;
    ArrayList<String> imagePaths = new ArrayList<>();

    /**
     * A field initializer, so it reads appUtils when the activity object is constructed, before
     * onCreate runs.
     */
    private String imagesUrl = appUtils.getBaseUrl() + "get-post-images.php";
    StringBuilder imageBuilder = new StringBuilder();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_view);

        pager = findViewById(R.id.pager);

        Intent i = getIntent();
        int position = i.getIntExtra("position", 0);
        String imagePath = i.getStringExtra("showcase");

        // Takes the image list from Parent_Showcase's static field postImages, not from the intent
        // extras.
        imageList = Parent_Showcase.postImages.toString();
        imagePaths.addAll(Parent_Showcase.postImages);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // One page per path; an empty list gives a pager with no pages.
                return imagePaths.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object page) {
                // instantiateItem returns the ImageView itself as the page key, so identity
                // comparison matches each page to its view.
                return view == page;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int page) {
                ImageView image = new ImageView(FullScreenViewActivity.this);
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                Glide.with(FullScreenViewActivity.this).load(imagePaths.get(page)).into(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int page, Object view) {
                // Removes the same ImageView that instantiateItem added for this page.
                container.removeView((View) view);
            }
        });
        // ViewPager clamps an index past the last page to the last page.
        pager.setCurrentItem(position);
    }


}
