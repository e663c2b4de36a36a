// Stand-in for the constraint solver's widget model that ChainHelper builds on (called members only).
package com;

import java.util.Arrays;

public class ConstraintHelper extends ConstraintWidget {
    public ConstraintWidget[] widgets = new ConstraintWidget[4];
    public int widgetsCount = 0;

    public void add(ConstraintWidget widget) {
        if (widgetsCount == widgets.length) {
            widgets = Arrays.copyOf(widgets, widgets.length * 2);
        }
        widgets[widgetsCount++] = widget;
    }
}
