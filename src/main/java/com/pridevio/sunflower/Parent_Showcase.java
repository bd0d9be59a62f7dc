/*
 * Lists each post by its title and keeps the post objects in row order, so a tap can read that
 * post's images and id.
 */
package com.pridevio.sunflower;

import android.content.Intent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The school's showcase posts. A tap keeps that post's images in postImages and opens them full
 * screen.
 */
public class Parent_Showcase extends ListScreen {
    /** The images of the post last opened. */
    static ArrayList<String> postImages = new ArrayList<>();
    /**
     * Indexed like rows, since show adds one entry to each list per post.
     */
    final ArrayList<JSONObject> posts = new ArrayList<>();

    @Override
    protected String title() {
        return "SHOWCASE";
    }

    @Override
    protected String endpoint() {
        return "get-showcase-posts.php";
    }

    @Override
    protected void show(JSONObject reply) throws JSONException {
        JSONArray list = reply.getJSONArray("posts");
        for (int i = 0; i < list.length(); i++) {
            posts.add(list.getJSONObject(i));
            rows.add(list.getJSONObject(i).getString("title"));
        }
    }

    @Override
    protected void open(int position) {
        try {
            JSONArray images = posts.get(position).getJSONArray("images");
            // A new list replaces the old one rather than clearing it, so any holder of the
            // previous list keeps that post's images.
            postImages = new ArrayList<>();
            for (int i = 0; i < images.length(); i++) {
                postImages.add(images.getString(i));
            }
            // Position 0 starts the full screen view at the post's first image, and the post id
            // goes along under "showcase".
            startActivity(new Intent(this, FullScreenViewActivity.class).putExtra("position", 0)
                    .putExtra("showcase", posts.get(position).getString("post_id")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
