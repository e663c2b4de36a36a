// Stand-in for the constraint solver's widget model that ChainHelper builds on (called members only).
package com;

import java.util.LinkedHashSet;
import java.util.Set;

public class DependencyNode {
    public static final int RESOLVED = 1;

    public int state = 0;
    public int type;
    public float resolvedOffset;
    public DependencyNode resolvedTarget;
    public final Set<DependencyNode> dependents = new LinkedHashSet<>();

    public void setType(int type) {
        this.type = type;
    }

    public void resolve(DependencyNode target, float offset) {
        resolvedTarget = target;
        resolvedOffset = offset;
        didResolve();
    }

    public void addDependent(DependencyNode node) {
        dependents.add(node);
    }

    /**
     * Unlike the real node, leaves dependents unresolved.
     */
    public void didResolve() {
        state = RESOLVED;
    }
}
