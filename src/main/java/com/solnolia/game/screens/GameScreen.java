/*
 * Runs a single libGDX game screen in which a random house catches fire and the player touches it
 * to spray water from a cannon on a fire truck until the fire is out. The constructor queues the
 * assets, and render loads them a step at a time. Once loading completes, render builds every
 * scene object, and from then on each frame it calls update, animates the siren textures, re-aims
 * the cannon and hands the batch to the shared object renderer. Touching the burning house raises
 * the water level, and the level decides how many drops createWater launches. Each drop that lands
 * raises the extinguish rate, which lowers fireAmount until extinquishFire clears the fire and
 * schedules the next one. A multiplication question guards the remove-ads purchase, and two timer
 * tasks fade a hand hint in and out until the player first touches a fire.
 */
package com.solnolia.game.screens;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Timer;
import com.solnolia.game.FireTruck;
import com.solnolia.game.Settings.GameScreenSettings;
import com.solnolia.game.base.BaseSettings;
import com.solnolia.game.base.OBObject2dRenderer;
import com.solnolia.game.base.OBRect;
import com.solnolia.game.base.OBRectWithText;
import com.solnolia.game.base.OBSound;
import com.solnolia.game.base.OBSoundWrapper;
import com.solnolia.game.base.OBTiltedRect;
import com.solnolia.game.base.Object2d;
import com.solnolia.game.objects.Fire;
import com.solnolia.game.objects.House;
import com.solnolia.game.objects.Water;
import com.solnolia.game.objects.WaterCannon;
import com.solnolia.game.utils.Utils;

import java.util.ArrayList;

public class GameScreen implements Screen {
	SpriteBatch batch;
	ShapeRenderer shapeRenderer;
	/**
	 * Files are queued here by loadAssets and polled by render, and every getTexture or getSound
	 * call needs its name to have finished loading here.
	 */
	AssetManager assetManager = new AssetManager();
	/**
	 * Receives every scene object through registerObject or registerCollection and draws them in
	 * render; finished fires are taken out again with removeCollection in extinquishFire.
	 */
	OBObject2dRenderer renderer = new OBObject2dRenderer();

	/**
	 * Stays false until the asset manager reports everything loaded. Render only calls update once
	 * it is true, because update uses objects that createObjects builds at that moment.
	 */
	boolean isLoaded = false;

	ArrayList<House> houses = new ArrayList<House>();

	Object2d fireTruck;
	Object2d policeCar;

	Object2d helpingHand;
	/**
	 * Set once the player touches a burning house and never cleared. After that, updateHelpingHand
	 * keeps the hint hidden and setHouseOnFire no longer moves it.
	 */
	boolean helpingHandIsShown = false;
	/**
	 * Set by the showHelpingHand task and read by updateHelpingHand to fade the hand in; the
	 * hideHelpingHand task clears it again.
	 */
	boolean startToShowHelpingHand = false;
	boolean startToHideHelpingHand = false;

	OBRectWithText btnRemoveAds;

	Object2d soundButton;

	/**
	 * The house currently burning, or null between fires. updateFire, createWater and both fire
	 * builders read it without a null check, so they only run while a fire is set.
	 */
	House houseOnFire = null;
	/**
	 * Kept after a fire is put out, so setHouseOnFire can pick a different house and drops still
	 * in the air can splash against it.
	 */
	House lastHouseOnFire = null;

	ArrayList<Fire> backgroundFires = new ArrayList<Fire>();
	ArrayList<Fire> foregroundFires = new ArrayList<Fire>();

	ArrayList<Object2d> grassList = new ArrayList<Object2d>();

	ArrayList<Water> waters = new ArrayList<Water>();

	WaterCannon waterCannon;

	float timePassed = 0;

	/**
	 * Starts at 5 rather than 0, so the first touch of a burning house can raise the water level
	 * at once, as long as timeBetweenWaterLevelIncreases is below 5.
	 */
	float timeSinceLastWaterLevelIncrease = 5;
	/**
	 * Sets both the number of drops per volley (level + 1) and whether the cannon aims at the
	 * fire; at zero no drops are launched and the cannon rests.
	 */
	int currentWaterLevel = 0;
	float timeUntilWaterLevelDrop = GameScreenSettings.maxTimeUntilWaterLevelDrop;
	float timeSinceLastWaterHit = 0;
	int extinguishRate = 0; // 0 - 100
	float fireAmount = 0; // 0 - 15
	/**
	 * The first fire starts one second after loading finishes; later waits come from
	 * extinquishFire.
	 */
	float timeToNextFire = 1;
	float timeToNextWater = GameScreenSettings.maxTimeToNextWater;
	float fireDuration = 0;

	/**
	 * Tip of the cannon barrel in normalised screen units, recomputed every frame by
	 * updateWaterCannon; these starting values only apply until the first render after loading.
	 */
	float waterStartX = 0.12f;
	float waterStartY = 0.16f;

	boolean isSirenRunning = false;
	boolean isPoliceSirenRunning = false;

	/**
	 * Seconds each siren texture stays up before render switches to the other one.
	 */
	float sirenFrequency = .2f;

	Sound sirenSound = null;
	Sound policeSirenSound = null;
	Sound cheerSound = null;

	Sound waterSound = null;
	/**
	 * Handle returned by the sound wrapper for the looping sound, used to change its volume; it is
	 * replaced each time the loop is started again.
	 */
	OBSound waterSoundInstance;

	Sound waterSplashSound = null;
	OBSound waterSplashSoundInstance;

	Sound fireSound = null;
	OBSound fireSoundInstance;

	OBSoundWrapper soundWrapper;

	// Controls for parental control (math question) on the remove ads button
	ArrayList<OBRectWithText> parentalControlNumberButtons = new ArrayList<OBRectWithText>();
	OBRectWithText parentalControlQuestionRect;
	OBRect screenDimmer;
	BitmapFont font;
	String parentalControlQuestion = "";
	/**
	 * Decimal text of the product; the typed answer is compared with it as a string, digit by
	 * digit.
	 */
	String parentalControlCorrectAnswer = "";
	String parentalControlCurrentAnswer = "";
	boolean isParentalControlShown = false;

	/**
	 * Becomes true on the first touch of the burning house and stays true until extinquishFire.
	 * Meanwhile the water level keeps climbing and the fire keeps shrinking between touches.
	 */
	boolean houseClicked = false;

	// Schedule showing the helping hand
	private Timer.Task showHelpingHand = new Timer.Task() {

		@Override
		public void run() {
			// Starting from alpha 0 lets updateHelpingHand fade the hand in from fully
			// transparent.
			helpingHand.setAlpha(0);
			helpingHand.setVisible(true);
			startToShowHelpingHand = true;

			// The hide task is scheduled only on the first run of this task, with a 4-second delay
			// and an 8-second interval. Hint timing: show at 5, 13, 21 seconds after loading, hide
			// at 9, 17, 25, so each phase lasts 4 seconds.
			if (!hideHelpingHand.isScheduled()) {
				Timer.schedule(hideHelpingHand, 4, 8, -2);
			}
		}
	};

	// Schedule hiding the helping hand
	private Timer.Task hideHelpingHand = new Timer.Task() {

		@Override
		public void run() {
			// Forcing alpha to 1 makes the fade-out start from fully opaque, even if the fade-in
			// had not finished.
			helpingHand.setAlpha(1);
			startToHideHelpingHand = true;
			startToShowHelpingHand = false;
		}
	};

	public GameScreen() {
		// Creating the batch, shape renderer and asset queue here means render can start polling
		// the asset manager on its first call.
		init();
	}

	private void init() {
		this.batch = new SpriteBatch();
		this.shapeRenderer = new ShapeRenderer();
		// Copying the batch's projection makes shapes drawn by the fillRect helpers use the same
		// coordinate system as the sprites.
		this.shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());

		// Only queues the files; the actual loading happens bit by bit in render through
		// assetManager.update.
		loadAssets();

