/*
 * Names three modes: LOC, COMPASS and FOLLOW.
 */
package com.bradeno.mfsp;

/**
 * Modes for the location overlay; declaration order fixes each ordinal().
 */
enum LocationMode {
	LOC,
	COMPASS,
	FOLLOW;
}
