package com.talvetra.medialog.lifeholder;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public class WeakObject<T> extends WeakReference<T> {
	public WeakObject(T referent) {
		super(referent);
	}

	public WeakObject(T referent, ReferenceQueue<? super T> q) {
		super(referent, q);
	}

	/**
	 * Live referents compare by identity. Two cleared references are equal only when their hash
	 * codes match. Non-WeakObject arguments throw ClassCastException.
	 */
	@Override
	public boolean equals(Object o) {
		if(o==null)
			return false;
		else{
			WeakObject<Object> that = (WeakObject<Object>) o;
			if(get()==null && that.get()==null)
				return hashCode()==that.hashCode(); 
			else
				return get()==that.get();
		}
	}

	/**
	 * The referent's identity hash, so that a new WeakObject of the same referent finds the entry.
	 */
	@Override
	public int hashCode() {
		T t = get();
		return t == null ? 0 : System.identityHashCode(t);
	}
}
