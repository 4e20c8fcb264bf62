/*
 * Produces quiz questions from DB_questions without repeats within a round. It draws random IDs
 * from 1 to the question count, rejecting any ID already held in prevQs. It then puts the chosen
 * question's answers into a new Question, shuffles them and records where the answ1 entry landed
 * as correct. Every type value given to Generate takes the same path, and Reset empties the
 * history so IDs can be drawn again.
 */
package com.zensatec.summer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.Random;

public class QuestionManager {
	private ArrayList<Question> prevQs;
	public Question currentQ;
	private DB_questions myDbHelper;
	private int MAX = 0;

	public QuestionManager(DB_questions _myDbHelper) {
		myDbHelper = _myDbHelper;
		currentQ = null;
		prevQs = new ArrayList<Question>();
		// Read once here; IDs are drawn from 1 to this value.
		MAX = myDbHelper.GetQcount();
	}

	public void Generate(int type) {
		currentQ = new Question();
		switch (type) {
		case 0:
			GenerateQuestion();
			break;
		case 1:
			GenerateQuestion();
			break;
		default:
			GenerateQuestion();
			break;
		}
		prevQs.add(currentQ);
	}

	public void Reset() {
		prevQs = new ArrayList<Question>();
	}

	private void GenerateQuestion() {
		OlympicQuestion question = GenUniqueOlympicQuestion();
		currentQ.answ=question.answers;
		// The asList view is backed by the array, so this shuffles answers in place.
		Collections.shuffle(Arrays.asList(currentQ.answ));
		// The index is assigned before each check, so correct holds the position where the loop
		// stops. For example, answ1 shuffled into the third slot gives 2.
		int count = 0;
		for(String ans : currentQ.answ){
			  currentQ.correct=count;
			if(question.answ1==ans) break;
			count++;
		}
		currentQ.DBid = question.ID;
		currentQ.q=question.question;
	}
	
	private boolean TestOlympicQuestionUnique(OlympicQuestion ctr) {// OK
		boolean ret = true;
		Iterator<Question> iter;
		Question q;
		iter = prevQs.iterator();
		while (iter.hasNext()) {
			q = iter.next();
			if (q.DBid == ctr.ID) {
				ret = false;
				break;
			}
		}
		return ret;
	}

	private OlympicQuestion GenUniqueOlympicQuestion() {
		Random r = new Random();
		// GenUniqueOlympicQuestion
		OlympicQuestion c = myDbHelper.GetOlympicQuestion(r.nextInt(MAX) + 1);// OK
		while (TestOlympicQuestionUnique(c) == false) {
			c = myDbHelper.GetOlympicQuestion(r.nextInt(MAX) + 1);// OK
		}
		return c;
	}

	
}
