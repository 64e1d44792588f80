/*
 * Builds ComponentRegistry from every ComponentRegistry.Registration contributed to the container.
 */
package app.firebase.factory;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import java.util.Set;

import model.ComponentRegistry;

public final class SetComponentFactory implements ComponentFactory {
    public static final SetComponentFactory instance = new SetComponentFactory();

    @Override // com.google.firebase.components.ComponentFactory
    public final Object create(ComponentContainer componentContainer) {
        // With no registrations contributed, the container gives an empty set.
        Set of = componentContainer.setOf(ComponentRegistry.Registration.class);
        return new ComponentRegistry(of);
    }
}
