/*
 * Robolectric tests of a profile video's path from the recorder through the editor and the publish
 * screen to the server, for the looks tab (ll_appearance) and the wealth tab (ll_tyrant). The
 * tests check the server's copy by downloading it and reading its frames, duration and cover
 * colour. They also check the minimum and maximum recording length, recording again after going
 * back, the sign-up entry to recording, and a publish that fails because the server is down. The
 * helpers below open the recorder, record again and compare colours; recording itself and the
 * other screen steps come from the shared base class.
 */
package com.galnotro.vimatch.activity.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.galnotro.android.utils.SPUtils;
import com.galnotro.vimatch.AppTest;
import com.galnotro.vimatch.R;
import com.galnotro.vimatch.activity.BeautifulVideoActivity;
import com.galnotro.vimatch.activity.MainActivity;
import com.galnotro.vimatch.activity.PersonalDetalisActivity;
import com.galnotro.vimatch.activity.RecordVideoActivity;
import com.galnotro.vimatch.bean.UserVideoBean;
import com.galnotro.vimatch.fragment.ThreeFragment;

import org.junit.Test;
import org.lasque.tusdk.video.mixer.TuSDKMediaDataSource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RecordEditPublishTest extends AppTest {

    @Test
    public void aLooksVideoIsRecordedEditedPublishedAndShownInTheGridAndOnTheProfile() throws Exception {
        JSONObject user = register(newPhone(), "小红", 1, "1995-03-04");
        MainActivity main = openMain(user);
        // record(...) from the base class records the given number of seconds and returns the
        // editor that opens.
        MovieEditorActivity editor = record(openRecorder(main, R.id.ll_appearance), 4.5);
        click(editor, R.id.lsq_beautyWrap);
        assertEquals("美颜 before any filter is chosen", View.VISIBLE, editor.findViewById(R.id.lsq_beauty_config_view).getVisibility());

        // The editor must be ready before the filter and cover tabs can be used.
        waitForEditor(editor);
        click(editor, R.id.tstb_filterWrap);
        // Picks the filter at index 2, then the item at index 5 in the list opened by the cover
        // tab.
        tapItem(editor.findViewById(R.id.lsq_filter_list_view), 2);
        click(editor, R.id.tstb_cover);
        tapItem(editor.findViewById(R.id.lsq_mv_list_view), 5);
        // Keeps the thumbnail shown for the chosen cover, to compare with the cover the server
        // received.
        Bitmap chosen = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.iv_video_thumbnail)).getDrawable()).getBitmap();
        MovieMixerActivity mixer = publish(editor);
        waitFor("the publish result", () -> dialogText(R.id.tv_message) != null);
        assertEquals("发布成功", dialogText(R.id.tv_message));
        waitFor("the publish screen to close", mixer::isFinishing);

        // 服务器存下了加了滤镜的4.5秒视频和选中的封面
        UserVideoBean video = me(user).getObject("yzVideo", UserVideoBean.class);
        // The recording and the published file must have the same number of frames but different
        // frame data. The filter therefore changed the picture without dropping frames.
        int[] recorded = TuSDKMediaDataSource.create(editor.getIntent().getStringExtra("videoPath")).readFrames();
        File movie = File.createTempFile("published", ".mp4");
        Files.write(movie.toPath(), download(video.getVideoUrl()));
        int[] published = TuSDKMediaDataSource.create(movie.getPath()).readFrames();
        assertEquals(recorded.length, published.length);
        assertFalse(Arrays.equals(recorded, published));
        // The duration is in microseconds, so dividing by 1e6 gives seconds, which must be within
        // 0.1 of 4.5.
        assertEquals(4.5, TuSDKMediaDataSource.create(movie.getPath()).getVideoInfo().durationTimeUs / 1e6, 0.1);
        byte[] jpeg = download(video.getVideoImg());
        assertSameColour(centre(chosen), centre(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length)));

        PersonalDetalisActivity details = openFromMyself(main, R.id.rl_personal_details, PersonalDetalisActivity.class);
        click(details, R.id.rl_appearance);
        UserVideoBean shown = (UserVideoBean) next(details, BeautifulVideoActivity.class).getIntent().getSerializableExtra("videoBean");
        assertEquals(video.getVideoUrl(), shown.getVideoUrl());

        // 别的用户在颜值页最先看到这段视频
        forgetTheUserInMemory();
        MainActivity other = openMain(register(newPhone(), "小刚", 0, "1992-01-02"));
        click(other, R.id.ll_appearance);
        RecyclerView grid = fragment(other, ThreeFragment.class).getView().findViewById(R.id.rv_content);
        // The newest video is listed first, so the first row of the second user's looks grid must
        // be the first user's.
        assertEquals("小红", text(row(grid, 0), R.id.tv_name));
    }

    @Test
    public void theRecorderWantsThreeSecondsAndStopsByItselfAtTwenty() throws Exception {
        MovieRecordActivity recorder = openRecorder(openMain(register(newPhone(), "小兰", 1, "1996-07-08")), R.id.ll_appearance);
        // 2.5 seconds shows as 0:02, whole seconds only. It is under the three-second minimum, so
        // next shows the hint and starts no editor.
        hold(recorder, 2.5);
        click(recorder, R.id.tstb_next);
        assertEquals("0:02", text(recorder, R.id.tv_video_time));
        assertEquals(View.VISIBLE, recorder.findViewById(R.id.tv_min_time_hint).getVisibility());
        assertNull(shadowOf(recorder).getNextStartedActivity());

        // Together with the earlier 2.5 seconds this runs to 21.5 seconds. The recorder stops by
        // itself and opens the editor with a clip of exactly 20 000 000 microseconds.
        hold(recorder, 19);
        MovieEditorActivity editor = next(recorder, MovieEditorActivity.class);
        String clip = editor.getIntent().getStringExtra("videoPath");
        assertEquals(20000000, TuSDKMediaDataSource.create(clip).getVideoInfo().durationTimeUs);
    }

    @Test
    public void aWealthVideoRecordedAgainAfterGoingBackIsStillAWealthVideo() throws Exception {
        JSONObject user = register(newPhone(), "大刚", 0, "1988-02-03");
        recordAgainAndPublish(openRecorder(openMain(user), R.id.ll_tyrant));
        waitFor("the publish result", () -> dialogText(R.id.tv_message) != null);

        JSONObject videos = me(user);
        // The wealth video must be stored and no looks video, so recording again kept the type
        // chosen by the tab.
        assertTrue(videos.containsKey("thzVideo"));
        assertFalse(videos.containsKey("yzVideo"));
    }

    @Test
    public void aVideoRecordedAtSignUpLeadsToTheMainScreenEvenAfterGoingBack() throws Exception {
        JSONObject user = register(newPhone(), "小芳", 1, "1997-09-10");
        // Saves the token and id the way a signed-in user has them, then starts at the recording
        // step of sign-up directly.
        SPUtils.putString(RuntimeEnvironment.getApplication(), "token", user.getString("token"));
        SPUtils.putString(RuntimeEnvironment.getApplication(), "id", user.getString("id"));
        grantCameraAndStorage();
        RecordVideoActivity start = Robolectric.buildActivity(RecordVideoActivity.class).setup().get();
        click(start, R.id.bt_recording);

        next(recordAgainAndPublish(next(start, MovieRecordActivity.class)), MainActivity.class);
    }

    @Test
    public void publishingWithTheServerDownShowsTheFailureAndAllowsAnotherTry() throws Exception {
        MainActivity main = openMain(register(newPhone(), "小美", 1, "1994-11-12"));
        MovieEditorActivity editor = record(openRecorder(main, R.id.ll_appearance), 3);
        waitForEditor(editor);
        // The server is stopped only after the editor is ready, so that only the publish step
        // fails.
        stopServer();

        MovieMixerActivity mixer = publish(editor);
        waitFor("the publish result", () -> dialogText(R.id.tv_message) != null);
        assertEquals("发布未成功哦~请检查网络！", dialogText(R.id.tv_message));
        View again = mixer.findViewById(R.id.bt_publish);
        // After the failure the publish button is enabled again for another try, and the screen
        // stays open.
        waitFor("the publish button again", again::isEnabled);
        assertFalse(mixer.isFinishing());
    }

    /** 新用户打开颜值或土豪值页，在录制提示上点继续 */
    private static MovieRecordActivity openRecorder(MainActivity main, int tab) {
        // Camera and storage are granted first, so no permission prompt comes between the tab and
        // the recording prompt.
        grantCameraAndStorage();
        click(main, tab);
        clickDialog(R.id.tv_alert_positive);
        return next(main, MovieRecordActivity.class);
    }

    /** 录一段，在编辑页返回重录，再发布 */
    private static MovieMixerActivity recordAgainAndPublish(MovieRecordActivity recorder) {
        MovieEditorActivity first = record(recorder, 3);
        // Going back from the editor must reopen the recorder for a second take.
        click(first, R.id.tv_back);
        MovieEditorActivity editor = record(next(first, MovieRecordActivity.class), 3);
        waitForEditor(editor);
        return publish(editor);
    }

    private static byte[] download(String url) throws Exception {
        // Fetches the whole response body synchronously with a new OkHttp client.
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
    }

    private static int centre(Bitmap bitmap) {
        // The middle pixel: for a 90 by 160 bitmap this is (45, 80).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static void assertSameColour(int expected, int actual) {
        // Sum of the absolute red, green and blue differences, with alpha ignored. For example,
        // differences of 10, 8 and 5 give 23, which passes, so small changes from JPEG coding
        // still count as the same colour.
        int distance = Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual));
        assertTrue(Integer.toHexString(expected) + " vs " + Integer.toHexString(actual), distance < 24);
    }
}
