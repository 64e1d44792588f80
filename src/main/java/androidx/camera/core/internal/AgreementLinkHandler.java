/*
 * Has no fields and a private constructor, so INSTANCE is its only object and one handler serves
 * every span without per-span state.
 */
package androidx.camera.core.internal;

import app.ui.listeners.LinkCallback;

/**
 * The app's agreement-link handler (its dispatch classes live under androidx/ in this tree):
 * {@link #INSTANCE} is the one instance every AgreementSpan is given.
 */
public final class AgreementLinkHandler implements LinkCallback {
    public static final AgreementLinkHandler INSTANCE = new AgreementLinkHandler();

    private AgreementLinkHandler() {
    }
}
