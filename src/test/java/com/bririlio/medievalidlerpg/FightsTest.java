/*
 * Drives each quest fight in real time under Robolectric. A fight is opened with a hero, then
 * ScreenTest.waitFor sleeps and idles the main looper until the back button appears. stopTimer
 * then cancels every Timer field by reflection, so no later tick changes what is asserted or leaks
 * into the next check. Wins use a hero with huge health and ammunition, so only the enemy falls.
 * The FIGHTS table lets the loss, potion and timer tests run the same checks over all eight
 * screens. Rewards are checked both on the Hero object and in the "userinfo" preferences.
 */
package com.bririlio.medievalidlerpg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/**
 * Each fight opened as the quest hub opens it, with the hero under "heroObject", its one-second
 * timer running until one side falls.
 */
public class FightsTest extends ScreenTest {

    /**
     * Every fight is read through this one id, so each of the eight layouts must contain a view
     * with it.
     */
    private static final int BACK = R.id.devilsDemonsBackButton;

    /**
     * Rows are read by index: 0 is the Activity class, 1 the enemy status text id, 2 the potion
     * button id. Several screens share ids, so their layouts reuse the same views.
     */
    private static final Object[][] FIGHTS = {
        // screen, enemy status text, potion button
        {DarkForest.class, R.id.enemyStatusTextView, R.id.forestHealthPotionButton},
        {SavageMountain.class, R.id.enemyStatusMountainTextView, R.id.demonsHealthPotionButton},
        {DragonSlayer.class, R.id.enemyStatusDragonTextView, R.id.HealthPotionButton},
        {ArcherStandoff.class, R.id.enemyStatusDragonTextView, R.id.HealthPotionButton},
        {DevilsDemons.class, R.id.enemyStatusMountainTextView, R.id.demonsHealthPotionButton},
        {RogueWizard.class, R.id.enemyStatusDragonTextView, R.id.HealthPotionButton},
        {DateWithDeath.class, R.id.enemyStatusDragonTextView, R.id.HealthPotionButton},
        {JudgementDay.class, R.id.enemyStatusMountainTextView, R.id.demonsHealthPotionButton},
    };

    /** A hero who outlasts any enemy: health far above its maximum, the weapon the enemy feels. */
    private static Hero strongHero(String weapon) {
        Hero hero = new Hero();
        hero.setWeapon(weapon);
        // Health is set directly, far past maxHealth, so the hero outlasts the enemy within the
        // wait. assertBackToQuests then expects it cut back down to maxHealth.
        hero.numHealthPoints = 100000;
        // Arrows and runes keep bow and spell-book weapons hitting, since HeroTest shows they deal
        // 0 without ammunition.
        hero.addArrows(1000);
        hero.addMagicRunes(1000);
        return hero;
    }

    /** Fights until the back button shows, then checks that the enemy fell, not the hero. */
    private static <T extends Activity> T win(Class<T> screen, Hero hero, int enemyStatus, int seconds) throws Exception {
        T fight = open(screen, hero);
        // The back button showing marks the end of the fight. waitFor fails the test if it has not
        // shown within the given seconds.
        waitFor(() -> shown(fight, BACK), seconds);
        // Cancelled right away, so no further tick can change the texts read below.
        stopTimer(fight);
        assertEquals("0", text(fight, R.id.enemyHealthTextView));
        assertEquals("DEAD", text(fight, enemyStatus));
        // The hero status is read through heroStatusDragonTextView on every screen, so each layout
        // must contain it.
        assertNotEquals("DEAD", text(fight, R.id.heroStatusDragonTextView));
        return fight;
    }

    /** Back opens the quest hub with the hero, its health capped at the maximum. */
    private static void assertBackToQuests(Activity fight, Hero hero) {
        // Computed before clicking Back. For example, 100000 health with maxHealth 53 gives 53,
        // which both the hero and the saved numHealthPoints must equal afterwards.
        int health = Math.min(hero.numHealthPoints, hero.maxHealth);
        click(fight, BACK);
        Intent quests = next(fight, QuestActivity.class);
        assertSame(hero, heroOf(quests));
        assertEquals(health, hero.numHealthPoints);
        assertEquals(health, saved().getInt("numHealthPoints", -1));
    }

