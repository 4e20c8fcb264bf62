/*
 * Robolectric tests of the Game Over dialog in OlympicsQuizActivity. They reuse QuizRoundTest's
 * helpers to start and play a round, and endRound runs the clock out. scores() opens the same
 * scores.db the activity writes, so each test can read back what the dialog's buttons saved.
 */
package com.zensatec.summer;

import static com.zensatec.summer.QuizRoundTest.awaitNextQuestion;
import static com.zensatec.summer.QuizRoundTest.correctButton;
import static com.zensatec.summer.QuizRoundTest.start;
import static com.zensatec.summer.QuizRoundTest.text;
import static com.zensatec.summer.QuizRoundTest.tick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.zensatec.summer")
public class GameOverTest {

	/**
	 * Runs createDataBase before openDataBase, which is the order DB_score needs. Each call makes
	 * a new helper on the same file.
	 */
	static DB_score scores() throws Exception {
		DB_score db = new DB_score(RuntimeEnvironment.getApplication());
		db.createDataBase();
		db.openDataBase();
		return db;
	}

	static Dialog endRound(OlympicsQuizActivity activity) {
		// Sixty-one seconds runs the one-minute clock out with a second to spare, which brings up
		// the dialog.
		tick(61000);
		assertTrue(text(activity, R.id.textViewStats).startsWith("Game Over!!!!"));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Game Over", shadowOf(dialog).getTitle());
		return dialog;
	}

	@Test
	public void playAgainSavesScoreAndNameAndRestartsSameType() throws Exception {
		// Stores a name before the round starts, so the dialog's name field is expected to come up
		// already filled from these preferences.
		RuntimeEnvironment.getApplication().getSharedPreferences("OrbitalWTC", Context.MODE_PRIVATE).edit().putString("name", "Ana").commit();
		// Type 1 is the round saved as "capital", as the GetHighScore checks below show.
		OlympicsQuizActivity activity = start(1);
		String question = text(activity, R.id.textView1);
		activity.findViewById(correctButton(activity)).performClick();
		// Waits until the tap has been scored and the next question posted, so the dialog counts
		// one answered question.
		awaitNextQuestion(activity, question);

		Dialog dialog = endRound(activity);
		assertEquals("Total questions: 1", ((TextView) dialog.findViewById(R.id.text)).getText().toString());
		assertEquals("Correct: 1 (100%)", ((TextView) dialog.findViewById(R.id.text2)).getText().toString());
		// With no capital scores stored, one correct answer is a new best, so the high-score image
		// shows.
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.imageHighScore).getVisibility());
		EditText name = (EditText) dialog.findViewById(R.id.editTextName);
		assertEquals("Ana", name.getText().toString());
		name.setText("Bob");
		// buttonLeft is play again: it saves the score under the edited name, stores that name and
		// restarts the same type.
		dialog.findViewById(R.id.buttonLeft).performClick();

		Score best = scores().GetHighScore("capital");
		assertEquals("Bob", best.name);
		assertEquals(1, (int) best.correct);
		assertEquals(null, scores().GetHighScore("flag"));
		assertEquals("Bob", activity.getSharedPreferences("OrbitalWTC", Context.MODE_PRIVATE).getString("name", null));
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(OlympicsQuizActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("Type", 0));
		assertEquals("Bob", next.getStringExtra("name"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void quitSavesEmptyNameAndHidesHighscoreBelowBest() throws Exception {
		// A stored flag score with 5 correct puts this round's 0 below the best.
		scores().InsertHScore(new Score(0, 0, 6, 5, "Ana", "flag"), "flag");
		// Type 0 sends no Type extra, and the round is still saved as "flag".
		OlympicsQuizActivity activity = start(0);
		Dialog dialog = endRound(activity);
		assertEquals(View.GONE, dialog.findViewById(R.id.imageHighScore).getVisibility());
		assertEquals("", ((EditText) dialog.findViewById(R.id.editTextName)).getText().toString());
		// Pressing back leaves the dialog showing.
		dialog.onBackPressed();
		assertTrue(dialog.isShowing());
		// buttonRight quits: it still saves the zero score under the empty name, then finishes the
		// activity.
		dialog.findViewById(R.id.buttonRight).performClick();

		ArrayList<Score> list = scores().GetHighScoreList("flag");
		assertEquals(2, list.size());
		// The new row sorts second, because 0 correct is below Ana's 5, and its total is 0 because
		// no question was answered.
		assertEquals("", list.get(1).name);
		assertEquals(0, (int) list.get(1).total);
		assertTrue(activity.isFinishing());
	}
}
