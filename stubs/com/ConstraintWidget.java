// Stand-in for the constraint solver's widget model that ChainHelper builds on (called members only).
package com;

public class ConstraintWidget {
    public enum DimensionBehaviour {
        FIXED, WRAP_CONTENT, MATCH_CONSTRAINT, MATCH_PARENT
    }

    public ConstraintAnchor left = new ConstraintAnchor();
    public ConstraintAnchor right = new ConstraintAnchor();
    public ConstraintAnchor top = new ConstraintAnchor();
    public ConstraintAnchor bottom = new ConstraintAnchor();
    /**
     * The anchors in the order left, right, top, bottom.
     */
    public ConstraintAnchor[] anchorList = {left, right, top, bottom};
    public ConstraintWidget parent;
    public DimensionBehaviour horizontalDimensionBehaviour = DimensionBehaviour.FIXED;
    public DimensionBehaviour verticalDimensionBehaviour = DimensionBehaviour.FIXED;
    public boolean enabled = true;

    public ConstraintWidget getParent() {
        return parent;
    }

    public DimensionBehaviour getHorizontalDimensionBehaviour() {
        return horizontalDimensionBehaviour;
    }

    public DimensionBehaviour getVerticalDimensionBehaviour() {
        return verticalDimensionBehaviour;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * This stub clears only the parent and the two dimension behaviours; the solver library's
     * reset also resets anchors, sizes and other layout state.
     */
    public void reset() {
        parent = null;
        horizontalDimensionBehaviour = DimensionBehaviour.FIXED;
        verticalDimensionBehaviour = DimensionBehaviour.FIXED;
    }

    public void applyConstraints(LinearSystem system) {
    }

    public void connectChain(int position) {
    }

    public void resolveChainBias() {
    }
}
