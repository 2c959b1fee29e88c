/*
 * Runs the Rogue Wizard fight: it reads the hero passed in the intent, shows its stats and the
 * picture for its weapon, then starts a one-second timer that drives the whole battle. Each tick
 * saves the hero, refreshes the labels, lets the wizard strike, then lets the hero attack, and
 * stops the timer when either side dies. The potion button and the back button act on the same
 * hero object between ticks. The back button saves the hero and hands it on to the quest screen.
 * Every change is written to the "userinfo" preferences through save(), called on each tick and
 * after each change.
 */
package com.bririlio.medievalidlerpg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class RogueWizard extends Activity implements Serializable {
    /**
     * The hero received from the previous screen; the fight, the potion button and save() all read
     * and change this one object, and the back button passes it on.
     */
    Hero hero;
    TextView heroNumHealthPotionstext, heroNumMagicRunestext, heroStatus, heroHealth, heronumarrowstext, enemyHealth, enemyStatus, weaponSelected;
    String currentWeapon;
    ImageView wizard, bowHero, swordHero, noWeapHero, magicHero;
    Button wizardBackButton;
    TextView winStatus;
    /**
     * wizardHealth is the wizard's remaining health for this screen only; save() never writes it,
     * so each new fight starts again from the value set in onCreate.
     */
    int wizardHealth, NUM;
    Button healthPotionButton;
    TextView healthGain;
    /**
     * Drives the fight; cancelled when either side dies or when the screen is destroyed.
     */
    Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_rogue_wizard);
        // The hero must be present under "heroObject"; every later line reads its fields.
        hero = (Hero) getIntent().getSerializableExtra("heroObject");
        heronumarrowstext = (TextView) findViewById(R.id.heroNumArrowsTextView);

        // Both counters and the potion button start hidden, and only the weapon checks below show
        // the counter that fits the weapon.
        heronumarrowstext.setVisibility(View.INVISIBLE);

        heroNumMagicRunestext = (TextView) findViewById(R.id.numMagicRunesMountainTextView);
        heroNumMagicRunestext.setVisibility(View.INVISIBLE);

        heroNumHealthPotionstext = (TextView) findViewById(R.id.numHealthPotionsMountainTextView);
        heroNumHealthPotionstext.setVisibility(View.INVISIBLE);

        healthPotionButton = (Button) findViewById(R.id.HealthPotionButton);
        healthPotionButton.setVisibility(View.INVISIBLE);

        // The arrow counter appears only for the three bow names, and the rune counter only for
        // the spell book.
        if (hero.WeaponSelected.equals("BOW") || hero.WeaponSelected.equals("LONG BOW") || hero.WeaponSelected.equals("CUPID'S BOW")) {
            heronumarrowstext.setVisibility(View.VISIBLE);
            heronumarrowstext.setText("Number of Arrows: " + hero.numArrows);
        }
        else if (hero.WeaponSelected.equals("SPELL BOOK")) {
            heroNumMagicRunestext.setVisibility(View.VISIBLE);
            heroNumMagicRunestext.setText("Number of Magic Runes: " + hero.numMagicRunes);
        }

        // The potion counter and button appear only when the hero holds at least one potion.
        if (hero.numHealthPotions > 0) {
            heroNumHealthPotionstext.setVisibility(View.VISIBLE);
            heroNumHealthPotionstext.setText("Number of Health Potions: " + hero.numHealthPotions);
            healthPotionButton.setVisibility(View.VISIBLE);
        }


        wizardBackButton = (Button) findViewById(R.id.devilsDemonsBackButton);

        wizardBackButton.setVisibility(View.INVISIBLE);
        noWeapHero = (ImageView) findViewById(R.id.noWeaponMountainImageView);
        swordHero = (ImageView) findViewById(R.id.swordImageView);
        bowHero = (ImageView) findViewById(R.id.bowMountainImageView);
        magicHero = (ImageView) findViewById(R.id.magicHeroImageView);

        noWeapHero.setVisibility(View.INVISIBLE);
        swordHero.setVisibility(View.INVISIBLE);
        bowHero.setVisibility(View.INVISIBLE);
        magicHero.setVisibility(View.INVISIBLE);

        wizard = (ImageView) findViewById(R.id.wizardImageView);

        enemyHealth = (TextView) findViewById(R.id.enemyHealthTextView);
        heroHealth = (TextView) findViewById(R.id.playerHealthMountainText);
        weaponSelected = (TextView) findViewById(R.id.weaponSelectedTextView);
        // status message
        heroStatus = (TextView) findViewById(R.id.heroStatusDragonTextView);
        // status message
        enemyStatus = (TextView) findViewById(R.id.enemyStatusDragonTextView);
        winStatus = (TextView) findViewById(R.id.winStatusText);
        winStatus.setText("");
        healthGain = (TextView) findViewById(R.id.healthGainTextView);
        healthGain.setText("");
        // The wizard starts each fight with 323 health.
        wizardHealth = 323;
        enemyHealth.setText(wizardHealth + ""); // set wizard health
        heroHealth.setText(hero.numHealthPoints + ""); // set hero health
        // The picture is chosen from getWeaponType(), with one branch per weapon group; a name
        // outside these lists leaves all four pictures hidden.
        currentWeapon = hero.getWeaponType(); // get current weapon
        weaponSelected.setText(currentWeapon + "");
        if (currentWeapon.equals("NONE")) {
            noWeapHero.setVisibility(View.VISIBLE);
        }
        else if (currentWeapon.equals("BOW") || currentWeapon.equals("LONG BOW") || currentWeapon.equals("CUPID'S BOW")) {
            bowHero.setVisibility(View.VISIBLE);
        }
        else if (currentWeapon.equals("WOODEN SWORD") || currentWeapon.equals("STEEL SWORD") || currentWeapon.equals("GOLD SWORD")) {
            swordHero.setVisibility(View.VISIBLE);
        }
        else if (currentWeapon.equals("SPELL BOOK")) {
            magicHero.setVisibility(View.VISIBLE);
        }

        // The first tick runs after 1000 ms and then once every 1000 ms. With a fixed rate, a late
        // tick is followed by quick ones until the schedule catches up.
        timer = new Timer(); // create event to occur every 1000 ms
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's own thread, so the work is posted to the UI
                // thread, where views may be changed and where the button handlers also run.
                RogueWizard.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Saving at the start of each tick stores any potion use or other change
                        // made since the last tick.
                        save();
                        try {
                            heroHealth.setText(hero.numHealthPoints + ""); // update hero healthbar
                            heronumarrowstext.setText("Number of Arrows: " + hero.numArrows);
                            heroNumHealthPotionstext.setText("Number of Health Potions: " + hero.numHealthPotions);
                            heroNumMagicRunestext.setText("Number of Magic Runes: " + hero.numMagicRunes);
                            // Hides the potion button once the last potion is used, whether it was
                            // used through the button or spent in some other way.
                            if (hero.numHealthPotions <= 0) {
                                healthPotionButton.setVisibility(View.INVISIBLE);
                            }

                            // timer.cancel() only stops later ticks, so a hero found dead returns
                            // here, before the wizard's strike and the hero's attack below.
                            if (hero.isKilled()) { // check status of hero
                                heroStatus.setText("DEAD");
                                healthPotionButton.setVisibility(View.INVISIBLE); // Remove health button
                                wizardBackButton.setVisibility(View.VISIBLE); // Display back to map button
                                timer.cancel(); // Stop timer
                                return;
                            }
                            Random random = new Random();
                            // number is from 0 to 9 and decides the wizard's strike for this tick.
                            int number = random.nextInt(10); // Get a random number

                            // The three branches below, for bows, the spell book and the rest (no
                            // weapon or a sword), use the same odds and effects. Only the labels
                            // they update are the same too.
                            if (!hero.WeaponSelected.equals("NONE") && !hero.WeaponSelected.equals("WOODEN SWORD") && !hero.WeaponSelected.equals("STEEL SWORD") && !hero.WeaponSelected.equals("GOLD SWORD")) {
                                if (hero.WeaponSelected.equals("BOW") || hero.WeaponSelected.equals("LONG BOW") || hero.WeaponSelected.equals("CUPID'S BOW")) {
                                    // Values 0 to 5, six out of ten, mean the wizard misses: a
                                    // hero with the horn gains 5 HP, and otherwise the miss is
                                    // shown as DODGE.
                                    if (number == 0 || number == 1 || number == 2 || number == 3 || number == 4 || number == 5) {
                                        if (hero.hasHorn) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        }
                                        else {
                                            heroStatus.setText("DODGE");
                                        }
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            wizardBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                    else {
                                        // Values 6 to 9, four out of ten, mean the wizard hits for
                                        // 23.
                                        hero.subtractHealthPoints(23);
                                        save();
                                        heroStatus.setText("-23");
                                        // If the hit leaves HP at or below zero, for example 15 -
                                        // 23 = -8, it is stored and shown as 0.
                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText(hero.numHealthPoints + "");
                                        // On death the potion button is hidden and the back button
                                        // shown, so leaving is the only action left.
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            wizardBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }

                                }
                                else if (hero.WeaponSelected.equals("SPELL BOOK")) {
                                    // Same 60% miss chance as the bow branch.
                                    if (number == 0 || number == 1 || number == 2 || number == 3 || number == 4 || number == 5) {
                                        if (hero.hasHorn) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        }
                                        else {
                                            heroStatus.setText("DODGE");
                                        }
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            wizardBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                    else {
                                        // Same 23-damage hit as the bow branch.
                                        hero.subtractHealthPoints(23);
                                        save();
                                        heroStatus.setText("-23");
                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText(hero.numHealthPoints + "");
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            wizardBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                }
                            }
                            else {
                                // No weapon and the swords take the same strike as the other
                                // groups.
                                if (number == 0 || number == 1 || number == 2 || number == 3 || number == 4 || number == 5) {
                                    if (hero.hasHorn) {
                                        hero.addHealthPoints(5);
                                        heroStatus.setText("+5");
                                    }
                                    else {
                                        heroStatus.setText("DODGE");
                                    }
                                    if (hero.isKilled()) {
                                        heroStatus.setText("DEAD");
                                        healthPotionButton.setVisibility(View.INVISIBLE);
                                        wizardBackButton.setVisibility(View.VISIBLE);
                                        timer.cancel();
                                    }
                                }
                                else {
                                    // A 23-point hit, clamped at 0 as in the other branches.
                                    hero.subtractHealthPoints(23);
                                    save();
                                    heroStatus.setText("-23");
                                    if (hero.numHealthPoints <= 0) {
                                        hero.numHealthPoints = 0;
                                    }
                                    heroHealth.setText(hero.numHealthPoints + ""); // update hero health
                                    if (hero.isKilled()) {
                                        heroStatus.setText("DEAD");
                                        healthPotionButton.setVisibility(View.INVISIBLE);
                                        wizardBackButton.setVisibility(View.VISIBLE);
                                        timer.cancel();
                                    }
                                }
                            }

                            // A hero killed by this tick's strike does not attack.
                            if (hero.isKilled()) {
                                return;
                            }
                            // The rolled attack is replaced below for every weapon name except the
                            // spell book, so only magic can hurt the wizard.
                            int attackpower = hero.Attack();
                            // Check weaponSelected ...unarmed, sword, bow
                            if (hero.WeaponSelected.equals("WOODEN SWORD") || hero.WeaponSelected.equals("NONE") || hero.WeaponSelected.equals("STEEL SWORD") || hero.WeaponSelected.equals("GOLD SWORD") || hero.WeaponSelected.equals("BOW") || hero.WeaponSelected.equals("LONG BOW") || hero.WeaponSelected.equals("CUPID'S BOW")) {
                                // -2 is a marker for "no effect"; the negative value leads to
                                // INEFFECTIVE below and never changes wizardHealth.
                                attackpower = -2; // No damage will be dealt using swords and bows to the Rouge Wizard
                            }

                            // The attack power picks the result: 0 shows MISS, a negative value
                            // shows INEFFECTIVE, and a positive value is subtracted from the
                            // wizard.
                            if (attackpower == 0) {
                                enemyStatus.setText("MISS");
                            }
                            else if (attackpower < 0) {
                                enemyStatus.setText("INEFFECTIVE");
                            }
                            else {
                                enemyStatus.setText("-" + attackpower); // display damage dealt
                                // For example, 323 - 30 = 293. A blow of 400 would give -77, which
                                // is clamped to 0 so the label never shows a negative value.
                                wizardHealth = wizardHealth - attackpower; // subtract damage dealt
                                if (wizardHealth < 0) {
                                    wizardHealth = 0;
                                }
                                enemyHealth.setText(wizardHealth + ""); // update wizard health bar
                                // At zero health the wizard is hidden, the potion button is
                                // removed and the back button is offered, and then the loot is
                                // given once.
                                if (wizardHealth <= 0) {
                                    wizard.setVisibility(View.INVISIBLE);
                                    healthPotionButton.setVisibility(View.INVISIBLE);
                                    enemyStatus.setText("DEAD"); // display slain status of wizard

                                    wizardBackButton.setVisibility(View.VISIBLE);
                                    // The first win gives 20 runes, doubles the gold (1500 becomes
                                    // 3000) and marks the wizard as beaten. The flag then sends
                                    // every later win to the random loot below.
                                    if (!hero.hasBeatenRougeWizard) {
                                        hero.addMagicRunes(20);
                                        winStatus.setText("You found an Old Mage Hat! You found 20 Magic Runes!");
                                        healthGain.setText("Rogue Wizard Complete!");
                                        hero.numGoldCoins = hero.numGoldCoins * 2;
                                        hero.beatRougeWizard();
                                        save();
                                    }
                                    else {
                                        Random random3 = new Random();
                                        // number3 is from 0 to 9. A 9 gives Cupid's Bow if the
                                        // hero lacks it (10%). Values 1 to 4 give 40 runes and +1
                                        // max HP (40%). Every other value gives 10 potions and +4
                                        // max HP (50%, or 60% once the bow is owned, since a 9
                                        // then falls through).
                                        int number3 = random3.nextInt(10); // Get a random number from 0-9
                                        if (number3 == 9 && !hero.hasCupidsBow) {
                                            hero.addCupidsBow();
                                            winStatus.setText("You found the legendary Cupid's Bow!");
                                            save();
                                            timer.cancel();
                                        }
                                        else if (number3 == 1 || number3 == 2 || number3 == 3 || number3 == 4) {
                                            hero.addMagicRunes(40);
                                            winStatus.setText("You found 40 Magic Runes!");
                                            hero.addMaxHealthPoints(1);
                                            healthGain.setText("You gained 1 HP!");
                                            save();
                                            timer.cancel();
                                        }
                                        else { // Add ten health potions
                                            hero.addHealthPotions(10);
                                            winStatus.setText("You found 10 Health Potions!");
                                            hero.addMaxHealthPoints(4);
                                            healthGain.setText("You gained 4 HP!");
                                            save();
                                            timer.cancel();
                                        }
                                    }

                                    // Stops the timer after every win, including the first one,
                                    // whose branch does not cancel it itself.
                                    timer.cancel(); // Stop timer event
                                }
                                // The hero's death is checked again after the attack.
                                if (hero.isKilled()) {
                                    heroStatus.setText("DEAD");
                                    healthPotionButton.setVisibility(View.INVISIBLE);
                                    wizardBackButton.setVisibility(View.VISIBLE);
                                    timer.cancel(); // Stop timer
                                }
                            }
                        }
                        catch (Exception e) {
                            // Any exception during a tick is shown in the wizard's health label in
                            // place of the number. The timer keeps running, so the next tick tries
                            // again.
                            enemyHealth.setText("error" + e); // show the error in the wizard health text
                        }
                    }
                });
            }
        }, 1000, 1000);
    }

    /**
     * Called from the layout when the back button, shown only after the fight ends, is tapped.
     */
    public void rougeWizardBackButtonOnClick(View v) { // Back Button Clicked
        // HP above the maximum, for example 105 with a maximum of 100, is cut to 100 before it is
        // saved and passed on.
        if (hero.numHealthPoints > hero.maxHealth) {
            hero.numHealthPoints = hero.maxHealth;
        }
        save();
        // The updated hero goes to QuestActivity in the same "heroObject" extra this screen read.
        // finish() removes this fight from the back stack.
        Intent i = new Intent(this, QuestActivity.class); // Return to Quest Menu
        i.putExtra("heroObject", hero); // Pass the hero object between activities
        startActivity(i);
        finish();
    }

    /**
     * Called from the layout. The labels are not updated here; the next timer tick shows the new
     * HP and potion count, up to a second later.
     */
    public void rogueWizardPotionButtonOnClick(View v) {
        save();
        if (hero.numHealthPotions > 0) {
            // Heals up to 20 HP without passing maxHealth. With max 100, HP 90 heals 10 and HP 50
            // heals 20. A potion is used even when HP is already at max, or above it, and then
            // heals nothing.
            int difference = hero.maxHealth - hero.numHealthPoints;
            hero.subtractHealthPotions(1);
            if (difference >= 20) {
                hero.addHealthPoints(20);
            }
            else if (difference > 0) {
                hero.addHealthPoints(difference);
            }
            save();
        }
    }

    @Override
    public void onBackPressed() {
        // Do not do anything when the back button is clicked.
    }

    /**
     * Stops the fight's timer with this screen, so that a screen left or recreated (on a rotation)
     * keeps no timer ticking behind it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }

    /**
     * Writes every stored hero field to the private "userinfo" preferences under fixed keys.
     * wizardHealth is not among them. The weapon is stored as its name string.
     */
    public void save() {
        SharedPreferences sharedPref = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();

        editor.putInt("maxHealth", hero.maxHealth);
        editor.putInt("numHealthPoints", hero.numHealthPoints);
        editor.putInt("numCoins", hero.numGoldCoins);
        editor.putInt("numArrows", hero.numArrows);
        editor.putInt("numMagicRunes", hero.numMagicRunes);
        editor.putInt("numHealthPotions", hero.numHealthPotions);
        editor.putInt("numDemonSouls", hero.numDemonSouls);

        editor.putBoolean("hasWoodSword", hero.hasWoodSword);
        editor.putBoolean("hasSteelSword", hero.hasSteelSword);
        editor.putBoolean("hasGoldSword", hero.hasGoldSword);
        editor.putBoolean("hasBow", hero.hasBow);
        editor.putBoolean("hasLongBow", hero.hasLongBow);
        editor.putBoolean("hasCupidsBow", hero.hasCupidsBow);
        editor.putBoolean("hasMagic", hero.hasMagic);
        editor.putBoolean("hasMap", hero.hasMap);
        editor.putString("weaponSelected", hero.WeaponSelected);
        editor.putBoolean("hasQuestGuide", hero.hasQuestGuide);

        editor.putBoolean("hasBeatenArcherStandoff", hero.hasBeatenArcherStandoff);
        editor.putBoolean("hasLuckyAmulet", hero.hasLuckyAmulet);

        editor.putBoolean("hasBeatenDarkForest", hero.hasBeatenDarkForest);
        editor.putBoolean("hasBeatenSavageMountain", hero.hasBeatenSavageMountain);

        editor.putBoolean("hasBeatenDragonSlayer", hero.hasBeatenDragonSlayer);
        editor.putBoolean("hasBeatenDevilsDemons", hero.hasBeatenDevilsDemons);
        editor.putBoolean("hasDemonChest", hero.hasDemonChest);
        editor.putBoolean("hasBeatenRougeWizard", hero.hasBeatenRougeWizard);
        editor.putBoolean("hasBeatenDateWithDeath", hero.hasBeatenDateWithDeath);
        editor.putBoolean("hasBeatenJudgementDay", hero.hasBeatenJudgementDay);
        editor.putBoolean("hasHorn", hero.hasHorn);
        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background, so calling it on every tick does not block the UI thread.
        editor.apply();
    }
}
