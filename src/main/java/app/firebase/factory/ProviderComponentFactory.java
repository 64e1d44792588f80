/*
 * Creates a TaskPoolSelector around a Provider of TaskPool, so the pool can be obtained when the
 * selector needs it rather than at creation.
 */
package app.firebase.factory;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import common.TaskPool;
import common.TaskPoolSelector;

public final class ProviderComponentFactory implements ComponentFactory {
    public static final ProviderComponentFactory instance = new ProviderComponentFactory();

    @Override // com.google.firebase.components.ComponentFactory
    public final Object create(ComponentContainer componentContainer) {
        return new TaskPoolSelector(componentContainer.getProvider(TaskPool.class));
    }
}
