/*
 * Wraps the private preferences file user_profile with typed accessors: three integer counters
 * that change only by a signed delta, and string fields for the current answer and the account.
 * Writes go through apply, so they are visible in memory at once and saved to disk in the
 * background; every instance built from the same app shares the values.
 */
package com.basic.goobasicf;

import android.content.Context;
import android.content.SharedPreferences;

// The player's state, kept in SharedPreferences so that it lasts between screens and starts
public class UserProfile {
    private final SharedPreferences preferences;

    public UserProfile(Context context) {
        preferences = context.getSharedPreferences("user_profile", Context.MODE_PRIVATE);
    }

    private void adjust(String key, int delta) {
        // Read-modify-write with 0 for a missing key: adjusting by 3 on a fresh profile stores 3,
        // and a delta of target minus current sets an exact value, e.g. -7 takes 7 to 0.
        preferences.edit().putInt(key, preferences.getInt(key, 0) + delta).apply();
    }

    private String get(String key) {
        // A key never written reads as the empty string.
        return preferences.getString(key, "");
    }

    private void set(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public int getQuestionNumber() {
        return preferences.getInt("question_number", 0);
    }

    public void adjustQuestionCount(int delta) {
        adjust("question_number", delta);
    }

    public int getRightAnswerCount() {
        return preferences.getInt("right_answers", 0);
    }

    public void adjustRightAnswerCount(int delta) {
        adjust("right_answers", delta);
    }

    public int getWrongAnswerCount() {
        return preferences.getInt("wrong_answers", 0);
    }

    public void adjustWrongAnswerCount(int delta) {
        adjust("wrong_answers", delta);
    }

    public String getCorrectOption() {
        return get("correct_option");
    }

    public void setCorrectOption(String option) {
        set("correct_option", option);
    }

    public void setAnswerDescription(String description) {
        set("answer_description", description);
    }

    public String getEmail() {
        return get("email");
    }

    public void setEmail(String email) {
        set("email", email);
    }

    public String getPassword() {
        return get("password");
    }

    public void setPassword(String password) {
        set("password", password);
    }

    public String getLocation() {
        return get("location");
    }

    public void setLocation(String location) {
        set("location", location);
    }
}
