package elements;

/**
 * An element that a geometry.PairKey pairs; compared and hashed by identity.
 */
public class Element {
}
