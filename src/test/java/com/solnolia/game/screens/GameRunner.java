/*
 * Drives the game from tests. startGdx brings up libGDX once per JVM with mocked GL, graphics,
 * input and audio. A GameRunner then creates FireTruck and steps frames until the game screen
 * reports its assets loaded. Touch state lives in static fields that press and release set and the
 * mocked Input reads. frame clears justTouched after each render. tap, framesUntil and waitUntil
 * all build on frame, while storedVolume and drawn let tests read the saved volume and whether an
 * object draws.
 */
package com.solnolia.game.screens;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.solnolia.game.FireTruck;
import com.solnolia.game.base.Object2d;
import com.solnolia.game.desktop.DesktopBillingHandler;
import com.solnolia.game.desktop.DesktopConnectionHandler;
import com.solnolia.game.desktop.DesktopGameServiceHandler;
import com.solnolia.game.platform.functionality.BillingHandler;
import com.solnolia.game.platform.functionality.ConnectionHandler;
import org.mockito.invocation.InvocationOnMock;

import java.io.File;
import java.nio.IntBuffer;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.RETURNS_DEFAULTS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockingDetails;
import static org.mockito.Mockito.when;
import static org.mockito.Mockito.withSettings;

/**
 * Runs the game as FireTruck joins it, frame by frame from the test's thread, on libGDX's
 * headless backend with a mocked GL, screen size, touch input and audio.
 */
public class GameRunner {
    /**
     * This is the mocked screen size in pixels; relative units multiplied by these give screen
     * coordinates.
     */
    public static final int WIDTH = 800;
    public static final int HEIGHT = 480;
    /**
     * Every frame reports this delta, so 60 frames count as one second of game time regardless of
     * the wall clock.
     */
    public static final float FRAME = 1 / 60f;

    /**
     * These fields are shared by every runner and test, and startGdx sets them only on its first
     * call.
     */
    static HeadlessApplication app;
    static String preferencesDirectory;
    /**
     * The touch position is in relative units with y from the bottom, and the mocked Input reads
     * it.
     */
    static float touchX, touchY;
    static boolean touched, justTouched;

    public final FireTruck game;
    public final GameScreen screen;

    public GameRunner() throws InterruptedException {
        this(new DesktopBillingHandler(), new DesktopConnectionHandler());
    }

    public GameRunner(BillingHandler billing, ConnectionHandler connection) throws InterruptedException {
        startGdx();
        // A fixed seed makes the game's random choices repeat from run to run.
        MathUtils.random.setSeed(7);
        game = new FireTruck(billing, connection, new DesktopGameServiceHandler());
        game.create();
        screen = (GameScreen) game.getScreen();
        // Frames are stepped for up to 20 seconds of wall time while assets load, and the assert
        // fails the test if loading has not finished by then.
        long end = System.currentTimeMillis() + 20000;
        while (!screen.isLoaded && System.currentTimeMillis() < end) {
            frame();
        }
        assertTrue("assets loaded", screen.isLoaded);
    }

