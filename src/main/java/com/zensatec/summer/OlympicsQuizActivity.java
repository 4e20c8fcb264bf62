/*
 * Runs one timed quiz round: it opens the question and score databases, builds a QuestionManager
 * and ScoreBoard, and shows one question on four answer buttons. A tap records the result and
 * highlights the correct button. After a one-second background wait, NextQuestionsRUN is posted to
 * the main thread to load the next question. A handler-driven countdown refreshes the timer and
 * stats text every half second. Once the round time has passed, it shows a Game Over dialog that
 * stores the score under "flag" or "capital", then restarts or finishes. The clicked flag, shared
 * by all four buttons and NextQ, allows one answer per question.
 */
package com.zensatec.summer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.SQLException;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;

public class OlympicsQuizActivity extends Activity {

	private ImageView imageCard, imageCardBack, imageView1;
	private Button ans1, ans2, ans3, ans4;

	private TextView question, textViewCommercials, textViewStats, textViewTimer;
	private RelativeLayout layoutBackground;

	private InputStream bitmap = null;
	private DB_questions myDBquestion;
	private DB_score myDBscore;

	private QuestionManager QManager;
	private ScoreBoard scoreBoard;
	private Context context;
	/**
	 * Read from the "Type" extra. 0 selects the "flag" score table and any other value selects
	 * "capital"; it is also passed to every question generation.
	 */
	private int gameType;
	/**
	 * Set by the first button tap and cleared only by NextQ, so any further taps during the
	 * one-second pause before the next question are ignored.
	 */
	private boolean clicked = false;
	private Thread threadNextQ;
	AdsManager adsManager;
	long starttime = 0;
	/**
	 * Round length in milliseconds; the countdown ends on the first tick where elapsed time
	 * exceeds it.
	 */
	private long gametime = 60000 + 1; // 60000 =1min
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	/**
	 * Player name shown in the Game Over dialog and saved with the score; it persists in shared
	 * preferences under "name".
	 */
	private String highscoreName = "";
	/**
	 * Best stored score for the current mode, or null when none exists; it decides whether the
	 * dialog keeps its high-score image.
	 */
	private Score highscore;
	private String str_gameType="";

