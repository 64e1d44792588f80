/*
 * Mutable holder for one string, the resource folder; with the no-argument constructor it stays
 * null until setFolder is called.
 */
package project.android.imageprocessing.model;

/** Where an effect's resources (masks, lookup images) lie. */
public class FilterOptions {
    private String folder;

    public FilterOptions() {
    }

    public FilterOptions(String folder) {
        this.folder = folder;
    }

    public String getFolder() {
        return folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }
}
