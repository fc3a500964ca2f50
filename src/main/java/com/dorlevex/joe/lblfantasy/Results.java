/*
 * Shows fantasy-league leaderboards for the signed-in user, with three tabs (all-time total, this
 * round, per-round history) and a rotating ad banner. onCreate binds views, reads the ad lists
 * from the intent or falls back to built-in ones, starts the ad rotation and launches the loads:
 * getAllScore through chained background Parse callbacks, then GetThisRoundScore and
 * GetMyScoresFast as AsyncTasks that use blocking queries. The this-round and history tab
 * listeners are attached only in those tasks' onPostExecute, once their data exists. The score
 * lists, currentRound and playersStat are written on background threads and read on the UI thread.
 * Leaving the screen hands the ad lists, with their shown flags, to MainPage.
 */
package com.dorlevex.joe.lblfantasy;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Results extends AppCompatActivity {
	@BindView(R.id.resultsList)
	ListView resultsList;
	@BindView(R.id.totalScore) TextView totalScore;
	@BindView(R.id.backButtonR)
	ImageView backButton;
	@BindView(R.id.allTimeStateRes)
	TextView allTimeState;
	@BindView(R.id.thisRoundSateRes)
	TextView thisRoundState;
	@BindView(R.id.myScoreStateRes)
	TextView myScoreState;
	@BindView(R.id.currentResultTitle)
	TextView currentResult;
	@BindView(R.id.progAllTime) ProgressBar progAllTime;
	@BindView(R.id.progThisRound) ProgressBar progThisRound;
	@BindView(R.id.progMyScore) ProgressBar progMyScore;
	@BindView(R.id.switchProgress) ProgressBar switchProgress;
	@BindView(R.id.resultAdBanner) ImageView adBanner;
	/**
	 * adsImg, adsLink and boolAds are parallel by index: a drawable name, its link (empty means
	 * not clickable), and a shown flag of 0 or 1.
	 */
	ArrayList<String> adsImg;
	ArrayList<String> adsLink;
	ArrayList<Integer> boolAds;
	/**
	 * Set by updateAd's loop. The banner listener added in onCreate reads it until the next
	 * rotation installs its own listener.
	 */
	int currIndex;
	Date theDate;
	/**
	 * Empty until getCurrentRound finds a round; holds its name with spaces turned into
	 * underscores and doubles as a column key on Player rows.
	 */
	String currentRound = "";
	/**
	 * True while the history tab is selected; GetMyScores refreshes the history adapter only then.
	 */
	private boolean myHistoryProgress = false;
	private double totalScoreDouble;
	private double totalScoreTitleDouble;
	private double thisRoundScoreDouble;
	private Tracker mTracker;
	/**
	 * These two flags start true and are cleared once the user's own total or round score has
	 * loaded; the tab listeners write the header only after that.
	 */
	private boolean switchTotalScore;
	private boolean switchThisRoundScore;
	private ArrayList<String> playerNamesString;
	List<ParseObject> playersStat;
	List<ParseObject> playerRound;
	private ArrayList<Number> totalScoreRounds;
	private ArrayList<UserScores> userScores;
	private ArrayList<UserScores> userScoresRound;

	/**
	 * Starts MainPage with the ad state instead of calling super, so this activity is not finished
	 * by the back key.
	 */
	@Override
	public void onBackPressed() {
		Intent backToMain = new Intent(Results.this, MainPage.class);
		backToMain.putStringArrayListExtra("adsImg", adsImg);
		backToMain.putStringArrayListExtra("adsLink", adsLink);
		backToMain.putIntegerArrayListExtra("boolAds", boolAds);
		startActivity(backToMain);
	}
	/**
	 * Created with the activity on the main thread, so posted runnables run there; onDestroy
	 * clears it so the self-reposting ad runnable stops.
	 */
	final Handler h = new Handler();

	@Override
	protected void onDestroy() {
		// A null token removes every pending callback and message on this handler.
		h.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_results);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		ButterKnife.bind(this);
		// The spinner appears only while a tab swaps the list.
		switchProgress.setVisibility(View.INVISIBLE);
		ApplicationDelegate application = (ApplicationDelegate) getApplication();
		mTracker = application.getDefaultTracker();
		try {
			// If the intent carries no extras bundle, the null dereference falls into the catch
			// and the defaults are used.
			Bundle extras = getIntent().getExtras();
			boolAds = extras.getIntegerArrayList("boolAds");
			adsImg = extras.getStringArrayList("adsImg");
			adsLink = extras.getStringArrayList("adsLink");

		} catch (Exception e) {
			// Two built-in ads, both unshown; the second has an empty link, so tapping it does
			// nothing.
			boolAds = new ArrayList<>();
			boolAds.add(0);
			boolAds.add(0);
			adsImg = new ArrayList<>();
			adsLink = new ArrayList<>();
			adsImg.add("drawable/fibaasia");
			adsImg.add("drawable/basketcourbanner");
			adsLink.add("https://www.facebook.com/aseanbasketballleague/?fref=ts");
			adsLink.add("");
		}

		// The first ad appears at once. The runnable then reposts itself, so the banner changes
		// every 5000 ms until the screen is destroyed.
		updateAd();
		h.postDelayed(new Runnable() {
			@Override
			public void run() {
				updateAd();
				h.postDelayed(this, 5000);
			}
		}, 5000);
		adBanner.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String currLink = adsLink.get(currIndex);
				Uri uri = Uri.parse(currLink);
				if (!currLink.equals("")) {
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				}
			}
		});
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent backToMain = new Intent(Results.this, MainPage.class);
				backToMain.putStringArrayListExtra("adsImg", adsImg);
				backToMain.putStringArrayListExtra("adsLink", adsLink);
				backToMain.putIntegerArrayListExtra("boolAds", boolAds);
				startActivity(backToMain);
			}
		});
		// Both true so that the first loaded score of each kind is written to the header.
		switchTotalScore = true;
		switchThisRoundScore = true;
		// AsyncTask.execute runs tasks one at a time on a shared background thread, so
		// GetMyScoresFast starts only after GetThisRoundScore has finished.
		getAllScore();
		new GetThisRoundScore().execute();
		new GetMyScoresFast().execute();
		mTracker.setScreenName("ResultsAndroid");
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
		allTimeState.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Alpha marks the selected tab's indicator; setAllRoundList hides the spinner
				// again at once.
				progAllTime.setAlpha(1);
				progMyScore.setAlpha(0);
				progThisRound.setAlpha(0);
				switchProgress.setVisibility(View.VISIBLE);
				resultsList.setVisibility(View.INVISIBLE);
				myHistoryProgress = false;
				currentResult.setText("my total points");
				// Before the user's own total has loaded, the header is left unchanged.
				if (!switchTotalScore) {
					totalScore.setText(totalScoreTitleDouble + "");
				}
				setAllRoundList();
			}
		});
	}
	/**
	 * Each of these three setters shows the list, hides the spinner and installs a new adapter
	 * over the data already loaded for its tab.
	 */
	public void setThisRoundList(){
		resultsList.setVisibility(View.VISIBLE);
		switchProgress.setVisibility(View.INVISIBLE);
		resultsList.setAdapter(new ResultsAdapter(
				Results.this, userScoresRound, "thisRound", currentRound));
	}
	public void setAllRoundList(){
		resultsList.setVisibility(View.VISIBLE);
		switchProgress.setVisibility(View.INVISIBLE);
		resultsList.setAdapter(new ResultsAdapter(
				Results.this, userScores, "AllScore", currentRound));
	}
	public void setHistoryRoundList(){
		resultsList.setVisibility(View.VISIBLE);
		switchProgress.setVisibility(View.INVISIBLE);
		resultsList.setAdapter(new HistoryScoresAdapter(
				Results.this, totalScoreRounds, currentRound));
	}
	/**
	 * Two chained queries: the first reads the user's own row and writes the header total; only if
	 * it succeeds does the second fetch the top 100 users by TotalScore into userScores and show
	 * them. A failure in either stops the chain without changing the list.
	 */
	public void getAllScore(){
		userScores = new ArrayList<>();
		ParseQuery<ParseObject> getUserScore = ParseQuery.getQuery("_User");
		getUserScore.whereEqualTo("username", ParseUser.getCurrentUser().getUsername());
		getUserScore.findInBackground(new FindCallback<ParseObject>() {
			@Override
			public void done(List<ParseObject> objects, ParseException e) {
				if (e == null) {
					for (ParseObject userObject : objects) {
						double objTotalScore = userObject.getDouble("TotalScore");
						totalScoreTitleDouble = objTotalScore;
						// Only the first matching row posts a header update, but
						// totalScoreTitleDouble keeps the last row's value.
						if (switchTotalScore) {
							switchTotalScore = false;
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// Rounds on the UI thread and stores the result, so later tab
									// clicks show the rounded value: 87.456 becomes 87.46.
									totalScoreTitleDouble = round(totalScoreTitleDouble, 2);
									totalScore.setText(totalScoreTitleDouble+"");
								}
							});
						}
					}
					ParseQuery<ParseObject> getPlayers = ParseQuery.getQuery("_User");
					getPlayers.orderByDescending("TotalScore");
					getPlayers.setLimit(100);
					getPlayers.findInBackground(new FindCallback<ParseObject>() {
						@Override
						public void done(List<ParseObject> objects, ParseException e) {
							if (e == null) {
								for (ParseObject object : objects) {
									UserScores userScore = new UserScores();
									String objUsername = object.getString("StatUser");
									userScore.setUserName(objUsername);
									double objTotalScore = object.getDouble("TotalScore");
									userScore.setTotalScore(objTotalScore);
									userScores.add(userScore);
								}
								switchProgress.setVisibility(View.INVISIBLE);
								resultsList.setVisibility(View.VISIBLE);
								resultsList.setAdapter(new ResultsAdapter(
										Results.this, userScores, "AllScore",currentRound));
							} else {
								Log.d("App", "Error: " + e.getMessage());
							}
						}
					});
				}
			}
		});
	}
	/**
	 * Blocking find(), so it must run off the main thread (GetThisRoundScore calls it). It queries
	 * only while currentRound is empty. Rounds are sorted newest first and the first one dated
	 * before now wins: with rounds dated next week and yesterday, next week is skipped and
	 * yesterday's is chosen. If none qualifies, currentRound stays empty and a later call queries
	 * again.
	 */
	public void getCurrentRound() {
		if (currentRound.equals("")) {
			try {

				ParseQuery<ParseObject> getRounds = ParseQuery.getQuery("Rounds");
				getRounds.setLimit(200);
				getRounds.orderByDescending("Date");
				playerRound = getRounds.find();
				for (ParseObject object : playerRound) {
					Date parseDate = object.getDate("Date");
					Date currentDate = new Date(System.currentTimeMillis());
					if(currentDate.compareTo(parseDate)==1){
						theDate = parseDate;
						currentRound = object.getString("Name");
						currentRound = currentRound.replace(" ", "_");
						break;
					}
				}
				Log.d(Results.class.getSimpleName(), "result is :" + currentRound);
			} catch (ParseException e1) {
				Log.d("App", "Error: " + e1.getMessage());
			}
		}
	}
	/**
	 * Rebuilds the history by recomputing each round. currentRound must have digits after its
	 * first underscore: "Round_3" gives 3, so rounds 1 to 3 are summed. Each round reads the
	 * user's RoundNPlayers name list and adds every named player's value from the currentRound
	 * column; the first listed player counts 1.2 times (10.0 becomes 12.0), and each score is
	 * rounded to two places before adding.
	 */
	private class GetMyScores extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			int indexofUnder = currentRound.indexOf('_');
			indexofUnder++;
			String numberRoundsString = currentRound.substring(indexofUnder);
			int numberRounds = Integer.valueOf(numberRoundsString);
			totalScoreRounds = new ArrayList<>();
			for (int i = 1 ; i <=numberRounds ; i++) {
				totalScoreDouble = 0;
				String roundParseString = "Round";
				roundParseString  = roundParseString + i ;
				roundParseString = roundParseString + "Players";
				ParseQuery<ParseObject> queryProfile;
				queryProfile = new ParseQuery<>("_User");
				queryProfile.whereEqualTo("username", ParseUser.getCurrentUser().getUsername());

				try {
						playersStat = queryProfile.find();
						for (ParseObject userData : playersStat) {
							// A missing list counts as empty, so that round adds a total of 0.
							playerNamesString = (ArrayList<String>) userData.get(roundParseString);
							if (playerNamesString == null)
								playerNamesString = new ArrayList<>();
							for (int j = 0; j < playerNamesString.size(); j++) {
								ParseQuery<ParseObject> playerQuery = new ParseQuery<>("Player");
								playerQuery.whereEqualTo("Name", playerNamesString.get(j));
								ArrayList<String> keysPlayers = new ArrayList<>();
								keysPlayers.add(currentRound);
								playerQuery.selectKeys(keysPlayers);
								playersStat = playerQuery.find();
								for (ParseObject playerData : playersStat) {
									double playerScore = playerData.getDouble(currentRound);
									if (j == 0) {
										playerScore = playerScore * 1.2;
									}
									playerScore = round(playerScore, 2);
									totalScoreDouble = totalScoreDouble + playerScore;
								}
							}
							// Totals are appended in round order, so index i-1 holds round i.
							totalScoreRounds.add(totalScoreDouble);
							if (myHistoryProgress) {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										// Re-checks the flag on the UI thread because the user may
										// have left the history tab since the post.
										if (checkMyPRogress()) {
											((HistoryScoresAdapter) resultsList.getAdapter()).notifyDataSetChanged();
										}
									}
								});
							}
						}
				} catch (ParseException e) {
				}
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			myHistoryProgress = false;
		}
	}
	private class GetMyScoresFast extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// Reset first so a failed query leaves an empty history.
			totalScoreRounds = new ArrayList<>();
			ParseQuery<ParseObject> queryProfile;
			queryProfile = new ParseQuery<>("_User");
			queryProfile.whereEqualTo("username", ParseUser.getCurrentUser().getUsername());
			try {
				playersStat = queryProfile.find();
				for (ParseObject userData : playersStat) {
					// Takes the stored per-round totals from the user's row instead of recomputing
					// them; with several rows the last one wins.
					totalScoreRounds = (ArrayList<Number>) userData.get("HistoryRoundScore");
				}
			} catch (ParseException e) {
				Log.d("App", "Error: " + e.getMessage());
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			myHistoryProgress = false;
			// The history tab becomes clickable only once its data has been read.
			myScoreState.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					progAllTime.setAlpha(0);
					progMyScore.setAlpha(1);
					progThisRound.setAlpha(0);
					switchProgress.setVisibility(View.VISIBLE);
					resultsList.setVisibility(View.INVISIBLE);
					myHistoryProgress = true;
					currentResult.setText("my total points");
					if (!switchTotalScore) {
						totalScore.setText(totalScoreTitleDouble + "");
					}
					setHistoryRoundList();
				}
			});
		}
	}
	/**
	 * Scales by 10^places, rounds half up with Math.round and scales back: round(12.3456, 2) gives
	 * 1234.56, then 1235, then 12.35. A negative places value throws.
	 */
	public static double round(double value, int places) {
		if (places < 0) throw new IllegalArgumentException();
		long factor = (long) Math.pow(10, places);
		value = value * factor;
		long tmp = Math.round(value);
		return (double) tmp / factor;
	}
	public boolean checkMyPRogress(){
		return myHistoryProgress;
	}
	/**
	 * Same as the all-time load but uses LastScore, and runs entirely off the main thread with
	 * blocking find() calls. It first finds the current round, which the adapters receive.
	 */
	private class GetThisRoundScore extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// Runs first so currentRound is set before the adapters receive it.
			getCurrentRound();
			userScoresRound = new ArrayList<>();
			try {
				ParseQuery<ParseObject> getUserScore = ParseQuery.getQuery("_User");
				getUserScore.whereEqualTo("username", ParseUser.getCurrentUser().getUsername());
				playersStat = getUserScore.find();
				for (ParseObject object : playersStat) {
					double objTotalScore = object.getDouble("LastScore");
					thisRoundScoreDouble = objTotalScore;
					// Clears the flag so the this-round tab may write the header; unlike the
					// all-time total, nothing writes it now and the value stays unrounded.
					if (switchThisRoundScore) {
						switchThisRoundScore = false;
					}
				}
				ParseQuery<ParseObject> getPlayers = ParseQuery.getQuery("_User");
				getPlayers.orderByDescending("LastScore");
				getPlayers.setLimit(100);
				playersStat = getPlayers.find();
					for (ParseObject object : playersStat) {
						UserScores userScore = new UserScores();
						String objUsername = object.getString("StatUser");
						userScore.setUserName(objUsername);
						double objTotalScore = object.getDouble("LastScore");
						userScore.setTotalScore(objTotalScore);
						userScoresRound.add(userScore);
					}
			} catch (ParseException e) {
				Log.d("App", "Error: " + e.getMessage());
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			thisRoundState.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					progAllTime.setAlpha(0);
					progMyScore.setAlpha(0);
					progThisRound.setAlpha(1);
					resultsList.setVisibility(View.INVISIBLE);
					switchProgress.setVisibility(View.VISIBLE);
					currentResult.setText("my score for this round");
					myHistoryProgress = false;
					// setThisRoundList hides the spinner again right away.
					setThisRoundList();
					if (!switchThisRoundScore) {
						totalScore.setText(thisRoundScoreDouble + "");
					}
				}
			});
		}
	}
	/**
	 * Blocking variant of getAllScore: it matches the user's row by StatUser instead of username,
	 * posts the unrounded total to the header and shows the list in onPostExecute. A
	 * ParseException is swallowed, so whatever was collected before it is shown.
	 */
	private class GetAllScore extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			userScores = new ArrayList<>();
			try {
				ParseQuery<ParseObject> getUserScore = ParseQuery.getQuery("_User");
				getUserScore.whereEqualTo("StatUser", ParseUser.getCurrentUser().getUsername());
				playersStat = getUserScore.find();
				for (ParseObject object : playersStat) {
					final double objTotalScore = object.getDouble("TotalScore");
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							totalScore.setText(objTotalScore + "");
						}
					});
				}
				ParseQuery<ParseObject> getPlayers = ParseQuery.getQuery("_User");
				getPlayers.orderByDescending("TotalScore");
				getPlayers.setLimit(100);
				playersStat = getPlayers.find();
				for (ParseObject object : playersStat) {
					UserScores userScore = new UserScores();
					String objUsername = object.getString("StatUser");
					userScore.setUserName(objUsername);
					double objTotalScore = object.getDouble("TotalScore");
					userScore.setTotalScore(objTotalScore);
					userScores.add(userScore);
				}
			} catch (ParseException e) {

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			switchProgress.setVisibility(View.INVISIBLE);
			resultsList.setVisibility(View.VISIBLE);
			resultsList.setAdapter(new ResultsAdapter(Results.this, userScores,"AllScore",currentRound));
		}
	}
	// Shows the first ad not yet shown; once all have been shown, the flags are reset and rotation restarts.
	public void updateAd() {
		boolean adFound = false;
		for (int i = 0 ; i < boolAds.size() ; i++ ) {
			// Ends as the shown ad's index, or the last index when every ad was already shown.
			currIndex = i;
			if (boolAds.get(i) == 0) {
				// Resolves the stored "type/name" string against this package; an unknown name
				// yields id 0.
				int imgRess = getResources().getIdentifier(adsImg.get(i), null, this.getPackageName());
				adBanner.setImageResource(imgRess);
				final int adIndex = i;
				adBanner.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String currLink = adsLink.get(adIndex);
						Uri uri = Uri.parse(currLink);
						if (!currLink.equals("")) {
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(intent);
						}
					}
				});
				// Marks the ad shown so the next tick moves on to the next one.
				boolAds.set(i, 1);
				adFound = true;
				break;
			}
		}
		// With flags [1,1], both reset to 0 and the recursive call shows ad 0, leaving [1,0].
		if (!adFound) {
			for (int i = 0 ; i < boolAds.size() ; i++ ) {
				boolAds.set(i, 0);
			}
			updateAd();
		}
	}

}