    /** Opens the Dark Forest until the random enemy is the one asked for. */
    private static DarkForest forestAgainst(int enemy, Hero hero) throws Exception {
        // The enemy is picked at random each time the screen opens, so up to 200 openings are
        // tried before the test fails with an assertion error.
        for (int i = 0; i < 200; i++) {
            DarkForest forest = open(DarkForest.class, hero);
            if (forest.enemyIndex == enemy) {
                return forest;
            }
            // Each discarded screen has its timer stopped; otherwise it would keep ticking in the
            // background against the same hero.
            stopTimer(forest);
        }
        throw new AssertionError("enemy " + enemy + " never chosen");
    }

    private static DarkForest winForest(int enemy, Hero hero) throws Exception {
        DarkForest forest = forestAgainst(enemy, hero);
        // Sprites are listed by enemy index, which is not the order of their id names: index 0 is
        // twoImageView and index 1 is oneImageView.
        int[] sprites = {R.id.twoImageView, R.id.oneImageView, R.id.forestguythreeImageView};
        for (int i = 0; i < 3; i++) {
            assertEquals(i == enemy, shown(forest, sprites[i]));
        }
        // Starting enemy health by index: 0 → 50, 1 → 65, 2 → 70.
        assertEquals(new String[] {"50", "65", "70"}[enemy], text(forest, R.id.enemyHealthTextView));
        waitFor(() -> shown(forest, BACK), 40);
        stopTimer(forest);
        assertEquals("DEAD", text(forest, R.id.enemyStatusTextView));
        return forest;
    }

    @Test
    public void darkForestRewardsEachEnemyByItsRule() throws Exception {
        // One hero is reused, so rewards accumulate. Enemy 0 gives 100 gold and maxHealth 51.
        // Enemy 1 first gives the wooden sword and 52. A repeat of enemy 1 adds 50 gold (100 →
        // 150). Enemy 2 adds a potion, the quest flag and 53.
        Hero hero = strongHero("GOLD SWORD");
        winForest(0, hero);
        assertEquals(100, hero.numGoldCoins);
        assertEquals(51, hero.maxHealth);

        winForest(1, hero);
        assertTrue(hero.hasWoodSword);
        assertEquals(52, hero.maxHealth);
        // Second win against enemy 1: with the sword already owned, 50 gold is expected instead.
        winForest(1, hero);
        assertEquals(150, hero.numGoldCoins);

        DarkForest forest = winForest(2, hero);
        assertEquals(1, hero.numHealthPotions);
        assertTrue(hero.hasBeatenDarkForest);
        assertEquals(53, hero.maxHealth);
        assertTrue(saved().getBoolean("hasBeatenDarkForest", false));
        assertEquals(150, saved().getInt("numCoins", -1));
        assertBackToQuests(forest, hero);
    }

    @Test
    public void attackButtonHitsTheForestEnemyBetweenTicksAndPaysForTheKillOnce() throws Exception {
        Hero hero = strongHero("GOLD SWORD");
        // The timer is stopped at once, so only Attack clicks change the enemy's health.
        DarkForest forest = open(DarkForest.class, hero);
        stopTimer(forest);
        String before = text(forest, R.id.enemyHealthTextView);
        // Attacks can miss and deal 0, so clicking repeats, up to 50 times, until the health text
        // changes. A gold sword hit takes exactly 14.
        for (int i = 0; i < 50 && before.equals(text(forest, R.id.enemyHealthTextView)); i++) {
            click(forest, "Attack");
        }
        assertEquals(Integer.parseInt(before) - 14, Integer.parseInt(text(forest, R.id.enemyHealthTextView)));
        // Clicking goes on until gold arrives, which the test expects on the killing blow.
        for (int i = 0; i < 50 && hero.numGoldCoins == 0; i++) {
            click(forest, "Attack");
        }
        assertEquals("0", text(forest, R.id.enemyHealthTextView));
        // Clicks after the kill must not pay again, so the total stays at the 1000 paid once.
        for (int i = 0; i < 3; i++) {
            click(forest, "Attack");
        }
        assertEquals(1000, hero.numGoldCoins);
    }

    @Test
    public void savageMountainFirstClear() throws Exception {
        Hero hero = strongHero("GOLD SWORD");
        // Up to 90 seconds of real time are allowed for the enemy to fall.
        SavageMountain fight = win(SavageMountain.class, hero, R.id.enemyStatusMountainTextView, 90);
        assertEquals(3, hero.numHealthPotions);
        assertEquals(500, hero.numGoldCoins);
        assertTrue(hero.hasBeatenSavageMountain);
        assertTrue(saved().getBoolean("hasBeatenSavageMountain", false));
        assertEquals(500, saved().getInt("numCoins", -1));
        assertBackToQuests(fight, hero);
    }

