package com.galnotro.vimatch;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galnotro.android.utils.SPUtils;
import com.galnotro.vimatch.activity.MainActivity;
import com.galnotro.vimatch.activity.SplashActivity;
import com.galnotro.vimatch.bean.MyConstants;
import com.galnotro.vimatch.http.HttpUrls;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.Socket;
import java.time.Duration;
import java.util.concurrent.locks.LockSupport;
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
    private static final int PORT = Integer.getInteger("server.port", 18080);
    private static final String KEY = "stub.server";

    /** Each test starts as a new process would: nothing of the user in memory. */
    @Before
    public void forgetTheUserInMemory() throws Exception {
        for (Field field : MyConstants.class.getFields()) {
            if (!Modifier.isFinal(field.getModifiers())) {
                field.set(null, null);
            }
        }
    }

    protected static StringBuffer serverLog() {
        Object[] server = (Object[]) System.getProperties().get(KEY);
        return server == null ? new StringBuffer() : (StringBuffer) server[1];
    }

    protected static void startServer() throws Exception {
        if (System.getProperties().get(KEY) != null) {
            return;
        }
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        Process process = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
                "stubserver.StubServer", String.valueOf(PORT)).redirectErrorStream(true).start();
        StringBuffer log = new StringBuffer();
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
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        System.getProperties().put(KEY, new Object[]{process, log});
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
        Object[] server = (Object[]) System.getProperties().remove(KEY);
        if (server != null) {
            ((Process) server[0]).destroy();
            ((Process) server[0]).waitFor();
        }
    }

    /** Calls the server directly, to set up data as another user would: returns the envelope. */
    protected static JSONObject call(String url, String... keysAndValues) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            form.add(keysAndValues[i], keysAndValues[i + 1]);
        }
        Request request = new Request.Builder().url(url).post(form.build()).build();
        return JSON.parseObject(new OkHttpClient().newCall(request).execute().body().string());
    }

    /** Registers a user through the server's SMS flow and returns the user (token, id, ...). */
    protected static JSONObject register(String phone, String nickName, int sex, String birthday) throws Exception {
        startServer();
        call(HttpUrls.AUTH_CODE, "phone", phone, "time", "1", "type", "2");
        call(HttpUrls.VERIFY_AUTH_CODE, "phone", phone, "code", smsCode(phone), "type", "2");
        JSONObject user = call(HttpUrls.REGISTER_NEW_USER, "phone", phone, "nickName", nickName,
                "birthday", birthday, "sex", String.valueOf(sex), "password", "secret1");
        assertEquals(user.toJSONString(), "0", user.getString("errorCode"));
        return JSON.parseObject(user.getString("results"));
    }

    /** Starts the app as this user would after signing in earlier: saved token, splash, main screen. */
    protected static MainActivity openMain(JSONObject user) {
        SPUtils.putString(RuntimeEnvironment.getApplication(), "token", user.getString("token"));
        return next(Robolectric.buildActivity(SplashActivity.class).setup().get(), MainActivity.class);
    }

    /** The last SMS code the server printed for this phone (its log may come a little after its answer). */
    protected static String smsCode(String phone) {
        String code = null;
        for (long end = System.currentTimeMillis() + 5000; code == null && System.currentTimeMillis() < end; LockSupport.parkNanos(20000000)) {
            Matcher m = Pattern.compile("SMS " + phone + " \\d+ (\\d+)").matcher(serverLog());
            while (m.find()) {
                code = m.group(1);
            }
        }
        assertNotNull("no SMS code for " + phone, code);
        return code;
    }

    protected static String newPhone() {
        return "139" + String.format("%08d", (System.nanoTime() / 1000) % 100000000);
    }

    /** Runs the main looper (and its clock) until the condition holds: answers arrive from other threads. */
    protected static void waitFor(String what, BooleanSupplier condition) {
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
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the activity to start another one, checks its class and starts it. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent[] started = new Intent[1];
        waitFor(type.getSimpleName(), () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
