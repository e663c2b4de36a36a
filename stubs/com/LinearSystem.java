// Stand-in for the constraint solver's widget model that ChainHelper builds on (called members only).
// It records the variables and rows it is given instead of solving them.
package com;

import java.util.ArrayList;
import java.util.List;

public class LinearSystem {
    public static class Metrics {
        public long barrierConnectionResolved;
    }

    public static class Row {
        public final String kind;
        public final SolverVariable a, b;
        public final boolean hasMatchConstraintWidget;
        public final int margin, strength;

        Row(String kind, SolverVariable a, SolverVariable b, boolean hasMatchConstraintWidget, int margin, int strength) {
            this.kind = kind;
            this.a = a;
            this.b = b;
            this.hasMatchConstraintWidget = hasMatchConstraintWidget;
            this.margin = margin;
            this.strength = strength;
        }
    }

    /**
     * Null unless metrics are being gathered.
     */
    public static Metrics metrics;

    public final List<SolverVariable> variables = new ArrayList<>();
    public final List<Row> rows = new ArrayList<>();

    public static Metrics getMetrics() {
        return metrics;
    }

    /**
     * This stub ignores the anchor and makes a new variable on each call, whereas the library's
     * LinearSystem reuses the variable that anchor already holds.
     */
    public SolverVariable createObjectVariable(Object anchor) {
        SolverVariable variable = new SolverVariable();
        variables.add(variable);
        return variable;
    }

    public void addLowerBarrier(SolverVariable a, SolverVariable b, boolean hasMatchConstraintWidget) {
        rows.add(new Row("lower", a, b, hasMatchConstraintWidget, 0, 0));
    }

    public void addGreaterBarrier(SolverVariable a, SolverVariable b, boolean hasMatchConstraintWidget) {
        rows.add(new Row("greater", a, b, hasMatchConstraintWidget, 0, 0));
    }

    public void addEquality(SolverVariable a, SolverVariable b, int margin, int strength) {
        rows.add(new Row("equality", a, b, false, margin, strength));
    }
}
