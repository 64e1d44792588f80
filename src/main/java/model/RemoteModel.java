/*
 * Abstract base whose equality, hash code, text form and base-model name are all computed from
 * nulls rather than from fields. As a result, any two RemoteModel instances compare equal and
 * share one hash code.
 */
package model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import basemodel.BaseModel;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.internal.mlkit_common.zzv;
import com.google.android.gms.internal.mlkit_common.zzw;

import java.util.EnumMap;

public abstract class RemoteModel {

    @NonNull
    @VisibleForTesting
    public static final EnumMap<BaseModel, String> typeMap;

    static {
        new EnumMap<>(BaseModel.class);
        typeMap = new EnumMap<>(BaseModel.class);
    }

    @Override // java.lang.Object
    public final boolean equals(@Nullable Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof RemoteModel)) {
            return false;
        }
        // Objects.equal(null, null) is true, so once obj is a RemoteModel this returns true.
        return Objects.equal(null, null) && Objects.equal(null, null) && Objects.equal(null, null);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return Objects.hashCode(null, null, null);
    }

    @Override // java.lang.Object
    @NonNull
    public final String toString() {
        zzv zzv = zzw.zzb("RemoteModel");
        zzv.zza("modelName", null);
        zzv.zza("baseModel", null);
        zzv.zza("modelType", null);
        return zzv.toString();
    }

    @KeepForSdk
    @NonNull
    public final String getBaseModelName() {
        // EnumMap.get(null) returns null because an EnumMap never holds a null key, and
        // String.valueOf turns that null into the four-letter text "null". The length check
        // therefore passes, and the result is "COM.GOOGLE.BASE_null".
        String valueOf = String.valueOf(typeMap.get(null));
        return valueOf.length() != 0 ? "COM.GOOGLE.BASE_".concat(valueOf) : new String("COM.GOOGLE.BASE_");
    }
}
