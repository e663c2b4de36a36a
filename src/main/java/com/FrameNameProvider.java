/*
 * Static helpers: one converts dp to pixels, and the other builds the names s1 through s35 in
 * order.
 */
package com;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class FrameNameProvider {

    public static int dpToPx(Context context, int dp)
    {
        // The cast truncates toward zero: 10 dp at density 1.5 gives 15, and 3 dp at density 1.5
        // gives 4.
        return (int)(dp * context.getResources().getDisplayMetrics().density);
    }

    public static List<String> getImageNames(){
        List<String> result = new ArrayList<>();
        if(result.size()==0){
            for(int i=1;i<=35;i++){
                result.add("s"+i);
            }
        }
        return result;
    }
}
