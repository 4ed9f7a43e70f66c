/*
 * Endpoint fields are built from the static baseUrl when an ApiConfig is constructed, so a later
 * change to baseUrl reaches only new instances; both answer hooks share one vibrate helper, 100 ms
 * for a right answer and 500 ms for a wrong one.
 */
package com.basic.goobasicf;

import android.content.Context;
import android.os.Vibrator;

// Addresses of the quiz backend and the ad ids, and the feedback on an answer
public class ApiConfig {
    // The one base-URL setting: the stand-in backend (stubs/server) on this machine
    public static String baseUrl = "http://localhost:8765/";

    /**
     * Plain concatenation, so baseUrl needs its trailing slash for these to become /quiz, /points
     * and /reward.
     */
    public String quizUrl = baseUrl + "quiz";
    public String pointsUrl = baseUrl + "points";
    public String rewardUrl = baseUrl + "reward";
    public String adColonyAppId = "app_goobasicf";
    public String adColonyZoneId = "zone_quiz_interstitial";

    public static void onRightAnswer(Context context) {
        vibrate(context, 100);
    }

    public static void onWrongAnswer(Context context) {
        vibrate(context, 500);
    }

    private static void vibrate(Context context, long milliseconds) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(milliseconds);
        }
    }
}
