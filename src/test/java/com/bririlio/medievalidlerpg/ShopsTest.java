/*
 * Checks each shop opened the way the player reaches it, through its house on the Map. Purchases
 * turn gold, demon souls or arrows into items and are saved to the userinfo preferences. Refusals
 * show a message and leave the hero unchanged. One-off items hide their buttons, even when the
 * shop is entered again. One Hero object travels from Map to shop and back, which assertSame
 * checks at each step.
 */
package com.bririlio.medievalidlerpg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;

/** Each shop opened as the Map opens it; every Back returns to the Map with the hero. */
public class ShopsTest extends ScreenTest {

    private static Hero heroWithGold(int gold) {
        Hero hero = new Hero();
        hero.addGoldCoins(gold);
        return hero;
    }

    /** Opens the shop through its house on the Map. */
    private static <T extends Activity> T enter(Class<T> shop, String house, Hero hero) {
        Map map = open(Map.class, hero);
        click(map, house);
        // The shop is built from the intent the Map started, so it gets exactly the extras the Map
        // put there.
        return open(shop, next(map, shop));
    }

    private static void assertBackToMap(Activity shop, Hero hero) {
        click(shop, "Back");
        assertSame(hero, heroOf(next(shop, Map.class)));
    }

    @Test
    public void armourySellsSwords() {
        // 450 gold covers the 400 wooden sword and leaves 50, far below the 4000 steel sword.
        Hero hero = heroWithGold(450);
        Armoury armoury = enter(Armoury.class, "Armoury", hero);
        assertEquals("Gold Coins: 450", text(armoury, R.id.numgoldcoinsTextView));
        click(armoury, "Buy Wooden Sword (400)");
        assertEquals("Thanks for your purchase.", text(armoury, R.id.dialogArcheryTextView));
        assertEquals("Gold Coins: 50", text(armoury, R.id.numgoldcoinsTextView));
        assertTrue(saved().getBoolean("hasWoodSword", false));
        assertEquals(50, saved().getInt("numCoins", -1));

        // A second wooden sword is refused with its own message.
        click(armoury, "Buy Wooden Sword (400)");
        assertEquals("You already have a wooden sword, you don't need another.", text(armoury, R.id.dialogArcheryTextView));

        click(armoury, "Buy Steel Sword (4000)");
        // Only the start of the refusal message is fixed by this check.
        assertTrue(text(armoury, R.id.dialogArcheryTextView).startsWith("You don't have enough gold coins to buy this sword."));
        assertFalse(hero.hasSteelSword);
        assertEquals(50, hero.numGoldCoins);

        // The free button grants the steel sword even with only 50 gold.
        click(armoury, "Get Steel Sword (free)");
        assertTrue(hero.hasSteelSword);
        assertTrue(saved().getBoolean("hasSteelSword", false));
        assertBackToMap(armoury, hero);
    }

    @Test
    public void steelSwordCostsFourThousand() {
        // Exactly 4000 is enough, so the price check accepts an equal amount, leaving 0.
        Hero hero = heroWithGold(4000);
        Armoury armoury = enter(Armoury.class, "Armoury", hero);
        click(armoury, "Buy Steel Sword (4000)");
        assertTrue(hero.hasSteelSword);
        assertEquals("Gold Coins: 0", text(armoury, R.id.numgoldcoinsTextView));
    }