    @Test
    public void dragonSlayerFirstClear() throws Exception {
        Hero hero = strongHero("GOLD SWORD");
        DragonSlayer fight = win(DragonSlayer.class, hero, R.id.enemyStatusDragonTextView, 90);
        // 1000 arrows from strongHero plus 25 from the clear.
        assertEquals(1025, hero.numArrows);
        assertEquals(65, hero.maxHealth);
        assertTrue(hero.hasBeatenDragonSlayer);
        assertTrue(saved().getBoolean("hasBeatenDragonSlayer", false));
        assertEquals(65, saved().getInt("maxHealth", -1));
        assertBackToQuests(fight, hero);
    }

    @Test
    public void archerStandoffFirstClear() throws Exception {
        // Armed with the bow, so the fight draws on strongHero's 1000 arrows.
        Hero hero = strongHero("CUPID'S BOW");
        ArcherStandoff fight = win(ArcherStandoff.class, hero, R.id.enemyStatusDragonTextView, 90);
        assertEquals(52, hero.maxHealth);
        assertTrue(hero.hasBeatenArcherStandoff);
        assertTrue(saved().getBoolean("hasBeatenArcherStandoff", false));
        assertBackToQuests(fight, hero);
    }

    @Test
    public void devilsDemonsFirstClear() throws Exception {
        Hero hero = strongHero("GOLD SWORD");
        DevilsDemons fight = win(DevilsDemons.class, hero, R.id.enemyStatusMountainTextView, 120);
        assertTrue(hero.hasDemonChest);
        assertEquals(6, hero.numDemonSouls);
        // 1000 runes from strongHero plus 5 from the clear.
        assertEquals(1005, hero.numMagicRunes);
        assertTrue(hero.hasBeatenDevilsDemons);
        assertTrue(saved().getBoolean("hasBeatenDevilsDemons", false));
        assertEquals(6, saved().getInt("numDemonSouls", -1));
        assertBackToQuests(fight, hero);
    }

    @Test
    public void rogueWizardFirstClear() throws Exception {
        Hero hero = strongHero("SPELL BOOK");
        // 150 gold is given first, so the expected 300 shows that the clear itself adds 150.
        hero.addGoldCoins(150);
        RogueWizard fight = win(RogueWizard.class, hero, R.id.enemyStatusDragonTextView, 150);
        assertEquals("You found an Old Mage Hat! You found 20 Magic Runes!", text(fight, R.id.winStatusText));
        assertEquals(300, hero.numGoldCoins);
        assertTrue(hero.hasBeatenRougeWizard);
        assertTrue(saved().getBoolean("hasBeatenRougeWizard", false));
        assertEquals(300, saved().getInt("numCoins", -1));
        assertBackToQuests(fight, hero);
    }

    @Test
    public void dateWithDeathFirstClear() throws Exception {
        Hero hero = strongHero("GOLD SWORD");
        DateWithDeath fight = win(DateWithDeath.class, hero, R.id.enemyStatusDragonTextView, 90);
        assertEquals(20, hero.numDemonSouls);
        assertEquals(100, hero.maxHealth);
        assertTrue(hero.hasBeatenDateWithDeath);
        assertTrue(saved().getBoolean("hasBeatenDateWithDeath", false));
        assertBackToQuests(fight, hero);
    }

    @Test
    public void judgementDayFirstClear() throws Exception {
        Hero hero = strongHero("GOLD SWORD");
        JudgementDay fight = win(JudgementDay.class, hero, R.id.enemyStatusMountainTextView, 180);
        // A first clear of Judgement Day is also expected to grant the demon chest and 3 souls.
        assertTrue(hero.hasDemonChest);
        assertEquals(3, hero.numDemonSouls);
        assertTrue(hero.hasBeatenJudgementDay);
        assertTrue(saved().getBoolean("hasBeatenJudgementDay", false));
        assertBackToQuests(fight, hero);
    }

