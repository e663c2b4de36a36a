// Stand-in for the constraint solver's widget model that ChainHelper builds on (called members only).
package com;

public class ConstraintAnchor {
    public SolverVariable solverVariable;
    private final DependencyNode resolutionNode = new DependencyNode();

    public DependencyNode getResolutionNode() {
        return resolutionNode;
    }
}
