/*
 * Builds the Cleaner component for the Firebase component container and starts a thread to process
 * its reference queue. A reference to the Cleaner itself goes into its reference set before the
 * task is made, and the task shares that same queue and set.
 */
package app.firebase.factory;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import java.lang.ref.ReferenceQueue;
import java.util.Set;

import common.Cleaner;
import common.CleanerReference;
import common.CleanerTask;

public final class CleanerComponentFactory implements ComponentFactory {
    public static final CleanerComponentFactory instance = new CleanerComponentFactory();

    @Override // com.google.firebase.components.ComponentFactory
    public final Object create(ComponentContainer componentContainer) {
        Cleaner cleaner = new Cleaner();
        CleanerReference reference = new CleanerReference(cleaner, cleaner.queue, cleaner.references);
        cleaner.references.add(reference);
        ReferenceQueue queue = cleaner.queue;
        Set references = cleaner.references;
        CleanerTask task = new CleanerTask(queue, references, 0);
        // Background daemon thread that processes enqueued references
        Thread thread = new Thread(task, "MlKitCleaner");
        // As a daemon, this thread does not keep the process alive once other threads end.
        thread.setDaemon(true);
        thread.start();
        return cleaner;
    }
}
