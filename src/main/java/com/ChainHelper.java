/*
 * Places one edge of this helper at the outermost matching edge across its widgets, in the manner
 * of a barrier. chainStyle picks the side: 0 left, 1 right, 2 top, 3 bottom. applyConstraints does
 * this through solver equations. connectChain and resolveChainBias do it through resolution nodes.
 * connectChain must run first, because it fills the anchors list that resolveChainBias reads.
 * includeAll decides whether disabled widgets are counted.
 */
package com;

import java.util.ArrayList;

public class ChainHelper extends ConstraintHelper {
    /**
     * Side index from 0 to 3. Any other value makes each of the three solving methods return
     * early; applyConstraints returns only after creating the variables of its own edges.
     */
    private int chainStyle = 0;
    /**
     * Resolution nodes of the counted widgets' edges on the chosen side. connectChain fills this
     * list and resolveChainBias reads it. It is cleared by reset and at the start of each
     * connectChain.
     */
    private ArrayList<DependencyNode> anchors = new ArrayList<>(4);
    /**
     * When true, every widget counts. When false, only widgets whose isEnabled returns true count.
     */
    private boolean includeAll = true;

    public void setChainStyle(int style) {
        chainStyle = style;
    }

    @Override
    public void applyConstraints(LinearSystem linearSystem) {
        // Fixes the order so chainStyle can index anchorList directly: 0 left, 1 right, 2 top, 3
        // bottom.
        anchorList[0] = left;
        anchorList[2] = top;
        anchorList[1] = right;
        anchorList[3] = bottom;
        // Each edge in anchorList gets a variable before the range check, so these variables exist
        // even when the method returns just below.
        for (int i = 0; i < anchorList.length; i++) {
            anchorList[i].solverVariable = linearSystem.createObjectVariable(anchorList[i]);
        }
        if (chainStyle < 0 || chainStyle >= 4) {
            return;
        }
        ConstraintAnchor anchor = anchorList[chainStyle];
        boolean hasMatchConstraintWidget = false;
        // First pass: a counted widget that has a match-constraint size on the chosen axis sets
        // the flag passed to every barrier below. The scan stops at the first such widget.
        for (int i = 0; i < widgetsCount; i++) {
            ConstraintWidget widget = widgets[i];
            if (includeAll || widget.isEnabled()) {
                if ((chainStyle == 0 || chainStyle == 1) && widget.getHorizontalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                    hasMatchConstraintWidget = true;
                    break;
                }
                if ((chainStyle == 2 || chainStyle == 3) && widget.getVerticalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                    hasMatchConstraintWidget = true;
                    break;
                }
            }
        }
        // A wrap-content parent on the same axis clears the flag again. Example: chainStyle 2 with
        // a wrap-content parent height gives false, whatever sizes the widgets have.
        if (chainStyle == 0 || chainStyle == 1 ? getParent().getHorizontalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT : getParent().getVerticalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT) {
            hasMatchConstraintWidget = false;
        }
        // Second pass: gives each counted widget's edge on the chosen side a variable and ties it
        // to this helper's edge. Left and top get a lower barrier; right and bottom get a greater
        // barrier.
        for (int i = 0; i < widgetsCount; i++) {
            ConstraintWidget widget = widgets[i];
            if (includeAll || widget.isEnabled()) {
                SolverVariable variable = linearSystem.createObjectVariable(widget.anchorList[chainStyle]);
                widget.anchorList[chainStyle].solverVariable = variable;
                if (chainStyle == 0 || chainStyle == 2) {
                    linearSystem.addLowerBarrier(anchor.solverVariable, variable, hasMatchConstraintWidget);
                } else {
                    linearSystem.addGreaterBarrier(anchor.solverVariable, variable, hasMatchConstraintWidget);
                }
            }
        }
        // The helper's opposite edge is equated to the chosen edge with offset 0, so the helper
        // spans nothing on this axis. Without a match-constraint widget, the chosen edge is also
        // equated to the parent's opposite edge: left to parent right, right to parent left, top
        // to parent bottom, bottom to parent top.
        if (chainStyle == 0) {
            linearSystem.addEquality(right.solverVariable, left.solverVariable, 0, 6);
            if (hasMatchConstraintWidget) {
                return;
            }
            linearSystem.addEquality(left.solverVariable, parent.right.solverVariable, 0, 5);
            return;
        }
        if (chainStyle == 1) {
            linearSystem.addEquality(left.solverVariable, right.solverVariable, 0, 6);
            if (hasMatchConstraintWidget) {
                return;
            }
            linearSystem.addEquality(left.solverVariable, parent.left.solverVariable, 0, 5);
            return;
        }
        if (chainStyle == 2) {
            linearSystem.addEquality(bottom.solverVariable, top.solverVariable, 0, 6);
            if (hasMatchConstraintWidget) {
                return;
            }
            linearSystem.addEquality(top.solverVariable, parent.bottom.solverVariable, 0, 5);
            return;
        }
        if (chainStyle == 3) {
            linearSystem.addEquality(top.solverVariable, bottom.solverVariable, 0, 6);
            if (hasMatchConstraintWidget) {
                return;
            }
            linearSystem.addEquality(top.solverVariable, parent.top.solverVariable, 0, 5);
        }
    }

