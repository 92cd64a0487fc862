package com.aldaria.hololauncher;

/**
 * One filter step of an icon pack (an "exec" tag): the operation, the buffer and channel it
 * writes, and where its operand comes from (a buffer and channel or mode, or a constant).
 */
final class ExecStep {
	final int operation;
	final int targetKind;
	final int targetIndex;
	final int sourceKind;
	final int sourceMode;
	final int sourceIndex;
	final float constant;

	ExecStep(int operation, int targetKind, int targetIndex, int sourceKind, int sourceMode, int sourceIndex, float constant) {
		this.operation = operation;
		this.targetKind = targetKind;
		this.targetIndex = targetIndex;
		this.sourceKind = sourceKind;
		this.sourceMode = sourceMode;
		this.sourceIndex = sourceIndex;
		this.constant = constant;
	}
}