    /**
     * The method is synchronized and returns at once after the first call, so all tests share one
     * application and one set of mocks.
     */
    public static synchronized void startGdx() throws InterruptedException {
        if (app != null)
            return;
        File preferences = new File("target/prefs");
        // Deleting the stored Preferences file keeps a volume saved by an earlier run from
        // carrying over.
        new File(preferences, "Preferences").delete();
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.updatesPerSecond = -1;
        // The backend puts preferences below the home folder
        preferencesDirectory = Paths.get(System.getProperty("user.home"))
                .relativize(preferences.getAbsoluteFile().toPath()).toString();
        config.preferencesDirectory = preferencesDirectory;
        // The listener is an empty ApplicationAdapter. Joining mainLoopThread in the initializer
        // makes the constructor return only after that thread has ended.
        app = new HeadlessApplication(new ApplicationAdapter() {}, config) {{
            // Its loop only creates the listener; the tests draw the frames
            mainLoopThread.join();
        }};

        // Every GL call goes through gl below, so textures and shaders can be created without a
        // GPU. stubOnly records no calls.
        Gdx.gl = Gdx.gl20 = mock(GL20.class, withSettings().stubOnly().defaultAnswer(GameRunner::gl));

        Graphics graphics = mock(Graphics.class, withSettings().stubOnly());
        when(graphics.getWidth()).thenReturn(WIDTH);
        when(graphics.getHeight()).thenReturn(HEIGHT);
        when(graphics.getDeltaTime()).thenReturn(FRAME);
        Gdx.graphics = graphics;

        Input input = mock(Input.class, withSettings().stubOnly());
        // getY returns a row counted from the top. For example, touchY .8 gives (1 - .8) * 480 =
        // 96.
        when(input.getX()).thenAnswer(call -> (int) (touchX * WIDTH));
        when(input.getY()).thenAnswer(call -> (int) ((1 - touchY) * HEIGHT));
        when(input.isTouched()).thenAnswer(call -> touched);
        when(input.justTouched()).thenAnswer(call -> justTouched);
        Gdx.input = input;

        Audio audio = mock(Audio.class);
        // Audio is not stubOnly, and each new sound is a fresh recording mock, so tests can verify
        // calls on a screen's sounds.
        when(audio.newSound(any())).thenAnswer(call -> mock(Sound.class));
        Gdx.audio = audio;
    }

    // Hands out ids, and reports shaders compiled and programs linked with nothing active
    private static Object gl(InvocationOnMock call) throws Throwable {
        String name = call.getMethod().getName();
        // Any int-returning glGen or glCreate method gets id 1, giving buffers, textures, shaders
        // and programs a non-zero handle.
        if (call.getMethod().getReturnType() == int.class && (name.startsWith("glGen") || name.startsWith("glCreate")))
            return 1;
        if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
            int parameter = call.getArgument(1);
            // Queries for active attribute or uniform counts get 0, so there is nothing to list.
            // Every other parameter, such as compile or link status, gets 1.
            boolean isCount = parameter == GL20.GL_ACTIVE_ATTRIBUTES || parameter == GL20.GL_ACTIVE_UNIFORMS;
            ((IntBuffer) call.getArgument(2)).put(0, isCount ? 0 : 1);
            return null;
        }
        // All other calls get Mockito's defaults of 0, false or null.
        return RETURNS_DEFAULTS.answer(call);
    }

    public static float storedVolume() {
        // Reads the file that startGdx cleared, returning -1 when no volume has been saved since.
        return new HeadlessPreferences("Preferences", preferencesDirectory).getFloat("volume", -1);
    }

    // Touch at relative units, y from the bottom
    public static void press(float x, float y) {
        touchX = x;
        touchY = y;
        touched = true;
        justTouched = true;
    }

    public static void release() {
        touched = false;
        justTouched = false;
    }

    // Whether the object draws itself
    public static boolean drawn(Object2d obj) {
        SpriteBatch batch = mock(SpriteBatch.class);
        obj.draw(batch);
        // Any call on the batch counts as drawn, not only draw.
        return !mockingDetails(batch).getInvocations().isEmpty();
    }

    public void frame() {
        // Runnables posted to the application run before rendering.
        app.executeRunnables();
        game.render();
        // Clearing this here makes a press count as just touched for exactly one frame, while
        // isTouched stays set until release.
        justTouched = false;
    }

    public void frames(int count) {
        for (int i = 0; i < count; i++)
            frame();
    }

    public boolean framesUntil(BooleanSupplier condition, int maxFrames) {
        for (int i = 0; i < maxFrames && !condition.getAsBoolean(); i++)
            frame();
        // The condition is checked once more after the loop, so a condition met on the last
        // allowed frame still reports true.
        return condition.getAsBoolean();
    }

    // Frames at a steady pace, for what the game's timer does in real time
    public boolean waitUntil(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            frame();
            // The 5 ms pause lets real time pass between frames.
            Thread.sleep(5);
        }
        return condition.getAsBoolean();
    }

    public void tap(float x, float y) {
        press(x, y);
        frame();
        // The touch is released after one frame, so later frames see no touch.
        release();
    }

    public void tap(Object2d obj) {
        tap(obj.getCenterX(), obj.getCenterY());
    }
}
