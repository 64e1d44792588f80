/*
 * Mutable holder of one int id, 0 on a new instance.
 */
package elements;

/**
 * A marker with its id, the third part of a geometry.PairKey.
 */
public class Marker {
    public int id;
}
