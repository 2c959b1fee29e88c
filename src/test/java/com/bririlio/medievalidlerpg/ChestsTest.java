/*
 * Checks the two chest screens, each opened with a hero through the ScreenTest helpers. On the
 * paid-box screen, quest progress decides which one box shows. On the demon chest, Convert turns
 * all demon souls into magic runes and saves both counts. Each test ends by checking that Back
 * hands the same Hero object to the start screen.
 */
package com.bririlio.medievalidlerpg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class ChestsTest extends ScreenTest {

    @Test
    public void chestShowsOnlyTheBoxOfTheFurthestQuestBeaten() {
        Hero hero = new Hero();
        hero.beatDarkForest();
        hero.beatSavageMountain();
        hero.beatDragonSlayer();
        Chest chest = open(Chest.class, hero);
        // Index 2 is the third box. With three quests beaten, only that box is expected to be
        // visible, so each box's visibility is compared with i == 2.
        int[] boxes = {R.id.paidBoxOne, R.id.paidBoxTwo, R.id.paidBoxThree, R.id.paidBoxFour,
            R.id.paidBoxFive, R.id.paidBoxSix, R.id.paidBoxSeven, R.id.paidBoxEight};
        for (int i = 0; i < boxes.length; i++) {
            assertEquals("box " + (i + 1), i == 2, shown(chest, boxes[i]));
        }
        click(chest, "Back");
        assertSame(hero, heroOf(next(chest, startUpActivity.class)));
    }

    @Test
    public void convertTurnsAllDemonSoulsIntoMagicRunes() {
        Hero hero = new Hero();
        hero.addDemonSouls(5);
        hero.addMagicRunes(3);
        DemonChest chest = open(DemonChest.class, hero);
        assertEquals("Demon Souls: 5", text(chest, R.id.DemonSoulsTextView));
        // The rune gain line stays empty until a conversion happens.
        assertEquals("", text(chest, R.id.addMagicRunesTextView));
        click(chest, "Convert");
        assertEquals("Demon Souls: 0", text(chest, R.id.DemonSoulsTextView));
        assertEquals("+5 Magic Runes.", text(chest, R.id.addMagicRunesTextView));
        // 3 runes owned plus 5 souls converted gives 8, checked on screen and in the saved
        // preferences.
        assertEquals("Magic Runes: 8", text(chest, R.id.dcMagicRunesTextView));
        assertEquals(8, saved().getInt("numMagicRunes", -1));
        assertEquals(0, saved().getInt("numDemonSouls", -1));

        // A second Convert with no souls left must report +0 and leave the total at 8, so the gain
        // equals the souls converted rather than a fixed bonus.
        click(chest, "Convert");
        assertEquals("+0 Magic Runes.", text(chest, R.id.addMagicRunesTextView));
        assertEquals("Magic Runes: 8", text(chest, R.id.dcMagicRunesTextView));

        click(chest, "Back");
        assertSame(hero, heroOf(next(chest, startUpActivity.class)));
    }
}
