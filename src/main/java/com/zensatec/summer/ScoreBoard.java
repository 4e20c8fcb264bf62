/*
 * Counts correct and wrong answers for one round, recomputing aq, the percentage correct, after
 * each answer.
 */
package com.zensatec.summer;

public class ScoreBoard {

	public int correctA = 0;
	public int wrongA = 0;
	public int totalA = 0;
	public double aq;

	public ScoreBoard() {
	}

	public void setCorectA() {
		correctA++;
		totalA++;
		aq = (double) correctA / totalA*100;
	}

	public void setWrongA() {
		wrongA++;
		totalA++;
		aq = (double) correctA / totalA*100;
	}
	public void Reset()
	{
		correctA = 0;
		wrongA = 0;
		totalA = 0;
	}
}
