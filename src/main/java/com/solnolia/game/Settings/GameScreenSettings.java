/*
 * Holds fixed layout and tuning constants for the game screen, grouped by scene element: trees,
 * roads, grass, vehicles, the water cannon, the extinguishing bar, buttons, fire, houses and road
 * stripes. Most position and size values are fractions between 0 and 1, the relative units that
 * Object2d's setters convert with Utils.screenX and Utils.screenY. Only grass_depth and the two
 * house area ends are derived from other constants, at class load. Every field is static and final
 * except volume.
 */
package com.solnolia.game.Settings;

public class GameScreenSettings {

    // Tree
    public static final float tree1_width = 0.08f;
    /**
     * Each tree has a width, a height and an x, y position; tree1 covers x from 0.01 to 0.09 (0.01
     * + 0.08).
     */
    public static final float tree1_height = 0.16f;
    public static final float tree1_x = 0.01f;
    public static final float tree1_y = 0.45f;

    public static final float tree2_width = 0.09f;
    public static final float tree2_height = 0.15f;
    public static final float tree2_x = 0.05f;
    public static final float tree2_y = 0.62f;

    /**
     * Object2d stores a depth of this kind, and its compareTo orders larger depths before smaller
     * ones. grass_depth is derived from this value, so changing it also moves the grass.
     */
    public static final float tree_depth = 5;

    // Back Road
    public static final float backRoad1_width = 0.195f;
    /**
     * The first back road starts at x 0.06 and, before any tilt, ends at 0.255 (0.06 + 0.195).
     */
    public static final float backRoad1_height = 0.34f;
    public static final float backRoad1_x = 0.06f;
    public static final float backRoad1_y = 0.3f;
    /**
     * These are horizontal shifts of the kind OBTiltedRect adds to a sprite's top-left and
     * top-right vertices. Here the top-left corner would move 0.12 and the top-right 0.07, so the
     * top edge becomes 0.05 shorter than the bottom.
     */
    public static final float backRoad1_tilt1 = 0.12f;
    public static final float backRoad1_tilt2 = 0.07f;
    /**
     * The stripe runs from (0.1575, 0.3) to (0.24, 0.595), a rise of 0.295 over a run of 0.0825.
     * BackRoad1stripeBegin_y starts with a capital B, and code must use it spelled that way.
     */
    public static final float backRoad1stripeBegin_x = 0.1575f;
    public static final float BackRoad1stripeBegin_y = 0.3f;
    public static final float backRoad1stripeEnd_x = 0.24f;
    public static final float backRoad1stripeEnd_y = 0.595f;
    public static final float backRoad1stripe_tilt = 0.014f;

    /**
     * The second back road spans x 0.27 to exactly 1.0 (0.27 + 0.73) and y 0.55 to 0.64.
     */
    public static final float backRoad2_width = 0.73f;
    public static final float backRoad2_height = 0.09f;
    public static final float backRoad2_x = 0.27f;
    public static final float backRoad2_y = 0.55f;

    /**
     * Middle stripes are dashes 0.06 wide and 0.004 high at height 0.588, which is inside the
     * second road's 0.55 to 0.64 band.
     */
    public static final float middleStripe_width = 0.06f;
    public static final float middleStripe_height = 0.004f;
    public static final float middleStripe_x = 0.25f;
    public static final float middleStripe_y = 0.588f;
    public static final float middleStripe_tilt = 0.003f;
    /**
     * One stripe width plus this margin comes to 0.1 (0.06 + 0.04).
     */
    public static final float middleStripe_margin_x = 0.04f;

    // Grass
    public static final float grass_width = 0.035f;
    /**
     * All grass patches share this one size; only their positions below differ.
     */
    public static final float grass_height = 0.05f;

