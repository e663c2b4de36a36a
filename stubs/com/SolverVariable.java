// Stand-in for the constraint solver's widget model that ChainHelper builds on (called members only).
package com;

public class SolverVariable {
    /**
     * What the variable was created for, such as an anchor.
     */
    public final Object owner;

    public SolverVariable(Object owner) {
        this.owner = owner;
    }
}
