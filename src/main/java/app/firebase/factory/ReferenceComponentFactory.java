/*
 * Creates CleanerClient after the container resolves Cleaner, whose factory also starts the
 * cleanup thread.
 */
package app.firebase.factory;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import common.Cleaner;
import common.CleanerClient;

public final class ReferenceComponentFactory implements ComponentFactory {
    public static final ReferenceComponentFactory instance = new ReferenceComponentFactory();

    @Override // com.google.firebase.components.ComponentFactory
    public final Object create(ComponentContainer componentContainer) {
        componentContainer.get(Cleaner.class);
        return new CleanerClient();
    }
}