    public void setIncludeAll(boolean includeAll) {
        this.includeAll = includeAll;
    }

    /**
     * Always true, so a ChainHelper that sits in another helper's widgets still counts when that
     * helper's includeAll is false.
     */
    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void reset() {
        // Drops anchors so resolveChainBias cannot read nodes left over from an earlier
        // connectChain.
        super.reset();
        anchors.clear();
    }

    @Override
    public void connectChain(int position) {
        DependencyNode firstNode;
        // Does nothing unless the parent is a container whose optimizeFor(2) returns true; in that
        // case anchors keeps its previous contents.
        if (parent == null) return;
        if (!((ConstraintContainer)parent).optimizeFor(2)) return;
        switch (chainStyle) {
            case 0:
                firstNode = left.getResolutionNode();
                break;
            case 1:
                firstNode = right.getResolutionNode();
                break;
            case 2:
                firstNode = top.getResolutionNode();
                break;
            case 3:
                firstNode = bottom.getResolutionNode();
                break;
            default:
                return;
        }
        // Gives the helper's chosen-side node type 5. Then both edges on the other axis resolve
        // with no target and offset 0.
        firstNode.setType(5);
        if (chainStyle == 0 || chainStyle == 1) {
            top.getResolutionNode().resolve(null, 0.0f);
            bottom.getResolutionNode().resolve(null, 0.0f);
        } else {
            left.getResolutionNode().resolve(null, 0.0f);
            right.getResolutionNode().resolve(null, 0.0f);
        }
        // The list is rebuilt on each call, so repeated calls do not collect the same node twice.
        anchors.clear();
        for (int i = 0; i < widgetsCount; i++) {
            ConstraintWidget widget = widgets[i];
            if (includeAll || widget.isEnabled()) {
                DependencyNode depNode = null;
                switch (chainStyle) {
                    case 0:
                        depNode = widget.left.getResolutionNode();
                        break;
                    case 1:
                        depNode = widget.right.getResolutionNode();
                        break;
                    case 2:
                        depNode = widget.top.getResolutionNode();
                        break;
                    case 3:
                        depNode = widget.bottom.getResolutionNode();
                        break;
                }
                if (depNode != null) {
                    anchors.add(depNode);
                    depNode.addDependent(firstNode);
                }
            }
        }
    }

    @Override
    public void resolveChainBias() {
        DependencyNode firstNode;
        DependencyNode bestTarget;
        float bestOffset;
        // Left and top start the search at Float.MAX_VALUE and keep the smallest offset. Right and
        // bottom start at 0 and keep the largest. Example: offsets 40, 12 and 75 give 12 for left
        // and 75 for right. With an empty anchors list, left and top resolve to Float.MAX_VALUE
        // with a null target.
        switch (chainStyle) {
            case 0:
                firstNode = left.getResolutionNode();
                bestOffset = Float.MAX_VALUE;
                break;
            case 1:
                firstNode = right.getResolutionNode();
                bestOffset = 0.0f;
                break;
            case 2:
                firstNode = top.getResolutionNode();
                bestOffset = Float.MAX_VALUE;
                break;
            case 3:
                firstNode = bottom.getResolutionNode();
                bestOffset = 0.0f;
                break;
            default:
                return;
        }
        int n = anchors.size();
        bestTarget = null;
        for (int i = 0; i < n; i++) {
            DependencyNode node = anchors.get(i);
            // One node that is not resolved aborts the whole pass and leaves firstNode unchanged.
            if (node.state != DependencyNode.RESOLVED) return;
            if (chainStyle == 0 || chainStyle == 2) {
                if (node.resolvedOffset < bestOffset) {
                    bestOffset = node.resolvedOffset;
                    bestTarget = node.resolvedTarget;
                }
            } else {
                // The comparisons are strict, so among equal offsets the first node in anchors
                // supplies the target. For right and bottom, offsets at or below 0 never win,
                // which leaves a null target and offset 0.
                if (node.resolvedOffset > bestOffset) {
                    bestOffset = node.resolvedOffset;
                    bestTarget = node.resolvedTarget;
                }
            }
        }
        // Counts this resolution only while metrics collection is active.
        if (LinearSystem.getMetrics() != null)
            LinearSystem.getMetrics().barrierConnectionResolved++;
        firstNode.resolvedTarget = bestTarget;
        firstNode.resolvedOffset = bestOffset;
        firstNode.didResolve();
        // The opposite edge takes the same target and offset, so both edges of the helper coincide
        // on this axis.
        switch (chainStyle) {
            case 0:
                right.getResolutionNode().resolve(bestTarget, bestOffset);
                break;
            case 1:
                left.getResolutionNode().resolve(bestTarget, bestOffset);
                break;
            case 2:
                bottom.getResolutionNode().resolve(bestTarget, bestOffset);
                break;
            case 3:
                top.getResolutionNode().resolve(bestTarget, bestOffset);
                break;
        }
    }
}
