/*
 * Robolectric tests of one quiz round in OlympicsQuizActivity, plus static helpers that
 * GameOverTest shares. The correct answer to the shown question is looked up in the questions.txt
 * asset rather than read from the activity, so the screen is checked against the data. The main
 * looper is driven by hand through tick. awaitNextQuestion polls because the next question is
 * posted from another thread.
 */
package com.zensatec.summer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.zensatec.summer")
public class QuizRoundTest {
	/**
	 * The four answer buttons; correctButton and the background checks walk this array.
	 */
	static final int[] BUTTONS = { R.id.button1, R.id.button2, R.id.button3, R.id.button4 };

	static OlympicsQuizActivity start(int type) {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.zensatec.summer");
		// Checks that the app's launcher intent targets the quiz activity, then reuses that intent
		// to start the round.
		assertEquals(OlympicsQuizActivity.class.getName(), intent.getComponent().getClassName());
		// Type 0 sends no extra at all, so the activity's default type is what gets tested.
		if (type != 0)
			intent.putExtra("Type", type);
		// setup runs the activity through create, start and resume, so the first question is
		// already on screen when this returns.
		return Robolectric.buildActivity(OlympicsQuizActivity.class, intent).setup().get();
	}

	/** Question text to its correct answer, read from the shipped data. */
	static Map<String, String> correctAnswers() throws Exception {
		Map<String, String> answers = new HashMap<String, String>();
		BufferedReader in = new BufferedReader(new InputStreamReader(
				RuntimeEnvironment.getApplication().getAssets().open("questions.txt"), "UTF-8"));
		for (String line; (line = in.readLine()) != null;) {
			String[] parts = line.split("\t");
			// Keyed by question text, so two lines with the same question keep only the later
			// answer.
			answers.put(parts[0], parts[1]);
		}
		return answers;
	}

	static String text(OlympicsQuizActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static int background(OlympicsQuizActivity activity, int id) {
		// Reads the resource id the background drawable was made from, so tests can compare it
		// with R.drawable values.
		return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
	}

	/** The button holding the correct answer; fails unless exactly one holds it. */
	static int correctButton(OlympicsQuizActivity activity) throws Exception {
		String answer = correctAnswers().get(text(activity, R.id.textView1));
		int found = -1;
		for (int id : BUTTONS) {
			if (text(activity, id).equals(answer)) {
				// A second button with the same text fails here, because the test could not tell
				// which button is the correct one.
				assertEquals(-1, found);
				found = id;
			}
		}
		assertNotEquals(-1, found);
		return found;
	}

	static void tick(long millis) {
		// Runs every main-looper task due within the next millis, which is how the countdown and
		// the delayed steps move forward.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Waits for the answer thread to post the next question back. */
	static void awaitNextQuestion(OlympicsQuizActivity activity, String before) throws Exception {
		// Tries up to 100 times, 50 ms apart, which is about five seconds. Each try idles the
		// looper so a question posted from the other thread gets shown.
		for (int i = 0; i < 100 && text(activity, R.id.textView1).equals(before); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotEquals(before, text(activity, R.id.textView1));
	}

	@Test
	public void correctTapIsScoredAndNextQuestionFollows() throws Exception {
		OlympicsQuizActivity activity = start(0);
		// One second into the one-minute clock, the timer shows 0:59.
		tick(1000);
		assertEquals("0:59", text(activity, R.id.textViewTimer));

		int correct = correctButton(activity);
		String question = text(activity, R.id.textView1);
		((Button) activity.findViewById(correct)).performClick();
		assertEquals(R.drawable.btn_correct, background(activity, correct));
		assertTrue(shadowOf(SoundManager.soundPool).wasResourcePlayed(R.raw.btnclick2));
		assertTrue(shadowOf(SoundManager.soundPool).wasResourcePlayed(R.raw.corect));
		tick(500);
		assertEquals("0:58", text(activity, R.id.textViewTimer));
		assertTrue(text(activity, R.id.textViewStats).startsWith("Total:1 \t Correct:1 "));

		awaitNextQuestion(activity, question);
		// Checks again that exactly one button holds the new question's answer.
		correctButton(activity);
		for (int id : BUTTONS)
			assertEquals(R.drawable.btn_normal, background(activity, id));
	}

	@Test
	public void wrongTapMarksBothButtonsAndSecondTapCountsNothing() throws Exception {
		OlympicsQuizActivity activity = start(0);
		int correct = correctButton(activity);
		// Picks button1 as the wrong answer unless it is the correct one, and button2 in that
		// case.
		int wrong = correct == R.id.button1 ? R.id.button2 : R.id.button1;
		String question = text(activity, R.id.textView1);
		((Button) activity.findViewById(wrong)).performClick();
		((Button) activity.findViewById(correct)).performClick();
		// The second tap, on the correct button, must not change these marks or add to the count;
		// the stats line below still reads Total:1, Correct:0.
		assertEquals(R.drawable.btn_answer, background(activity, wrong));
		assertEquals(R.drawable.btn_correct, background(activity, correct));
		assertTrue(shadowOf(SoundManager.soundPool).wasResourcePlayed(R.raw.fail));
		tick(1000);
		assertTrue(text(activity, R.id.textViewStats).startsWith("Total:1 \t Correct:0 "));
		awaitNextQuestion(activity, question);
	}

	@Test
	public void roundNeverRepeatsAQuestionAndKnowsEachCorrectAnswer() throws Exception {
		DB_questions db = new DB_questions(RuntimeEnvironment.getApplication());
		db.createDataBase();
		db.openDataBase();
		Map<String, String> answers = correctAnswers();
		// Drawing 62 questions without a repeat needs at least 62 rows.
		assertTrue(db.GetQcount() >= 62);
		QuestionManager manager = new QuestionManager(db);
		Set<Integer> seen = new HashSet<Integer>();
		for (int i = 0; i < 62; i++) {
			manager.Generate(0);
			Question q = manager.currentQ;
			// add returns false for an id already drawn, so any repeat within the 62 draws fails
			// the test.
			assertTrue(seen.add(q.DBid));
			// The answer at the index the manager marked as correct must match the second field of
			// that question's line in the data.
			assertEquals(answers.get(q.q), q.answ[q.correct]);
		}
	}
}
