// Stand-in for the SVProgressHUD library's com.bigkoo.svprogresshud.SVProgressHUD: a plain dialog
// with a spinner and a status line.
package com.bigkoo.svprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SVProgressHUD extends Dialog {

    private final TextView mStatus;

    public SVProgressHUD(Context context) {
        super(context);
        setCancelable(false);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        mStatus = new TextView(context);
        mStatus.setGravity(Gravity.CENTER);
        layout.addView(mStatus);
        setContentView(layout);
    }

    /**
     * Shows a plain dialog with no mask, unlike the library, whose showWithStatus(String) applies
     * a default mask type.
     */
    public void showWithStatus(String status) {
        mStatus.setText(status);
        show();
    }
}
