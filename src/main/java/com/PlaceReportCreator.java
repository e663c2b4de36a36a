/*
 * Reads a length-prefixed block of tagged fields from a parcel into a PlaceReport. Ids 1 to 4 give
 * an int and three strings in that order, and any other id is skipped.
 */
package com;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.places.PlaceReport;

public final class PlaceReportCreator
        implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    String secondString = null;
    String firstString = null;
    String thirdString = null;
    int end = ParcelReader.readHeader(parcel);
    // Missing fields stay null, or 0 for the int.
    int intField = 0;
    while (parcel.dataPosition() < end) {
      int header = parcel.readInt();
      // Only the low 16 bits select the field, and a repeated id overwrites the earlier value.
      switch (0xFFFF & header) {
        default:
          ParcelReader.skipField(parcel, header);
          break;
        case 1:
          intField = ParcelReader.readInt(parcel, header);
          break;
        case 2:
          firstString = ParcelReader.readString(parcel, header);
          break;
        case 3:
          secondString = ParcelReader.readString(parcel, header);
          break;
        case 4:
          thirdString = ParcelReader.readString(parcel, header);
          break;
      }
    }
    ParcelReader.ensureAtEnd(parcel, end);
    // Arguments are passed in field-id order 1, 2, 3, 4.
    return new PlaceReport(intField, firstString, secondString, thirdString);
  }

  @Override
  public final Object[] newArray(int size) {
    return new PlaceReport[size];
  }
}
