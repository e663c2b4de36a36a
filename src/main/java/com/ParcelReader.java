package com;

import android.os.Parcel;

/**
 * Reads tagged parcel fields. A field header int holds the field id in its low 16 bits and the
 * size in its high 16 bits; high bits of 0xFFFF mean the size follows as an int of its own.
 */
public final class ParcelReader {
    /**
     * The field id that must start every object; readHeader refuses any other.
     */
    private static final int OBJECT_HEADER = 0x4F45;

    /**
     * Thrown for every malformed parcel.
     */
    public static class ParseException extends RuntimeException {
        public ParseException(String message, Parcel parcel) {
            // Position and size are added so a failure shows where reading stopped.
            super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
        }
    }

    private static int readSize(Parcel parcel, int header) {
        // (4 << 16) | 1 is field 1 with size 4; 0xFFFF0001 is field 1 with its size in the next
        // int, so in-header sizes run 0 to 0xFFFE.
        if ((header & 0xFFFF0000) != 0xFFFF0000) {
            // The & 0xFFFF undoes the sign extension >> 16 brings when the top bit is set.
            return (header >> 16) & 0xFFFF;
        }
        return parcel.readInt();
    }

    /**
     * Reads the object header and returns the position where the object ends.
     */
    public static int readHeader(Parcel parcel) {
        int header = parcel.readInt();
        int size = readSize(parcel, header);
        // Taken after the size is read, so the size counts only the body and not the header ints.
        int start = parcel.dataPosition();
        if ((header & 0xFFFF) != OBJECT_HEADER) {
            throw new ParseException("Expected object header. Got 0x" + Integer.toHexString(header), parcel);
        }
        int end = start + size;
        // end < start catches a negative size and start + size overflowing int, e.g. start 8 with
        // size 0x7FFFFFFF.
        if (end < start || end > parcel.dataSize()) {
            throw new ParseException("Size read is invalid start=" + start + " end=" + end, parcel);
        }
        return end;
    }

    public static void skipField(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        // Moves past the value unread, so fields with ids the caller does not know are passed over
        // by their size.
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    public static int readInt(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        // An int field must declare exactly 4 bytes; an 8-byte field throws instead of being half
        // read.
        if (size != 4) {
            throw new ParseException("Expected size 4 got " + size, parcel);
        }
        return parcel.readInt();
    }

    /**
     * Returns where the field's value ends, or -1 for an empty field, which reads as null.
     */
    private static int valueEnd(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        // The end is fixed before the value is read, so readers can jump there whatever padding
        // the writer added.
        return size == 0 ? -1 : parcel.dataPosition() + size;
    }

    public static String readString(Parcel parcel, int header) {
        int end = valueEnd(parcel, header);
        if (end < 0) {
            return null;
        }
        String value = parcel.readString();
        // Jumping to the declared end, not where readString stopped, keeps the next field header
        // aligned.
        parcel.setDataPosition(end);
        return value;
    }

    public static byte[] readByteArray(Parcel parcel, int header) {
        int end = valueEnd(parcel, header);
        if (end < 0) {
            return null;
        }
        byte[] value = parcel.createByteArray();
        parcel.setDataPosition(end);
        return value;
    }

    public static byte[][] readByteArrayArray(Parcel parcel, int header) {
        int end = valueEnd(parcel, header);
        if (end < 0) {
            return null;
        }
        // The first int is the element count; each element is a length-prefixed byte array.
        byte[][] value = new byte[parcel.readInt()][];
        for (int i = 0; i < value.length; i++) {
            value[i] = parcel.createByteArray();
        }
        parcel.setDataPosition(end);
        return value;
    }

    public static int[] readIntArray(Parcel parcel, int header) {
        int end = valueEnd(parcel, header);
        if (end < 0) {
            return null;
        }
        int[] value = parcel.createIntArray();
        parcel.setDataPosition(end);
        return value;
    }

    public static void ensureAtEnd(Parcel parcel, int end) {
        // Any mismatch, short or past the end, throws.
        if (parcel.dataPosition() != end) {
            throw new ParseException("Overread allowed size end=" + end, parcel);
        }
    }
}