    @Test
    public void aHeroWithNoHealthLosesEveryFight() throws Exception {
        for (Object[] row : FIGHTS) {
            Hero hero = new Hero();
            // Zero health counts as killed (see HeroTest), so each fight must end within 5 seconds
            // with the hero down.
            hero.numHealthPoints = 0;
            Activity fight = open(((Class<?>) row[0]).asSubclass(Activity.class), hero);
            waitFor(() -> shown(fight, BACK), 5);
            stopTimer(fight);
            assertEquals("DEAD", text(fight, R.id.heroStatusDragonTextView));
            assertNotEquals("DEAD", text(fight, (Integer) row[1]));
            // A loss must set none of the eight quest flags.
            assertFalse(hero.hasBeatenDarkForest || hero.hasBeatenSavageMountain || hero.hasBeatenDragonSlayer
                    || hero.hasBeatenArcherStandoff || hero.hasBeatenDevilsDemons || hero.hasBeatenRougeWizard
                    || hero.hasBeatenDateWithDeath || hero.hasBeatenJudgementDay);
            // 0 is below maxHealth, so 0 is the health that must be kept and saved.
            assertBackToQuests(fight, hero);
        }
    }

    @Test
    public void leavingAFightStopsItsTimer() throws Exception {
        List<ActivityController<? extends Activity>> fights = new ArrayList<>();
        for (Object[] row : FIGHTS) {
            // started keeps each controller, so the screen can be taken through pause, stop and
            // destroy as when the player leaves it.
            fights.add(started(((Class<?>) row[0]).asSubclass(Activity.class), new Hero()));
        }
        for (ActivityController<? extends Activity> fight : fights) {
            fight.pause().stop().destroy();
        }
        // Preferences are wiped only after every screen is destroyed. If numHealthPoints reappears
        // during the 2.5 seconds of idling, some fight's timer is still saving.
        saved().edit().clear().commit();
        idleFor(2500);
        assertFalse(saved().contains("numHealthPoints"));
    }

    @Test
    public void aHeroKilledByADemonDoesNotStrikeBack() throws Exception {
        // The strikes are random: face the last demon at 1 HP until its strike comes first.
        for (int i = 0; i < 30; i++) {
            Hero hero = new Hero();
            hero.setWeapon("GOLD SWORD");
            hero.numHealthPoints = 1;
            DevilsDemons fight = open(DevilsDemons.class, hero);
            // Five demons are marked dead and the sixth is left at 1 HP, so the next exchange
            // decides the fight.
            fight.oneisdead = fight.twoisdead = fight.threeisdead = fight.fourisdead = fight.fiveisdead = true;
            fight.demonSixHealth = 1;
            // Waits until the hero status text is filled in, then freezes the fight.
            waitFor(() -> !text(fight, R.id.heroStatusDragonTextView).isEmpty(), 5);
            stopTimer(fight);
            // Only a run where the hero fell is checked. If the hero won instead, a new screen is
            // tried, up to 30 times.
            if (hero.isKilled()) {
                // An empty enemy status shows the demon was never struck after the hero died.
                assertEquals("", text(fight, R.id.enemyStatusMountainTextView));
                assertFalse(hero.hasBeatenDevilsDemons);
                assertFalse(saved().getBoolean("hasBeatenDevilsDemons", false));
                return;
            }
        }
        fail("the demon never struck first");
    }

    @Test
    public void aPotionHealsAtMostTwentyAndNeverPastTheMaximum() throws Exception {
        for (Object[] row : FIGHTS) {
            Hero hero = new Hero();
            // With maxHealth 100 and health 70, the cap shows: 70 + 20 = 90, then 90 + 20 stops at
            // 100.
            hero.maxHealth = 100;
            hero.numHealthPoints = 70;
            hero.addHealthPotions(3);
            Activity fight = open(((Class<?>) row[0]).asSubclass(Activity.class), hero);
            int potion = (Integer) row[2];
            click(fight, potion);
            assertEquals(90, hero.numHealthPoints);
            assertEquals(2, hero.numHealthPotions);
            assertEquals(2, saved().getInt("numHealthPotions", -1));
            click(fight, potion);
            assertEquals(100, hero.numHealthPoints);
            // Above the maximum, as the horn's heal on a dodge leaves the hero.
            hero.numHealthPoints = 105;
            // At 105 the last potion is used up, yet health stays 105 and is not cut down to 100.
            click(fight, potion);
            assertEquals(105, hero.numHealthPoints);
            assertEquals(0, hero.numHealthPotions);
            // With no potions left, the button is expected to hide; the test waits for that rather
            // than asserting it at once.
            waitFor(() -> !shown(fight, potion), 5);
            stopTimer(fight);
        }
    }
}