    /**
     * Fifty-five x, y pairs follow, grass0 through grass54, and several share an x, such as
     * grass0, grass1 and grass5 at 0.03. They are separate fields, not an array, so adding a patch
     * means adding a new numbered pair.
     */
    public static final float grass0_x = 0.03f;
    public static final float grass0_y = 0.38f;
    public static final float grass1_x = 0.03f;
    public static final float grass1_y = 0.58f;
    public static final float grass2_x = 0.06f;
    public static final float grass2_y = 0.49f;
    public static final float grass3_x = 0.15f;
    public static final float grass3_y = 0.59f;
    public static final float grass4_x = 0.12f;
    public static final float grass4_y = 0.68f;
    public static final float grass5_x = 0.03f;
    public static final float grass5_y = 0.73f;
    public static final float grass6_x = 0.09f;
    public static final float grass6_y = 0.75f;
    public static final float grass7_x = 0.04f;
    public static final float grass7_y = 0.83f;
    public static final float grass8_x = 0.13f;
    public static final float grass8_y = 0.85f;
    public static final float grass9_x = 0.04f;
    public static final float grass9_y = 0.9f;
    public static final float grass10_x = 0.16f;
    public static final float grass10_y = 0.93f;
    public static final float grass11_x = 0.11f;
    public static final float grass11_y = 0.96f;
    public static final float grass12_x = 0.26f;
    public static final float grass12_y = 0.86f;
    public static final float grass13_x = 0.28f;
    public static final float grass13_y = 0.89f;
    public static final float grass14_x = 0.36f;
    public static final float grass14_y = 0.86f;
    public static final float grass15_x = 0.4f;
    public static final float grass15_y = 0.92f;
    public static final float grass16_x = 0.29f;
    public static final float grass16_y = 0.94f;
    public static final float grass17_x = 0.23f;
    public static final float grass17_y = 0.96f;
    public static final float grass18_x = 0.37f;
    public static final float grass18_y = 0.96f;
    public static final float grass19_x = 0.53f;
    public static final float grass19_y = 0.94f;
    public static final float grass20_x = 0.43f;
    public static final float grass20_y = 0.82f;
    public static final float grass21_x = 0.55f;
    public static final float grass21_y = 0.83f;
    public static final float grass22_x = 0.5f;
    public static final float grass22_y = 0.89f;
    public static final float grass23_x = 0.64f;
    public static final float grass23_y = 0.89f;
    public static final float grass24_x = 0.64f;
    public static final float grass24_y = 0.95f;
    public static final float grass25_x = 0.71f;
    public static final float grass25_y = 0.94f;
    public static final float grass26_x = 0.71f;
    public static final float grass26_y = 0.84f;
    public static final float grass27_x = 0.64f;
    public static final float grass27_y = 0.82f;
    public static final float grass28_x = 0.58f;
    public static final float grass28_y = 0.97f;
    public static final float grass29_x = 0.6f;
    public static final float grass29_y = 0.88f;
    public static final float grass30_x = 0.82f;
    public static final float grass30_y = 0.88f;
    public static final float grass31_x = 0.93f;
    public static final float grass31_y = 0.85f;
    public static final float grass32_x = 0.97f;
    public static final float grass32_y = 0.89f;
    public static final float grass33_x = 0.97f;
    public static final float grass33_y = 0.79f;
    public static final float grass34_x = 0.85f;
    public static final float grass34_y = 0.82f;
    public static final float grass35_x = 0.78f;
    public static final float grass35_y = 0.83f;
    public static final float grass36_x = 0.96f;
    public static final float grass36_y = 0.7f;
    public static final float grass37_x = 0.88f;
    public static final float grass37_y = 0.89f;
    public static final float grass38_x = 0.96f;
    public static final float grass38_y = 0.33f;
    public static final float grass39_x = 0.87f;
    public static final float grass39_y = 0.36f;
    public static final float grass40_x = 0.79f;
    public static final float grass40_y = 0.34f;
    public static final float grass41_x = 0.76f;
    public static final float grass41_y = 0.41f;
    public static final float grass42_x = 0.75f;
    public static final float grass42_y = 0.48f;
    public static final float grass43_x = 0.72f;
    public static final float grass43_y = 0.32f;
    public static final float grass44_x = 0.62f;
    public static final float grass44_y = 0.35f;
    public static final float grass45_x = 0.49f;
    public static final float grass45_y = 0.32f;
    public static final float grass46_x = 0.4f;
    public static final float grass46_y = 0.33f;
    public static final float grass47_x = 0.31f;
    public static final float grass47_y = 0.35f;
    public static final float grass48_x = 0.46f;
    public static final float grass48_y = 0.37f;
    public static final float grass49_x = 0.5f;
    public static final float grass49_y = 0.46f;
    public static final float grass50_x = 0.5f;
    public static final float grass50_y = 0.52f;
    public static final float grass51_x = 0.55f;
    public static final float grass51_y = 0.71f;
    public static final float grass52_x = 0.74f;
    public static final float grass52_y = 0.73f;
    public static final float grass53_x = 0.35f;
    public static final float grass53_y = 0.73f;
    public static final float grass54_x = 0.32f;
    public static final float grass54_y = 0.82f;

    public static final float grassOffset = 0.30f;

    /**
     * Derived at class load: 5 × 18 gives 90, so this follows any change to tree_depth.
     */
    public static final float grass_depth = tree_depth * 18;

