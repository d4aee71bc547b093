/*
 * Plays GameScreen frame by frame through GameRunner. Each test checks the screen's fields and
 * verifies calls on its mocked sounds and on the billing and connection handlers. Fire timing
 * relies on 60 frames per second: a fire appears within 61 frames, grows to 15, and once put out
 * reappears on a different house within three seconds. Other tests cover the sirens, the sound
 * toggle and its saved volume, the helping-hand hint, and the parental check that guards the
 * remove-ads purchase.
 */
package com.solnolia.game.screens;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.solnolia.game.base.BaseSettings;
import com.solnolia.game.base.OBRectWithText;
import com.solnolia.game.base.Object2d;
import com.solnolia.game.desktop.DesktopConnectionHandler;
import com.solnolia.game.objects.Fire;
import com.solnolia.game.objects.House;
import com.solnolia.game.platform.functionality.BillingHandler;
import com.solnolia.game.platform.functionality.ConnectionHandler;
import org.junit.Test;
import org.mockito.InOrder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyLong;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.ArgumentMatchers.same;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.inOrder;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

public class GameScreenTest {

    @Test
    public void startShowsTheAdSignsInAndBuildsTheStreet() throws Exception {
        // The handlers are mocked so the test can check which platform calls start-up makes.
        BillingHandler billing = mock(BillingHandler.class);
        ConnectionHandler connection = mock(ConnectionHandler.class);
        GameRunner run = new GameRunner(billing, connection);

        verify(billing).showBannerAd();
        // setup must be called before signIn.
        InOrder order = inOrder(connection);
        order.verify(connection).setup();
        order.verify(connection).signIn();
        assertEquals(7, run.screen.houses.size());
        assertTrue(GameRunner.drawn(run.screen.btnRemoveAds));
    }

    @Test
    public void firesGrowUpToFifteenAndMoveToAnotherHouse() throws Exception {
        GameRunner run = new GameRunner();
        GameScreen screen = run.screen;
        // A fire must appear within 61 frames, just over one second of game time.
        assertTrue(run.framesUntil(() -> screen.houseOnFire != null, 61));
        float start = screen.fireAmount;

        // The fire must grow over fifteen seconds of frames and stop at exactly 15.
        run.frames(60 * 15);
        assertTrue(screen.fireAmount > start);
        assertEquals(15f, screen.fireAmount, 0);
        // At full size the fire sound is set to volume 1 at least once.
        verify(screen.fireSound, atLeastOnce()).setVolume(anyLong(), eq(1f));

        // This runs ten rounds. Each time the fire is put out, a new one must start within three
        // seconds plus a frame, on a different house than the last.
        for (int i = 0; i < 10; i++) {
            screen.extinquishFire();
            assertTrue(run.framesUntil(() -> screen.houseOnFire != null, 60 * 3 + 1));
            assertNotSame(screen.lastHouseOnFire, screen.houseOnFire);
        }
    }

    @Test
    public void holdingTheBurningHousePutsItsFireOut() throws Exception {
        GameRunner run = new GameRunner();
        GameScreen screen = run.screen;
        assertTrue(run.framesUntil(() -> screen.houseOnFire != null, 61));
        House house = screen.houseOnFire;
        // The fires are copied now so the final check can still find these same objects even if
        // the screen's lists change.
        List<Fire> fires = new ArrayList<Fire>(screen.backgroundFires);
        fires.addAll(screen.foregroundFires);

        // This is a held press rather than a tap: justTouched clears after one frame, but
        // isTouched stays set until release.
        GameRunner.press(house.getCenterX(), house.getCenterY());
        assertTrue(run.framesUntil(() -> screen.currentWaterLevel == 4, 60));
        // assertNotEquals with delta 1 needs the cannon to turn more than one degree away from 45
        // while aiming.
        assertNotEquals(45f, screen.waterCannon.getRotation(), 1);
        assertFalse(screen.waters.isEmpty());
        assertTrue(run.framesUntil(() -> screen.extinguishRate > 0, 120));
        // Holding on, the fire must be out within 20 seconds of frames.
        assertTrue(run.framesUntil(() -> screen.houseOnFire == null, 60 * 20));
        GameRunner.release();

        assertSame(house, screen.lastHouseOnFire);
        verify(screen.cheerSound).play(anyFloat());
        SpriteBatch batch = mock(SpriteBatch.class);
        // Rendering into a mocked batch shows that none of the saved fires' vertex arrays reach
        // draw.
        screen.renderer.render(batch);
        for (Fire fire : fires)
            verify(batch, never()).draw(any(Texture.class), same(fire.getVertices()), anyInt(), anyInt());
    }

    @Test
    public void touchingTheFireTruckTogglesItsSiren() throws Exception {
        GameRunner run = new GameRunner();
        checkSiren(run, run.screen.fireTruck, run.screen.sirenSound);
    }

    @Test
    public void touchingThePoliceCarTogglesItsSiren() throws Exception {
        GameRunner run = new GameRunner();
        checkSiren(run, run.screen.policeCar, run.screen.policeSirenSound);
    }

