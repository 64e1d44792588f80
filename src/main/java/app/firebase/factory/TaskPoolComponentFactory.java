/*
 * Creates a TaskPool that needs no dependencies; ProviderComponentFactory reaches it through a
 * Provider.
 */
package app.firebase.factory;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import common.TaskPool;

public final class TaskPoolComponentFactory implements ComponentFactory {
    public static final TaskPoolComponentFactory instance = new TaskPoolComponentFactory();

    @Override // com.google.firebase.components.ComponentFactory
    public final Object create(ComponentContainer componentContainer) {
        return new TaskPool();
    }
}