    @Test
    public void archeryShopSellsTheBowOnceAndArrows() {
        // The gold is the exact sum of the bow and the three arrow packs, 4280, so every purchase
        // succeeds and 0 remains.
        Hero hero = heroWithGold(3000 + 30 + 250 + 1000);
        ArcheryShop shop = enter(ArcheryShop.class, "Archery Shop", hero);
        click(shop, R.id.buyBowButton);
        assertTrue(hero.hasBow);
        assertFalse(shown(shop, R.id.buyBowButton));
        assertEquals("Thank You!", text(shop, R.id.dialogArcheryTextView));
        click(shop, "Buy 1 Arrow (30)");
        click(shop, "Buy 10 Arrows (250)");
        click(shop, "Buy 100 Arrows (1000)");
        // 1 + 10 + 100 = 111 arrows.
        assertEquals(111, hero.numArrows);
        assertEquals("Gold Coins: 0", text(shop, R.id.numgoldcoinsArcheryTextView));
        assertEquals(111, saved().getInt("numArrows", -1));
        assertTrue(saved().getBoolean("hasBow", false));

        // With 0 gold, each pack is refused with its own message, and the count stays at 111.
        click(shop, "Buy 1 Arrow (30)");
        assertEquals("You don't have enough gold coins to buy an arrow!", text(shop, R.id.dialogArcheryTextView));
        click(shop, "Buy 10 Arrows (250)");
        assertEquals("You don't have enough gold coins to buy 10 arrows!", text(shop, R.id.dialogArcheryTextView));
        click(shop, "Buy 100 Arrows (1000)");
        assertEquals("You don't have enough gold coins to buy 100 arrows!", text(shop, R.id.dialogArcheryTextView));
        assertEquals(111, hero.numArrows);
        assertBackToMap(shop, hero);

        // A new shop screen still hides the bow button, so hiding must follow from the hero owning
        // the bow.
        ArcheryShop again = enter(ArcheryShop.class, "Archery Shop", hero);
        assertFalse(shown(again, R.id.buyBowButton));
    }

    @Test
    public void bowNeedsThreeThousandGold() {
        // One coin short of the 3000 price: refused, with no gold taken.
        Hero hero = heroWithGold(2999);
        ArcheryShop shop = enter(ArcheryShop.class, "Archery Shop", hero);
        click(shop, R.id.buyBowButton);
        assertEquals("You don't have enough gold coins to buy this bow!", text(shop, R.id.dialogArcheryTextView));
        assertFalse(hero.hasBow);
        assertEquals(2999, hero.numGoldCoins);
    }

    @Test
    public void medicSellsOnePotionAClick() {
        // 600 gold buys two potions at 250 each and leaves 100, too little for a third.
        Hero hero = heroWithGold(600);
        // Needed for the Map to open the Medic instead of showing LOCKED.
        hero.beatDarkForest();
        Medic medic = enter(Medic.class, "Medic", hero);
        click(medic, "Buy Health Potion (250)");
        click(medic, "Buy Health Potion (250)");
        click(medic, "Buy Health Potion (250)");
        assertEquals(2, hero.numHealthPotions);
        assertEquals("Gold Coins: 100", text(medic, R.id.numgoldcoinsWizardTextView));
        assertEquals("You don't have enough gold coins.", text(medic, R.id.dialogMedicText));
        assertEquals(2, saved().getInt("numHealthPotions", -1));
        assertBackToMap(medic, hero);
    }

    @Test
    public void wizardTowerSellsTheSpellBookWhileItIsNotOwned() {
        Hero hero = heroWithGold(5999);
        // 5999 is one coin short of the spell book; the beaten quest lets the Map open the Wizard
        // Tower.
        hero.beatDevilsDemons();
        WizardTower tower = enter(WizardTower.class, "Wizard Tower", hero);
        click(tower, R.id.buySpellBookButton);
        assertEquals("You need more Gold Coins to buy this Spell Book.", text(tower, R.id.dialogWizardText));
        assertFalse(hero.hasMagic);

        // The open screen reads the same Hero object, so one more coin lets this screen complete
        // the sale, leaving 0.
        hero.addGoldCoins(1);
        click(tower, R.id.buySpellBookButton);
        assertEquals("Use it well.", text(tower, R.id.buySpellBookText));
        assertEquals("Gold Coins: 0", text(tower, R.id.numgoldcoinsWizardTextView));
        assertFalse(shown(tower, R.id.buySpellBookButton));
        assertTrue(saved().getBoolean("hasMagic", false));
        assertBackToMap(tower, hero);

        // Entering again hides both the buy button and the sale text.
        WizardTower again = enter(WizardTower.class, "Wizard Tower", hero);
        assertFalse(shown(again, R.id.buySpellBookButton));
        assertFalse(shown(again, R.id.buySpellBookText));
    }

