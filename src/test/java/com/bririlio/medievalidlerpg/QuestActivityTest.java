/*
 * Checks the quest hub. Completed quests are reported, and the next quest's button and status are
 * shown while later ones stay hidden. Health above the maximum is cut down on opening and saved.
 * Equip buttons appear only for owned weapons and save the choice. Each quest button opens its
 * fight with the same hero.
 */
package com.bririlio.medievalidlerpg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class QuestActivityTest extends ScreenTest {

    @Test
    public void onlyTheQuestAfterTheLastBeatenOneIsUnlocked() {
        Hero hero = new Hero();
        hero.beatDarkForest();
        hero.beatSavageMountain();
        QuestActivity hub = open(QuestActivity.class, hero);
        assertEquals("Quest Complete", text(hub, R.id.forestStatusTextView));
        assertEquals("Quest Complete", text(hub, R.id.mountainStatusTextView));
        assertEquals("Quest Incomplete", text(hub, R.id.dragonStatusTextView));
        // With two quests beaten, the third quest's button and status show, and quests further on
        // stay hidden.
        assertShown(hub, R.id.savageMountainButton);
        assertShown(hub, R.id.dragonSlayerButton);
        assertShown(hub, R.id.dragonStatusTextView);
        assertFalse(shown(hub, R.id.archerStandoffButton));
        assertFalse(shown(hub, R.id.archerStatusTextView));
        assertFalse(shown(hub, R.id.judgementDayButton));

        // A fresh hero sees only the first quest, marked incomplete.
        QuestActivity fresh = open(QuestActivity.class, new Hero());
        assertEquals("Quest Incomplete", text(fresh, R.id.forestStatusTextView));
        assertFalse(shown(fresh, R.id.savageMountainButton));
        assertFalse(shown(fresh, R.id.mountainStatusTextView));
    }

    @Test
    public void healthAboveTheMaximumIsCappedAndSaved() {
        Hero hero = new Hero();
        // The hub is expected to show and save 50 for a new hero, so 70 is cut down to that
        // maximum.
        hero.numHealthPoints = 70;
        QuestActivity hub = open(QuestActivity.class, hero);
        assertEquals("50", text(hub, R.id.healthTextView));
        assertEquals(50, saved().getInt("numHealthPoints", -1));
    }

    @Test
    public void anOwnedWeaponIsEquippedAndSaved() {
        Hero hero = new Hero();
        hero.addSteelSword();
        QuestActivity hub = open(QuestActivity.class, hero);
        // Owning a sword does not equip it: the text reads NONE until its button is clicked.
        assertEquals("Weapon Equiped: NONE", text(hub, R.id.currentWeaponTextView));
        // Equip buttons for weapons not owned stay hidden.
        assertFalse(shown(hub, R.id.equipGoldSwordButton));
        click(hub, R.id.equipSteelSwordButton);
        assertEquals("Weapon Equiped: STEEL SWORD", text(hub, R.id.currentWeaponTextView));
        assertEquals("STEEL SWORD", saved().getString("weaponSelected", null));
        // The no-weapon button sets the hero's selection back to NONE.
        click(hub, R.id.noWeaponButton);
        assertEquals("NONE", hero.WeaponSelected);
    }

    @Test
    public void eachQuestButtonOpensItsFightAndBackReturnsToTheStart() {
        Hero hero = new Hero();
        // Seven quests are beaten so that every button through Judgement Day shows; click by id
        // fails if a button is hidden.
        hero.beatDarkForest();
        hero.beatSavageMountain();
        hero.beatDragonSlayer();
        hero.beatArcherStandoff();
        hero.beatDevilsDemons();
        hero.beatRougeWizard();
        hero.beatDateWithDeath();
        QuestActivity hub = open(QuestActivity.class, hero);
        // Each entry is an id or a label, and assertEachOpens picks the kind of click by the
        // entry's type.
        Object[][] quests = {
            {"Dark Forest", DarkForest.class},
            {R.id.savageMountainButton, SavageMountain.class}, {R.id.dragonSlayerButton, DragonSlayer.class},
            {R.id.archerStandoffButton, ArcherStandoff.class}, {R.id.devilsDemonsButton, DevilsDemons.class},
            {R.id.rougueWizardButton, RogueWizard.class}, {R.id.dateWithDeathButton, DateWithDeath.class},
            {R.id.judgementDayButton, JudgementDay.class}, {"Back", startUpActivity.class},
        };
        assertEachOpens(hub, hero, quests);
    }
}
