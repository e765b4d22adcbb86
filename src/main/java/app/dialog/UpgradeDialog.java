/*
 * A title-less dialog. Its ok button is wired to ClickActionListener kind 8, and its later button
 * goes to this class's onClick.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import app.widget.ClickActionListener;

import com.welrovan.oreo.R;

/**
 * The "rate us to get Prime free" offer. Its main button runs clickListener, its later button
 * laterListener; either then closes the dialog.
 */
public final class UpgradeDialog extends Dialog implements View.OnClickListener {
    public View.OnClickListener clickListener;
    public View.OnClickListener laterListener;

    public UpgradeDialog(Context context) {
        super(context);
        // The no-title feature has to be requested before setContentView adds content, or the
        // window rejects the request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_upgrade);
        findViewById(R.id.upgrade_dialog_ok).setOnClickListener(new ClickActionListener(this, 8));
        findViewById(R.id.upgrade_dialog_later).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // laterListener may be left null; the dialog is dismissed either way.
        if (laterListener != null) {
            laterListener.onClick(view);
        }
        dismiss();
    }
}
