// Stand-in for the constraint solver's widget model that ChainHelper builds on (called members only).
package com;

/**
 * One unknown of the system; LinearSystem hands them out and records them.
 */
public class SolverVariable {
}