    /**
     * A tap starts the siren loop, and during the next 30 frames the car shows exactly two
     * textures. A second tap stops the siren and restores the first texture.
     */
    private void checkSiren(GameRunner run, Object2d car, Sound siren) {
        Texture plain = car.getTexture();
        run.tap(car);
        verify(siren).loop(anyFloat());

        Set<Texture> pictures = new HashSet<Texture>();
        for (int i = 0; i < 30; i++) {
            run.frame();
            pictures.add(car.getTexture());
        }
        assertEquals(2, pictures.size());

        run.tap(car);
        verify(siren).stop();
        assertSame(plain, car.getTexture());
    }

    @Test
    public void soundButtonTogglesAndStoresTheVolume() throws Exception {
        GameRunner run = new GameRunner();
        GameScreen screen = run.screen;
        assertTrue(run.framesUntil(() -> screen.houseOnFire != null, 61));
        // The icon is kept so it can be compared after each toggle.
        Texture soundPicture = screen.soundButton.getTexture();

        // One tap mutes. The setting, the saved preference and the wrapper's global volume all
        // read 0, and the playing fire sound is set to 0.
        run.tap(screen.soundButton);
        assertEquals(0f, BaseSettings.getVolume(), 0);
        assertEquals(0f, GameRunner.storedVolume(), 0);
        assertEquals(0f, screen.soundWrapper.getGlobalvolume(), 0);
        verify(screen.fireSound, atLeastOnce()).setVolume(anyLong(), eq(0f));
        assertNotSame(soundPicture, screen.soundButton.getTexture());

        // A second tap brings back volume 1 and the first icon.
        run.tap(screen.soundButton);
        assertEquals(1f, BaseSettings.getVolume(), 0);
        assertEquals(1f, GameRunner.storedVolume(), 0);
        assertEquals(1f, screen.soundWrapper.getGlobalvolume(), 0);
        assertSame(soundPicture, screen.soundButton.getTexture());
    }

    @Test
    public void helpingHandShowsOverTheFireUntilTheHouseIsTouched() throws Exception {
        GameRunner run = new GameRunner();
        GameScreen screen = run.screen;
        assertTrue(run.framesUntil(() -> screen.houseOnFire != null, 61));
        House house = screen.houseOnFire;
        // The hand sits one ninth of the house's width in from its left edge.
        assertEquals(house.getX() + house.getWidth() / 9f, screen.helpingHand.getX(), 0.001f);
        assertFalse(GameRunner.drawn(screen.helpingHand));

        // The hand shows only after real time passes, so waitUntil with its pauses is used,
        // allowing up to 8 seconds.
        assertTrue(run.waitUntil(() -> GameRunner.drawn(screen.helpingHand), 8000));
        float alpha = screen.helpingHand.getColor().a;
        run.frames(30);
        // A rising alpha over 30 frames shows the hand fading in.
        assertTrue(screen.helpingHand.getColor().a > alpha);

        // Tapping the burning house hides the hand within 10 frames.
        run.tap(house);
        run.frames(10);
        assertFalse(GameRunner.drawn(screen.helpingHand));
    }

    @Test
    public void rightAnswerToTheParentalCheckBuysRemoveAds() throws Exception {
        BillingHandler billing = mock(BillingHandler.class);
        GameRunner run = new GameRunner(billing, new DesktopConnectionHandler());
        GameScreen screen = run.screen;

        run.tap(screen.btnRemoveAds);
        assertTrue(screen.isParentalControlShown);
        String answer = screen.parentalControlCorrectAnswer;
        // The answer is 12, 14, 16 or 18, and each digit's button is tapped in turn.
        assertTrue(answer, answer.matches("1[2468]"));
        for (char digit : answer.toCharArray())
            run.tap(numberButton(screen, digit));

        verify(billing).purchase("remove_ads");
        assertFalse(screen.isParentalControlShown);
    }

    @Test
    public void wrongDigitOrTouchOutsideClosesTheParentalCheck() throws Exception {
        BillingHandler billing = mock(BillingHandler.class);
        GameRunner run = new GameRunner(billing, new DesktopConnectionHandler());
        GameScreen screen = run.screen;

        run.tap(screen.btnRemoveAds);
        // 9 never appears in an answer of the form 1[2468], so this digit is always wrong.
        run.tap(numberButton(screen, '9'));
        assertFalse(screen.isParentalControlShown);

        run.tap(screen.btnRemoveAds);
        // A tap at y .9 near the top leaves the check open, while one at y .1 near the bottom
        // closes it.
        run.tap(0.5f, 0.9f);
        assertTrue(screen.isParentalControlShown);
        run.tap(0.5f, 0.1f);
        assertFalse(screen.isParentalControlShown);
        // No path in this test may start a purchase.
        verify(billing, never()).purchase(anyString());
    }

    /**
     * Finds the number button whose text is the digit, and fails the test if there is none.
     */
    private OBRectWithText numberButton(GameScreen screen, char digit) {
        for (OBRectWithText button : screen.parentalControlNumberButtons)
            if (button.getText().equals(String.valueOf(digit)))
                return button;
        throw new AssertionError("no button " + digit);
    }
}
