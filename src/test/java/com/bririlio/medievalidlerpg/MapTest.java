/*
 * Checks the map screen. Each house opens its shop with the same hero. The Medic and the Wizard
 * Tower show a LOCKED toast and start nothing for a fresh hero. A sequence of taps on the forest
 * images pays gold.
 */
package com.bririlio.medievalidlerpg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MapTest extends ScreenTest {

    @Test
    public void eachHouseOpensItsShopWithTheHero() {
        Hero hero = new Hero();
        // Beating these two quests must let the Medic and the Wizard Tower open.
        hero.beatDarkForest();
        hero.beatDevilsDemons();
        Map map = open(Map.class, hero);
        Object[][] houses = {
            {"Armoury", Armoury.class}, {"Archery Shop", ArcheryShop.class}, {"Medic", Medic.class},
            {"Wizard Tower", WizardTower.class}, {"Jester House", JesterHouse.class},
            {"Back", startUpActivity.class},
        };
        assertEachOpens(map, hero, houses);
        assertTrue(saved().getBoolean("hasBeatenDevilsDemons", false));
    }

    @Test
    public void medicAndWizardTowerAreLockedUntilTheirQuests() {
        Map map = open(Map.class, new Hero());
        click(map, "Medic");
        assertEquals("LOCKED", ShadowToast.getTextOfLatestToast());
        click(map, "Wizard Tower");
        assertEquals("LOCKED", ShadowToast.getTextOfLatestToast());
        // The locked clicks must have started no screen at all.
        assertNull(shadowOf(map).getNextStartedActivity());
    }

    @Test
    public void forestTapsGiveTheirSecrets() {
        Hero hero = new Hero();
        Map map = open(Map.class, hero);
        // A Forest two tap before the sequence pays nothing.
        click(map, "Forest two");
        assertEquals(0, hero.numGoldCoins);
        // Eight taps on Forest one, then four on Forest three, then one on Forest two pay 2000
        // gold, saved as numCoins; the horn and Cupid's bow stay unowned.
        for (int i = 0; i < 8; i++) {
            click(map, "Forest one");
        }
        for (int i = 0; i < 4; i++) {
            click(map, "Forest three");
        }
        click(map, "Forest two");
        assertEquals(2000, hero.numGoldCoins);
        assertEquals(2000, saved().getInt("numCoins", -1));
        assertFalse(hero.hasHorn || hero.hasCupidsBow);
    }
}
