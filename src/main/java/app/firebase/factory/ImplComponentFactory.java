/*
 * Creates the ModelManager component after asking the container for SdkContext, so that dependency
 * is resolved first.
 */
package app.firebase.factory;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import common.SdkContext;
import manager.ModelManager;

public final class ImplComponentFactory implements ComponentFactory {
    public static final ImplComponentFactory instance = new ImplComponentFactory();

    @Override // com.google.firebase.components.ComponentFactory
    public final Object create(ComponentContainer componentContainer) {
        componentContainer.get(SdkContext.class);
        return new ModelManager();
    }
}