		font = new BitmapFont();
	}

	@Override
	public void show() {
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
		batch.dispose();
		shapeRenderer.dispose();
		assetManager.dispose();
		font.dispose();
		// Cancelling both tasks stops them from touching helpingHand after the screen is gone;
		// disposing the asset manager releases every texture and sound it loaded.
		showHelpingHand.cancel();
		hideHelpingHand.cancel();
	}

	/**
	 * Advances the game by delta seconds. Fire growth and the extinguish maths run before the
	 * touch checks. So a touch on the burning house changes the water level this frame but only
	 * starts lowering the fire on the next frame. timeSinceLastWaterLevelIncrease is advanced at
	 * the end, after the level check has read it.
	 */
	public void update(float delta) {
		timePassed += delta;

		// Toggle mute
		if (soundButton.justTouched()) {
			toggleMute();
		}

		// Stop water splash sound when no drop has hit recently
		timeSinceLastWaterHit += delta;
		// If no drop has landed for the configured time, the splash loop stops and the extinguish
		// rate falls to zero, so the fire stops shrinking until new drops arrive.
		if (timeSinceLastWaterHit > GameScreenSettings.timeBeforeResettingExtinguishRating) {
			waterSplashSound.stop();
			extinguishRate = 0;
		}

		// Increase fire amount
		if (houseOnFire != null) {
			// Fire is burning
			fireDuration += delta;

			// Fire should rise faster in first second
			fireAmount += fireDuration < GameScreenSettings.startFireDuration ? delta * 3f : delta;

			// But not bigger then 15
			if (fireAmount > GameScreenSettings.maxFire)
				fireAmount = GameScreenSettings.maxFire;

			// The fire grows by 1 per second, or 3 in the first startFireDuration seconds. A rate
			// at maxExtinguishRate removes 5 per second. So after the start phase, the fire only
			// shrinks while the rate is above a fifth of maxExtinguishRate.
			if (houseClicked) {
				// Decrease fire amount
				fireAmount -= extinguishRate * delta / GameScreenSettings.maxExtinguishRate * 5f;

				// Decrease extinguish rate
				extinguishRate -= extinguishRate * delta / GameScreenSettings.maxExtinguishRate * 10f;
			}

			// Extinguish rate can't go below 0
			if (extinguishRate <= 0) {
				// The decay above takes rate·delta/max·10 off and the compound assignment
				// truncates to int. With max 100 and delta 0.016, a rate of 50 loses 0.08 and
				// becomes 49, and a rate of 1 becomes 0. So any positive rate loses at least one
				// per frame while houseClicked is set.
				waterSplashSound.stop();
				extinguishRate = 0;
			}

			// Bigger fire, bigger fire objects
			updateFires();

			// Spawn new drops
			timeToNextWater -= delta;
			// A volley is due every maxTimeToNextWater seconds while a fire burns; createWater
			// itself launches nothing at water level 0.
			if (timeToNextWater <= 0) {
				createWater();
				timeToNextWater = GameScreenSettings.maxTimeToNextWater;
			}

			// Update drops
			updateWater();

			// finally decrease (extinguish) fire
			if (fireAmount < 0) {
				extinquishFire();
			}

			if (fireAmount > 0) {
				// Volumes are scaled to 0..1: fire by maxFire, water level by 4 (so level 4 plays
				// at full volume), and splash rate by 100.
				fireSoundInstance.setVolume(fireAmount / GameScreenSettings.maxFire);
			}
			if (currentWaterLevel > 0) {
				waterSoundInstance.setVolume(currentWaterLevel / 4f);
			}
			if (extinguishRate > 0) {
				waterSplashSoundInstance.setVolume(extinguishRate / 100f);
			}

		} else {

			// Update water drops
			updateWater();

			// Time to spawn a new fire?
			timeToNextFire -= delta;
			// Drops still in flight keep moving while no house burns; when the countdown reaches
			// zero a new fire starts.
			if (timeToNextFire <= 0) {
				setHouseOnFire();
			}
		}

		// Sirens on/off
		if (fireTruck.justTouched()) {
			// Each touch toggles the loop. While it runs, render keeps swapping siren textures, so
			// switching off must restore the plain truck texture or the last siren frame would
			// stay.
			isSirenRunning = !isSirenRunning;
			if (isSirenRunning) {
				soundWrapper.loopSound(sirenSound);
			} else {
				fireTruck.setRegion(getTexture("fire truck"));
				sirenSound.stop();
			}
		}
		if (policeCar.justTouched()) {
			isPoliceSirenRunning = !isPoliceSirenRunning;
			if (isPoliceSirenRunning) {
				soundWrapper.loopSound(policeSirenSound);
			} else {
				policeCar.setRegion(getTexture("police car"));
				policeSirenSound.stop();
			}
		}

		// Water cannon on/off
		// Must be a valid fire, touched
		if (houseOnFire != null && houseOnFire.isTouched()) {
			// Touching the burning house counts as having learned the gesture, which hides the
			// hint from now on.
			helpingHandIsShown = true;

			// The water loop starts only while the level is still zero, so repeated touches while
			// water flows do not start extra loops.
			if (currentWaterLevel == 0) {
				waterSoundInstance = soundWrapper.loopSound(waterSound);
			}

			// Increase water level until it's 4
			houseClicked = true;
		} else {

			// Decrease water level
			timeUntilWaterLevelDrop -= delta;
			// On frames without a touch, the level falls by one each time this countdown runs out.
			// Every increase below also resets the countdown, so a drop needs a full
			// maxTimeUntilWaterLevelDrop with no increase.
			if (timeUntilWaterLevelDrop < 0) {
				currentWaterLevel--;
				timeUntilWaterLevelDrop = GameScreenSettings.maxTimeUntilWaterLevelDrop;

				if (currentWaterLevel <= 0) {
					waterSound.stop();
					currentWaterLevel = 0;
				}
			}

		}

		if (houseClicked) {
			// With houseClicked set, the level rises by one every timeBetweenWaterLevelIncreases
			// seconds up to maxWaterLevel, whether or not the house is still being touched.
			if (timeSinceLastWaterLevelIncrease > GameScreenSettings.timeBetweenWaterLevelIncreases) {
				timeSinceLastWaterLevelIncrease = 0;
				timeUntilWaterLevelDrop = GameScreenSettings.maxTimeUntilWaterLevelDrop;

				currentWaterLevel++;
				if (currentWaterLevel > GameScreenSettings.maxWaterLevel) {
					currentWaterLevel = GameScreenSettings.maxWaterLevel;
				}
			}
		}

		if (isParentalControlShown) {

			// Check inputs
			for (OBRectWithText btn : parentalControlNumberButtons) {
				// Each pressed digit is appended to the answer. For "7 x 2", pressing 1 then 4
				// builds "14" and starts the purchase. Pressing 2 first gives "2", which is not a
				// prefix of "14", and closes the menu.
				if (btn.justTouched()) {
					// Answer
					parentalControlCurrentAnswer += btn.getText();

					// Parental control succeeded?
					if (parentalControlCurrentAnswer.equals(parentalControlCorrectAnswer)) {
						FireTruck.billingHandler.purchase("remove_ads");
						hideParentalControl();
						continue;
					}

					// Parental control failed?
					if (!parentalControlCorrectAnswer.startsWith(parentalControlCurrentAnswer)) {
						hideParentalControl();
					}
				}
			}

			// Cancel parental control on click outside menu
			if (screenDimmer.justTouched()) {
				// Evaluated as inputY < .2, or inputX < .2 while the sound button is not touched
				// this frame, or inputX > .8, all in normalised input coordinates.
				if (Utils.inputY() < .2f || Utils.inputX() < .2f && !soundButton.justTouched() || Utils.inputX() > .8f) {
					hideParentalControl();
				}
			}
		} else {
			// Show parental control on click remove ads button
			if (btnRemoveAds.justTouched()) {
				// Each time the button opens the menu, a new random question is drawn.
				showParentalControl();
			}
		}

		// Update last water level timer
		timeSinceLastWaterLevelIncrease += delta;

		// Runs after the touch checks, so a helpingHandIsShown flag set this frame hides the hint
		// at once.
		updateHelpingHand();
	}

	/**
	 * Resizes and re-animates every flame of the current fire; it reads houseOnFire, so it is only
	 * called while a fire burns.
	 */
	public void updateFires() {
		for (Fire fire : backgroundFires) {
			updateFire(fire);
		}
		for (Fire fire : foregroundFires) {
			updateFire(fire);
		}
	}

	/**
	 * Moves every drop in the list, removed ones included, along its current leg. A drop first
	 * flies on an arc from the cannon tip towards the house centre. On arrival it raises
	 * extinguishRate, resets the splash timer and gets a straight second leg that carries on by
	 * its offset times waterSplashFactor. At the end of that leg it is flagged removed, so
	 * createWater can reuse it. The frame time is read from Gdx.graphics.
	 */
	public void updateWater() {
		float delta = Gdx.graphics.getDeltaTime();

		for (Water water : waters) {
			water.timeForTarget -= delta;

			if (water.timeForTarget <= 0) {
				// At target point
				if (water.removeAtTarget) {
					water.removed = true;
				} else {
					// The splash loop starts on the first hit after the rate has fallen to zero,
					// so a new loop is only started from a rate of zero.
					if (extinguishRate == 0) {
						waterSplashSoundInstance = soundWrapper.loopSound(waterSplashSound);
					}
					extinguishRate += 1;
					if (extinguishRate > GameScreenSettings.maxExtinguishRate) {
						extinguishRate = GameScreenSettings.maxExtinguishRate;
					}

					timeSinceLastWaterHit = 0;

					// Prepare drop to fall down
					float targetX = water.getX();
					float targetY = water.getY();
					// Falls back to lastHouseOnFire because a drop can still arrive just after the
					// fire was put out.
					House targetHouse = houseOnFire == null ? lastHouseOnFire : houseOnFire;

					// Lower-row houses are built with width houseWidth. Upper-row ones are
					// scaled by houseTopRowScale and take the 0.8 branch, which matches their
					// 0.16 / 0.2 size ratio. A hit drop carries on by three times its random
					// offset.
					if (targetHouse.getWidth() == GameScreenSettings.houseWidth) {
						targetX = targetX + water._offsetX * GameScreenSettings.waterSplashFactor;
						targetY = targetY + water._offsetY * GameScreenSettings.waterSplashFactor;
					} else {
						targetX = targetX + water._offsetX * GameScreenSettings.waterSplashFactor * GameScreenSettings.houseTopRowScale;
						targetY = targetY + water._offsetY * GameScreenSettings.waterSplashFactor * GameScreenSettings.houseTopRowScale;
					}

					water.setNewTarget(targetX, targetY);

					// The second leg's duration comes from the splash distance at the same
					// waterSpeed, and startLifeTime is reset so the scaling below restarts from 0.
					water.timeForTarget = Utils.getDist(water.getX(), water.getY(), targetX, targetY) / GameScreenSettings.waterSpeed;
					water.startLifeTime = water.timeForTarget;
					water.removeAtTarget = true;
				}
			}

			// Fraction of the current leg completed, from 0 at launch to 1 at arrival; for
			// example, a lifetime of 0.5 with 0.2 left gives 0.6.
			float scaling = 1 - (water.timeForTarget / water.startLifeTime);

			// x * t
			float x = (water.targetX - water._originX) * scaling + water._originX + water._offsetX;

			// + y
			float y = (water.targetY - water._originY) * scaling + water._originY + water._offsetY;

			// And now the parabola

			// Total distance
			float totalDist = Utils.getDist(GameScreenSettings.waterCannonX, GameScreenSettings.waterCannonY, water.targetX, water.targetY);

			// Current distance
			float currentDist = Utils.getDist(GameScreenSettings.waterCannonX, GameScreenSettings.waterCannonY, x, y);

			// What part of the distance have we travelled?
			float pct = currentDist / totalDist;

			// The arc term is zero at both ends and peaks mid-flight. At pct 0 or 1 it is
			// −0.25/2.5 + 0.1 = 0, and at pct 0.5 it adds 0.1. pct is measured from the cannon
			// pivot, not from the tip.
			float parabolaY = 0;
			// Only the first leg arcs; the splash leg has removeAtTarget set and travels straight.
			if (!water.removeAtTarget) {
				parabolaY = -(float) Math.pow(pct - .5, 2) / 2.5f + 0.1f;
			}

			// Calculate new y and rotation
			float lastX = water.getX();
			float lastY = water.getY();

			// Apply parabler y to the drop's y
			y += parabolaY;

			water.setX(x);
			water.setY(y);

			// Rotating from the previous position to the new one keeps the drop's sprite pointing
			// along its direction of travel.
			float rotation = Utils.getRotation(lastX, lastY, x, y);
			water.setRotation(rotation);
		}

	}

	/**
	 * Flame size grows linearly with fireAmount: minFireWidth plus up to 0.09 at maxFire, times
	 * the house width over houseWidth. So top-row flames shrink by houseTopRowScale like their
	 * houses. At half of maxFire on a bottom-row house the width is minFireWidth + 0.045.
	 */
	public void updateFire(Fire fire) {
		float scaling = fireAmount / GameScreenSettings.maxFire;
		float houseScaling = houseOnFire.getWidth() / GameScreenSettings.houseWidth;
		float fireWidth = (scaling * 0.09f + GameScreenSettings.minFireWidth) * houseScaling;
		float fireHeight = (scaling * 0.09f + GameScreenSettings.minFireHeight) * houseScaling;
		fire.setWidth(fireWidth);
		fire.setHeight(fireHeight);
		// Re-centring on centerX makes the flame grow evenly to both sides, not only to the right.
		fire.setX(fire.centerX - fireWidth / 2f);

		// Each flame has a 5% chance per frame to swap between the two fire textures, which at 60
		// frames per second is about three swaps a second.
		boolean changePicture = Math.random() > 0.95f;
		if (changePicture) {
			if (fire.textureId == 0) {
				fire.textureId = 1;
				fire.setRegion(getTexture("fire2"));
			} else {
				fire.textureId = 0;
				fire.setRegion(getTexture("fire1"));
			}
		}
	}

	/**
	 * While the hint is still needed, the first branch raises alpha by 0.5 per second (two seconds
	 * from 0 to 1) as long as showing is requested and the hand is not opaque. Otherwise, once
	 * hiding is requested, alpha falls at the same rate and the hand is made invisible when it
	 * reaches zero. After the first touch on a burning house it is hidden every frame.
	 */
	private void updateHelpingHand() {
		if (!helpingHandIsShown) {
			Color handColor = helpingHand.getColor();
			// Helping hand shall be shown
			if (startToShowHelpingHand && handColor.a < 1) {
				// Increase alpha over time
				float alpha = handColor.a + Gdx.graphics.getDeltaTime() * .5f;
				// Clamped at 1 so the opacity check above ends the fade-in.
				helpingHand.setAlpha(alpha > 1 ? 1 : alpha);
			}
			// Helping hand shall be de-shown
			else if (startToHideHelpingHand && handColor.a > 0) {
				helpingHand.setAlpha(handColor.a - Gdx.graphics.getDeltaTime() * .5f);
			} else if (startToHideHelpingHand) {
				helpingHand.setVisible(false);
			}
		} else {
			helpingHand.setVisible(false);
		}

	}

	/**
	 * Shrinks a size linearly with height on screen, so things higher up look further away. The
	 * factor is 1 at y 0.3 and 0.5 at y 1; y 0.65 gives 0.75. Below 0.3 the factor is above 1.
	 */
	private float scaleToY(float f, float y) {
		float minScale = .5f, maxScale = 1;
		float bottomYValue = 0.3f, topYValue = 1f;
		float scale = minScale + (1 - (y - bottomYValue) / (topYValue - bottomYValue)) * (maxScale - minScale);
		return f * scale;
	}

	/**
	 * Builds every scene object once, after loading. It must run before update, because update
	 * uses the truck, police car, sound button, remove-ads button and hand without null checks.
	 */
	private void createObjects() {
		// FIRE TRUCK
		fireTruck = new Object2d(getTexture("fire truck"), GameScreenSettings.fireTruckX, GameScreenSettings.fireTruckY, GameScreenSettings.fireTruckWidth, GameScreenSettings.fireTruckHeight, 8.0f);
		renderer.registerObject(fireTruck);

		// WATER CANNON
		waterCannon = new WaterCannon(Color.BLUE, GameScreenSettings.waterCannonX, 0.305f, GameScreenSettings.waterCannonWidth, GameScreenSettings.waterCannonHeight);
		waterCannon.depth = 9f;
		renderer.registerObject(waterCannon);

		// HOUSES
		createHouses();

		// ROAD and other grounds/fields
		createRoadAndGrass();

		// GRASS
		createGrass();

		// TREES
		createTrees();

		// POLICE CAR
		createPoliceCar();

		// REMOVE ADS BUTTON
		btnRemoveAds = new OBRectWithText(Color.BLACK, "Remove ads (~$2)", GameScreenSettings.btnRemoveAdsX, GameScreenSettings.btnRemoveAdsY, 0.25f, 1 - GameScreenSettings.btnRemoveAdsY, -50f);
		btnRemoveAds.setHasBorder(true);
		renderer.registerObject(btnRemoveAds);

		// Hide ads if disabled or on desktop
		if (!BaseSettings.getShowAds() || Gdx.app.getType() == Application.ApplicationType.Desktop) {
			hideAds();
		}

		// PARENTAL CONTROL FOR REMOVE ADS BUTTON
		createParentalControl();

		// SOUND buttons
		if (BaseSettings.getVolume() == 1f) {
			soundButton = new Object2d(getTexture("sound"), 0.01f, 0.93f, 0.05f, 0.05f, -50f);
		} else {
			soundButton = new Object2d(getTexture("mute"), 0.01f, 0.93f, 0.05f, 0.05f, -50f);
		}
		renderer.registerObject(soundButton);

		// Helping hand image
		helpingHand = new Object2d(getTexture("hand touch"), 0, 0, .3f, .3f, -49f);
		// Its position is set later by setHouseOnFire, next to each new fire.
		helpingHand.setVisible(false);
		renderer.registerObject(helpingHand);

	}

	/**
	 * Lays out digit buttons 1–9 in a three-by-three grid, with rows at one, two and three button
	 * heights (1–3 in the first row) and the question box across all three columns at four button
	 * heights. The dimmer covers the whole screen with a depth one above the menu's. Everything
	 * starts hidden.
	 */
	private void createParentalControl() {
		float menuDepth = -100;

		float buttonWidth = GameScreenSettings.numberButtonWidth;
		float buttonHeight = buttonWidth;

		float middleX = GameScreenSettings.numberButtonStartX;

		parentalControlNumberButtons.add(new OBRectWithText(new Color(0, 0.8f, 0, 1), "1", 0 * buttonWidth + middleX, 1 * buttonHeight, buttonWidth, buttonHeight, menuDepth));

		parentalControlNumberButtons.add(new OBRectWithText(new Color(0, 0.8f, 0, 1), "2", 1 * buttonWidth + middleX, 1 * buttonHeight, buttonWidth, buttonHeight, menuDepth));

		parentalControlNumberButtons.add(new OBRectWithText(new Color(0, 0.8f, 0, 1), "3", 2 * buttonWidth + middleX, 1 * buttonHeight, buttonWidth, buttonHeight, menuDepth));

		parentalControlNumberButtons.add(new OBRectWithText(new Color(0, 0.8f, 0, 1), "4", 0 * buttonWidth + middleX, 2 * buttonHeight, buttonWidth, buttonHeight, menuDepth));

		parentalControlNumberButtons.add(new OBRectWithText(new Color(0, 0.8f, 0, 1), "5", 1 * buttonWidth + middleX, 2 * buttonHeight, buttonWidth, buttonHeight, menuDepth));

		parentalControlNumberButtons.add(new OBRectWithText(new Color(0, 0.8f, 0, 1), "6", 2 * buttonWidth + middleX, 2 * buttonHeight, buttonWidth, buttonHeight, menuDepth));

		parentalControlNumberButtons.add(new OBRectWithText(new Color(0, 0.8f, 0, 1), "7", 0 * buttonWidth + middleX, 3 * buttonHeight, buttonWidth, buttonHeight, menuDepth));

		parentalControlNumberButtons.add(new OBRectWithText(new Color(0, 0.8f, 0, 1), "8", 1 * buttonWidth + middleX, 3 * buttonHeight, buttonWidth, buttonHeight, menuDepth));

		parentalControlNumberButtons.add(new OBRectWithText(new Color(0, 0.8f, 0, 1), "9", 2 * buttonWidth + middleX, 3 * buttonHeight, buttonWidth, buttonHeight, menuDepth));

		// Shows text such as "7 x 2 = 1", which render rebuilds every frame while the menu is
		// open.
		parentalControlQuestionRect = new OBRectWithText(new Color(0, 0.8f, 0, 1), "", middleX, 4 * buttonHeight, 3 * buttonWidth, buttonHeight, menuDepth);
		parentalControlQuestionRect.setHasBorder(true);
		renderer.registerObject(parentalControlQuestionRect);

		for (OBRectWithText btn : parentalControlNumberButtons) {
			btn.setHasBorder(true);
			renderer.registerObject(btn);
		}

		// Tint screen black
		screenDimmer = new OBRect(Color.BLACK, //
				0, 0, //
				1, 1, //
				menuDepth + 1);
		screenDimmer.setAlpha(.5f);
		renderer.registerObject(screenDimmer);

		// Hiding at creation also sets isParentalControlShown to false and empties the question
		// and answer strings.
		hideParentalControl();
	}

	private void setParentalControlVisibility(boolean visible) {
		// Show or hide the parental control
		for (OBRectWithText btn : parentalControlNumberButtons) {
			btn.setVisible(visible);
		}
		screenDimmer.setVisible(visible);
		parentalControlQuestionRect.setVisible(visible);
	}

	/**
	 * First define '6' or '7' or '8' or '9' and multiply by '2'.
	 */
	private void showParentalControl() {

		// MathUtils.random(6, 9) includes both bounds, so the expected answer is 12, 14, 16 or 18,
		// always two digits.
		int randomLeftOperand = MathUtils.random(6, 9);
		int randomRightOperand = 2;
		parentalControlQuestion = randomLeftOperand + " x " + randomRightOperand;
		parentalControlCorrectAnswer = "" + (randomLeftOperand * randomRightOperand);
		parentalControlCurrentAnswer = "";
		isParentalControlShown = true;
		setParentalControlVisibility(true);
	}

	/**
	 * Clean question and answer, then hide everything
	 */
	private void hideParentalControl() {
		parentalControlQuestion = "";
		parentalControlCorrectAnswer = "";
		parentalControlCurrentAnswer = "";
		isParentalControlShown = false;
		setParentalControlVisibility(false);
	}

	/**
	 * Both bounds are inclusive, so any of the three grass textures can be picked.
	 */
	private Texture getRandomGrassTexture() {
		return getTexture("grass" + MathUtils.random(1, 3));
	}

	private void createTrees() {
		// Both trees use fixed positions from the settings; the second one gets depth 6 directly.
		Object2d tree1 = new Object2d(getTexture("tree1"), GameScreenSettings.tree1_x, GameScreenSettings.tree1_y, GameScreenSettings.tree1_width, GameScreenSettings.tree1_height, GameScreenSettings.tree_depth);
		Object2d tree2 = new Object2d(getTexture("tree2"), GameScreenSettings.tree2_x, GameScreenSettings.tree2_y, GameScreenSettings.tree2_width, GameScreenSettings.tree2_height, 6);
		renderer.registerObject(tree1);
		renderer.registerObject(tree2);
	}

	private void createPoliceCar() {
		policeCar = new Object2d(getTexture("police car"), GameScreenSettings.police_car_x, GameScreenSettings.police_car_y, GameScreenSettings.police_car_width, GameScreenSettings.police_car_height);
		renderer.registerObject(policeCar);
	}

	/**
	 * Places grass tufts at fixed positions from the settings, each with a random texture, then
	 * shrinks each by scaleToY at its own y so higher tufts look further away. The list is
	 * replaced on each call and registered as a whole.
	 */
	private void createGrass() {
		grassList = new ArrayList<Object2d>();
		grassList.add(new Object2d(getRandomGrassTexture(), GameScreenSettings.grass0_x, GameScreenSettings.grass0_y, GameScreenSettings.grass_width, GameScreenSettings.grass_height, GameScreenSettings.grass_depth));
		grassList.add(new Object2d(getRandomGrassTexture(), GameScreenSettings.grass1_x, GameScreenSettings.grass1_y, GameScreenSettings.grass_width, GameScreenSettings.grass_height, GameScreenSettings.grass_depth));
		grassList.add(new Object2d(getRandomGrassTexture(), GameScreenSettings.grass2_x, GameScreenSettings.grass2_y, GameScreenSettings.grass_width, GameScreenSettings.grass_height, GameScreenSettings.grass_depth));
		grassList.add(new Object2d(getRandomGrassTexture(), GameScreenSettings.grass4_x, GameScreenSettings.grass4_y, GameScreenSettings.grass_width, GameScreenSettings.grass_height, GameScreenSettings.grass_depth));
		grassList.add(new Object2d(getRandomGrassTexture(), GameScreenSettings.grass5_x, GameScreenSettings.grass5_y, GameScreenSettings.grass_width, GameScreenSettings.grass_height, GameScreenSettings.grass_depth));
		grassList.add(new Object2d(getRandomGrassTexture(), GameScreenSettings.grass6_x, GameScreenSettings.grass6_y, GameScreenSettings.grass_width, GameScreenSettings.grass_height, GameScreenSettings.grass_depth));
		grassList.add(new Object2d(getRandomGrassTexture(), GameScreenSettings.grass7_x, GameScreenSettings.grass7_y, GameScreenSettings.grass_width, GameScreenSettings.grass_height, GameScreenSettings.grass_depth));
		grassList.add(new Object2d(getRandomGrassTexture(), GameScreenSettings.grass8_x, GameScreenSettings.grass8_y, GameScreenSettings.grass_width, GameScreenSettings.grass_height, GameScreenSettings.grass_depth));
		grassList.add(new Object2d(getRandomGrassTexture(), GameScreenSettings.grass9_x, GameScreenSettings.grass9_y, GameScreenSettings.grass_width, GameScreenSettings.grass_height, GameScreenSettings.grass_depth));
		grassList.add(new Object2d(getRandomGrassTexture(), GameScreenSettings.grass10_x, GameScreenSettings.grass10_y, GameScreenSettings.grass_width, GameScreenSettings.grass_height, GameScreenSettings.grass_depth));
		grassList.add(new Object2d(getRandomGrassTexture(), GameScreenSettings.grass11_x, GameScreenSettings.grass11_y, GameScreenSettings.grass_width, GameScreenSettings.grass_height, GameScreenSettings.grass_depth));
		grassList.add(new Object2d(getRandomGrassTexture(), GameScreenSettings.grass12_x, GameScreenSettings.grass12_y, GameScreenSettings.grass_width, GameScreenSettings.grass_height, GameScreenSettings.grass_depth));
		grassList.add(new Object2d(getRandomGrassTexture(), GameScreenSettings.grass13_x, GameScreenSettings.grass13_y, GameScreenSettings.grass_width, GameScreenSettings.grass_height, GameScreenSettings.grass_depth));
		grassList.add(new Object2d(getRandomGrassTexture(), GameScreenSettings.grass14_x, GameScreenSettings.grass14_y, GameScreenSettings.grass_width, GameScreenSettings.grass_height, GameScreenSettings.grass_depth));
		grassList.add(new Object2d(getRandomGrassTexture(), GameScreenSettings.grass15_x, GameScreenSettings.grass15_y, GameScreenSettings.grass_width, GameScreenSettings.grass_height, GameScreenSettings.grass_depth));
		grassList.add(new Object2d(getRandomGrassTexture(), GameScreenSettings.grass16_x, GameScreenSettings.grass16_y, GameScreenSettings.grass_width, GameScreenSettings.grass_height, GameScreenSettings.grass_depth));
		grassList.add(new Object2d(getRandomGrassTexture(), GameScreenSettings.grass17_x, GameScreenSettings.grass17_y, GameScreenSettings.grass_width, GameScreenSettings.grass_height, GameScreenSettings.grass_depth));
		grassList.add(new Object2d(getRandomGrassTexture(), GameScreenSettings.grass18_x, GameScreenSettings.grass18_y, GameScreenSettings.grass_width, GameScreenSettings.grass_height, GameScreenSettings.grass_depth));
		grassList.add(new Object2d(getRandomGrassTexture(), GameScreenSettings.grass19_x, GameScreenSettings.grass19_y, GameScreenSettings.grass_width, GameScreenSettings.grass_height, GameScreenSettings.grass_depth));
		grassList.add(new Object2d(getRandomGrassTexture(), GameScreenSettings.grass20_x, GameScreenSettings.grass20_y, GameScreenSettings.grass_width, GameScreenSettings.grass_height, GameScreenSettings.grass_depth));
		grassList.add(new Object2d(getRandomGrassTexture(), GameScreenSettings.grass21_x, GameScreenSettings.grass21_y, GameScreenSettings.grass_width, GameScreenSettings.grass_height, GameScreenSettings.grass_depth));
		grassList.add(new Object2d(getRandomGrassTexture(), GameScreenSettings.grass22_x, GameScreenSettings.grass22_y, GameScreenSettings.grass_width, GameScreenSettings.grass_height, GameScreenSettings.grass_depth));
		grassList.add(new Object2d(getRandomGrassTexture(), GameScreenSettings.grass23_x, GameScreenSettings.grass23_y, GameScreenSettings.grass_width, GameScreenSettings.grass_height, GameScreenSettings.grass_depth));
		grassList.add(new Object2d(getRandomGrassTexture(), GameScreenSettings.grass24_x, GameScreenSettings.grass24_y, GameScreenSettings.grass_width, GameScreenSettings.grass_height, GameScreenSettings.grass_depth));
		grassList.add(new Object2d(getRandomGrassTexture(), GameScreenSettings.grass25_x, GameScreenSettings.grass25_y, GameScreenSettings.grass_width, GameScreenSettings.grass_height, GameScreenSettings.grass_depth));
		grassList.add(new Object2d(getRandomGrassTexture(), GameScreenSettings.grass26_x, GameScreenSettings.grass26_y, GameScreenSettings.grass_width, GameScreenSettings.grass_height, GameScreenSettings.grass_depth));
		grassList.add(new Object2d(getRandomGrassTexture(), GameScreenSettings.grass27_x, GameScreenSettings.grass27_y, GameScreenSettings.grass_width, GameScreenSettings.grass_height, GameScreenSettings.grass_depth));
		grassList.add(new Object2d(getRandomGrassTexture(), GameScreenSettings.grass28_x, GameScreenSettings.grass28_y, GameScreenSettings.grass_width, GameScreenSettings.grass_height, GameScreenSettings.grass_depth));
		grassList.add(new Object2d(getRandomGrassTexture(), GameScreenSettings.grass29_x, GameScreenSettings.grass29_y, GameScreenSettings.grass_width, GameScreenSettings.grass_height, GameScreenSettings.grass_depth));
		grassList.add(new Object2d(getRandomGrassTexture(), GameScreenSettings.grass30_x, GameScreenSettings.grass30_y, GameScreenSettings.grass_width, GameScreenSettings.grass_height, GameScreenSettings.grass_depth));
		grassList.add(new Object2d(getRandomGrassTexture(), GameScreenSettings.grass31_x, GameScreenSettings.grass31_y, GameScreenSettings.grass_width, GameScreenSettings.grass_height, GameScreenSettings.grass_depth));
		grassList.add(new Object2d(getRandomGrassTexture(), GameScreenSettings.grass32_x, GameScreenSettings.grass32_y, GameScreenSettings.grass_width, GameScreenSettings.grass_height, GameScreenSettings.grass_depth));
		grassList.add(new Object2d(getRandomGrassTexture(), GameScreenSettings.grass33_x, GameScreenSettings.grass33_y, GameScreenSettings.grass_width, GameScreenSettings.grass_height, GameScreenSettings.grass_depth));
		grassList.add(new Object2d(getRandomGrassTexture(), GameScreenSettings.grass34_x, GameScreenSettings.grass34_y, GameScreenSettings.grass_width, GameScreenSettings.grass_height, GameScreenSettings.grass_depth));
		grassList.add(new Object2d(getRandomGrassTexture(), GameScreenSettings.grass35_x, GameScreenSettings.grass35_y, GameScreenSettings.grass_width, GameScreenSettings.grass_height, GameScreenSettings.grass_depth));
		grassList.add(new Object2d(getRandomGrassTexture(), GameScreenSettings.grass36_x, GameScreenSettings.grass36_y, GameScreenSettings.grass_width, GameScreenSettings.grass_height, GameScreenSettings.grass_depth));

		grassList.add(new Object2d(getRandomGrassTexture(), GameScreenSettings.grass37_x, GameScreenSettings.grass37_y, GameScreenSettings.grass_width, GameScreenSettings.grass_height, GameScreenSettings.grass_depth));
		grassList.add(new Object2d(getRandomGrassTexture(), GameScreenSettings.grass38_x, GameScreenSettings.grass38_y, GameScreenSettings.grass_width, GameScreenSettings.grass_height, GameScreenSettings.grass_depth));
		grassList.add(new Object2d(getRandomGrassTexture(), GameScreenSettings.grass39_x, GameScreenSettings.grass39_y, GameScreenSettings.grass_width, GameScreenSettings.grass_height, GameScreenSettings.grass_depth));
		grassList.add(new Object2d(getRandomGrassTexture(), GameScreenSettings.grass40_x, GameScreenSettings.grass40_y, GameScreenSettings.grass_width, GameScreenSettings.grass_height, GameScreenSettings.grass_depth));
		grassList.add(new Object2d(getRandomGrassTexture(), GameScreenSettings.grass41_x, GameScreenSettings.grass41_y, GameScreenSettings.grass_width, GameScreenSettings.grass_height, GameScreenSettings.grass_depth));
		grassList.add(new Object2d(getRandomGrassTexture(), GameScreenSettings.grass42_x, GameScreenSettings.grass42_y, GameScreenSettings.grass_width, GameScreenSettings.grass_height, GameScreenSettings.grass_depth));
		grassList.add(new Object2d(getRandomGrassTexture(), GameScreenSettings.grass43_x, GameScreenSettings.grass43_y, GameScreenSettings.grass_width, GameScreenSettings.grass_height, GameScreenSettings.grass_depth));
		grassList.add(new Object2d(getRandomGrassTexture(), GameScreenSettings.grass44_x, GameScreenSettings.grass44_y, GameScreenSettings.grass_width, GameScreenSettings.grass_height, GameScreenSettings.grass_depth));
		grassList.add(new Object2d(getRandomGrassTexture(), GameScreenSettings.grass45_x, GameScreenSettings.grass45_y, GameScreenSettings.grass_width, GameScreenSettings.grass_height, GameScreenSettings.grass_depth));
		grassList.add(new Object2d(getRandomGrassTexture(), GameScreenSettings.grass46_x, GameScreenSettings.grass46_y, GameScreenSettings.grass_width, GameScreenSettings.grass_height, GameScreenSettings.grass_depth));
		grassList.add(new Object2d(getRandomGrassTexture(), GameScreenSettings.grass47_x, GameScreenSettings.grass47_y, GameScreenSettings.grass_width, GameScreenSettings.grass_height, GameScreenSettings.grass_depth));
		grassList.add(new Object2d(getRandomGrassTexture(), GameScreenSettings.grass48_x, GameScreenSettings.grass48_y, GameScreenSettings.grass_width, GameScreenSettings.grass_height, GameScreenSettings.grass_depth));
		grassList.add(new Object2d(getRandomGrassTexture(), GameScreenSettings.grass49_x, GameScreenSettings.grass49_y, GameScreenSettings.grass_width, GameScreenSettings.grass_height, GameScreenSettings.grass_depth));
		grassList.add(new Object2d(getRandomGrassTexture(), GameScreenSettings.grass51_x, GameScreenSettings.grass51_y, GameScreenSettings.grass_width, GameScreenSettings.grass_height, GameScreenSettings.grass_depth));
		grassList.add(new Object2d(getRandomGrassTexture(), GameScreenSettings.grass52_x, GameScreenSettings.grass52_y, GameScreenSettings.grass_width, GameScreenSettings.grass_height, GameScreenSettings.grass_depth));
		grassList.add(new Object2d(getRandomGrassTexture(), GameScreenSettings.grass53_x, GameScreenSettings.grass53_y, GameScreenSettings.grass_width, GameScreenSettings.grass_height, GameScreenSettings.grass_depth));
		grassList.add(new Object2d(getRandomGrassTexture(), GameScreenSettings.grass54_x, GameScreenSettings.grass54_y, GameScreenSettings.grass_width, GameScreenSettings.grass_height, GameScreenSettings.grass_depth));

		for (Object2d grassObj : grassList) {
			// Width and height both use the tuft's y, so each tuft keeps its aspect ratio.
			grassObj.setWidth(scaleToY(grassObj.getWidth(), grassObj.getY()));
			grassObj.setHeight(scaleToY(grassObj.getHeight(), grassObj.getY()));
		}

		renderer.registerCollection(grassList);
	}

	/**
	 * Builds the upper row scaled by houseTopRowScale, then the full-size lower row, with a 0.25
	 * pitch per house. xMargin is half of what is left after n houses minus one trailing spacing.
	 * For example, three houses with spacing 0.05 use 0.7, so an area 0.9 wide leaves 0.1 on each
	 * side.
	 */
	private void createHouses() {
		houses = new ArrayList<House>();

		float houseWidthAndMargin = 0.25f;
		float houseDepth = 10;
		for (int i = 0; i < GameScreenSettings.housesInTopRow; i++) {
			// Each house gets one of four textures at random, with both bounds inclusive.
			Texture texture = getTexture("house" + MathUtils.random(1, 4));
			float xMargin = (GameScreenSettings.houseAreaEndX - GameScreenSettings.houseAreaStartX - (GameScreenSettings.housesInTopRow * houseWidthAndMargin - GameScreenSettings.houseSpacingWidth)) / 2.0f;
			// The margin and the pitch are both multiplied by the row scale, so the upper row is
			// narrower and sits shifted towards houseAreaStartX.
			float x = GameScreenSettings.houseAreaStartX + GameScreenSettings.houseTopRowScale * xMargin + GameScreenSettings.houseTopRowScale * houseWidthAndMargin * i;
			// The upper row sits one house height plus houseSpacingHeight above the lower row's
			// base.
			float y = GameScreenSettings.houseAreaStartY + GameScreenSettings.houseHeight + GameScreenSettings.houseSpacingHeight;
			float width = GameScreenSettings.houseWidth * GameScreenSettings.houseTopRowScale;
			float height = GameScreenSettings.houseHeight * GameScreenSettings.houseTopRowScale;
			houses.add(new House(texture, x, y, width, height, houseDepth));
		}
		for (int i = 0; i < GameScreenSettings.housesInBottomRow; i++) {
			Texture texture = getTexture("house" + MathUtils.random(1, 4));
			float xMargin = (GameScreenSettings.houseAreaEndX - GameScreenSettings.houseAreaStartX - (GameScreenSettings.housesInBottomRow * houseWidthAndMargin - GameScreenSettings.houseSpacingWidth)) / 2.0f;
			float x = GameScreenSettings.houseAreaStartX + xMargin + i * houseWidthAndMargin;
			float y = GameScreenSettings.houseAreaStartY;
			float width = GameScreenSettings.houseWidth;
			float height = GameScreenSettings.houseHeight;
			houses.add(new House(texture, x, y, width, height, houseDepth));
		}

		renderer.registerCollection(houses);
	}

	/**
	 * Places six flames at fixed fractions of the burning house: two at five sevenths of its
	 * height, three at two fifths and one at its base. All start at depth 9 and minimum size;
	 * updateFire sizes them every frame.
	 */
	private void createBackgroundFires() {
		backgroundFires = new ArrayList<Fire>();

		Texture texture = getTexture("fire1");
		float backgroundFireDepth = 9;
		backgroundFires.add(new Fire(texture, houseOnFire.getX() + houseOnFire.getWidth() * 1.0f / 3.0f, houseOnFire.getY() + houseOnFire.getHeight() * 5.0f / 7.0f, GameScreenSettings.minFireWidth, GameScreenSettings.minFireHeight, backgroundFireDepth));
		backgroundFires.add(new Fire(texture, houseOnFire.getX() + houseOnFire.getWidth() * 2.0f / 3.0f, houseOnFire.getY() + houseOnFire.getHeight() * 5.0f / 7.0f, GameScreenSettings.minFireWidth, GameScreenSettings.minFireHeight, backgroundFireDepth));
		backgroundFires.add(new Fire(texture, houseOnFire.getX() + houseOnFire.getWidth() / 4.0f, houseOnFire.getY() + houseOnFire.getHeight() * 2.0f / 5.0f, GameScreenSettings.minFireWidth, GameScreenSettings.minFireHeight, backgroundFireDepth));
		backgroundFires.add(new Fire(texture, houseOnFire.getX() + houseOnFire.getWidth() / 2.0f, houseOnFire.getY() + houseOnFire.getHeight() * 2.0f / 5.0f, GameScreenSettings.minFireWidth, GameScreenSettings.minFireHeight, backgroundFireDepth));
		backgroundFires.add(new Fire(texture, houseOnFire.getX() + houseOnFire.getWidth() * 3.0f / 4.0f, houseOnFire.getY() + houseOnFire.getHeight() * 2.0f / 5.0f, GameScreenSettings.minFireWidth, GameScreenSettings.minFireHeight, backgroundFireDepth));
		backgroundFires.add(new Fire(texture, houseOnFire.getX() + houseOnFire.getWidth() / 4.0f, houseOnFire.getY(), GameScreenSettings.minFireWidth, GameScreenSettings.minFireHeight, backgroundFireDepth));

		renderer.registerCollection(backgroundFires);
	}

	/**
	 * Two more flames at the house's base, at half and three quarters of its width, with depth 4
	 * instead of the background's 9.
	 */
	private void createForegroundFires() {
		foregroundFires = new ArrayList<Fire>();

		Texture texture = getTexture("fire1");
		float foregroundFireDepth = 4;
		foregroundFires.add(new Fire(texture, houseOnFire.getX() + houseOnFire.getWidth() / 2.0f, houseOnFire.getY(), GameScreenSettings.minFireWidth, GameScreenSettings.minFireHeight, foregroundFireDepth));
		foregroundFires.add(new Fire(texture, houseOnFire.getX() + houseOnFire.getWidth() * 3.0f / 4.0f, houseOnFire.getY(), GameScreenSettings.minFireWidth, GameScreenSettings.minFireHeight, foregroundFireDepth));

		renderer.registerCollection(foregroundFires);
	}

	/**
	 * Launches one volley of currentWaterLevel + 1 drops towards the burning house's centre, or
	 * nothing at level 0. The random offset range grows with volley size over five. Level 1 gives
	 * two drops at 0.4 of the configured range; level 4 gives five drops at the full range.
	 */
	private void createWater() {

		int amountOfDrops = currentWaterLevel + 1;

		// Create a water drop depending on water level
		if (currentWaterLevel > 0) {

			float scalingOffset = amountOfDrops / 5f;

			for (int i = 0; i < amountOfDrops; i++) {

				// Set the target in relation to the actual fire's position
				float targetX = houseOnFire.getCenterX();
				float targetY = houseOnFire.getCenterY();

				// This is how much the end position of the drop may vary
				float offsetX = MathUtils.random(GameScreenSettings.minWaterOffsetX * scalingOffset, GameScreenSettings.maxWaterOffsetX * scalingOffset);
				float offsetY = MathUtils.random(GameScreenSettings.minWaterOffsetY * scalingOffset, GameScreenSettings.maxWaterOffsetY * scalingOffset);

				// Start at the end of the water cannon
				float x = waterStartX;
				float y = waterStartY;

				// Make it slim, longer then wide
				float width = GameScreenSettings.waterWidth;
				float height = GameScreenSettings.waterHeight;

				// Calculate time - velocity is default, but what distance the
				// object has to travel is individual
				float lifetime = Utils.getDist(waterStartX, waterStartY, targetX, targetY) / GameScreenSettings.waterSpeed;

				// The lifetime above is distance over waterSpeed, so farther houses take longer;
				// the rotation points the drop from the tip towards the house centre.
				float rotation = Utils.getRotation(waterStartX, waterStartY, targetX, targetY);

				boolean replaced = false;

				// Try to find an unused drop
				for (Water water : waters) {
					// The first drop flagged removed is reset and reused, so the list grows only
					// when every existing drop is still in flight.
					if (water.removed) {
						water.reset(rotation, targetX, targetY, offsetX, offsetY, x, y, width, height, lifetime);
						replaced = true;
						break;
					}
				}

				// Create a new one if necessary
				if (!replaced) {
					// A new drop is registered with the renderer once and stays in the list for
					// later reuse.
					Water water = new Water(getTexture("water"), rotation, targetX, targetY, offsetX, offsetY, x, y, width, height, lifetime);
					water.depth = 5f;
					waters.add(water);
					renderer.registerObject(water);
				}
			}
		}
	}

	public void hideAds() {
		btnRemoveAds.hide();
	}

	/**
	 * Toggle between sound on and off
	 */
	public void toggleMute() {
		if (BaseSettings.getVolume() == 1f) {
			BaseSettings.setVolume(0);
			soundWrapper.setGlobalvolume(0);
			soundButton.setTexture(getTexture("mute"));
		} else {
			BaseSettings.setVolume(1);
			soundWrapper.setGlobalvolume(1);
			soundButton.setTexture(getTexture("sound"));
		}
	}

	/**
	 * Resets the fire's counters, picks a random house other than the last one to burn and builds
	 * its flames. MathUtils.random(n) includes n, so houses.size() − 1 gives a valid index. When
	 * called from update, houseOnFire is null on entry, so the loop draws until it differs from
	 * lastHouseOnFire.
	 */
	public void setHouseOnFire() {
		fireAmount = 0;
		extinguishRate = 0;
		currentWaterLevel = 0;
		fireDuration = 0;

		while (houseOnFire == null || houseOnFire == lastHouseOnFire) {
			houseOnFire = houses.get(MathUtils.random(houses.size() - 1));
		}

		// The handle of the fire loop is kept so update can scale its volume with fireAmount.
		fireSoundInstance = soundWrapper.loopSound(fireSound);

		createBackgroundFires();
		createForegroundFires();

		if (!helpingHandIsShown) {
			// x is a ninth of the house width in from its left edge, and y is two thirds up the
			// house minus the hand's own height.
			helpingHand.setPosition(houseOnFire.getX() + houseOnFire.getWidth() / 9f, houseOnFire.getY() + houseOnFire.getHeight() * 2f / 3f - helpingHand.getHeight());
		}

	}

	/**
	 * Ends the current fire: it remembers the house, removes its flames from the renderer and
	 * starts a 2- or 3-second countdown. MathUtils.random(2, 3) is the int form, so there are no
	 * values in between. It plays the cheer when GameScreenSettings.volume is 1 and clears
	 * houseClicked so the water level stops rising; the level itself falls on its own timer.
	 */
	public void extinquishFire() {
		lastHouseOnFire = houseOnFire;
		houseOnFire = null;
		fireAmount = 0;

		fireSound.stop();
		renderer.removeCollection(backgroundFires);
		renderer.removeCollection(foregroundFires);

		// Next fire
		timeToNextFire = MathUtils.random(2, 3);
		backgroundFires = new ArrayList<Fire>();
		foregroundFires = new ArrayList<Fire>();

		if (GameScreenSettings.volume == 1) {
			soundWrapper.playSound(cheerSound);
		}

		houseClicked = false;
	}

	/**
	 * Takes the frame time from Gdx.graphics for callers that have no delta.
	 */
	public void render() {
		render(Gdx.graphics.getDeltaTime());
	}

	@Override
	public void render(float delta) {

		// Until every queued asset is loaded, each frame advances loading and clears the screen to
		// white. The frame that finishes builds the scene, fetches the sounds, starts the hint
		// timer and sets isLoaded, so the first update runs on the next frame.
		if (isLoaded) {

			update(delta);

			if (isParentalControlShown) {
				// Update question rect
				parentalControlQuestionRect.setText(parentalControlQuestion + " = " + parentalControlCurrentAnswer);
			}

			// The truck switches siren textures every sirenFrequency seconds: (int)(timePassed /
			// 0.2) % 2 is 0 at timePassed 0.5 (2) and 1 at 0.7 (3).
			if (isSirenRunning) {
				// Update siren texture
				fireTruck.setRegion((int) (timePassed / sirenFrequency) % 2 == 0 ? getTexture("fire truck siren1") : getTexture("fire truck siren2"));
			}

			if (isPoliceSirenRunning) {
				// Update siren texture
				policeCar.setRegion((int) (timePassed / sirenFrequency) % 2 == 0 ? getTexture("police car") : getTexture("police car1"));
			}

			// Runs after update, so drops launched this frame start from the tip computed on the
			// previous frame.
			updateWaterCannon();

			renderer.render(batch);

		} else {
			// assetManager.update loads a slice per call and returns true only once the whole
			// queue is loaded.
			if (assetManager.update()) {
				createObjects();

				sirenSound = getSound("siren");
				policeSirenSound = getSound("police siren");
				waterSound = getSound("water");
				waterSplashSound = getSound("water splash");
				cheerSound = getSound("cheer");
				fireSound = getSound("fire");

				// The wrapper starts at the saved volume, so a game that was muted stays muted
				// after loading.
				soundWrapper = new OBSoundWrapper(BaseSettings.getVolume());

				// Start helping hand timer
				Timer.schedule(showHelpingHand, 5, 8, -2);

				isLoaded = true;
			} else {
				Gdx.gl.glClearColor(1, 1, 1, 1);
				Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
			}
		}
	}

	/**
	 * Converts a normalised 0..1 position and size to pixels using the screen width and height;
	 * the caller must have begun the shape renderer.
	 */
	private void fillRect(ShapeRenderer shapeRenderer, float r, float g, float b, float a, float x, float y, float width, float height) {
		shapeRenderer.setColor(r, g, b, a);
		shapeRenderer.rect(Gdx.graphics.getWidth() * x, Gdx.graphics.getHeight() * y, Gdx.graphics.getWidth() * width, Gdx.graphics.getHeight() * height);
	}

	/**
	 * Ends the sprite batch for the shape draw and begins it again afterwards, so it must be
	 * called between batch.begin and batch.end. For example, x 0.5 on an 800-pixel-wide screen
	 * starts at pixel 400.
	 */
	private void fillRect(float r, float g, float b, float a, float x, float y, float width, float height) {
		batch.end();

		shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
		shapeRenderer.setColor(r, g, b, a);
		shapeRenderer.rect(Gdx.graphics.getWidth() * x, Gdx.graphics.getHeight() * y, Gdx.graphics.getWidth() * width, Gdx.graphics.getHeight() * height);
		shapeRenderer.end();

		batch.begin();
	}

	/**
	 * Rotated variant: the origin and size are scaled to pixels like the position, while scale and
	 * degrees pass through unchanged; the caller must have begun the shape renderer.
	 */
	private void fillRect(float r, float g, float b, float a, float x, float y, float originX, float originY, float width, float height, float scaleX, float scaleY, float degrees) {

		shapeRenderer.setColor(r, g, b, a);
		shapeRenderer.rect(Gdx.graphics.getWidth() * x, Gdx.graphics.getHeight() * y, Gdx.graphics.getWidth() * originX, Gdx.graphics.getHeight() * originY, Gdx.graphics.getWidth() * width, Gdx.graphics.getHeight() * height, scaleX, scaleY, degrees);
	}

	/**
	 * Builds the ground: white dashes along the back road, grey road bands, the grass field, a
	 * dashed line that shrinks as it climbs, and then the lane markings on the main road. Every
	 * piece uses a fixed depth between 89 and 100.
	 */
	private void createRoadAndGrass() {

		Color grey = new Color(.7f, .7f, .7f, 1);
		Color white = new Color(1, 1, 1, 1);

		// Dashes start at middleStripe_x and repeat every width plus margin until the next start
		// reaches x = 1.
		float currentX = GameScreenSettings.middleStripe_x;
		while (currentX < 1) {
			Object2d stripe = new OBTiltedRect(Color.WHITE, currentX, GameScreenSettings.middleStripe_y, GameScreenSettings.middleStripe_width, GameScreenSettings.middleStripe_height, GameScreenSettings.middleStripe_tilt, GameScreenSettings.middleStripe_tilt, 89);
			renderer.registerObject(stripe);
			currentX += GameScreenSettings.middleStripe_width + GameScreenSettings.middleStripe_margin_x;
		}

		// The bottom 0.3 of the screen is road, the same 0.3 that scaleToY and the lane markings
		// below use.
		renderer.registerObject(new OBRect(grey, //
				0, 0, //
				1, 0.3f, 100));
		renderer.registerObject(new OBTiltedRect(grey, //
				GameScreenSettings.backRoad1_x, GameScreenSettings.backRoad1_y, //
				GameScreenSettings.backRoad1_width, GameScreenSettings.backRoad1_height, //
				GameScreenSettings.backRoad1_tilt1, GameScreenSettings.backRoad1_tilt2, 90));
		renderer.registerObject(new OBRect(grey, //
				GameScreenSettings.backRoad2_x, GameScreenSettings.backRoad2_y, //
				GameScreenSettings.backRoad2_width, GameScreenSettings.backRoad2_height, 90));

		renderer.registerObject(new OBRect(new Color(0, 0.7f, 0, 1), // Color of grass
				0, GameScreenSettings.grassOffset, // X, Y
				1, 0.7f, // Width, Height
				100));

		// The dashed line climbs from BackRoad1stripeBegin_y towards backRoad1stripeEnd_y and
		// stops once the height left is no longer greater than the next dash.
		float yTotal = GameScreenSettings.backRoad1stripeEnd_y;

		// Start
		float yUsed = GameScreenSettings.BackRoad1stripeBegin_y;

		float emptySpaceSize = 0.02f;

		float actualStripeHight = GameScreenSettings.stripeHight;
		actualStripeHight = scaleToY(actualStripeHight, yUsed);

		float actualStripeWidth = 0.010f;
		actualStripeWidth = scaleToY(actualStripeWidth, yUsed);

		float backRoad1Tilt = GameScreenSettings.backRoad1stripe_tilt;
		backRoad1Tilt = scaleToY(backRoad1Tilt, yUsed);

		float stripeX = GameScreenSettings.backRoad1stripeBegin_x;

		while (yTotal - yUsed > actualStripeHight) {
			renderer.registerObject(new OBTiltedRect(white, stripeX, yUsed, actualStripeWidth, actualStripeHight, backRoad1Tilt, backRoad1Tilt, 90));
			yUsed += actualStripeHight;

			// The gap, dash height and dash width are each rescaled from their previous value, so
			// the shrink compounds step by step, while the tilt is recomputed from the base
			// setting at the new y.
			emptySpaceSize = scaleToY(emptySpaceSize, yUsed);
			yUsed += emptySpaceSize;

			// Advances x by the tilt times (dash + gap) / dash; for example, a dash of 0.03 and a
			// gap of 0.02 move it by 5/3 of the tilt.
			stripeX += ((actualStripeHight + emptySpaceSize) / actualStripeHight) * backRoad1Tilt;

			actualStripeHight = scaleToY(actualStripeHight, yUsed);
			actualStripeWidth = scaleToY(actualStripeWidth, yUsed);
			backRoad1Tilt = scaleToY(GameScreenSettings.backRoad1stripe_tilt, yUsed);
		}

		float stripeWidth = 0.0875f;
		float stripeHeight = GameScreenSettings.roadStripeHeight;
		float stripeWidthAndMargin = 0.125f;
		for (int i = 0; i < GameScreenSettings.roadStripeAmount; i++) {
			// Centres each marking vertically in the 0.3-high road: y is half of 0.3 minus the
			// marking's height.
			float y = (0.3f - stripeHeight) / 2;
			// Markings repeat every 0.125, each starting 0.0375 into its slot, so i = 0 starts at
			// 0.0375 and i = 1 at 0.1625.
			float x = i * stripeWidthAndMargin + stripeWidthAndMargin - stripeWidth;
			OBRect tempStripe = new OBRect(white, x, y, stripeWidth, stripeHeight, 99);
			float[] vertices = tempStripe.getVertices();
			// Moves the X2 and X3 vertex entries right by 0.002 of the screen width, skewing that
			// edge of each marking.
			vertices[Batch.X2] = vertices[Batch.X2] + Utils.screenX(0.002f);
			vertices[Batch.X3] = vertices[Batch.X3] + Utils.screenX(0.002f);
			renderer.registerObject(tempStripe);
		}
	}

	/**
	 * Aims the cannon at the point on the drops' arc that lies one cannon length along the line
	 * from the pivot to the house centre. It rests at 45 degrees when no fire burns or the water
	 * level is zero. The tip position derived from the final angle is where createWater launches
	 * new drops.
	 */
	private void updateWaterCannon() {

		float rotation = 45f;

		if (houseOnFire != null && currentWaterLevel > 0) {
			// Water cannon pointing at the fire
			float targetX = houseOnFire.getCenterX();
			float targetY = houseOnFire.getCenterY();

			// Total distance
			float totalDist = Utils.getDist(GameScreenSettings.waterCannonX, GameScreenSettings.waterCannonY, targetX, targetY);

			float nextPoint = GameScreenSettings.waterCannonLength;

			// What part of the distance have we travelled?
			float pct = nextPoint / totalDist;

			// Same arc formula as updateWater; for a house twice the cannon length away, pct is
			// 0.5 and the aim point rises by the full 0.1.
			float parabolaY = -(float) Math.pow(pct - .5, 2) / 2.5f + 0.1f;

			float x = (targetX - GameScreenSettings.waterCannonX) * pct + GameScreenSettings.waterCannonX;
			float y = (targetY - GameScreenSettings.waterCannonY) * pct + GameScreenSettings.waterCannonY + parabolaY;

			// Calculate new y and rotation
			rotation = Utils.getRotation(GameScreenSettings.waterCannonX, GameScreenSettings.waterCannonY, x, y);
		}

		// Calculate the new end point of the cannon
		waterStartX = GameScreenSettings.waterCannonX + MathUtils.cosDeg(rotation) * GameScreenSettings.waterCannonLength;
		waterStartY = GameScreenSettings.waterCannonY + MathUtils.sinDeg(rotation) * GameScreenSettings.waterCannonLength;

		waterCannon.setRotation(rotation);
	}

	/**
	 * Queues every texture and sound the screen uses; getTexture and getSound fail for any name
	 * not listed here, since AssetManager.get throws for assets it has not loaded.
	 */
	private void loadAssets() {
		loadTexture("water");
		loadTexture("grass");
		loadTexture("grass1");
		loadTexture("grass2");
		loadTexture("grass3");
		loadTexture("tree1");
		loadTexture("tree2");
		loadTexture("fire1");
		loadTexture("fire2");
		loadTexture("police car");
		loadTexture("police car1");
		loadTexture("fire truck");
		loadTexture("fire truck siren1");
		loadTexture("fire truck siren2");
		loadTexture("house1");
		loadTexture("house2");
		loadTexture("house3");
		loadTexture("house4");
		loadTexture("sound");
		loadTexture("mute");
		loadTexture("hand touch");

		loadSound("siren");
		loadSound("police siren");
		loadSound("cheer");
		loadSound("fire");
		loadSound("water");
		loadSound("water splash");

	}

	/**
	 * A name maps to "images/<name>.png", the same path getTexture builds.
	 */
	private void loadTexture(String textureName) {
		assetManager.load("images/" + textureName + ".png", Texture.class);
	}

	/**
	 * A name maps to "sound/<name>.wav", the same path getSound builds.
	 */
	private void loadSound(String soundName) {
		assetManager.load("sound/" + soundName + ".wav", Sound.class);
	}

	private Texture getTexture(String textureName) {
		return assetManager.get("images/" + textureName + ".png", Texture.class);
	}

	private Sound getSound(String soundName) {
		return assetManager.get("sound/" + soundName + ".wav", Sound.class);
	}
}
