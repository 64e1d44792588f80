package com.pelrotia.avatar.common;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.navigation.ViewClickHandler;

import com.mnn.R;

public class CommonHProgressBarDialog extends Dialog {
    public static final int defaultValue = 0;
    public ProgressBar progressBar;
    public TextView titleView;

    public CommonHProgressBarDialog(Context context) {
        // The layout is a raw resource id; it must match the generated R value of this build or the
        // dialog inflates the wrong resources.
        super(context, R.style.Alerts_Dialog);
        setContentView(R.layout.dialog_h_progress_bar);

        titleView = (TextView) findViewById(R.id.title);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        // The close button listener is created with this dialog and selector 6.
        findViewById(R.id.close_btn).setOnClickListener(new ViewClickHandler(this, 6));
    }

    /** Shows download progress, 0..100. */
    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }
}
