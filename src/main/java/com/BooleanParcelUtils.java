package com;

import android.os.Parcel;

/**
 * Booleans travel as ints: 1 for true and 0 for false; any non-zero int reads as true.
 */
public final class BooleanParcelUtils {
    public static void writeBoolean(Parcel parcel, boolean value) {
        // Always exactly 1 or 0, one int, so readBoolean and any plain int reader agree.
        parcel.writeInt(value ? 1 : 0);
    }

    public static boolean readBoolean(Parcel parcel) {
        return parcel.readInt() != 0;
    }
}
