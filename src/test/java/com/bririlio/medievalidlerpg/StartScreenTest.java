/*
 * Tests the start screen: each test seeds shared preferences, starts startUpActivity, lets its
 * one-second timer run, and checks the labels, the hero's fields and the saved values. The gold
 * label doubles as a tick counter, because gold rises by one each tick unless an amulet changes
 * the rate. Waiting, clicking and reading views go through helpers inherited from ScreenTest. The
 * timer is cancelled after each test so that ticks cannot leak into the next one.
 */
package com.bririlio.medievalidlerpg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class StartScreenTest extends ScreenTest {

    /**
     * This holds the latest started screen so that stop() can cancel its timer; it stays null if a
     * test fails before starting one.
     */
    private startUpActivity screen;

    @After
    public void stop() {
        if (screen != null) {
            screen.timer.cancel();
        }
    }

    /** A later start: the first start is over and "userinfo" holds these values. */
    private static SharedPreferences.Editor savedGame() {
        // Clearing the first-start flag makes the activity load the saved hero instead of making a
        // new one, and commit() writes synchronously, so the values are in place before the
        // activity starts.
        app().getSharedPreferences("isFirstTime", Context.MODE_PRIVATE).edit().putBoolean("firstTime", false).commit();
        return saved().edit();
    }

    private startUpActivity start() {
        screen = open(startUpActivity.class, new android.content.Intent(app(), startUpActivity.class));
        return screen;
    }

    /**
     * This reads the count shown on screen rather than the hero field, and it throws
     * NumberFormatException if the label is not a plain number.
     */
    private int gold() {
        return Integer.parseInt(text(screen, R.id.numGoldCoinsTextView));
    }

    @Test
    public void firstStartMakesANewHeroWhoseGoldGrowsOneATick() throws Exception {
        start();
        assertEquals("0", text(screen, R.id.numGoldCoinsTextView));
        assertEquals("50/50", text(screen, R.id.maxHealthTextView));
        assertFalse(shown(screen, R.id.mapImage));
        assertFalse(shown(screen, R.id.numArrowsTextView));
        assertFalse(app().getSharedPreferences("isFirstTime", Context.MODE_PRIVATE).getBoolean("firstTime", true));

        // A new hero starts at 0 gold, so gold counts ticks; after three ticks both the label and
        // the field read 3, and no arrows are added without the archer flag.
        waitFor(() -> gold() >= 3, 10);
        assertEquals(3, gold());
        assertEquals(3, screen.hero.numGoldCoins);
        assertEquals(0, screen.hero.numArrows);
    }

    @Test
    public void luckyAmuletDoublesTheGoldOfATick() throws Exception {
        savedGame().putBoolean("hasLuckyAmulet", true).commit();
        start();
        // The condition asserts on every poll: with doubled gold the label only ever reads 0, 2,
        // 4, and it reaches 4 after two ticks.
        waitFor(() -> {
            assertEquals(0, gold() % 2);
            return gold() >= 4;
        }, 10);
    }

    @Test
    public void archerStandoffAddsAnArrowEveryOtherTickAndHealthRegenerates() throws Exception {
        savedGame().putBoolean("hasBeatenArcherStandoff", true).putInt("numHealthPoints", 40).commit();
        start();
        assertEquals("40/50", text(screen, R.id.maxHealthTextView));
        waitFor(() -> gold() >= 4, 10);
        int ticks = gold();
        // No coins are seeded, so gold equals the tick count; with 4 ticks there are (4+1)/2 = 2
        // arrows and 44 health, and with 5 ticks there are 3 arrows, which is one arrow on each
        // odd tick. Both checks assume that no tick lands between reading gold and reading the
        // hero.
        assertEquals((ticks + 1) / 2, screen.hero.numArrows);
        assertEquals(40 + ticks, screen.hero.numHealthPoints);
    }

    @Test
    public void savageMountainRegeneratesTwoATickUpToTheMaximum() throws Exception {
        savedGame().putBoolean("hasBeatenSavageMountain", true).putInt("numHealthPoints", 45).commit();
        start();
        waitFor(() -> {
            // Health climbs from 45 to 47 and then 49, and the third tick gives 50 rather than 51
            // because it is capped at the maximum health.
            assertEquals(Math.min(50, 45 + 2 * gold()), screen.hero.numHealthPoints);
            return gold() >= 3;
        }, 10);
    }

    @Test
    public void laterStartLoadsTheSavedHeroAndShowsWhatItOwns() {
        savedGame().putInt("numCoins", 123).putInt("maxHealth", 60).putInt("numHealthPoints", 55)
                .putInt("numArrows", 7).putInt("numHealthPotions", 2).putInt("numDemonSouls", 3)
                .putBoolean("hasMap", true).putBoolean("hasWoodSword", true).putBoolean("hasBow", true)
                .putBoolean("hasBeatenDarkForest", true).putBoolean("hasHorn", true).commit();
        start();
        assertEquals("123", text(screen, R.id.numGoldCoinsTextView));
        assertEquals("55/60", text(screen, R.id.maxHealthTextView));
        assertEquals("7", text(screen, R.id.numArrowsTextView));
        assertTrue(shown(screen, R.id.textArrowsTextView));
        assertEquals("2", text(screen, R.id.numHealthPotionsMountainTextView));
        assertTrue(shown(screen, R.id.textHealthPotionsTextView));
        assertFalse(shown(screen, R.id.numMagicRunesMountainTextView));
        for (int owned : new int[] {R.id.mapImage, R.id.woodSwordImageView, R.id.bowMountainImageView,
                R.id.chestImageView, R.id.demonSoulChestImageView, R.id.amuletofreplenishImageView}) {
            assertShown(screen, owned);
        }
        for (int missing : new int[] {R.id.questGuideImage, R.id.journalImage, R.id.steelSwordImageView,
                R.id.goldSwordImageView, R.id.longBowImageView, R.id.cupidsbowImageView,
                R.id.spellBookImageView, R.id.luckyAmuletImageView}) {
            assertFalse(shown(screen, missing));
        }
    }

    @Test
    public void buyButtonsShowAtTheirPriceAndABuyTakesItAndSaves() throws Exception {
        // Starting at 19 keeps the 20-coin map button hidden until the first tick.
        savedGame().putInt("numCoins", 19).commit();
        start();
        assertFalse(shown(screen, R.id.buyMapButton));
        waitFor(() -> gold() >= 20, 10);
        assertShown(screen, R.id.buyMapButton);
        assertShown(screen, R.id.buyQuestGuideButton);

        // The price is taken from the gold read just before the click; at 20 or 21 gold this
        // leaves 0 or 1, below the quest guide's price of 10.
        int left = gold() - 20;
        click(screen, R.id.buyMapButton);
        assertEquals(left, screen.hero.numGoldCoins);
        assertFalse(shown(screen, R.id.buyMapButton));
        assertShown(screen, R.id.mapImage);
        assertTrue(saved().getBoolean("hasMap", false));
        assertEquals(left, saved().getInt("numCoins", -1));

        // too little gold for the quest guide: nothing changes
        click(screen, R.id.buyQuestGuideButton);
        assertEquals(left, screen.hero.numGoldCoins);
        assertFalse(screen.hero.hasQuestGuide);
        assertFalse(shown(screen, R.id.questGuideImage));
        assertShown(screen, R.id.buyQuestGuideButton);
    }

    @Test
    public void questGuideIsBoughtForTenAndTheMapRefusedBelowTwenty() throws Exception {
        savedGame().putInt("numCoins", 19).commit();
        start();
        waitFor(() -> gold() >= 20, 10);
        // Buying the guide at about 20 gold leaves about 10, below the map's price of 20, so the
        // following map click must change nothing.
        int left = gold() - 10;
        click(screen, R.id.buyQuestGuideButton);
        assertEquals(left, screen.hero.numGoldCoins);
        assertFalse(shown(screen, R.id.buyQuestGuideButton));
        assertShown(screen, R.id.questGuideImage);
        assertTrue(saved().getBoolean("hasQuestGuide", false));

        click(screen, R.id.buyMapButton);
        assertEquals(left, screen.hero.numGoldCoins);
        assertFalse(screen.hero.hasMap);
        assertFalse(shown(screen, R.id.mapImage));
    }

    @Test
    public void anOwnedItemShowsItsStats() {
        savedGame().putBoolean("hasWoodSword", true).putBoolean("hasLuckyAmulet", true).commit();
        start();
        click(screen, R.id.woodSwordImageView);
        // The toast texts must match the stat strings exactly, including the two spaces around the
        // bar.
        assertEquals("Damage: 4  |  Accuracy: 80%", ShadowToast.getTextOfLatestToast());
        click(screen, R.id.luckyAmuletImageView);
        assertEquals("Doubles rate of Gold Coin gain.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveButtonWritesTheHeroThatTheNextStartShows() throws Exception {
        start();
        waitFor(() -> gold() >= 2, 10);
        // The bow and potions are given directly on the hero, bypassing the shop, to check that
        // Save writes them too.
        screen.hero.addBow();
        screen.hero.addHealthPotions(2);
        click(screen, "Save");
        assertEquals("Saved.", ShadowToast.getTextOfLatestToast());
        int gold = screen.hero.numGoldCoins;
        assertEquals(gold, saved().getInt("numCoins", -1));
        // The first screen's timer is cancelled by hand because start() replaces the field and
        // stop() cancels only the latest screen.
        screen.timer.cancel();

        start();
        assertEquals("" + gold, text(screen, R.id.numGoldCoinsTextView));
        assertShown(screen, R.id.bowMountainImageView);
        assertEquals("2", text(screen, R.id.numHealthPotionsMountainTextView));
    }

    @Test
    public void leavingTheStartScreenFinishesItAndStopsItsTimer() throws Exception {
        savedGame().putBoolean("hasQuestGuide", true).commit();
        // A controller is used here so the test can drive pause, stop and destroy itself after the
        // click finishes the screen.
        ActivityController<startUpActivity> controller = Robolectric.buildActivity(startUpActivity.class).setup();
        screen = controller.get();
        click(screen, R.id.questGuideImage);
        assertTrue(screen.isFinishing());
        controller.pause().stop().destroy();
        int gold = screen.hero.numGoldCoins;
        // 2.5 seconds would cover two ticks, so unchanged gold shows the timer has stopped.
        idleFor(2500);
        assertEquals(gold, screen.hero.numGoldCoins);
    }

    @Test
    public void eachImageOpensItsScreenWithTheHero() {
        savedGame().putInt("numCoins", 42).putBoolean("hasMap", true).putBoolean("hasQuestGuide", true)
                .putBoolean("hasBeatenDarkForest", true).putBoolean("hasDemonChest", true)
                .putBoolean("hasBeatenJudgementDay", true).commit();
        start();
        // Each entry pairs an image id with the Activity class its click is expected to open.
        Object[][] ways = {
            {R.id.questGuideImage, QuestActivity.class}, {R.id.mapImage, Map.class},
            {R.id.chestImageView, Chest.class}, {R.id.demonSoulChestImageView, DemonChest.class},
            {R.id.journalImage, EndCredits.class},
        };
        assertEachOpens(screen, screen.hero, ways);
        // The saved coin count is still the seeded 42 after every image has been clicked.
        assertEquals(42, saved().getInt("numCoins", -1));
    }
}
