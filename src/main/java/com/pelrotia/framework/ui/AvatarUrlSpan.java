/*
 * ClickableSpan that opens its url with an ACTION_VIEW intent when tapped.
 */
package com.pelrotia.framework.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * A link inside dialog text (the privacy policy): tapping it opens the url in a browser. It keeps
 * the text colour of the dialog and only underlines the link.
 */
public class AvatarUrlSpan extends ClickableSpan {
    private final String url;

    public AvatarUrlSpan(String url) {
        this.url = url;
    }

    @Override
    public void onClick(@NonNull View widget) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets the intent start from a widget whose context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // With no app to handle the url, the tap does nothing.
            widget.getContext().startActivity(intent);
        } catch (ActivityNotFoundException ignore) {
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // Skipping super is what keeps the link colour off; ClickableSpan's own version would also
        // recolour the text.
        ds.setUnderlineText(true);
    }
}
