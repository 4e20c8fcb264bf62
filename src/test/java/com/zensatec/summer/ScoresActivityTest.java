/*
 * Robolectric tests of ScoresActivity's grid of high scores and its two tabs. Rows are seeded
 * through DB_score before the activity starts, so the activity reads them when it is set up.
 */
package com.zensatec.summer;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScoresActivityTest {

	static String cell(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void listsFlagScoresBestFirstAndTabsSetTitle() throws Exception {
		DB_score db = GameOverTest.scores();
		db.InsertHScore(new Score(0, 1, 5, 3, "Ana", "flag"), "flag");
		db.InsertHScore(new Score(0, 2, 9, 7, "Bob", "flag"), "flag");
		db.InsertHScore(new Score(0, 3, 9, 9, "Cid", "capital"), "capital");
		db.close();

		ScoresActivity activity = Robolectric.setupActivity(ScoresActivity.class);
		GridView grid = (GridView) activity.findViewById(R.id.gridView1);
		ListAdapter adapter = grid.getAdapter();
		// Only the two flag rows show at first, so the flag tab is where the screen starts.
		assertEquals(2, adapter.getCount());
		View first = adapter.getView(0, null, grid);
		// The first cell is the row's 1-based rank; Bob's 7 correct puts him ahead of Ana's 3.
		assertEquals("1", cell(first, R.id.textViewCrt));
		assertEquals("Bob", cell(first, R.id.textViewName));
		assertEquals("7", cell(first, R.id.textViewScore));
		View second = adapter.getView(1, null, grid);
		assertEquals("2", cell(second, R.id.textViewCrt));
		assertEquals("Ana", cell(second, R.id.textViewName));

		RadioGroup tabs = (RadioGroup) activity.findViewById(R.id.radioGroup1);
		TextView title = (TextView) activity.findViewById(R.id.textViewTab);
		// Checking radio1 switches the grid to capital scores and changes the title; radio0
		// switches both back.
		tabs.check(R.id.radio1);
		assertEquals("Recorduri Capitale", title.getText().toString());
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals("Cid", cell(grid.getAdapter().getView(0, null, grid), R.id.textViewName));
		tabs.check(R.id.radio0);
		assertEquals("Recorduri Steaguri", title.getText().toString());
		assertEquals(2, grid.getAdapter().getCount());
	}

	@Test
	public void opensWithEmptyListWhenNothingStored() {
		ScoresActivity activity = Robolectric.setupActivity(ScoresActivity.class);
		// With nothing stored, the adapter still exists and reports zero rows.
		assertEquals(0, ((GridView) activity.findViewById(R.id.gridView1)).getAdapter().getCount());
	}
}
