/*
 * Reads a length-prefixed block of tagged fields from a parcel and builds one ExperimentTokens
 * object from it. newArray supplies the typed array that Parcelable.Creator requires.
 */
package com;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.phenotype.ExperimentTokens;

/**
 * Rebuilds ExperimentTokens from tagged parcel fields. Field ids 2 through 9 map in order to the
 * constructor arguments, and any other id is skipped.
 */
public final class DataBlobCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned position bounds the loop below and is checked again after it.
        int end = ParcelReader.readHeader(parcel);
        // A field that is absent from the parcel stays null in the constructed object.
        String stringValue = null;
        byte[] byteValue = null;
        byte[][] firstTokens = null;
        byte[][] secondTokens = null;
        byte[][] thirdTokens = null;
        byte[][] fourthTokens = null;
        int[] intValues = null;
        byte[][] extraTokens = null;
        // A repeated field id overwrites the earlier value, so the last occurrence wins.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of each header hold the field id, while the full header goes on to
            // the reader. Example: a header whose low 16 bits equal 8 is read by readIntArray.
            switch (65535 & header) {
                default:
                    // Unknown ids are skipped, so parcels that carry extra fields still produce an
                    // object.
                    ParcelReader.skipField(parcel, header);
                    break;
                case 2:
                    stringValue = ParcelReader.readString(parcel, header);
                    break;
                case 3:
                    byteValue = ParcelReader.readByteArray(parcel, header);
                    break;
                case 4:
                    firstTokens = ParcelReader.readByteArrayArray(parcel, header);
                    break;
                case 5:
                    secondTokens = ParcelReader.readByteArrayArray(parcel, header);
                    break;
                case 6:
                    thirdTokens = ParcelReader.readByteArrayArray(parcel, header);
                    break;
                case 7:
                    fourthTokens = ParcelReader.readByteArrayArray(parcel, header);
                    break;
                case 8:
                    intValues = ParcelReader.readIntArray(parcel, header);
                    break;
                case 9:
                    extraTokens = ParcelReader.readByteArrayArray(parcel, header);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new ExperimentTokens(stringValue, byteValue, firstTokens, secondTokens, thirdTokens, fourthTokens, intValues, extraTokens);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ExperimentTokens[size];
    }
}