	private final Handler myHandler = new Handler();
	private Resources resources;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_main);

		context = this;
		// this line keep screen on
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		Intent intent = getIntent();
		gameType = intent.getIntExtra("Type", 0);
		// loadSettings replaces this intent value with the stored name, or with an empty string if
		// none was saved, unless the preferences call throws.
		highscoreName = intent.getStringExtra("name");
		loadSettings();

		layoutBackground = (RelativeLayout) findViewById(R.id.layoutBackground);
		layoutBackground.setBackgroundDrawable(getResources().getDrawable(R.drawable.map02));

		imageCard = (ImageView) this.findViewById(R.id.imageCard);
		imageCardBack = (ImageView) this.findViewById(R.id.imageCardBack);
		imageCard.setVisibility(android.view.View.GONE);
		imageCardBack.setVisibility(android.view.View.GONE);
		imageView1 = (ImageView) this.findViewById(R.id.imageView1);

		question = (TextView) findViewById(R.id.textView1);

		textViewCommercials = (TextView) findViewById(R.id.textViewCommercials);
		textViewStats = (TextView) findViewById(R.id.textViewStats);
		textViewTimer = (TextView) findViewById(R.id.textViewTimer);

		Typeface tf = Typeface.createFromAsset(this.getAssets(), "fonts/Garrison Light Sans BOLD.ttf");
		question.setTypeface(tf);

		textViewStats.setTypeface(tf);
		textViewCommercials.setTypeface(tf);
		textViewTimer.setTypeface(tf);

		// The databases must be open before QuestionManager is built below, because its
		// constructor asks the question database for the question count.
		LoadDBs();
		/* Btn. */
		ans1 = (Button) findViewById(R.id.button1);
		ans1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the first tap per question counts. ProcessAnsw scores and highlights first,
				// then threadNextQ schedules the replacement question.
				if (clicked == false) {
					clicked = true;
					ans1.setBackgroundResource(R.drawable.btn_answer);
					SoundManager.playSound(R.raw.btnclick2, 1);
					ProcessAnsw(0);
					threadNextQ();
				}
			}
		});

		ans2 = (Button) findViewById(R.id.button2);
		ans2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clicked == false) {
					clicked = true;
					ans2.setBackgroundResource(R.drawable.btn_answer);
					SoundManager.playSound(R.raw.btnclick2, 1);
					ProcessAnsw(1);
					threadNextQ();
				}
			}
		});

		ans3 = (Button) findViewById(R.id.button3);
		ans3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clicked == false) {
					clicked = true;
					ans3.setBackgroundResource(R.drawable.btn_answer);
					SoundManager.playSound(R.raw.btnclick2, 1);
					ProcessAnsw(2);
					threadNextQ();
				}
			}
		});
		ans4 = (Button) findViewById(R.id.button4);
		ans4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clicked == false) {
					clicked = true;
					ans4.setBackgroundResource(R.drawable.btn_answer);
					SoundManager.playSound(R.raw.btnclick2, 1);
					ProcessAnsw(3);
					threadNextQ();
				}
			}
		});
		
		ans1.setTypeface(tf);ans2.setTypeface(tf);ans3.setTypeface(tf);ans4.setTypeface(tf);
		//for the volume button works
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		SoundManager.loadSounds(this, R.raw.btnclick2, R.raw.corect, R.raw.fail);
		
		
		// The countdown starts here, but its first run executes on the main thread one second
		// later, after onCreate has created scoreBoard, which the runnable reads.
		starttime=System.currentTimeMillis();
		h_timer.postDelayed(run,1000);//1000=one second

		QManager = new QuestionManager(myDBquestion);
		scoreBoard = new ScoreBoard();
		adsManager=new AdsManager(this);
		LinearLayout comercialLayout = (LinearLayout) findViewById(R.id.layoutCommercials);
		adsManager.AddAD(comercialLayout);
		// Shows the first question; it needs QManager and all four buttons to be assigned above.
		NextQ(gameType);

		// Loads the best stored score for this mode so the Game Over dialog can compare this round
		// against it.
		if (gameType == 0) {
			highscore = myDBscore.GetHighScore("flag");
			str_gameType="flag";
		} else {
			highscore = myDBscore.GetHighScore("capital");
			str_gameType="capital";
		}
		if(highscore!=null) Log.d("DB", "highscore:" + highscore.toString());
	}

	private void threadNextQ() {
		// The sleep runs off the main thread, so the highlighted answers stay on screen for one
		// second. The post then hands NextQuestionsRUN to myHandler, which runs it on the main
		// thread, where views may be changed.
		threadNextQ = new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(1000);// 1 second
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				myHandler.post(NextQuestionsRUN);
				if (threadNextQ != null) {
					Thread moribund = threadNextQ;
					threadNextQ = null;
					moribund.interrupt();
				}
			}
		});
		threadNextQ.start();
	}

	///////////////////////////////////////////////////// Main Game Loop /////////////////////////////////////////////////////////////////
	private void NextQ(int type) {
		Log.d("main", "We are A OK !!!!");// to test emulator is alive
		// Generate replaces currentQ and adds it to the history, so q is the newly drawn question.
		QManager.Generate(type);
		Question q=QManager.currentQ;
		// Clears the btn_answer and btn_correct backgrounds left from the previous question.
		ans1.setBackgroundResource(R.drawable.btn_normal);
		ans2.setBackgroundResource(R.drawable.btn_normal);
		ans3.setBackgroundResource(R.drawable.btn_normal);
		ans4.setBackgroundResource(R.drawable.btn_normal);
		ans1.setText(q.answ[0]);
		ans2.setText(q.answ[1]);
		ans3.setText(q.answ[2]);
		ans4.setText(q.answ[3]);
		imageView1.setVisibility(View.GONE);
		question.setText(q.q);
		// Answering is re-enabled only after the new texts are in place.
		clicked = false;
	}
	
	final Runnable NextQuestionsRUN = new Runnable() {
		public void run() {
			// Skipped once the activity is gone, since onDestroy closes the question database.
			if (!isDestroyed()) NextQ(gameType);
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the countdown so it cannot update views or open the Game Over dialog once the
		// activity is gone.
		h_timer.removeCallbacks(run);
		myDBquestion.close();
		myDBscore.close();
	}
	
	/**
	 * Scores the tap against currentQ.correct, then gives the correct button btn_correct. A
	 * wrongly tapped button keeps the btn_answer background its listener set, so both marks show.
	 * Example: tapping index 1 when correct is 3 raises wrongA and totalA and highlights ans4.
	 */
	private void ProcessAnsw(int buttonIndex) {
		if (buttonIndex == QManager.currentQ.correct) {
			SoundManager.playSound(R.raw.corect, 1);
			scoreBoard.setCorectA();
		} else {
			SoundManager.playSound(R.raw.fail, 1);
			scoreBoard.setWrongA();
		}

		switch (QManager.currentQ.correct) {
		case 0:
			ans1.setBackgroundResource(R.drawable.btn_correct);
			break;
		case 1:
			ans2.setBackgroundResource(R.drawable.btn_correct);
			break;
		case 2:
			ans3.setBackgroundResource(R.drawable.btn_correct);
			break;
		case 3:
			ans4.setBackgroundResource(R.drawable.btn_correct);
			break;
		}
	}

	/////////////////////////////////////////////////// UTILS USEFULL GENERIC STUFF///// ////////////////////////////////////////////
	// Get a Drawable from the res folder.
	private Drawable getBackground(int back) {
		Drawable drawable;
		// Every case, including the default, loads the same map02 drawable.
		switch (back) {
		case 1:
			drawable = getResources().getDrawable(R.drawable.map02);
			break;
		case 2:
			drawable = getResources().getDrawable(R.drawable.map02);
			break;
		case 3:
			drawable = getResources().getDrawable(R.drawable.map02);
			break;
		case 4:
			drawable = getResources().getDrawable(R.drawable.map02);
			break;
		case 5:
			drawable = getResources().getDrawable(R.drawable.map02);
			break;
		default:
			drawable = getResources().getDrawable(R.drawable.map02);
		}
		return drawable;
	}

	/**
	 * Builds the non-cancellable Game Over dialog. Both buttons save the typed name to
	 * preferences, insert a Score (id 0, current time, this round's totals) for str_gameType,
	 * close the score database and dismiss. The left button also relaunches this activity for a
	 * fresh round; the right one only finishes.
	 */
	private void showStatsDialog() {
		final Dialog dialog = new Dialog(context);
		dialog.setTitle("Game Over");
		dialog.setContentView(R.layout.dialogstatistics);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		TextView text = (TextView) dialog.findViewById(R.id.text);
		TextView text2 = (TextView) dialog.findViewById(R.id.text2);
		Button buttonLeft = (Button) dialog.findViewById(R.id.buttonLeft);
		Button buttonRight = (Button) dialog.findViewById(R.id.buttonRight);
		ImageView imageHighScore = (ImageView) dialog.findViewById(R.id.imageHighScore);
		LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.layoutHighscore);
		final EditText editTextName = (EditText) dialog.findViewById(R.id.editTextName);
		editTextName.setText(highscoreName);

		// The high-score image stays visible when no score is stored or this round beat the stored
		// correct count; a tie or lower hides it.
		if (highscore == null || scoreBoard.correctA > highscore.correct) {// Show higscore IMG
		} else {
			imageHighScore.setVisibility(android.view.View.GONE);
		}
		
		if (buttonLeft != null) {
			buttonLeft.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					highscoreName = editTextName.getText().toString();
					saveSettings();
					Score scr = new Score(0, System.currentTimeMillis(), scoreBoard.totalA,
							scoreBoard.correctA, highscoreName, str_gameType);
					myDBscore.InsertHScore(scr,str_gameType);
					// getIntent keeps the original "Type" extra, so the restarted round plays the
					// same mode.
					Intent intent = getIntent();
					intent.putExtra("name", highscoreName);
					myDBscore.close();
					dialog.dismiss();
					finish();
					startActivity(intent);
				}
			});
		}
		if (buttonRight != null) {
			buttonRight.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					highscoreName = editTextName.getText().toString();
					saveSettings();
					Score scr = new Score(0, System.currentTimeMillis(), scoreBoard.totalA,
							scoreBoard.correctA, highscoreName, str_gameType);
					myDBscore.InsertHScore(scr,str_gameType);
					myDBscore.close();
					dialog.dismiss();
					finish();
				}
			});
		}


		text.setText("Total questions: " + scoreBoard.totalA);
		// "##.##" prints at most two decimals, so 66.666… becomes "66.67". aq is still 0.0 if
		// nothing was answered, since ScoreBoard only computes it on an answer.
		DecimalFormat df = new DecimalFormat("##.##");
		text2.setText("Correct: " + scoreBoard.correctA + " (" + df.format(scoreBoard.aq) + "%)");

		dialog.show();
	}

	//////////////////////////////////////////////////////// LEVEL TIMER
	// \\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\
	Handler h_timer = new Handler();
	/**
	 * Each run derives remaining time from the wall clock rather than counting ticks, so late runs
	 * do not drift. Example: 15.5 s after start, millis = 60001 - 15500 = 44501, giving 44 seconds
	 * and the text "0:44".
	 */
	Runnable run = new Runnable() {
		@Override
		public void run() {
			long millis = gametime - (System.currentTimeMillis() - starttime);
			int seconds = (int) (millis / 1000);
			int minutes = seconds / 60;
			seconds = seconds % 60;
			textViewTimer.setText(String.format("%d:%02d", minutes, seconds));

			textViewStats.setText(String.format("Total:%d \t Correct:%d \t Aq:%.2f", scoreBoard.totalA, scoreBoard.correctA,
					scoreBoard.aq));
			// The round ends on the first run that sees negative remaining time, at most about
			// half a second late. The callback is not reposted, so the dialog opens once; an
			// exception while building it is only logged, leaving the round stopped.
			if (millis < 0) {
				textViewStats.setText("Game Over!!!!\t\t" + String.format("Total:%d \t Correct:%d \t Aq:%.2f", scoreBoard.totalA,
						scoreBoard.correctA, scoreBoard.aq));

				h_timer.removeCallbacks(run);
				try {
					showStatsDialog();
				} catch (Exception e) {
					Log.e("Stats", e.toString());
				}
			} else {
				// Half-second ticks keep the displayed seconds within half a second of the clock.
				h_timer.postDelayed(this, 500);
			}
		}
	};

	////////////////////////////////////Save Load /////////////////////////////////////
	public void loadSettings() {
		// Reads the saved name from the private "OrbitalWTC" preferences; an exception is logged
		// and leaves highscoreName unchanged.
		try {
			prefs = getSharedPreferences("OrbitalWTC", MODE_PRIVATE);
			highscoreName = prefs.getString("name", "");
		} catch (Exception e) {
			Log.e("Exception", "loadSettings exception");
		}
	}

	public void saveSettings() {
		// commit writes synchronously, so the name is stored before the dialog buttons go on to
		// insert the score and finish.
		prefs = getSharedPreferences("OrbitalWTC", MODE_PRIVATE);
		editor = prefs.edit();
		editor.putString("name", highscoreName);
		editor.commit();
	}

	//////////////////////////////////////////////////////////// SQL SETUP /////////////////////////////////////////////////////
	private void LoadDBs() {
		// Each database is created and then opened; a failure at either step is only logged, and
		// the activity carries on.
		myDBquestion = new DB_questions(this);

		try {
			myDBquestion.createDataBase();
		} catch (IOException ioe) {
			Log.d("DB", "Unable to create database DB_questions" + ioe.toString());
		}

		try {
			myDBquestion.openDataBase();
		} catch (SQLException sqle) {
			Log.d("DB", "Unable to open database DB_questions" + sqle.toString());
		}

		myDBscore = new DB_score(this);

		try {
			myDBscore.createDataBase();
		} catch (IOException ioe) {
			Log.d("DB", "Unable to create database DB_score" + ioe.toString());
		}

		try {
			myDBscore.openDataBase();
		} catch (SQLException sqle) {
			Log.d("DB", "Unable to open database DB_score" + sqle.toString());
		}
	}
}
