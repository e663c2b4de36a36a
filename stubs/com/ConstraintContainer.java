// Stand-in for the constraint solver's widget model that ChainHelper builds on (called members only).
package com;

public class ConstraintContainer extends ConstraintWidget {
    /**
     * A bit set of the optimizations in force.
     */
    public int optimizationLevel;

    public boolean optimizeFor(int feature) {
        return (optimizationLevel & feature) == feature;
    }
}