    // Big fire truck
    public static final float fireTruckWidth = 0.3f;
    /**
     * The fire truck spans x 0.01 to 0.31 and y 0.17 to 0.37.
     */
    public static final float fireTruckHeight = 0.2f;
    public static final float fireTruckX = 0.01f;
    public static final float fireTruckY = 0.17f;

    // Police car
    public static final float police_car_width = 0.3f;
    /**
     * The police car spans x 0.69 to 0.99. That leaves a 0.01 margin on the right, matching the
     * fire truck's 0.01 margin on the left.
     */
    public static final float police_car_height = 0.18f;
    public static final float police_car_x = 0.69f;
    public static final float police_car_y = 0.15f;

    public static final float stripeHight = 0.052f;

    // Water cannon
    public static final float waterWidth = 0.035f;
    public static final float waterHeight = 0.025f;
    public static final float waterSpeed = 0.75f;

    /**
     * The offsets form symmetric ranges of width 0.04 around zero on each axis, from -0.02 to
     * 0.02.
     */
    public static final float maxWaterOffsetY = 0.02f;
    public static final float minWaterOffsetY = -0.02f;
    public static final float maxWaterOffsetX = 0.02f;
    public static final float minWaterOffsetX = -0.02f;

    public static final float maxTimeToNextWater = 0.002f;

    /**
     * The cannon's x of 0.12 falls inside the fire truck's 0.01 to 0.31 span, and its y of 0.315
     * falls inside the truck's 0.17 to 0.37 height.
     */
    public static final float waterCannonX = 0.12f;
    public static final float waterCannonY = 0.315f;
    public static final float waterCannonWidth = 0.05f;
    public static final float waterCannonHeight = 0.02f;
    public static final float waterCannonLength = 0.05f;

    // Extinguishing bar
    public static float volume = 1;
    /**
     * This is the only field here without final, so any code can reassign it at runtime; it starts
     * at 1. It is a separate field from the volume that BaseSettings keeps in preferences.
     */
    public static final int maxExtinguishRate = 100;
    public static final float timeBetweenWaterLevelIncreases = 0.1f;
    public static final float maxTimeUntilWaterLevelDrop = 0.25f;
    /**
     * The rate limit of 100 and the level limit of 4 are ints, while the nearby timings are floats
     * such as 0.1 and 0.25.
     */
    public static final int maxWaterLevel = 4;
    public static final float timeBeforeResettingExtinguishRating = 0.05f;

    // Water splashes
    public static final float waterSplashFactor = 3f;

    // Buttons
    public static final float btnRemoveAdsX = 0.75f;
    public static final float btnRemoveAdsY = 0.93f;

    /**
     * Number buttons measure 0.2 by 0.2 in relative units, and the first starts at x 0.2.
     */
    public static final float numberButtonWidth = 0.2f;
    public static final float numberButtonHeight = 0.2f;
    public static final float numberButtonStartX = 0.2f;

    // Fire
    public static final float minFireWidth = 0.03f;
    /**
     * Fire sizes range from 0.03 to 0.12 on each axis, so the largest fire is four times the
     * smallest in both width and height.
     */
    public static final float minFireHeight = 0.03f;
    public static final float maxFireWidth = 0.12f;
    public static final float maxFireHeight = 0.12f;
    public static final float maxFire = 15;
    public static final float startFireDuration = 1;

    // Houses
    public static final float houseAreaStartX = 0.25f;
    /**
     * Derived at class load: 0.25 + 0.75 gives 1.0, and houseAreaEndY is 0.4 + 0.6, also 1.0, so
     * the house area reaches both far edges.
     */
    public static final float houseAreaEndX = houseAreaStartX + .75f;
    public static final float houseAreaStartY = 0.4f;
    public static final float houseAreaEndY = houseAreaStartY + .6f;
    public static final float houseWidth = 0.2f;
    public static final float houseHeight = 0.2f;
    public static final float houseSpacingWidth = .05f;
    public static final float houseSpacingHeight = .05f;
    /**
     * At 0.8, a 0.2 house size scaled by this becomes 0.16. The row counts of 4 and 3 make seven
     * houses in all.
     */
    public static final float houseTopRowScale = 0.8f;
    public static final int housesInTopRow = 4;
    public static final int housesInBottomRow = 3;


    // Road stripes
    public static final float roadStripeHeight = 0.01f;
    public static final float roadStripeToRoadRatio = .7f;
    /**
     * The stripe count is an int, while the height and the ratio are float fractions.
     */
    public static final int roadStripeAmount = 8;
}
