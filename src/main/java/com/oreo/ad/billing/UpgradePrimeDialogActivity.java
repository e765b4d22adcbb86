/*
 * Builds the upgrade popup and hands this activity to the listeners of its upgrade, later and
 * close buttons. The no-show check box is kept in a public field, so code holding the activity can
 * read it; the static requestCode is not set here.
 */
package com.oreo.ad.billing;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;

import app.widget.ClickActionListener;

import com.welrovan.oreo.R;
import com.welrovan.sidebar.SidebarClickListener;

import feedback.ClickListener;

/** Popup offering Prime: upgrade, later, or close; the box stops it from showing again. */
public class UpgradePrimeDialogActivity extends Activity {
    public static int requestCode;
    public CheckBox noShowCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade_prime_dialog);
        noShowCheckBox = findViewById(R.id.upgrade_prime_no_show);
        findViewById(R.id.upgrade_prime_upgrade).setOnClickListener(new ClickActionListener(this, 9));
        findViewById(R.id.upgrade_prime_later).setOnClickListener(new SidebarClickListener(this, 10));
        findViewById(R.id.upgrade_prime_close).setOnClickListener(new ClickListener(this, 4));
    }
}
