/*
 * Key made of two Element references and a Marker, any of which may be null. equals and hashCode
 * go through the null-safe helpers, so a null part matches only another null and hashes as 0.
 */
package geometry;

import elements.Element;
import elements.Marker;

public final class PairKey {
    public final Element first;
    public final Element second;
    public final Marker third;

    public PairKey(Element consentStatus, Element requestType, Marker platformVersion) {
        this.first = consentStatus;
        this.second = requestType;
        this.third = platformVersion;
    }

    public static boolean equalsNullSafe(Object first, Object second) {
        if (first == null) {
            return second == null;
        }
        return first.equals(second);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof PairKey)) {
            return false;
        }
        PairKey metadata = (PairKey) obj;
        return equalsNullSafe(this.first, metadata.first) && equalsNullSafe(this.second, metadata.second) && equalsNullSafe(this.third, metadata.third);
    }

    public static int hashCodeNullSafe(Object obj) {
        if (obj == null) {
            return 0;
        }
        return obj.hashCode();
    }

    @Override
    public final int hashCode() {
        // XOR makes the hash symmetric: swapping first and second gives the same hash, though
        // equals still tells the two keys apart.
        return hashCodeNullSafe(this.first) ^ hashCodeNullSafe(this.second) ^ hashCodeNullSafe(this.third);
    }

    @Override
    public final String toString() {
        // The marker is printed by its id field, or as the text "null" when it is absent.
        return "[ " + this.first + " , " + this.second + " : " + (this.third == null ? "null" : Integer.valueOf(this.third.id)) + " ]";
    }
}
