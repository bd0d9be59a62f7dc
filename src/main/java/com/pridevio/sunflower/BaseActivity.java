package com.pridevio.sunflower;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screens' common base: the school server's address and preferences through appUtils, and a
 * progress dialog that the payment screens show while they wait.
 */
public class BaseActivity extends AppCompatActivity {

    /** Made with the object, so field initializers of the screens can already read it. */
    protected final AppUtils appUtils = new AppUtils(this);
    protected Context context;
    protected ProgressDialog loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Made here, not as a field like appUtils, because the dialog needs the activity's context
        // set up. It is null until onCreate runs.
        loader = new ProgressDialog(this);
        loader.setMessage("Please wait...");
        // Back does not dismiss it, so every path that shows it must dismiss it when the reply
        // arrives.
        loader.setCancelable(false);
    }
}
