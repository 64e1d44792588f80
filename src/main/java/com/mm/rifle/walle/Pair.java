/*
 * Immutable pair of two values, created only through of(), with equality and hash based on both
 * values and null-safe in each.
 */
package com.mm.rifle.walle;

final class Pair<A, B> {
  private Pair(A a, B b) {
    mFirst = a;
    mSecond = b;
  }

  public A getFirst() {
    return mFirst;
  }

  public B getSecond() {
    return mSecond;
  }

  public static <A, B> Pair<A, B> of(A a, B b) {
    return new Pair<A, B>(a, b);
  }

  @Override
  public int hashCode() {
    // With both values null the result is 31 * (31 * 1 + 0) + 0 = 961; equal pairs always produce
    // the same hash.
    final int prime = 31;
    int result = 1;
    result = prime * result + (mFirst == null ? 0 : mFirst.hashCode());
    result = prime * result + (mSecond == null ? 0 : mSecond.hashCode());
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    // Requires exactly the same runtime class, not just any Pair-compatible object.
    if (getClass() != obj.getClass())
      return false;
    @SuppressWarnings("rawtypes")
    Pair other = (Pair) obj;
    if (mFirst == null) {
      if (other.mFirst != null)
        return false;
    } else if (!mFirst.equals(other.mFirst))
      return false;
    if (mSecond == null) {
      if (other.mSecond != null)
        return false;
    } else if (!mSecond.equals(other.mSecond))
      return false;
    return true;
  }

  private final A mFirst;
  private final B mSecond;
}
