/*
 * Robolectric builds the Android activity, and a proxy GL lets libGDX run create() and resize()
 * with no GPU. Each test sends tracker ids or key presses. It then lets the main looper and
 * AsyncTask work finish and checks the layout's child count for the banner, or the activity's log
 * lines. start() runs before each test, and startGame() must be called before anything that needs
 * the game's screen.
 */
package com.talbevia.mario_world_adventure;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.*;
import android.view.*;
import android.widget.*;
import com.badlogic.gdx.*;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.google.android.gms.ads.AdView;
import com.melvevio.games.superplatformer.screens.Pesan;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.CountDownLatch;
import javax.microedition.khronos.opengles.GL10;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SuperPlatformerAndroidTest {
	// Stands in for the GPU: ids are 1, shaders compile and link, strings are empty, the rest null.
	static final Object GL = Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class, GL10.class}, (proxy, method, args) -> {
		// Writes status 1 at index 0 of the result buffer, so shader compile and program link
		// checks pass.
		if (method.getName().matches("glGet(Shader|Program)iv")) ((IntBuffer) args[2]).put(0, 1);
		Class<?> type = method.getReturnType();
		// Returns 1 for int, so created handles and location lookups are nonzero; void calls get
		// null.
		return type == int.class ? 1 : type == String.class ? "" : null;
	});

	ActivityController<SuperPlatformerAndroid> controller;
	SuperPlatformerAndroid activity;
	AndroidGraphics graphics;
	ViewGroup layout;

	@Before
	public void start() {
		controller = Robolectric.buildActivity(SuperPlatformerAndroid.class).setup();
		activity = controller.get();
		graphics = (AndroidGraphics) activity.getGraphics();
		// The game view's parent is the layout the banner joins as a second child.
		layout = (ViewGroup) graphics.getView().getParent();
	}

	// Sets the surface up as GLSurfaceView would: create() and resize() run.
	Pesan startGame() {
		// onSurfaceCreated is never called, so Gdx.gl is set here before create() uses it.
		Gdx.gl = Gdx.gl20 = (GL20) GL;
		graphics.onSurfaceChanged((GL10) GL, 480, 800);
		// The first screen is Pesan, as SuperPlatformer.create() sets it.
		return (Pesan) ((Game) activity.getApplicationListener()).getScreen();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	// Runs the main thread's messages, waits for the AsyncTasks they started, then runs what those posted.
	static void settle() throws InterruptedException {
		idle();
		CountDownLatch done = new CountDownLatch(1);
		// The serial executor runs tasks in order, so the latch opens only after every task queued
		// before it has finished.
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		done.await();
		// Runs what those tasks posted back, such as their results and the ad stubs' load
		// callbacks.
		idle();
	}

	boolean bannerShown() {
		// Child 0 is the game view, so any further child means the banner is attached.
		return layout.getChildCount() > 1;
	}

	static long logged(String message) {
		// Counts only exact message matches under the activity's tag.
		return ShadowLog.getLogsForTag("SuperPlatformerAndroid").stream().filter(item -> item.msg.equals(message)).count();
	}

	void press(int keyCode) {
		graphics.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		// A frame is drawn so that libGDX passes the queued key to the screen; idle() then runs
		// the exit the app posted.
		graphics.onDrawFrame((GL10) GL);
		idle();
	}

	@Test
	public void startsWithTheGameViewAndAttachesTheLoadedBanner() throws Exception {
		assertTrue(layout instanceof RelativeLayout);
		assertSame(activity.findViewById(android.R.id.content), layout.getParent());
		settle();
		activity.trackScreen(2);
		idle();
		// The banner sits in a container at index 1 whose first child is the AdView.
		assertTrue(((ViewGroup) layout.getChildAt(1)).getChildAt(0) instanceof AdView);
	}

	@Test
	public void gameStartsOnPesanCoveringTheStageAndShowsTheBanner() throws Exception {
		Pesan pesan = startGame();
		Actor bg = pesan.getActors().first();
		// Requires the background to reach or pass every edge of the stage.
		assertTrue(bg.getX() <= 0 && bg.getY() <= 0 && bg.getRight() >= pesan.getWidth() && bg.getTop() >= pesan.getHeight());
		// The region is square, and fillScreen keeps its aspect ratio.
		assertEquals(bg.getWidth(), bg.getHeight(), 0);
		settle();
		assertTrue(bannerShown());
	}

	@Test
	public void escapeAndBackLeavePesanAndOtherKeysDoNot() {
		for (int keyCode : new int[] {KeyEvent.KEYCODE_ESCAPE, KeyEvent.KEYCODE_BACK}) {
			// A fresh activity for each key, since the previous one is already finishing.
			start();
			startGame();
			press(keyCode);
			assertTrue(activity.isFinishing());
		}
		start();
		Pesan pesan = startGame();
		press(KeyEvent.KEYCODE_SPACE);
		assertFalse(activity.isFinishing());
		// Pesan does not handle SPACE.
		assertFalse(pesan.keyDown(Input.Keys.SPACE));
	}

	@Test
	public void trackerIdsShowAndHideTheBannerForScreensAndEvents() throws Exception {
		settle();
		// Each pair is {id, 1 if the banner is then shown}. Repeated ids check that a second call
		// changes nothing, for example 3 twice stays hidden.
		int[][] steps = {{2, 1}, {2, 1}, {7, 1}, {3, 0}, {3, 0}, {7, 0}, {101, 1}, {104, 0}, {102, 1}, {3, 0}, {103, 1}, {3, 0}};
		for (boolean event : new boolean[] {false, true}) {
			for (int[] step : steps) {
				// The same sequence and expectations run first as screens and then as events.
				if (event) activity.trackEvent(step[0]); else activity.trackScreen(step[0]);
				idle();
				assertEquals("id " + step[0], step[1] == 1, bannerShown());
			}
		}
	}

	@Test
	public void idOneLoadsOneInterstitialAndShowsItOnceLoaded() throws Exception {
		activity.trackScreen(2);
		activity.trackScreen(1);
		activity.trackScreen(1);
		settle();
		assertFalse(bannerShown());
		// Two id-1 calls before the first load ends still start only one load.
		assertEquals(1, logged("initInterstitial"));
		ShadowLog.clear();
		activity.trackScreen(1);
		idle();
		// The loaded ad is shown at once, with no not-loaded message.
		assertEquals(1, logged("showInterstitials"));
		assertEquals(0, logged("showInterstitials not loaded yet"));
		activity.trackScreen(1);
		settle();
		// Because the log was cleared, exactly one new load is logged after the shown ad is used
		// up.
		assertEquals(1, logged("initInterstitial"));
	}

	@Test
	public void destroysBeforeAndAfterTheBannerTask() throws Exception {
		// Destroys the activity before the banner's task has run.
		controller.pause().stop().destroy();
		start();
		settle();
		// Destroys it again, this time after the task and its posted work have finished.
		controller.pause().stop().destroy();
	}
}
