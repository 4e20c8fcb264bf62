package com.zensatec.summer;

/**
 * One question row of DB_questions: answ1 is the correct answer, and answres holds all four
 * answers with answ1's own String object first.
 */
public class OlympicQuestion {
	public int ID;
	public String question;
	public String answ1;
	public String[] answres;

	public OlympicQuestion(int _ID, String _question, String[] _answres) {
		ID = _ID;
		question = _question;
		answres = _answres;
		answ1 = _answres[0];
	}
}
