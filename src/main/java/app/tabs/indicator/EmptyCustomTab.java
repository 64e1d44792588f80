/*
 * Tab info that supplies no custom view: inflateCustomView returns null, and animation progress
 * updates are ignored.
 */
package app.tabs.indicator;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.CustomTabLayout;

public final class EmptyCustomTab extends CustomTabLayout.TabInfo {

    @Override
    public final void onAnimatorUpdate(@NonNull CustomTabLayout tab, @NonNull View customView, float progress) {
        //just leave it empty
    }

    @Override
    @NonNull
    public final View inflateCustomView(@NonNull CustomTabLayout tab) {
        return null;
    }
}
