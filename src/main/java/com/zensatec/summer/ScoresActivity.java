/*
 * Shows two high-score lists, one for the flag game and one for the capital game, in a single
 * grid, with a radio group choosing which list the grid displays. onCreate first wires the grid to
 * an adapter over an empty list. LoadScores then opens the DB_score database and reads both lists,
 * and SetScores rebuilds the two adapters around the loaded lists, putting the flag adapter on the
 * grid. The radio listener then switches the grid between scoreAdapter and scoreAdapterCap and
 * updates the title. The database opened in onCreate is closed in onStop.
 */
package com.zensatec.summer;

import android.app.Activity;
import android.content.Context;
import android.database.SQLException;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;

public class ScoresActivity extends Activity{
	
	private Context context;
	private Activity activity;

	/**
	 * Read only by the radio listener, which skips moving the pager while this is null.
	 */
	private HorizontalPager mPager;
	private TextView textViewTab;
	private LinearLayout layoutBackground;
	private RadioGroup mRadioGroup;
	private DB_score myDBscore;
	private GridView gridView;
	private ScoreGridViewAdapter scoreAdapter;
	private ScoreGridViewAdapter scoreAdapterCap;
	/**
	 * Both lists start empty so the adapters built in onCreate have lists before loading.
	 * LoadScores replaces these fields with new lists instead of filling them.
	 */
	private ArrayList<Score> scoreListFlag = new ArrayList<Score>();
	private ArrayList<Score> scoreListCap = new ArrayList<Score>();

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_score);
		
		context = this;
		activity = this;
		
		textViewTab = (TextView) findViewById(R.id.textViewTab);

		layoutBackground = (LinearLayout) findViewById(R.id.layoutBackground);
		layoutBackground.setBackgroundDrawable(getResources().getDrawable(R.drawable.map02));
		
		Typeface font_e = Typeface.createFromAsset(getAssets(),"fonts/Garrison Light Sans BOLD.ttf");
		
		// These adapters wrap the initial empty lists. Because LoadScores swaps the list fields,
		// they would keep showing empty lists until SetScores replaces them.
		scoreAdapter = new ScoreGridViewAdapter(this, scoreListFlag, context);
		scoreAdapterCap = new ScoreGridViewAdapter(this, scoreListCap, context);
		gridView = (GridView) findViewById(R.id.gridView1);
		gridView.setAdapter(scoreAdapter);

		mRadioGroup = (RadioGroup) findViewById(R.id.radioGroup1);
		mRadioGroup.setOnCheckedChangeListener(onCheckedChangedListener);
		
		// LoadScores must run before SetScores so the adapters are built over the loaded lists,
		// and gridView must already be found because SetScores sets its adapter.
		LoadScores();
		SetScores(scoreListFlag, true);
		SetScores(scoreListCap, false);
	}
	
	//Called after onPause
	@Override
    public void onStop()
    {
        super.onStop();   // Always call the superclass method first
		
		// myDBscore is assigned in LoadScores, which onCreate always calls, so it is set by the
		// time this runs.
		myDBscore.close();
    }
	
	private void LoadScores(){
		myDBscore = new DB_score(context);
		try
		{
			// A creation failure is only logged, and the open below and the list queries still
			// run.
			myDBscore.createDataBase();
		}	
		catch(IOException ioe)
		{
			Log.d("DB", "Unable to create database DB_score" + ioe.toString());
		}

		try
		{
			// An open failure is also only logged, so GetHighScoreList is called whatever happened
			// here.
			myDBscore.openDataBase();		
		}
		catch(SQLException sqle)
		{
			Log.d("DB", "Unable to open database DB_score" + sqle.toString()); 
		}
		
		// The string argument chooses which game's scores are read, and each call's returned list
		// becomes the field's value.
		scoreListFlag = myDBscore.GetHighScoreList("flag");
		scoreListCap = myDBscore.GetHighScoreList("capital");
		
	}
	
	private void SetTableHeader()
	{
		// Inflates a style_row row and fills its four text cells with fixed column titles through
		// the nested ViewHolder.
		TableRow row=(TableRow)getLayoutInflater().inflate(R.layout.style_row, null);
	
		ViewHolder holder=new ViewHolder();
		holder.txtViewNr=(TextView)row.findViewById(R.id.textView0);
		holder.txtViewName=(TextView)row.findViewById(R.id.textView1);
		holder.txtViewScore=(TextView)row.findViewById(R.id.textView2);
		holder.txtViewType=(TextView)row.findViewById(R.id.textView3);
		holder.txtViewNr.setText("Loc");
	    holder.txtViewName.setText("Jucator");
	    holder.txtViewScore.setText("Scor");
	    holder.txtViewType.setText("Tip joc");
	
	}
	
	// The grid shows the flag list first; the capitals tab swaps in the capital list
	private void SetScores(ArrayList<Score> list, boolean type) 
	{
		
		// true builds the flag adapter and puts it on the grid at once. false only builds the
		// capital adapter, which reaches the grid when radio1 is checked.
		if (type==true)
		{
			scoreAdapter = new ScoreGridViewAdapter(activity, list,	context);
			scoreAdapter.notifyDataSetChanged();
			gridView.setAdapter(scoreAdapter);
			gridView.invalidate();

		}
		else
			scoreAdapterCap = new ScoreGridViewAdapter(activity, list, context);
	}

	/**
	 * Mirrors a pager screen change onto the title and the radio group: screen 0 checks radio0,
	 * screen 1 checks radio1, and any other index changes nothing. Checking a different button
	 * also runs onCheckedChangedListener, which swaps the grid's adapter.
	 */
	private final HorizontalPager.OnScreenSwitchListener onScreenSwitchListener = new HorizontalPager.OnScreenSwitchListener() {
		public void onScreenSwitched(int screen) {
			switch (screen) {
			case 0:
				textViewTab.setText("Recorduri Steaguri");
				mRadioGroup.check(R.id.radio0);
				break;

			case 1:
				textViewTab.setText("Recorduri Capitale");
				mRadioGroup.check(R.id.radio1);
				break;
			}
		}
	};

	private final RadioGroup.OnCheckedChangeListener onCheckedChangedListener = new RadioGroup.OnCheckedChangeListener() {
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Updates the title and the grid's list. The pager is moved only if one has been set.
			switch (checkedId) {
			case R.id.radio0:
				if (mPager != null)
					mPager.setCurrentScreen(0, true);
				textViewTab.setText("Recorduri Steaguri");
				// Setting the adapter again makes the grid rebuild its rows from the chosen list.
				// Ids other than radio0 and radio1 are ignored.
				gridView.setAdapter(scoreAdapter);
				break;

			case R.id.radio1:
				if (mPager != null)
					mPager.setCurrentScreen(1, true);
				textViewTab.setText("Recorduri Capitale");
				gridView.setAdapter(scoreAdapterCap);
				break;
			}
		}
	};

	/**
	 * Holds the four text cells of the header row built by SetTableHeader. It is separate from the
	 * adapter's own ViewHolder.
	 */
	public static class ViewHolder {
		public TextView txtViewNr;
		public TextView txtViewName;
		public TextView txtViewScore;
		public TextView txtViewType;
	}

}
