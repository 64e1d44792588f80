/*
 * Wraps a Provider of ModelManager in a ComponentRegistry.Registration; SetComponentFactory
 * gathers every registration of this type into one set.
 */
package app.firebase.factory;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import manager.ModelManager;
import model.ComponentRegistry;

public final class ProviderSetComponentFactory implements ComponentFactory {
    public static final ProviderSetComponentFactory instance = new ProviderSetComponentFactory();

    @Override // com.google.firebase.components.ComponentFactory
    public final Object create(ComponentContainer componentContainer) {
        return new ComponentRegistry.Registration(componentContainer.getProvider(ModelManager.class));
    }
}