    @Test
    public void jesterOffersWhatTheHeroHasEarned() {
        // 10 gold pays exactly for the forest hint, which then hides.
        Hero hero = heroWithGold(10);
        JesterHouse jester = enter(JesterHouse.class, "Jester House", hero);
        assertFalse(shown(jester, R.id.buyGoldSwordButton));
        assertFalse(shown(jester, R.id.buyLuckyAmuletButton));
        click(jester, R.id.darkForestHintButton);
        assertEquals(0, hero.numGoldCoins);
        assertFalse(shown(jester, R.id.darkForestHintButton));
        assertEquals(0, saved().getInt("numCoins", -1));
        assertBackToMap(jester, hero);

        // Two quests and 100 souls make the gold sword trade available. 499 arrows is one short of
        // the amulet, which the later purchase shows costs 500.
        hero.beatDarkForest();
        hero.beatSavageMountain();
        hero.addDemonSouls(100);
        hero.addArrows(499);
        jester = enter(JesterHouse.class, "Jester House", hero);
        assertFalse(shown(jester, R.id.darkForestHintButton));
        assertFalse(shown(jester, R.id.sadJester));
        click(jester, R.id.buyLuckyAmuletButton);
        assertEquals("You don't have enough arrows to trade me for this Lucky Amulet!", text(jester, R.id.jesterDialogTextView));
        assertShown(jester, R.id.sadJester);
        assertFalse(hero.hasLuckyAmulet);

        // The sword takes all 100 souls.
        click(jester, R.id.buyGoldSwordButton);
        assertTrue(hero.hasGoldSword);
        assertEquals("Demon Souls: 0", text(jester, R.id.numDemonSoulsTextView));
        assertFalse(shown(jester, R.id.buyGoldSwordButton));
        assertTrue(saved().getBoolean("hasGoldSword", false));

        // 500 arrows now buy the amulet, spending all of them.
        hero.addArrows(1);
        click(jester, R.id.buyLuckyAmuletButton);
        assertTrue(hero.hasLuckyAmulet);
        assertEquals("Arrows: 0", text(jester, R.id.numArrowsJesterTextView));
        assertBackToMap(jester, hero);

        // With everything bought, entering again shows the sold-out line and the sad jester.
        jester = enter(JesterHouse.class, "Jester House", hero);
        assertEquals("Hum hee, I don't think I have anything left to sell you...", text(jester, R.id.jesterDialogTextView));
        assertShown(jester, R.id.sadJester);
    }

    @Test
    public void jesterRefusesTooFewCoinsOrSouls() {
        // Each resource is one short: 9 of 10 coins and 99 of 100 souls. The demon chest with no
        // beaten quests must make the gold sword button visible, since click fails on a hidden
        // view.
        Hero hero = heroWithGold(9);
        hero.addDemonChest();
        hero.addDemonSouls(99);
        JesterHouse jester = enter(JesterHouse.class, "Jester House", hero);
        click(jester, R.id.darkForestHintButton);
        assertEquals("You don't have 10 Gold Coins.", text(jester, R.id.jesterDialogTextView));
        click(jester, R.id.buyGoldSwordButton);
        assertEquals("You don't have enough Demon Souls to trade me for this Gold Sword!", text(jester, R.id.jesterDialogTextView));
        assertShown(jester, R.id.sadJester);
        assertEquals(9, hero.numGoldCoins);
        assertEquals(99, hero.numDemonSouls);
        assertFalse(hero.hasGoldSword);
    }
}
