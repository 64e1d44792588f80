package app.ui.listeners;

/**
 * The handler an {@link AgreementSpan} hands its click to: the span opens the agreement page for its
 * type once a handler is set (androidx.camera.core.internal.AgreementLinkHandler.INSTANCE).
 */
public interface LinkCallback {
}
