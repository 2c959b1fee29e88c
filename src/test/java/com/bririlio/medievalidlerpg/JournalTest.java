/*
 * Checks the journal screen (EndCredits), which prints collection counts and resource totals, and
 * its links to Reset and the start screen. It also checks the Reset screen. Reset progress must
 * hand a zeroed hero to the start screen, with zeroed saved preferences. Back must return to the
 * journal with the hero unchanged.
 */
package com.bririlio.medievalidlerpg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;

public class JournalTest extends ScreenTest {

    @Test
    public void journalCountsWhatTheHeroHas() {
        Hero hero = new Hero();
        hero.beatDarkForest();
        hero.beatSavageMountain();
        hero.beatDragonSlayer();
        hero.addWoodSword();
        hero.addMagic();
        hero.addLuckyAmulet();
        hero.addGoldCoins(321);
        hero.addDemonSouls(4);
        hero.addArrows(12);
        hero.addMagicRunes(6);
        EndCredits journal = open(EndCredits.class, hero);
        // The expected fractions follow from what the hero was given above; for example, three
        // beaten quests give 3/8.
        assertEquals("4/9 Rare Items", text(journal, R.id.rareItemsTextView));
        assertEquals("3/8 Quests Completed", text(journal, R.id.questsoutofTextView));
        assertEquals("2/7 Weapons", text(journal, R.id.weaponsTextView));
        assertEquals("1/2 Amulets", text(journal, R.id.amuletTextViews));
        assertEquals("321 Gold Coins", text(journal, R.id.textView7));
        assertEquals("4 Demon Souls", text(journal, R.id.textView8));
        assertEquals("12 Arrows", text(journal, R.id.arrowsTextView));
        assertEquals("6 Magic Runes", text(journal, R.id.magicRunesTextView));

        click(journal, "Reset");
        assertSame(hero, heroOf(next(journal, Reset.class)));
        click(journal, "Back");
        assertSame(hero, heroOf(next(journal, startUpActivity.class)));
    }

    @Test
    public void resetWipesTheHeroAndTheStartScreenShowsTheNewOne() {
        // Stores firstTime false in the separate isFirstTime preferences before the start screen
        // is opened below.
        app().getSharedPreferences("isFirstTime", Context.MODE_PRIVATE).edit().putBoolean("firstTime", false).commit();
        Hero hero = new Hero();
        hero.addGoldCoins(900);
        hero.addBow();
        Reset reset = open(Reset.class, hero);
        click(reset, "Reset progress");
        Intent start = next(reset, startUpActivity.class);
        // The hero passed on carries 0 gold where the old one had 900, and the saved coins match.
        assertEquals(0, heroOf(start).numGoldCoins);
        assertEquals(0, saved().getInt("numCoins", -1));
        // The default true makes this fail if the key is missing, so hasBow must actually be saved
        // as false; the -1 defaults elsewhere serve the same purpose.
        assertFalse(saved().getBoolean("hasBow", true));

        // The start screen is built from the reset's own intent, so it receives the hero that
        // Reset passed on.
        startUpActivity screen = open(startUpActivity.class, start);
        screen.timer.cancel();
        assertEquals("0", text(screen, R.id.numGoldCoinsTextView));
        assertFalse(shown(screen, R.id.bowMountainImageView));
    }

    @Test
    public void backFromResetKeepsTheHero() {
        Hero hero = new Hero();
        hero.addGoldCoins(900);
        Reset reset = open(Reset.class, hero);
        click(reset, "Back");
        // Back returns to the journal with the 900 gold and the saved coins left intact.
        assertEquals(900, heroOf(next(reset, EndCredits.class)).numGoldCoins);
        assertEquals(900, saved().getInt("numCoins", -1));
    }
}
