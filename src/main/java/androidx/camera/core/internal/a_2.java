package androidx.camera.core.internal;

import app.ui.listeners.LinkCallback;

/**
 * The app's agreement-link handler (its dispatch classes live under androidx/ in this tree):
 * {@link #k} is the one instance every AgreementSpan is given.
 */
public final class a_2 implements LinkCallback {
    public static final a_2 k = new a_2();

    private a_2() {
    }
}
