/*
 * Shows a screen with a PAY FEES action bar and a back arrow, and looks up five fee text views
 * from its layout without setting their text.
 */
package com.pridevio.sunflower.FeeModuleNew;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.pridevio.sunflower.R;

public class Pay_fees extends AppCompatActivity {

    TextView term, amount, dueDate, status, totalAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_fees);

        // Requires a theme that provides a support action bar; otherwise actionBar is null and the
        // following call throws.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this,
                R.color.ab_bg)));
        actionBar.setTitle("PAY FEES");
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setStackedBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        actionBar.setHomeButtonEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        actionBar.setDisplayHomeAsUpEnabled(true);


        term = findViewById(R.id.term);
        amount = findViewById(R.id.amount);
        dueDate = findViewById(R.id.due_date);
        status = findViewById(R.id.status);
        totalAmount = findViewById(R.id.tamount);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like the back button, and the item is still passed on to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

}
