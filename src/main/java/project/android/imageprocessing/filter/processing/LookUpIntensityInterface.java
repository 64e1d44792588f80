/*
 * Single-method contract for lookup filters whose blend amount can change at run time.
 */
package project.android.imageprocessing.filter.processing;

/** A colour lookup whose strength (0..1) can be set. */
public interface LookUpIntensityInterface {
    void setIntensity(float intensity);
}
