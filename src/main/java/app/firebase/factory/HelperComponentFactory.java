/*
 * Creates the ContextHelper component after asking the container for SdkContext, so that
 * dependency is resolved before the helper is built.
 */
package app.firebase.factory;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import common.SdkContext;
import helper.ContextHelper;

public final class HelperComponentFactory implements ComponentFactory {
    public static final HelperComponentFactory instance = new HelperComponentFactory();

    @Override // com.google.firebase.components.ComponentFactory
    public final Object create(ComponentContainer componentContainer) {
        componentContainer.get(SdkContext.class);
        return new ContextHelper();
    }
}
