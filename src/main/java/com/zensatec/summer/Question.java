/*
 * Holds one question's text, four answers, correct index and database ID.
 */
package com.zensatec.summer;

public class Question {
	public String q;// question
	public String []answ=new String[4];
	public int correct;
	public int DBid;
	public void AsignAnswers(String[] _answ)
	{
		for(int i=0;i<4;i++)
		{
			answ[i]=_answ[i];
		}
	}
}
