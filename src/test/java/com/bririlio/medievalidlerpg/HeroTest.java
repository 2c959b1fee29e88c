/*
 * Tests Hero's Attack and death rule without any screen. Each Attack returns either 0 for a miss
 * or the equipped weapon's fixed damage. Bows and the spell book return 0 with no ammunition and
 * never drive their count below zero. Health at or below zero counts as killed.
 */
package com.bririlio.medievalidlerpg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HeroTest {

    private static Hero armed(String weapon) {
        Hero hero = new Hero();
        hero.setWeapon(weapon);
        return hero;
    }

    @Test
    public void eachWeaponHitsForItsDamageOrMisses() {
        // Damage is matched by index: NONE 2, WOODEN SWORD 4, STEEL SWORD 7, GOLD SWORD 14.
        String[] weapons = {"NONE", "WOODEN SWORD", "STEEL SWORD", "GOLD SWORD"};
        int[] damage = {2, 4, 7, 14};
        for (int w = 0; w < weapons.length; w++) {
            Hero hero = armed(weapons[w]);
            boolean hit = false;
            boolean miss = false;
            // 200 swings per weapon, and the test needs at least one hit and one miss among them.
            for (int i = 0; i < 200; i++) {
                int dealt = hero.Attack();
                assertTrue(weapons[w] + " dealt " + dealt, dealt == 0 || dealt == damage[w]);
                hit |= dealt > 0;
                miss |= dealt == 0;
            }
            assertTrue(hit && miss);
        }
        // Names are matched case-sensitively: a lowercase gold sword is expected to deal 1, not
        // 14.
        assertEquals(1, armed("gold sword").Attack());
    }

    @Test
    public void bowsSpendArrowsAndDealNothingWithoutThem() {
        Hero bow = armed("BOW");
        assertEquals(0, bow.Attack());
        bow.addArrows(100);
        int hits = 0;
        for (int i = 0; i < 50; i++) {
            int dealt = bow.Attack();
            assertTrue(dealt == 0 || dealt == 7);
            // dealt / 7 counts 1 per hit and 0 per miss. The arrows left, 100 − hits, show that
            // one arrow is spent per hit and none per miss.
            hits += dealt / 7;
        }
        assertEquals(100 - hits, bow.numArrows);

        Hero longBow = armed("LONG BOW");
        longBow.addArrows(3);
        // 5 swings with 3 arrows: the last swings find none left, and the count must end at 0, not
        // below.
        for (int i = 0; i < 5; i++) {
            int dealt = longBow.Attack();
            assertTrue(dealt == 0 || dealt == 13);
        }
        assertEquals(0, longBow.numArrows);
    }

    @Test
    public void spellBookSpendsARuneEverySwing() {
        Hero hero = armed("SPELL BOOK");
        assertEquals(0, hero.Attack());
        hero.addMagicRunes(4);
        for (int i = 0; i < 6; i++) {
            int dealt = hero.Attack();
            assertTrue(dealt == 0 || dealt == 23);
        }
        assertEquals(0, hero.numMagicRunes);
    }

    @Test
    public void zeroOrLessHealthIsDead() {
        Hero hero = new Hero();
        hero.numHealthPoints = 1;
        assertFalse(hero.isKilled());
        // 1 − 1 = 0 already counts as killed, and subtracting further keeps it so.
        hero.subtractHealthPoints(1);
        assertTrue(hero.isKilled());
        hero.subtractHealthPoints(5);
        assertTrue(hero.isKilled());
    }
}
