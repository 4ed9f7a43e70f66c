/*
 * Shows the saved account in the three fields on creation, and on the start click copies whatever
 * is typed back into UserProfile before opening Quiz; no data travels in the intent, so Quiz gets
 * the account only through the shared preferences.
 */
package com.basic.goobasicf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

// The launcher: the player's account, kept in UserProfile, and the way into the quiz
public class Home_Activity extends AppCompatActivity {
    protected EditText emailEditText;
    protected EditText passwordEditText;
    protected EditText locationEditText;

    UserProfile user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        user = new UserProfile(this);

        emailEditText = findViewById(R.id.emailid);
        passwordEditText = findViewById(R.id.passwordid);
        locationEditText = findViewById(R.id.locationid);
        emailEditText.setText(user.getEmail());
        passwordEditText.setText(user.getPassword());
        locationEditText.setText(user.getLocation());
    }

    public void startQuiz(View view) {
        // Saved before startActivity, so the profile already holds the typed values when Quiz
        // starts; empty fields are stored as empty strings.
        user.setEmail(emailEditText.getText().toString());
        user.setPassword(passwordEditText.getText().toString());
        user.setLocation(locationEditText.getText().toString());
        startActivity(new Intent(this, Quiz.class));
    }
}
