/*
 * Runs a 50-question quiz session on one screen. Each answer tap raises the question count in the
 * shared UserProfile, then calls prepareNextQuestion, locks the four options and scores the tap
 * against the answer letter stored by the last quiz response. prepareNextQuestion either counts
 * down five seconds and calls loadQuestions, or, at every fifth question, shows an ad and the
 * level-up dialog, whose button leads to the next load. When a response arrives with the count at
 * 50 or more, the result dialog appears instead of a question. Its button leads through an ad to
 * submitReward, and the reward flows end in fetchUserPoints, which refreshes the balance text.
 */
package com.basic.goobasicf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.adcolony.sdk.a_2;
import com.adcolony.sdk.b_2;
import com.adcolony.sdk.j_2;
import com.adcolony.sdk.k_2;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;

import g.a.a.e_2;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Quiz extends AppCompatActivity {
    /**
     * Set to true only inside showAppLovinAd's adHidden callback, and never set back to false
     * here.
     */
    boolean adShown = false;
    protected TextView optionATextView;
    protected TextView optionBTextView;
    protected TextView optionCTextView;
    protected TextView optionDTextView;
    protected TextView balanceText;

    protected TextView quizLengthText;
    /**
     * Its maximum is set to 5 in onCreate, matching the five-second countdown in
     * prepareNextQuestion, which feeds it whole seconds left.
     */
    CircularProgressBar timerProgressBar;
    protected TextView questionText;
    protected TextView circleText;
    /**
     * updateProgressArrows keeps exactly one of these visible, one arrow for each band of five
     * questions.
     */
    ImageView levelArrow1, levelArrow2, levelArrow3, levelArrow4, levelArrow5, levelArrow6, levelArrow7, levelArrow8, levelArrow9, levelArrow10;
    protected LinearLayout optionALayout;
    protected LinearLayout optionBLayout;
    protected LinearLayout optionCLayout;
    protected LinearLayout optionDLayout;
    /**
     * Built once in onCreate and reused. Their button listeners are attached again each time the
     * dialog is about to be shown, and each new one replaces the last.
     */
    Dialog levelUpDialog, gameOverDialog, levelUp3tkDialog;
    /**
     * Null until adColonyListener's callback stores an ad. onBackPressed and onResume both check
     * it for null first.
     */
    private j_2 adColonyAd;
    private k_2 adColonyListener;

    private b_2 adColonyOptions;
    /**
     * Stays null until the interstitial load in onCreate reports adReceived. Both showAppLovin
     * methods pass whatever is held at the time they run.
     */
    private AppLovinAd appLovinAd;
    private StartAppAd startAppAd;

    /**
     * Holds the question number, the right and wrong counts, and the current correct letter and
     * description, which the answer handlers and dialogs read back.
     */
    UserProfile user;
    ApiConfig apiConfig;
    /**
     * loadingDialog covers question loads and ad waits. processingDialog covers reward submission
     * and is dismissed by a points or reward response.
     */
    ProgressDialog loadingDialog, processingDialog;
    /**
     * One Volley queue serves the quiz, points and reward requests, and onDestroy stops it.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);

        // Initialize StartApp SDK
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        // Called right after the SDK init above so the SDK's splash screen is not shown for this
        // activity.
        StartAppAd.disableSplash();
        // Initialize UserProfile and ApiConfig
        user = new UserProfile(this);
        apiConfig = new ApiConfig();
        // Created before any load below, because loadQuestions queues on it straight away.
        requestQueue = Volley.newRequestQueue(this);

        // Initialize UI components
        optionATextView = findViewById(R.id.optionatx);
        optionBTextView = findViewById(R.id.optionbtx);
        optionCTextView = findViewById(R.id.optionctx);
        optionDTextView = findViewById(R.id.optiondtx);
        balanceText = findViewById(R.id.btvx);
        quizLengthText = findViewById(R.id.quizlenthtext);
        timerProgressBar = findViewById(R.id.circularProgressBar);
        // A maximum of 5 lets the countdown set progress directly in seconds, so 3 seconds left
        // fills three fifths of the ring.
        timerProgressBar.setProgressMax(5f);
        questionText = findViewById(R.id.questionid);
        circleText = findViewById(R.id.circletextic);
        levelArrow1 = findViewById(R.id.arra1);
        levelArrow2 = findViewById(R.id.arra2);
        levelArrow3 = findViewById(R.id.arra3);
        levelArrow4 = findViewById(R.id.arra4);
        levelArrow5 = findViewById(R.id.arra5);
        levelArrow6 = findViewById(R.id.arra6);
        levelArrow7 = findViewById(R.id.arra7);
        levelArrow8 = findViewById(R.id.arra8);
        levelArrow9 = findViewById(R.id.arra9);
        levelArrow10 = findViewById(R.id.arra10);

        optionALayout = findViewById(R.id.optional);
        optionBLayout = findViewById(R.id.optionbl);
        optionCLayout = findViewById(R.id.optioncl);
        optionDLayout = findViewById(R.id.optiondl);

        // Initialize StartAppAd
        startAppAd = new StartAppAd(this);


        // Load questions
        if (isNetworkAvailable()) {
            // The request is only queued here. Volley delivers its response on the main thread
            // after onCreate returns, so loadingDialog and the views set further down are assigned
            // before onResponse uses them.
            loadQuestions();
        } else {
            // No request is made on this path, so nothing here dismisses the loading dialog shown
            // below.
            Toast.makeText(this, "Please Check your Internet Connection", Toast.LENGTH_LONG).show();
        }

        // Load AppLovin Ad
        AppLovinSdk.getInstance(this).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                appLovinAd = ad;
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
            }
        });


        // Initialize AdColony
        a_2.h(this, apiConfig.adColonyAppId, apiConfig.adColonyZoneId);
        // The ad object passed to this callback is kept in adColonyAd, and a later delivery
        // replaces the earlier one.
        adColonyListener = new k_2() {
            @Override
            public void i(j_2 ad) {
                adColonyAd = ad;
            }
        };


        // Initialize ProgressDialog for loading
        loadingDialog = new ProgressDialog(this, R.style.Theme_MyDialog);
        // Not cancelable, so the user cannot dismiss it while a request or ad wait is in progress.
        // Only code paths dismiss it.
        loadingDialog.setCancelable(false);
        loadingDialog.setMessage("Loading...");
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Stays up until the first quiz response, an ad callback or one of the delay timers
        // dismisses it.
        loadingDialog.show();

        // Initialize ProgressDialog for processing
        processingDialog = new ProgressDialog(this, R.style.Theme_MyDialog);
        // Built here but shown only when a reward ad is displayed, and dismissed by the points or
        // reward response.
        processingDialog.setCancelable(false);
        processingDialog.setMessage("processing...");
        processingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Set up dialogs
        levelUpDialog = new Dialog(this);
        levelUpDialog.setContentView(R.layout.lavel_up);
        // The animation style is set on the window attributes before the dialog is ever shown, so
        // it applies to each show.
        levelUpDialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme2;
        levelUpDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Shown by showResultDialog once the count reaches 50. Its collect5tk button is wired
        // there.
        gameOverDialog = new Dialog(this);
        gameOverDialog.setContentView(R.layout.game_over);
        gameOverDialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme2;
        gameOverDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Shown by updateProgressArrows when the question number is exactly 25.
        levelUp3tkDialog = new Dialog(this);
        levelUp3tkDialog.setContentView(R.layout.lavel_up_3tk);
        levelUp3tkDialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme2;
        levelUp3tkDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Show the arrow for the current level
        updateProgressArrows();
    }

    // Returns whether a network connection is available or being established
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // isConnectedOrConnecting also counts a link still being set up, so true does not mean a
        // request will get through. Failed quiz loads are retried by loadQuestions' error handler.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    // Shows a StartApp ad and hides the loading dialog once it is displayed
    public void showStartAppAd() {
        startAppAd.showAd();
        // loadingDialog is dismissed only from adDisplayed. If the ad is not displayed, the other
        // callbacks leave every dialog as it is.
        startAppAd.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(Ad ad) {
            }

            @Override
            public void adDisplayed(Ad ad) {
                loadingDialog.dismiss();
            }

            @Override
            public void adClicked(Ad ad) {
            }

            @Override
            public void adNotDisplayed(Ad ad) {
            }
        });
    }

    /**
     * Returns adShown as it stands when this method returns. The listener sets it only later, when
     * the ad is hidden, so a call made before any ad has been hidden returns false.
     */
    public boolean showAppLovinAd() {
        final AppLovinInterstitialAdDialog interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), Quiz.this);
        interstitialAd.showAndRender(appLovinAd);
        interstitialAd.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {
                // Ad displayed callback
            }

            @Override
            public void adHidden(AppLovinAd appLovinAd) {
                // Once the ad closes, both dialogs go away. After a one-second delay the next
                // question is requested and the loading dialog is shown again until that response
                // dismisses it.
                loadingDialog.dismiss();
                adShown = true;
                levelUpDialog.dismiss();
                new CountDownTimer(1000, 1000) {
                    public void onTick(long millisUntilFinished) {
                        // Timer tick callback
                    }

                    public void onFinish() {
                        loadQuestions();
                        loadingDialog.show();
                    }
                }.start();
            }
        });
        return adShown;
    }

    /**
     * The reward flow runs from adDisplayed, not adHidden, so the reset and the delayed submission
     * start as soon as the ad appears, whether or not the user stays on it.
     */
    public void showAppLovinReward() {
        final AppLovinInterstitialAdDialog interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), Quiz.this);
        interstitialAd.showAndRender(appLovinAd);
        interstitialAd.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {
                // Ad displayed callback
                Toast.makeText(getApplicationContext(), "৫ টাকা পেতে এই এপ্সটি ইনিস্টাল করুন ।", Toast.LENGTH_LONG).show();

                // The result dialog gives way to the processing dialog, which stays up until
                // fetchUserPoints or submitReward's failure path dismisses it.
                gameOverDialog.dismiss();
                processingDialog.show();
                // Reset user statistics
                user.adjustRightAnswerCount(-user.getRightAnswerCount());
                user.adjustWrongAnswerCount(-user.getWrongAnswerCount());
                user.adjustQuestionCount(-user.getQuestionNumber());

                // Start a countdown timer
                new CountDownTimer(100000, 1000) {
                    public void onTick(long millisUntilFinished) {
                        // Timer tick callback
                    }

                    public void onFinish() {
                        // Submit reward
                        submitReward("5", "install5");
                        // Five seconds after the submit is queued, the activity finishes, whether
                        // or not the reward response has arrived or succeeded.
                        new CountDownTimer(5000, 1000) {
                            public void onTick(long millisUntilFinished) {
                                // Timer tick callback
                            }

                            public void onFinish() {
                                // Finish the activity after reward submission
                                finish();
                            }
                        }.start();
                    }
                }.start();
            }

            @Override
            public void adHidden(AppLovinAd appLovinAd) {
                // Ad hidden callback
            }

        });
    }

    /**
     * Like showAppLovinReward but for the 3 reward at question 25. It neither resets the counters
     * nor finishes the activity.
     */
    public void showStartAppReward() {
        startAppAd.showAd();
        startAppAd.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(Ad ad) {
            }

            @Override
            public void adDisplayed(Ad ad) {
                // Ad displayed callback
                Quiz.this.levelUp3tkDialog.dismiss();
                Quiz.this.processingDialog.show();
                // Waits 100 seconds before calling submitReward with "3" points and the "install3"
                // way. Nothing else waits on this timer.
                new CountDownTimer(100000, 1000) {
                    public void onTick(long millisUntilFinished) {
                        // Timer tick callback
                    }

                    public void onFinish() {
                        Quiz.this.submitReward("3", "install3");
                    }
                }.start();
                Toast.makeText(getApplicationContext(), "3 টাকা পেতে এই এপ্সটি ইনিস্টাল করুন ।", Toast.LENGTH_LONG).show();
            }

            @Override
            public void adClicked(Ad ad) {
            }

            @Override
            public void adNotDisplayed(Ad ad) {
            }
        });
    }

    /**
     * Posts to the quiz endpoint and, on a response, either ends the round at 50 questions or puts
     * one question from the returned "catagory" array on screen and stores its answer letter and
     * description in user.
     */
    private void loadQuestions() {
        // Create a request to load questions
        final StringRequest questionRequest = new StringRequest(Request.Method.POST, apiConfig.quizUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Every response, parsable or not, dismisses the loading dialog first.
                        // After a JSONException the screen keeps the previous question, with
                        // options as they were left.
                        loadingDialog.dismiss();
                        Log.v("tag", "responce" + response);
                        try {
                            // Refreshes the balance on every quiz response, before the JSON is
                            // parsed, so it runs even if parsing then fails.
                            fetchUserPoints();
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("catagory");
                            // Shows the count as it stands after the answer handlers raised it.
                            // For example, after the seventh answer it reads "Quiz 7/50".
                            quizLengthText.setText("Quiz " + user.getQuestionNumber() + "/50");
                            // The count reaches 50 only through the answer handlers. The 50th
                            // answer takes prepareNextQuestion's fifth-question branch, so this
                            // check is met on the load that follows the level-up ad closing.
                            if (user.getQuestionNumber() >= 50) {
                                showResultDialog();
                                levelUpDialog.dismiss();
                                // The question number is adjusted by its own negative, so the next
                                // round's label starts from the result of that adjustment.
                                user.adjustQuestionCount(-user.getQuestionNumber());
                                // Options stay locked here, because enableOptions is skipped on
                                // this branch, so no answer can be scored while the result dialog
                                // is up.
                                optionALayout.setClickable(false);
                                optionBLayout.setClickable(false);
                                optionCLayout.setClickable(false);
                                optionDLayout.setClickable(false);
                            } else {
                                // Unlocks the options and resets all four backgrounds to the
                                // neutral drawable, clearing the green and wrong colours left from
                                // the previous answer.
                                enableOptions();
                                // Each pass draws a fresh random index and overwrites the views
                                // and stored answer, so the screen keeps the last pass's pick. For
                                // example, with 3 entries, three draws happen and the third drawn
                                // question stays. With an empty array, nothing is set and the
                                // previous question remains.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject question = jsonArray.getJSONObject(new Random().nextInt(jsonArray.length()));
                                    questionText.setText(question.getString("quiz"));
                                    optionATextView.setText(question.getString("optionA"));
                                    optionBTextView.setText(question.getString("optionB"));
                                    optionCTextView.setText(question.getString("optionC"));
                                    optionDTextView.setText(question.getString("optionD"));
                                    // The stored "Ans_No" value is compared by the answer handlers
                                    // and highlightCorrectOption against the lowercase letters a
                                    // to d.
                                    user.setCorrectOption(question.getString("Ans_No"));
                                    user.setAnswerDescription(question.getString("Ans_Descrp"));
                                }
                            }
                        } catch (JSONException e) {
                            Log.v("tag", "e" + e);
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // ask again after a pause, not at once
                        new CountDownTimer(5000, 5000) {
                            public void onTick(long millisUntilFinished) {
                            }

                            public void onFinish() {
                                loadQuestions();
                            }
                        }.start();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                // The endpoint is sent a single fixed form field, "catagory" with the value "ok".
                params.put("catagory", "ok");
                return params;
            }
        };
        requestQueue.add(questionRequest);
    }

    /**
     * Called by each answer handler after the count is raised and before the options are locked,
     * so the branch below sees the new count.
     */
    public void prepareNextQuestion() {
        // update arrow progression as soon as question answered
        updateProgressArrows();

        // The "> 0" test keeps a count of 0, which is also divisible by 5, out of this branch. For
        // example, counts 5, 10 … 50 show the level-up dialog, while 7 takes the five-second
        // countdown.
        if (user.getQuestionNumber() > 0 && user.getQuestionNumber() % 5 == 0) {
            showStartAppAd();
            // Replacing the listener on each level-up keeps one handler on the button. Tapping it
            // shows the interstitial, and its adHidden callback loads the next question.
            levelUpDialog.findViewById(R.id.adsshow).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Quiz.this.showAppLovinAd();
                    Quiz.this.loadingDialog.show();
                    // Five seconds after the tap, the loading dialog is dismissed and points are
                    // refreshed, whether or not the ad has closed by then.
                    new CountDownTimer(5000, 1000) {
                        public void onTick(long millisUntilFinished) {
                        }

                        public void onFinish() {
                            Quiz.this.loadingDialog.dismiss();
                            Quiz.this.fetchUserPoints();
                        }
                    }.start();
                }
            });
            // Not cancelable, so the adsshow button is the only way on from this dialog.
            levelUpDialog.setCancelable(false);
            levelUpDialog.show();
        } else {
            // The regular path: after five seconds, the next question is loaded.
            new CountDownTimer(5000, 1000) {
                public void onTick(long millisUntilFinished) {
                    // Whole seconds left, truncated. For example, 3999 ms shows "3", so the ring
                    // and the text count down together against the maximum of 5.
                    Quiz.this.circleText.setText("" + (millisUntilFinished / 1000));
                    Quiz.this.timerProgressBar.setProgress(millisUntilFinished / 1000);
                }

                public void onFinish() {
                    Quiz.this.loadQuestions();
                    // The loading dialog is shown again here and dismissed by the quiz response.
                    Quiz.this.loadingDialog.show();
                }
            }.start();
        }
    }

    /**
     * Posts the user's email and password to the points endpoint and shows the returned "poin"
     * value as the balance. It is called on every quiz response, after a successful reward, and
     * from the level-up timer.
     */
    public void fetchUserPoints() {
        final StringRequest pointsRequest = new StringRequest(Request.Method.POST, apiConfig.pointsUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Any received response dismisses the processing dialog before parsing, which
                    // ends the reward flows' wait.
                    processingDialog.dismiss();
                    JSONObject jsonObject = new JSONObject(response);
                    // A false "error" field means success. Otherwise, the server's "message" is
                    // shown as a toast and the balance text is left unchanged.
                    if (!jsonObject.getBoolean("error")) {
                        balanceText.setText("৳  " + jsonObject.getString("poin"));
                    } else {
                        Toast.makeText(Quiz.this, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // ask again after a pause, not at once
                new CountDownTimer(5000, 5000) {
                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {
                        fetchUserPoints();
                    }
                }.start();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put("email", user.getEmail());
                params.put("password", user.getPassword());
                return params;
            }
        };
        requestQueue.add(pointsRequest);
    }

    /**
     * Locks the options right after a tap, so a second tap cannot score the same question again
     * before the next load calls enableOptions.
     */
    public void disableOptions() {
        this.optionALayout.setClickable(false);
        this.optionBLayout.setClickable(false);
        this.optionCLayout.setClickable(false);
        this.optionDLayout.setClickable(false);
    }

    public void enableOptions() {
        this.optionALayout.setClickable(true);
        this.optionBLayout.setClickable(true);
        this.optionCLayout.setClickable(true);
        this.optionDLayout.setClickable(true);
        // The neutral background is set again here so the colours from the last answer do not
        // carry over to the new question.
        this.optionALayout.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.option_button_back_right));
        this.optionBLayout.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.option_button_back_right));
        this.optionCLayout.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.option_button_back_right));
        this.optionDLayout.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.option_button_back_right));
    }

    /**
     * Fills the result dialog with the current right and wrong counts and wires its collect5tk
     * button to the 5 reward flow. It is called from loadQuestions once the count reaches 50.
     */
    public void showResultDialog() {
        TextView rightAnswerText = this.gameOverDialog.findViewById(R.id.rightanswer);
        TextView wrongAnswerText = this.gameOverDialog.findViewById(R.id.wronganswer);
        rightAnswerText.setText(String.valueOf(this.user.getRightAnswerCount()));
        wrongAnswerText.setText(String.valueOf(this.user.getWrongAnswerCount()));
        this.gameOverDialog.findViewById(R.id.collect5tk).setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                // The button starts the rewarded interstitial and covers the screen with the
                // loading dialog for up to ten seconds, whatever the ad does.
                Quiz.this.showAppLovinReward();
                Quiz.this.loadingDialog.show();
                new CountDownTimer(10000, 1000) {
                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {
                        Quiz.this.loadingDialog.dismiss();
                    }
                }.start();
            }
        });
        new CountDownTimer(1000, 1000) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {

            }
        }.start();
        // Not cancelable, so the collect button is the only way on, and that path ends by
        // finishing the activity.
        this.gameOverDialog.setCancelable(false);
        this.gameOverDialog.show();
    }

    /**
     * Opens Home_Activity with slide animations. This activity is not finished here, so it stays
     * on the back stack under the new one.
     */
    public void backbuttonidc(View view) {
        startActivity(new Intent(this, Home_Activity.class));
        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
    }

    /**
     * Shows the arrow for the question number's band of five: 0–5 shows the first arrow, and each
     * later band of five shows the next. For example, 23 falls in 21–25 and shows the fifth arrow.
     * A number below 0 or above 50 matches no branch and leaves the arrows as they were.
     */
    public void updateProgressArrows() {
        if (this.user.getQuestionNumber() >= 0 && this.user.getQuestionNumber() <= 5) {
            this.levelArrow1.setVisibility(View.VISIBLE);
            this.levelArrow2.setVisibility(View.INVISIBLE);
            this.levelArrow3.setVisibility(View.INVISIBLE);
            this.levelArrow4.setVisibility(View.INVISIBLE);
            this.levelArrow5.setVisibility(View.INVISIBLE);
            this.levelArrow6.setVisibility(View.INVISIBLE);
            this.levelArrow7.setVisibility(View.INVISIBLE);
            this.levelArrow8.setVisibility(View.INVISIBLE);
            this.levelArrow9.setVisibility(View.INVISIBLE);
            this.levelArrow10.setVisibility(View.INVISIBLE);
        } else if (this.user.getQuestionNumber() >= 6 && this.user.getQuestionNumber() <= 10) {
            this.levelArrow2.setVisibility(View.VISIBLE);
            this.levelArrow1.setVisibility(View.INVISIBLE);
            this.levelArrow3.setVisibility(View.INVISIBLE);
            this.levelArrow4.setVisibility(View.INVISIBLE);
            this.levelArrow5.setVisibility(View.INVISIBLE);
            this.levelArrow6.setVisibility(View.INVISIBLE);
            this.levelArrow7.setVisibility(View.INVISIBLE);
            this.levelArrow8.setVisibility(View.INVISIBLE);
            this.levelArrow9.setVisibility(View.INVISIBLE);
            this.levelArrow10.setVisibility(View.INVISIBLE);
        } else if (this.user.getQuestionNumber() >= 11 && this.user.getQuestionNumber() <= 15) {
            this.levelArrow1.setVisibility(View.INVISIBLE);
            this.levelArrow2.setVisibility(View.INVISIBLE);
            this.levelArrow3.setVisibility(View.VISIBLE);
            this.levelArrow4.setVisibility(View.INVISIBLE);
            this.levelArrow5.setVisibility(View.INVISIBLE);
            this.levelArrow6.setVisibility(View.INVISIBLE);
            this.levelArrow7.setVisibility(View.INVISIBLE);
            this.levelArrow8.setVisibility(View.INVISIBLE);
            this.levelArrow9.setVisibility(View.INVISIBLE);
            this.levelArrow10.setVisibility(View.INVISIBLE);
        } else if (this.user.getQuestionNumber() >= 16 && this.user.getQuestionNumber() <= 20) {
            this.levelArrow1.setVisibility(View.INVISIBLE);
            this.levelArrow2.setVisibility(View.INVISIBLE);
            this.levelArrow3.setVisibility(View.INVISIBLE);
            this.levelArrow4.setVisibility(View.VISIBLE);
            this.levelArrow5.setVisibility(View.INVISIBLE);
            this.levelArrow6.setVisibility(View.INVISIBLE);
            this.levelArrow7.setVisibility(View.INVISIBLE);
            this.levelArrow8.setVisibility(View.INVISIBLE);
            this.levelArrow9.setVisibility(View.INVISIBLE);
            this.levelArrow10.setVisibility(View.INVISIBLE);
        } else if (this.user.getQuestionNumber() >= 21 && this.user.getQuestionNumber() <= 25) {
            // Exactly at 25, the 3 reward dialog is shown as well. When this runs from
            // prepareNextQuestion, that method then goes on to its fifth-question branch, so the
            // level-up dialog is shown too.
            if (this.user.getQuestionNumber() == 25) {
                levelUp3tkDialog.findViewById(R.id.adsshow).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        showStartAppReward();
                        loadingDialog.show();
                        // Whatever the ad does, the loading dialog is dismissed ten seconds after
                        // the tap.
                        new CountDownTimer(10000, 1000) {
                            public void onTick(long millisUntilFinished) {
                            }

                            public void onFinish() {
                                loadingDialog.dismiss();
                            }
                        }.start();
                    }
                });
                levelUp3tkDialog.setCancelable(false);
                levelUp3tkDialog.show();
            }
            this.levelArrow1.setVisibility(View.INVISIBLE);
            this.levelArrow2.setVisibility(View.INVISIBLE);
            this.levelArrow3.setVisibility(View.INVISIBLE);
            this.levelArrow4.setVisibility(View.INVISIBLE);
            this.levelArrow5.setVisibility(View.VISIBLE);
            this.levelArrow6.setVisibility(View.INVISIBLE);
            this.levelArrow7.setVisibility(View.INVISIBLE);
            this.levelArrow8.setVisibility(View.INVISIBLE);
            this.levelArrow9.setVisibility(View.INVISIBLE);
            this.levelArrow10.setVisibility(View.INVISIBLE);
        } else if (this.user.getQuestionNumber() >= 26 && this.user.getQuestionNumber() <= 30) {
            this.levelArrow1.setVisibility(View.INVISIBLE);
            this.levelArrow2.setVisibility(View.INVISIBLE);
            this.levelArrow3.setVisibility(View.INVISIBLE);
            this.levelArrow4.setVisibility(View.INVISIBLE);
            this.levelArrow5.setVisibility(View.INVISIBLE);
            this.levelArrow6.setVisibility(View.VISIBLE);
            this.levelArrow7.setVisibility(View.INVISIBLE);
            this.levelArrow8.setVisibility(View.INVISIBLE);
            this.levelArrow9.setVisibility(View.INVISIBLE);
            this.levelArrow10.setVisibility(View.INVISIBLE);
        } else if (this.user.getQuestionNumber() >= 31 && this.user.getQuestionNumber() <= 35) {
            this.levelArrow1.setVisibility(View.INVISIBLE);
            this.levelArrow2.setVisibility(View.INVISIBLE);
            this.levelArrow3.setVisibility(View.INVISIBLE);
            this.levelArrow4.setVisibility(View.INVISIBLE);
            this.levelArrow5.setVisibility(View.INVISIBLE);
            this.levelArrow6.setVisibility(View.INVISIBLE);
            this.levelArrow7.setVisibility(View.VISIBLE);
            this.levelArrow8.setVisibility(View.INVISIBLE);
            this.levelArrow9.setVisibility(View.INVISIBLE);
            this.levelArrow10.setVisibility(View.INVISIBLE);
        } else if (this.user.getQuestionNumber() >= 36 && this.user.getQuestionNumber() <= 40) {
            this.levelArrow1.setVisibility(View.INVISIBLE);
            this.levelArrow2.setVisibility(View.INVISIBLE);
            this.levelArrow3.setVisibility(View.INVISIBLE);
            this.levelArrow4.setVisibility(View.INVISIBLE);
            this.levelArrow5.setVisibility(View.INVISIBLE);
            this.levelArrow6.setVisibility(View.INVISIBLE);
            this.levelArrow7.setVisibility(View.INVISIBLE);
            this.levelArrow8.setVisibility(View.VISIBLE);
            this.levelArrow9.setVisibility(View.INVISIBLE);
            this.levelArrow10.setVisibility(View.INVISIBLE);
        } else if (this.user.getQuestionNumber() >= 41 && this.user.getQuestionNumber() <= 45) {
            this.levelArrow1.setVisibility(View.INVISIBLE);
            this.levelArrow2.setVisibility(View.INVISIBLE);
            this.levelArrow3.setVisibility(View.INVISIBLE);
            this.levelArrow4.setVisibility(View.INVISIBLE);
            this.levelArrow5.setVisibility(View.INVISIBLE);
            this.levelArrow6.setVisibility(View.INVISIBLE);
            this.levelArrow7.setVisibility(View.INVISIBLE);
            this.levelArrow8.setVisibility(View.INVISIBLE);
            this.levelArrow9.setVisibility(View.VISIBLE);
            this.levelArrow10.setVisibility(View.INVISIBLE);
        } else if (this.user.getQuestionNumber() >= 46 && this.user.getQuestionNumber() <= 50) {
            this.levelArrow1.setVisibility(View.INVISIBLE);
            this.levelArrow2.setVisibility(View.INVISIBLE);
            this.levelArrow3.setVisibility(View.INVISIBLE);
            this.levelArrow4.setVisibility(View.INVISIBLE);
            this.levelArrow5.setVisibility(View.INVISIBLE);
            this.levelArrow6.setVisibility(View.INVISIBLE);
            this.levelArrow7.setVisibility(View.INVISIBLE);
            this.levelArrow8.setVisibility(View.INVISIBLE);
            this.levelArrow9.setVisibility(View.INVISIBLE);
            this.levelArrow10.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns the option matching the stored letter green. A letter other than lowercase a to d
     * highlights nothing. It runs after the tapped option is marked wrong, so the user sees both
     * the wrong pick and the right one.
     */
    public void highlightCorrectOption() {
        if (this.user.getCorrectOption().equals("a")) {
            this.optionALayout.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.option_button_back_green));
        } else if (this.user.getCorrectOption().equals("b")) {
            this.optionBLayout.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.option_button_back_green));
        } else if (this.user.getCorrectOption().equals("c")) {
            this.optionCLayout.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.option_button_back_green));
        } else if (this.user.getCorrectOption().equals("d")) {
            this.optionDLayout.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.option_button_back_green));
        }
    }

    public void showWrongAnswerToast(String message) {
        e_2.e(this, message, Toast.LENGTH_LONG, true).show();
    }

    public void showRightAnswerToast(String message) {
        e_2.g(this, message, Toast.LENGTH_SHORT, true).show();
    }

    /**
     * Posts the reward with the user's email, password and location, plus the given points and
     * way. A success hands over to fetchUserPoints, which dismisses the processing dialog and
     * shows the new balance.
     */
    public void submitReward(final String points, final String rewardType) {
        final StringRequest submitRewardRequest = new StringRequest(Request.Method.POST, apiConfig.rewardUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Any parsable or unparsable response dismisses the loading dialog first. The
                    // processing dialog closes on the success path only through fetchUserPoints'
                    // response.
                    loadingDialog.dismiss();
                    JSONObject jsonObject = new JSONObject(response);
                    if (!jsonObject.getBoolean("error")) {
                        fetchUserPoints();
                    } else {
                        processingDialog.dismiss();
                        Toast.makeText(Quiz.this, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Unlike the quiz and points requests, a failed reward submission is not retried.
                // The processing dialog is closed and a toast is shown once.
                processingDialog.dismiss();
                Toast.makeText(Quiz.this, "Reward not sent, please check your Internet connection", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put("email", user.getEmail());
                params.put("points", points);
                params.put("way", rewardType);
                params.put("locationa", user.getLocation());
                params.put("password", user.getPassword());
                return params;
            }
        };
        requestQueue.add(submitRewardRequest);
    }

    @Override
    public void onBackPressed() {
        // Calls u on the held ad only when one has been delivered through adColonyListener, then
        // continues with the default back handling.
        if (this.adColonyAd != null) {
            this.adColonyAd.u();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Stops the queue so its dispatchers no longer process requests once the activity is
        // destroyed.
        requestQueue.stop();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // a_2.k is called with the zone id and adColonyListener when no ad is held yet, or when
        // the held ad's s() returns true. The listener's callback then replaces adColonyAd.
        if (this.adColonyAd == null || this.adColonyAd.s()) {
            a_2.k(this.apiConfig.adColonyZoneId, this.adColonyListener, this.adColonyOptions);
        }
        super.onResume();
    }

    /**
     * Handles a tap on option A. The count is raised before prepareNextQuestion so its
     * fifth-question check uses the new count. For example, a count of 4 becomes 5 and brings up
     * the level-up dialog.
     */
    public void optional(View view) {
        user.adjustQuestionCount(1);
        prepareNextQuestion();
        disableOptions();
        // Scores against the letter stored by the last quiz response. A right pick turns A green.
        // A wrong one turns A red and then turns the correct option green.
        if (user.getCorrectOption().equals("a")) {
            ApiConfig.onRightAnswer(this);
            optionALayout.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.option_button_back_green));
            showRightAnswerToast("Right Answe !");
            user.adjustRightAnswerCount(1);
        } else {
            ApiConfig.onWrongAnswer(this);
            optionALayout.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.option_button_back_wrong));
            highlightCorrectOption();
            showWrongAnswerToast("Wrong Answer !");
            user.adjustWrongAnswerCount(1);
        }
    }

    /**
     * Same flow as optional, for option B and the letter "b".
     */
    public void optionbl(View view) {
        user.adjustQuestionCount(1);
        prepareNextQuestion();
        disableOptions();
        if (user.getCorrectOption().equals("b")) {
            ApiConfig.onRightAnswer(this);
            optionBLayout.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.option_button_back_green));
            showRightAnswerToast("Right Answe !");
            user.adjustRightAnswerCount(1);
        } else {
            ApiConfig.onWrongAnswer(this);
            optionBLayout.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.option_button_back_wrong));
            highlightCorrectOption();
            showWrongAnswerToast("Wrong Answer !");
            user.adjustWrongAnswerCount(1);
        }
    }

    /**
     * Same flow as optional, for option C and the letter "c".
     */
    public void optioncl(View view) {
        user.adjustQuestionCount(1);
        prepareNextQuestion();
        disableOptions();
        if (user.getCorrectOption().equals("c")) {
            ApiConfig.onRightAnswer(this);
            optionCLayout.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.option_button_back_green));
            showRightAnswerToast("Right Answe !");
            user.adjustRightAnswerCount(1);
        } else {
            ApiConfig.onWrongAnswer(this);
            optionCLayout.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.option_button_back_wrong));
            highlightCorrectOption();
            showWrongAnswerToast("Wrong Answer !");
            user.adjustWrongAnswerCount(1);
        }
    }

    /**
     * Same flow as optional, for option D and the letter "d".
     */
    public void optiondl(View view) {
        user.adjustQuestionCount(1);
        prepareNextQuestion();
        disableOptions();
        if (user.getCorrectOption().equals("d")) {
            ApiConfig.onRightAnswer(this);
            optionDLayout.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.option_button_back_green));
            showRightAnswerToast("Right Answe !");
            user.adjustRightAnswerCount(1);
        } else {
            ApiConfig.onWrongAnswer(this);
            optionDLayout.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.option_button_back_wrong));
            highlightCorrectOption();
            showWrongAnswerToast("Wrong Answer !");
            user.adjustWrongAnswerCount(1);
        }
    }
}
