/*
 * Base class for end-to-end tests that run the app's activities in Robolectric while a separate
 * server process answers their HTTP calls. The server starts once per JVM and is recorded in the
 * system properties with a buffer of its console output, from which smsCode reads verification
 * codes. Helpers create users and data by posting forms straight to the server, then drive screens
 * by clicking views, idling the main looper and following started activities. Every wait is a
 * polling loop over the main looper, because answers arrive on other threads.
 */
package com.galnotro.vimatch;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galnotro.android.utils.SPUtils;
import com.galnotro.vimatch.activity.MainActivity;
import com.galnotro.vimatch.activity.SplashActivity;
import com.galnotro.vimatch.activity.camera.MovieEditorActivity;
import com.galnotro.vimatch.activity.camera.MovieMixerActivity;
import com.galnotro.vimatch.activity.camera.MovieRecordActivity;
import com.galnotro.vimatch.bean.MyConstants;
import com.galnotro.vimatch.http.HttpUrls;
import com.galnotro.vimatch.tencentIM.TextMessage;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the backend stand-in (stubs/server), which runs in its
 * own process on this machine, once per test JVM; its log gives the SMS codes it printed.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Read once from the server.port system property, with 18080 when it is unset.
     */
    private static final int PORT = Integer.getInteger("server.port", 18080);
    /**
     * The system properties are shared by every class loader in the JVM, so all test classes find
     * the same server entry under this key.
     */
    private static final String KEY = "stub.server";

    /** Each test starts as a new process would: nothing of the user in memory. */
    @Before
    public void forgetTheUserInMemory() throws Exception {
        // Sets every non-final public field of MyConstants to null, which requires those fields to
        // be static and of an object type.
        for (Field field : MyConstants.class.getFields()) {
            if (!Modifier.isFinal(field.getModifiers())) {
                field.set(null, null);
            }
        }
    }

    private static StringBuffer serverLog() {
        Object[] server = (Object[]) System.getProperties().get(KEY);
        // Before startServer has run there is no entry, so an empty buffer is returned and every
        // search finds nothing.
        return server == null ? new StringBuffer() : (StringBuffer) server[1];
    }

    protected static void startServer() throws Exception {
        // Returns at once when this JVM already started a server, so every test may call it.
        if (System.getProperties().get(KEY) != null) {
            return;
        }
        // Runs the same java binary with this test's class path, starting stubserver.StubServer on
        // PORT; redirectErrorStream merges stderr into stdout so one reader sees everything.
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        Process process = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
                "stubserver.StubServer", String.valueOf(PORT)).redirectErrorStream(true).start();
        StringBuffer log = new StringBuffer();
        // Drains the output continuously so the process never blocks on a full pipe; StringBuffer
        // is synchronized, so the test thread can search it while this thread appends.
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                for (String line; (line = in.readLine()) != null; ) {
                    log.append(line).append('\n');
                }
            } catch (Exception ignored) {
            }
        });
        reader.setDaemon(true);
        reader.start();
        // Kills the server when the JVM exits, even if stopServer is never called.
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        System.getProperties().put(KEY, new Object[]{process, log});
        // Polls every 100 ms for up to 20 s until a TCP connection succeeds; on timeout the test
        // fails with everything the server printed.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            try (Socket ignored = new Socket("127.0.0.1", PORT)) {
                return;
            } catch (Exception e) {
                Thread.sleep(100);
            }
        }
        fail("stub server did not start:\n" + log);
    }

    protected static void stopServer() throws Exception {
        // Removing the entry lets a later startServer launch a fresh process, and waitFor returns
        // only after the old one has exited.
        Object[] server = (Object[]) System.getProperties().remove(KEY);
        if (server != null) {
            ((Process) server[0]).destroy();
            ((Process) server[0]).waitFor();
        }
    }

    /** Holds the server's process still, so that the app's requests wait for their answers, or lets it go on. */
    protected static void holdServer(boolean hold) throws Exception {
        Object[] server = (Object[]) System.getProperties().get(KEY);
        // Sends SIGSTOP or SIGCONT through the kill command, so it needs a Unix-like system;
        // requests made while stopped get their answers only after the process is continued.
        new ProcessBuilder("kill", hold ? "-STOP" : "-CONT", String.valueOf(((Process) server[0]).pid())).start().waitFor();
    }

    /** Calls the server directly, to set up data as another user would: returns the envelope. */
    protected static JSONObject call(String url, String... keysAndValues) {
        FormBody.Builder form = new FormBody.Builder();
        // Arguments alternate key and value: call(url, "phone", p, "type", "2") posts phone=p and
        // type=2.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            form.add(keysAndValues[i], keysAndValues[i + 1]);
        }
        Request request = new Request.Builder().url(url).post(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // Parses the body as the JSON envelope; network failures become UncheckedIOException,
            // so callers need no throws clause.
            return JSON.parseObject(response.body().string());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Calls the server as this user and checks that it succeeded: returns the results. */
    protected static JSONObject ask(String url, JSONObject user, String... keysAndValues) {
        List<String> all = new ArrayList<>(Arrays.asList(keysAndValues));
        // The token goes in as one more form field after the caller's pairs.
        all.add("token");
        all.add(user.getString("token"));
        JSONObject answer = call(url, all.toArray(new String[0]));
        // errorCode must read as "0", otherwise the test fails and shows the whole envelope;
        // results is read as text and parsed again into an object.
        assertEquals(answer.toJSONString(), "0", answer.getString("errorCode"));
        return JSON.parseObject(answer.getString("results"));
    }

    /** The user as the server now knows them (user100006). */
    protected static JSONObject me(JSONObject user) {
        return ask(HttpUrls.USERINFO_BY_TOKEN, user);
    }

    protected static String setting(JSONObject user, String key) {
        // Each call fetches the profile again, so the value reflects the server's present state.
        return me(user).getJSONObject("userSetting").getString(key);
    }

    protected static String credits(JSONObject user) {
        return ask(HttpUrls.CONSUME_CREDITS, user).getString("score");
    }

    /** Publishes a video of this type (1 looks, 2 wealth) as the user; returns it (id, videoUrl, ...). */
    protected static JSONObject publish(JSONObject user, int type) {
        // Only the addresses of files under BASE_URL are sent; the form carries no video data.
        return ask(HttpUrls.UPLOAD_VIDEO, user, "type", String.valueOf(type), "videoUrl", HttpUrls.BASE_URL + "/files/v.mp4",
                "videoImg", HttpUrls.BASE_URL + "/files/welcome1.png");
    }

    protected static void askFriend(JSONObject from, JSONObject to) {
        ask(HttpUrls.IM_ADD_FRIENDS, from, "friendId", to.getString("id"));
    }

    protected static void befriend(JSONObject asker, JSONObject accepter) {
        askFriend(asker, accepter);
        // Two requests, each under its own token: the asker's friend request, then the accepter's
        // acceptance.
        ask(HttpUrls.IM_ACCEPT_FRIENDS, accepter, "friendId", asker.getString("id"));
    }

    /** Sends a text as another user through the IM service, then logs it back in as the receiver. */
    protected static void sendAs(JSONObject from, JSONObject to, String text) {
        // Logs in as the sender to send, then back in as the receiver so the session ends up as
        // the receiver; the final idle runs the callbacks queued on the main looper.
        TIMManager.getInstance().login(from.getString("id"), from.getString("sign"), IGNORED);
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, to.getString("id"))
                .sendMessage(new TextMessage(text).getMessage(), IGNORED);
        TIMManager.getInstance().login(to.getString("id"), to.getString("sign"), IGNORED);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static final Ignored IGNORED = new Ignored();

    private static class Ignored implements TIMCallBack, TIMValueCallBack<TIMMessage> {
        @Override
        public void onError(int code, String desc) {
            // Any IM failure becomes an AssertionError carrying the service's description, which
            // fails the test.
            throw new AssertionError(desc);
        }

        @Override
        public void onSuccess() {
        }

        @Override
        public void onSuccess(TIMMessage message) {
        }
    }

    /** Registers a user through the server's SMS flow and returns the user (token, id, ...). */
    protected static JSONObject register(String phone, String nickName, int sex, String birthday) throws Exception {
        startServer();
        // Requests a type 2 code, verifies it with the code read from the server's output, then
        // registers; only the registration envelope is checked for errorCode 0.
        call(HttpUrls.AUTH_CODE, "phone", phone, "time", "1", "type", "2");
        call(HttpUrls.VERIFY_AUTH_CODE, "phone", phone, "code", smsCode(phone, 2), "type", "2");
        JSONObject user = call(HttpUrls.REGISTER_NEW_USER, "phone", phone, "nickName", nickName,
                "birthday", birthday, "sex", String.valueOf(sex), "password", "secret1");
        assertEquals(user.toJSONString(), "0", user.getString("errorCode"));
        return JSON.parseObject(user.getString("results"));
    }

    protected static JSONObject user(int sex) throws Exception {
        // Every user gets a fresh phone number, so tests do not collide with users created earlier
        // in the same server run.
        return register(newPhone(), "小明", sex, "1990-05-06");
    }

    /** Starts the app as this user would after signing in earlier: saved token, splash, main screen. */
    protected static MainActivity openMain(JSONObject user) {
        // Stores the token under the key token before the splash screen is built, then requires
        // the next started activity to be MainActivity.
        SPUtils.putString(RuntimeEnvironment.getApplication(), "token", user.getString("token"));
        return next(Robolectric.buildActivity(SplashActivity.class).setup().get(), MainActivity.class);
    }

    protected static <T extends Activity> T openFromMyself(JSONObject user, int row, Class<T> type) {
        return openFromMyself(openMain(user), row, type);
    }

    protected static <T extends Activity> T openFromMyself(MainActivity main, int row, Class<T> type) {
        // Opens the self page first, then clicks the view with the given id on it.
        click(main, R.id.ll_myself);
        click(main, row);
        return next(main, type);
    }

    /** The main screen's page of this type. */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        // Returns the first attached fragment of that type; if there is none, the test fails.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (T) fragment;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The last SMS code of this type (2 sign up, 3 new password, 5 new phone) the server printed for this phone. */
    protected static String smsCode(String phone, int type) {
        // Matches output lines of the form SMS, phone, type, digits; after waiting for one match
        // it scans to the last, so a code sent again wins over older ones.
        Pattern line = Pattern.compile("SMS " + phone + " " + type + " (\\d+)");
        waitFor("the SMS code for " + phone, () -> line.matcher(serverLog()).find());
        Matcher m = line.matcher(serverLog());
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        assertNotNull("no SMS code for " + phone, code);
        return code;
    }

    protected static String newPhone() {
        // Takes the last eight digits of the microsecond clock: a reading ending in 67890123 gives
        // 139 followed by 67890123; the digits repeat every 100 s.
        return "139" + String.format("%08d", (System.nanoTime() / 1000) % 100000000);
    }

    /** Runs the main looper (and its clock) until the condition holds: answers arrive from other threads. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // Gives up after 15 s; each round advances the main looper's clock by 50 ms, running
        // whatever is due, then sleeps 20 ms of real time so that background threads can deliver.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // A final idle runs anything posted by the work that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the activity to start another one, checks its class and starts it. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        return start(from, type).get();
    }

    protected static <T extends Activity> ActivityController<T> start(Activity from, Class<T> type) {
        Intent[] started = new Intent[1];
        // getNextStartedActivity consumes the intent, so it is kept in the array the moment the
        // poll sees it; asking again would return the next one.
        waitFor(type.getSimpleName(), () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        // setup drives the new activity through create, start and resume with the captured intent.
        return Robolectric.buildActivity(type, started[0]).setup();
    }

    /** Waits for the screen to close and hands its result back to the screen that opened it. */
    protected static void back(Activity from, Activity to) {
        waitFor(from.getClass().getSimpleName() + " closing", from::isFinishing);
        // Hands the closing screen's result code and intent to the opener, as onActivityResult
        // would, with the intent that started it as the request.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // When the view is missing, the failure names the id's resource entry rather than its
        // number.
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(View parent, int id) {
        // The id must name a TextView under the given parent.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The list's row at this position, once the list shows it. */
    protected static View row(RecyclerView list, int position) {
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static void tapItem(RecyclerView list, int position) {
        // Scrolling first gives a far-away row a view holder that can be clicked.
        list.scrollToPosition(position);
        row(list, position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of this view in the dialog shown now, or null. */
    protected static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when no dialog was shown, the latest one is closed, or it lacks that view.
        View view = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(id);
        return view == null ? null : ((TextView) view).getText().toString();
    }

    protected static void clickDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the text in the dialog on top, once it shows it. */
    protected static void tap(String text) {
        View[] view = new View[1];
        // Searches the latest dialog's whole view tree for a TextView with exactly this text and
        // keeps the match in the array for the click.
        waitFor(text, () -> ShadowDialog.getLatestDialog() != null
                && (view[0] = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text)) != null);
        view[0].performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static View withText(View view, String text) {
        // Depth-first in child order, so with duplicate texts the earliest match wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    protected static boolean keyboardShown() {
        return shadowOf((InputMethodManager) RuntimeEnvironment.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible();
    }

    /** Grants what recording and picking pictures ask for. */
    protected static void grantCameraAndStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Grants the permissions the activity asked for last and tells it so; returns its request. */
    protected static ShadowActivity.PermissionsRequest grantAsked(Activity activity) {
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // The permission request must be the next started intent, and reading it here consumes it.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // An int array of zeros means every permission was granted, since PERMISSION_GRANTED is 0.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        return asked;
    }

    /** Answers the picture picker the activity started last with a new picture. */
    protected static void answerPicker(Activity activity) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes a blank 40 by 30 PNG into the cache directory, whose file URI is then
            // returned as the picked picture.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker must be the next started activity; its intent is passed back as the request.
        Intent picker = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row that opens the date picker, picks the date and waits for the picker to close. */
    protected static void pickDate(Activity activity, int rowId, int year, int month, int day) {
        click(activity, rowId);
        DatePickerDialog picker = (DatePickerDialog) activity.getFragmentManager().findFragmentByTag("Datepickerdialog");
        picker.onDayOfMonthSelected(year, month, day);
        picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        waitFor("the picker closing", () -> activity.getFragmentManager().findFragmentByTag("Datepickerdialog") == null);
    }

    /** 按住录制键若干秒再松开 */
    protected static void hold(MovieRecordActivity recorder, double seconds) {
        View button = recorder.findViewById(R.id.lsq_recordButton);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Advances only the main looper's clock, so the press lasts that long in app time without
        // real waiting; 1.5 s becomes 1500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.round(seconds * 1000)));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    protected static MovieEditorActivity record(MovieRecordActivity recorder, double seconds) {
        hold(recorder, seconds);
        click(recorder, R.id.tstb_next);
        return next(recorder, MovieEditorActivity.class);
    }

    protected static void waitForEditor(MovieEditorActivity editor) {
        RecyclerView covers = editor.findViewById(R.id.lsq_mv_list_view);
        // The publish button being enabled and the frame list having at least one item together
        // mean the editor has loaded the video.
        waitFor("the video and its frames", () -> editor.findViewById(R.id.tv_publish).isEnabled()
                && covers.getAdapter().getItemCount() > 0);
    }

    protected static MovieMixerActivity publish(MovieEditorActivity editor) {
        click(editor, R.id.tv_publish);
        return next(editor, MovieMixerActivity.class);
    }
}
