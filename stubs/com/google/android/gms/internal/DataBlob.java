// Stand-in for a Play services internal value class: holds what DataBlobCreator reads.
package com.google.android.gms.internal;

public class DataBlob {
    public final String name;
    public final byte[] data;
    public final byte[][] firstTokens;
    public final byte[][] secondTokens;
    public final byte[][] thirdTokens;
    public final byte[][] fourthTokens;
    public final int[] values;
    public final byte[][] extraTokens;

    public DataBlob(String name, byte[] data, byte[][] firstTokens, byte[][] secondTokens,
                    byte[][] thirdTokens, byte[][] fourthTokens, int[] values, byte[][] extraTokens) {
        this.name = name;
        this.data = data;
        this.firstTokens = firstTokens;
        this.secondTokens = secondTokens;
        this.thirdTokens = thirdTokens;
        this.fourthTokens = fourthTokens;
        this.values = values;
        this.extraTokens = extraTokens;
    }
}
