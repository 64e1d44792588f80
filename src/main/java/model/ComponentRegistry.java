/*
 * Builds a lookup from interface class to Provider out of a set of registrations.
 */
package model;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.firebase.inject.Provider;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public final class ComponentRegistry {
    public final HashMap<Class, Provider> componentMap = new HashMap<>();

    @KeepForSdk
    public static final class Registration {
        public final Class interfaceClass;
        public final Provider provider;

        @KeepForSdk
        public Registration(@NonNull Provider provider) {
            // Every registration is filed under ModelComponent, whatever provider it carries.
            this.interfaceClass = ModelComponent.class;
            this.provider = provider;
        }
    }

    @KeepForSdk
    public ComponentRegistry(@NonNull Set<Registration> set) {
        Iterator<Registration> it = set.iterator();
        while (it.hasNext()) {
            Registration next = it.next();
            // HashMap.put replaces an earlier entry under the same key, so with several
            // registrations only the one iterated last remains; the set's iteration order decides
            // which.
            this.componentMap.put(next.interfaceClass, next.provider);
        }
    }
}
