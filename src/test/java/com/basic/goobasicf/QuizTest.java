/*
 * Robolectric tests of the home screen and Quiz against a fresh local backend per test, with the
 * account preset in UserProfile. Most tests open Quiz and poll the main looper with bounded
 * real-time waits until the backend's replies have landed, then click options or dialog buttons
 * and advance the looper's fake clock to fire Quiz's timers. Progress is staged by adjusting the
 * stored counters before Quiz is built, and backend failures by adding a handler that answers 500
 * on the running server.
 */
package com.basic.goobasicf;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Vibrator;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.adcolony.sdk.j_2;
import com.sun.net.httpserver.HttpServer;

import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.QuizServer;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final UserProfile user = new UserProfile(app);
    private HttpServer server;

    @Before
    public void startBackend() throws Exception {
        // Started per test and stopped in stopBackend, so paths added by failing do not reach the
        // next test.
        server = QuizServer.start(URI.create(ApiConfig.baseUrl).getPort());
        user.setEmail("player@example.com");
        user.setPassword("secret");
        user.setLocation("Dhaka");
    }

    @After
    public void stopBackend() {
        server.stop(0);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 250 polls 20 ms apart, about five seconds of real time, each running due
        // main-thread tasks; the test fails if the condition still does not hold.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static void advance(int seconds) {
        // Moves only the looper's fake clock, running delayed tasks as they come due; no real time
        // passes, so server replies are not awaited.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private Quiz openQuiz() throws InterruptedException {
        Quiz quiz = Robolectric.buildActivity(Quiz.class).setup().get();
        await(() -> !quiz.loadingDialog.isShowing() && quiz.balanceText.length() > 0);
        return quiz;
    }

    private AtomicInteger failing(String path) {
        AtomicInteger requests = new AtomicInteger();
        // Each request is counted and answered with status 500 and no body (length -1); the
        // counter lets a test see retries.
        server.createContext(path, exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        return requests;
    }

    private static View option(Quiz quiz, String letter) {
        // Position in "abcd" picks the layout: "c" gives 2, optioncl; any other letter gives -1
        // and an ArrayIndexOutOfBoundsException.
        return quiz.findViewById(new int[]{R.id.optional, R.id.optionbl, R.id.optioncl, R.id.optiondl}["abcd".indexOf(letter)]);
    }

    private static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private static String text(android.app.Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void startShowsTheSavedAccountAndOpensQuizWithTheTypedOne() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Home_Activity home = Robolectric.buildActivity(Home_Activity.class, launch).setup().get();
        assertEquals(Home_Activity.class.getName(), launch.getComponent().getClassName());
        assertEquals("player@example.com", ((EditText) home.findViewById(R.id.emailid)).getText().toString());

        ((EditText) home.findViewById(R.id.emailid)).setText("other@example.com");
        ((EditText) home.findViewById(R.id.passwordid)).setText("pass");
        ((EditText) home.findViewById(R.id.locationid)).setText("Khulna");
        home.findViewById(R.id.startbutton).performClick();

        assertEquals(Quiz.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The typed values are stored as soon as the click returns, before Quiz runs.
        assertEquals("other@example.com pass Khulna", user.getEmail() + " " + user.getPassword() + " " + user.getLocation());
    }

    @Test
    public void quizShowsAQuestionOfTheBackendWithItsOptionsAndTheBalance() throws Exception {
        Quiz quiz = openQuiz();
        // Question, four options and right letter, tab-joined with a trailing tab, must begin some
        // line of the backend's question file, so the screen matches one stored row exactly.
        String shown = quiz.questionText.getText() + "\t" + quiz.optionATextView.getText() + "\t" + quiz.optionBTextView.getText()
                + "\t" + quiz.optionCTextView.getText() + "\t" + quiz.optionDTextView.getText() + "\t" + user.getCorrectOption() + "\t";
        assertTrue(Files.readAllLines(Path.of("stubs/server/questions.tsv")).stream().anyMatch(line -> line.startsWith(shown)));
        assertEquals("Quiz 0/50", quiz.quizLengthText.getText().toString());
        // 120 is the starting balance these tests expect; the reward tests count 123 and 125 from
        // it.
        assertEquals("৳  120", quiz.balanceText.getText().toString());
        assertEquals(View.VISIBLE, quiz.levelArrow1.getVisibility());
    }

    @Test
    public void aWrongPasswordShowsTheBackendsMessage() throws Exception {
        user.setPassword("wrong");
        Robolectric.buildActivity(Quiz.class).setup();
        await(() -> "Wrong email or password".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void answersAreMarkedCountedAndFollowedByTheNextQuestion() throws Exception {
        Quiz quiz = openQuiz();
        String right = user.getCorrectOption();
        option(quiz, right).performClick();
        // The right option turns green at once, before any timer runs.
        assertEquals(R.drawable.option_button_back_green, background(option(quiz, right)));
        assertEquals("Right Answe !", ShadowToast.getTextOfLatestToast());
        assertEquals(100, shadowOf(app.getSystemService(Vibrator.class)).getMilliseconds());
        // All four options are locked after one answer until the next question arrives.
        assertFalse(quiz.optionALayout.isClickable() || quiz.optionBLayout.isClickable()
                || quiz.optionCLayout.isClickable() || quiz.optionDLayout.isClickable());
        shadowOf(getMainLooper()).idle();
        int countdown = Integer.parseInt(quiz.circleText.getText().toString());
        advance(1);
        // One second of fake time lowers the countdown by one; four more complete the pause before
        // the next question is fetched.
        assertEquals(countdown - 1, Integer.parseInt(quiz.circleText.getText().toString()));
        advance(4);
        await(() -> quiz.quizLengthText.getText().toString().equals("Quiz 1/50") && !quiz.loadingDialog.isShowing());
        assertTrue(quiz.optionALayout.isClickable());

        right = user.getCorrectOption();
        String wrong = right.equals("a") ? "b" : "a";
        option(quiz, wrong).performClick();
        assertEquals(R.drawable.option_button_back_wrong, background(option(quiz, wrong)));
        assertEquals(R.drawable.option_button_back_green, background(option(quiz, right)));
        assertEquals("Wrong Answer !", ShadowToast.getTextOfLatestToast());
        assertEquals(500, shadowOf(app.getSystemService(Vibrator.class)).getMilliseconds());
        assertEquals("2 1 1", user.getQuestionNumber() + " " + user.getRightAnswerCount() + " " + user.getWrongAnswerCount());

        assertEquals("Quiz 2/50", openQuiz().quizLengthText.getText().toString());
    }

    @Test
    public void theArrowOfTheCurrentBlockOfFiveShows() throws Exception {
        Quiz quiz = openQuiz();
        View[] arrows = {quiz.levelArrow1, quiz.levelArrow2, quiz.levelArrow3, quiz.levelArrow4, quiz.levelArrow5,
                quiz.levelArrow6, quiz.levelArrow7, quiz.levelArrow8, quiz.levelArrow9, quiz.levelArrow10};
        // Each pair is a stored count and the one arrow that should show; the pairs fit arrow =
        // ceil(n / 5), e.g. 25 gives 5, 26 gives 6 and 46 gives 10.
        int[][] questionAndArrow = {{5, 1}, {6, 2}, {25, 5}, {26, 6}, {46, 10}, {50, 10}};
        for (int[] expected : questionAndArrow) {
            // A delta of target minus current sets the count exactly, e.g. 6 - 5 = 1.
            user.adjustQuestionCount(expected[0] - user.getQuestionNumber());
            quiz.updateProgressArrows();
            for (int arrow = 1; arrow <= 10; arrow++) {
                assertEquals("question " + expected[0] + ", arrow " + arrow, arrow == expected[1] ? View.VISIBLE : View.INVISIBLE,
                        arrows[arrow - 1].getVisibility());
            }
        }
    }

    @Test
    public void everyFifthAnswerLevelsUpAndTheAdLeadsToTheNextQuestion() throws Exception {
        user.adjustQuestionCount(4);
        Quiz quiz = openQuiz();
        // Option a whether or not it is right: the level dialog depends on the count, not the
        // answer.
        quiz.optionALayout.performClick();
        assertTrue(quiz.levelUpDialog.isShowing());
        quiz.levelUpDialog.findViewById(R.id.adsshow).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(quiz.levelUpDialog.isShowing());
        advance(1);
        await(() -> quiz.quizLengthText.getText().toString().equals("Quiz 5/50") && !quiz.loadingDialog.isShowing());
        assertEquals(View.VISIBLE, quiz.levelArrow1.getVisibility());
    }

    @Test
    public void theTwentyFifthAnswerEarnsThreePointsThroughTheAd() throws Exception {
        // 24 stored, so this answer is the 25th, which gets the three-point dialog instead.
        user.adjustQuestionCount(24);
        Quiz quiz = openQuiz();
        quiz.optionALayout.performClick();
        assertTrue(quiz.levelUp3tkDialog.isShowing());
        quiz.levelUp3tkDialog.findViewById(R.id.adsshow).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(quiz.levelUp3tkDialog.isShowing());
        // The reward is sent only after 100 seconds: at 99 the balance is still 120, and one more
        // second gives 123.
        advance(99);
        assertEquals("৳  120", quiz.balanceText.getText().toString());
        advance(1);
        await(() -> quiz.balanceText.getText().toString().equals("৳  123"));
        assertTrue(openQuiz().levelUp3tkDialog.isShowing());
    }

    @Test
    public void aRefusedOrFailedRewardIsReportedAndClosesTheProcessingDialog() throws Exception {
        user.adjustQuestionCount(25);
        Quiz quiz = openQuiz();
        // Changed only after Quiz has opened, so the question and balance load but the reward
        // request is refused.
        user.setPassword("wrong");
        quiz.levelUp3tkDialog.findViewById(R.id.adsshow).performClick();
        shadowOf(getMainLooper()).idle();
        advance(100);
        await(() -> !quiz.processingDialog.isShowing());
        assertEquals("Wrong email or password", ShadowToast.getTextOfLatestToast());

        failing("/reward");
        // Shown by hand because submitReward is called directly here, without the ad; a 500 from
        // /reward must still close it.
        quiz.processingDialog.show();
        quiz.submitReward("3", "install3");
        await(() -> !quiz.processingDialog.isShowing());
        assertEquals("Reward not sent, please check your Internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailingBackendIsAskedAgainAfterAPauseThroughOneQueue() throws Exception {
        AtomicInteger quizRequests = failing("/quiz"), pointsRequests = failing("/points");
        Quiz quiz = Robolectric.buildActivity(Quiz.class).setup().get();
        await(() -> quizRequests.get() >= 1);
        // Counted once the first request is out, to show later that retries start no threads of
        // their own.
        int threads = Thread.activeCount();
        Thread.sleep(500);
        shadowOf(getMainLooper()).idle();
        // Half a second of real time brings no second request: a failure is not retried at once.
        assertEquals(1, quizRequests.get());
        server.removeContext("/quiz");
        // Five seconds of fake time later the quiz request is retried, succeeds, and points is
        // asked next.
        advance(5);
        await(() -> pointsRequests.get() >= 1);
        Thread.sleep(500);
        shadowOf(getMainLooper()).idle();
        assertEquals(1, pointsRequests.get());
        advance(5);
        // Points, still failing, is retried once after another five seconds.
        await(() -> pointsRequests.get() == 2);
        assertEquals(threads, Thread.activeCount());
        // The loading dialog closes with the question even while points keeps failing.
        assertFalse(quiz.loadingDialog.isShowing());
    }

    @Test
    public void theFiftiethAnswerEndsTheGameWithItsCountsAndEarnsFivePoints() throws Exception {
        // 49 answered with 30 right and 19 wrong, so the next right answer is the 50th and last.
        user.adjustQuestionCount(49);
        user.adjustRightAnswerCount(30);
        user.adjustWrongAnswerCount(19);
        Quiz quiz = openQuiz();
        option(quiz, user.getCorrectOption()).performClick();
        // 50 is a multiple of five, so the level dialog and its ad come before the game-over
        // dialog.
        quiz.levelUpDialog.findViewById(R.id.adsshow).performClick();
        shadowOf(getMainLooper()).idle();
        advance(1);
        await(() -> quiz.gameOverDialog.isShowing());
        assertEquals("31 19", text(quiz.gameOverDialog, R.id.rightanswer) + " " + text(quiz.gameOverDialog, R.id.wronganswer));
        assertFalse(quiz.optionALayout.isClickable());

        quiz.gameOverDialog.findViewById(R.id.collect5tk).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("0 0 0", user.getQuestionNumber() + " " + user.getRightAnswerCount() + " " + user.getWrongAnswerCount());
        advance(100);
        // 100 seconds later the reward lands: 120 + 5 = 125.
        await(() -> quiz.balanceText.getText().toString().equals("৳  125"));
        assertFalse(quiz.isFinishing());
        advance(5);
        // Quiz finishes 5 seconds after the reward, not when it arrives.
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void theBackButtonOpensHomeWithTheSlide() throws Exception {
        Quiz quiz = openQuiz();
        quiz.findViewById(R.id.backbutton).performClick();
        assertEquals(Home_Activity.class.getName(), shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());
        assertEquals(R.anim.slide_left, shadowOf(quiz).getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void withoutANetworkTheQuizAsksToCheckTheConnection() {
        // No active network makes the device look offline; the toast must be there right after
        // setup, without any waiting.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(Quiz.class).setup();
        assertEquals("Please Check your Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAdColonyInterstitialIsShownOnBackAndRequestedAgainOnceExpired() throws Exception {
        ActivityController<Quiz> controller = Robolectric.buildActivity(Quiz.class).setup();
        shadowOf(getMainLooper()).idle();
        // Private field read by reflection; after idle it holds the interstitial the request
        // filled.
        j_2 first = ReflectionHelpers.getField(controller.get(), "adColonyAd");
        controller.pause().resume();
        shadowOf(getMainLooper()).idle();
        assertSame(first, ReflectionHelpers.getField(controller.get(), "adColonyAd"));

        controller.get().onBackPressed();
        // Back shows it, and j_2 counts an ad as expired once shown.
        assertTrue(first.s());
        controller.pause().resume();
        shadowOf(getMainLooper()).idle();
        assertNotSame(first, ReflectionHelpers.getField(controller.get(), "adColonyAd"));
    }
}
