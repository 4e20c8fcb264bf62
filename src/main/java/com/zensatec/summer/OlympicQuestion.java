/*
 * Holds one question row. The constructor copies answ1 from the first slot of the array, so the
 * array must not be empty.
 */
package com.zensatec.summer;

/**
 * One question row of DB_questions: answ1 is the correct answer, and answers holds all four
 * answers with answ1's own String object first.
 */
public class OlympicQuestion {
	public int ID;
	public String question;
	public String answ1;
	public String[] answers;

	public OlympicQuestion(int _ID, String _question, String[] _answers) {
		ID = _ID;
		question = _question;
		answers = _answers;
		answ1 = _answers[0];
	}
}
