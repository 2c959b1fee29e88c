/*
 * Runs the game's home screen. onCreate first loads the Hero from SharedPreferences, or creates a
 * new one on first launch, through firstTime. It then shows views according to the hero's flags
 * and counts, and starts a one-second timer that adds gold, arrows and health and reveals the
 * purchase buttons. The click handlers do one of three things: show item stats in a toast, buy the
 * map or quest guide, or save the hero and hand it to another screen as the "heroObject" extra,
 * finishing this one. The hero field is shared by the timer ticks and the click handlers, and both
 * run on the UI thread.
 */
package com.bririlio.medievalidlerpg;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Every view field below is bound with findViewById in onCreate, so none of them may be used
 * before onCreate has run.
 */
public class startUpActivity extends Activity {

    // TextViews to be changed every now and then.
    TextView numGoldCoins;
    /**
     * Shows the hero's health as "current/max". It is rewritten on every timer tick.
     */
    TextView Health;
    TextView numArrows;
    TextView numMagicRunes;
    TextView numPotions;
    TextView textPotions;
    TextView textArrows;
    TextView textMagicRunes;

    // Buttons to be made visible every now and then.
    Button buymapButton;
    /**
     * Shown by the timer tick once the hero has at least 10 coins and no quest guide. Hidden again
     * after a purchase.
     */
    Button buyquestguideButton;

    // Timer object.
    Timer timer;

    // Hero object to pass around
    Hero hero;

    // Written to SharedPreferences to check whether it is the first time startUpActivity is created. It's not a
// user visible string.
    String preferences_name = "isFirstTime";

    // Toggles on every tick so an arrow is only added every other tick.
    boolean arrowDue = false;

    // Images in data field. But are invisible.
    ImageView woodSword;
    /**
     * These item images start invisible, and onCreate reveals each one only when the hero holds
     * the matching item or flag.
     */
    ImageView steelSword;
    ImageView bow;
    ImageView longbow;
    ImageView cupidsbow;
    ImageView goldSword;
    ImageView spellbook;
    ImageView luckyamulet;
    ImageView amuletofreplenish;
    ImageView demonsoulchest;

    // Images we want to keep track of. To see if we should show them or not after we leave this screen and then
// comeback.
    ImageView map, questguide, chest, journal;

    /**
     * Order matters here: firstTime must run before any hero field is read, because it is what
     * assigns hero in both of its branches.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Android requires this call before setContentView. Made afterwards, it throws instead of
        // removing the title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_start_up);

        // Make sure this is the first time you've opened the app or not.
        firstTime();

        // Initialize boolean for arrowShots.
        arrowDue = true;

        // Pointing data fields to image views in the activity.
        map = (ImageView) findViewById(R.id.mapImage);
        // Each tracked image and buy button starts hidden. The hero checks below, or later timer
        // ticks, turn them back on.
        map.setVisibility(View.INVISIBLE);
        buymapButton = (Button) findViewById(R.id.buyMapButton);
        buymapButton.setVisibility(View.INVISIBLE);
        buyquestguideButton = (Button) findViewById(R.id.buyQuestGuideButton);
        buyquestguideButton.setVisibility(View.INVISIBLE);
        questguide = (ImageView) findViewById(R.id.questGuideImage);
        questguide.setVisibility(View.INVISIBLE);
        chest = (ImageView) findViewById(R.id.chestImageView);
        chest.setVisibility(View.INVISIBLE);
        journal = (ImageView) findViewById(R.id.journalImage);
        journal.setVisibility(View.INVISIBLE);

        // Changing gold coins textview
        numGoldCoins = (TextView) findViewById(R.id.numGoldCoinsTextView);
        // hero is non-null here because firstTime has just assigned it, either as a new Hero or
        // one rebuilt from saved values.
        numGoldCoins.setText("" + hero.numGoldCoins);

        // Keep health points from going above max health.
        if (hero.numHealthPoints > hero.maxHealth) {

            // Clamps the restored health. For example, a stored 60 with a max of 50 becomes 50
            // before it is displayed.
            hero.numHealthPoints = hero.maxHealth;

        }

        // Changing max health textview
        Health = (TextView) findViewById(R.id.maxHealthTextView);
        // For example, 37 health out of 50 is shown as "37/50".
        Health.setText(hero.numHealthPoints + "/" + hero.maxHealth);

        // Show map if hero has map
        if (hero.hasMap) {

            map.setVisibility(View.VISIBLE);

        }

        // Show questGuide if hero has it.
        if (hero.hasQuestGuide) {

            questguide.setVisibility(View.VISIBLE);

        }

        // Show chest if hero beat dark forest
        if (hero.hasBeatenDarkForest) {

            chest.setVisibility(View.VISIBLE);

        }

        // Timer runs its tasks on its own background thread. onDestroy cancels it so ticks stop
        // when the screen goes away.
        timer = new Timer();

        // The first tick comes after 1000 ms, then every 1000 ms. At a fixed rate, ticks that were
        // delayed are run in quick succession to catch up.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {

                // Views may only be touched on the UI thread. The runnable is queued there, so it
                // runs after onCreate returns, which is why numArrows, bound further down, is
                // already set when it is used.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Gold income per tick: 2 with the lucky amulet, otherwise 1. Over one
                        // minute that is 120 coins against 60.
                        if (hero.hasLuckyAmulet) {

                            hero.addGoldCoins(2);

                        }

                        else {

                            hero.addGoldCoins(1);

                        }


                        // One arrow every two ticks: a tick that adds an arrow clears arrowDue,
                        // and the next tick takes the else branch and sets it again. While
                        // ArcherStandoff is not beaten, arrowDue simply stays true.
                        if (hero.hasBeatenArcherStandoff && arrowDue) {

                            hero.addArrows(1);

                            arrowDue = false;

                        }

                        else {

                            arrowDue = true;

                        }


                        // Keeps the health display from ever showing a negative value. Anything
                        // below zero is stored back as 0.
                        if (hero.numHealthPoints<0) {

                            hero.numHealthPoints = 0;

                        }

                        // The texts are refreshed before this tick's regeneration. The health
                        // shown therefore trails the stored value by one tick: for example,
                        // "49/50" is shown while the value is already 50.
                        Health.setText(hero.numHealthPoints + "/" + hero.maxHealth);
                        numGoldCoins.setText("" + hero.numGoldCoins);
                        // Updated even while the arrow count is hidden, so it is already current
                        // whenever it becomes visible.
                        numArrows.setText("" + hero.numArrows);

                        // Health regenerates only while below max. At full health nothing is
                        // added.
                        if (hero.numHealthPoints < hero.maxHealth) {

                            if (hero.hasBeatenSavageMountain) {

                                // Beating Savage Mountain doubles regeneration to 2 per tick. The
                                // clamp after it handles the overshoot: 49 becomes 51, which is
                                // cut back to 50.
                                hero.addHealthPoints(2);

                                if (hero.numHealthPoints > hero.maxHealth) {

                                    hero.numHealthPoints = hero.maxHealth;

                                }

                            }

                            else {

                                hero.addHealthPoints(1);

                            }

                        }


                        // The map button appears once 20 coins are reached. The tick never hides
                        // it again if coins later drop, so buyMapButtonOnClick checks the price
                        // again.
                        if (hero.hasMap == false && hero.numGoldCoins >= 20) {

                            buymapButton.setVisibility(View.VISIBLE);

                        }

                        // Same rule for the quest guide, at a threshold of 10 coins.
                        if (hero.numGoldCoins >= 10 && hero.hasQuestGuide == false) {

                            buyquestguideButton.setVisibility(View.VISIBLE);

                        }

                    }
                });

            }
        }, 1000, 1000);

        // Changing sword image views
        woodSword = (ImageView) findViewById(R.id.woodSwordImageView);
        // The weapon, spell book, amulet and chest images all start hidden, and the flag checks
        // near the end of onCreate reveal them.
        woodSword.setVisibility(View.INVISIBLE);
        steelSword = (ImageView) findViewById(R.id.steelSwordImageView);
        steelSword.setVisibility(View.INVISIBLE);
        goldSword = (ImageView) findViewById(R.id.goldSwordImageView);
        goldSword.setVisibility(View.INVISIBLE);

        // Changing Bow image views
        bow = (ImageView) findViewById(R.id.bowMountainImageView);
        bow.setVisibility(View.INVISIBLE);
        longbow = (ImageView) findViewById(R.id.longBowImageView);
        longbow.setVisibility(View.INVISIBLE);
        cupidsbow =(ImageView) findViewById(R.id.cupidsbowImageView);
        cupidsbow.setVisibility(View.INVISIBLE);

        // Changing spell books image views
        spellbook = (ImageView) findViewById(R.id.spellBookImageView);
        spellbook.setVisibility(View.INVISIBLE);

        // Lucky Amulet
        luckyamulet = (ImageView) findViewById(R.id.luckyAmuletImageView);
        luckyamulet.setVisibility(View.INVISIBLE);

        // Amulet of replenish
        amuletofreplenish = (ImageView) findViewById(R.id.amuletofreplenishImageView);
        amuletofreplenish.setVisibility(View.INVISIBLE);

        // Demon soul chest
        demonsoulchest = (ImageView) findViewById(R.id.demonSoulChestImageView);
        demonsoulchest.setVisibility(View.INVISIBLE);

        // numArrows
        numArrows = (TextView) findViewById(R.id.numArrowsTextView);

        // Label for the arrow count
        textArrows = (TextView) findViewById(R.id.textArrowsTextView);
        // The arrow label and count are hidden together, and shown together below when the hero
        // owns any bow or has arrows.
        textArrows.setVisibility(View.INVISIBLE);
        numArrows.setVisibility(View.INVISIBLE);

        // numMagicRunes
        numMagicRunes = (TextView) findViewById(R.id.numMagicRunesMountainTextView);

        // Label for the magic rune count
        textMagicRunes = (TextView) findViewById(R.id.textMagicRunesTextView);
        textMagicRunes.setVisibility(View.INVISIBLE);
        numMagicRunes.setVisibility(View.INVISIBLE);

        // Label for the health potion count
        textPotions = (TextView) findViewById(R.id.textHealthPotionsTextView);
        textPotions.setVisibility(View.INVISIBLE);

        // numPotions will be : number
        numPotions = (TextView) findViewById(R.id.numHealthPotionsMountainTextView);
        numPotions.setVisibility(View.INVISIBLE);

        // Show text
        if (hero.hasBow || hero.hasLongBow || hero.hasCupidsBow || hero.numArrows > 0) {

            // This also writes the current arrow count, so the text is right before the first
            // tick.
            numArrows.setVisibility(View.VISIBLE);
            textArrows.setVisibility(View.VISIBLE);
            numArrows.setText("" + hero.numArrows);

        }

        // Rune counts are shown when the hero has magic, or has any runes even without magic.
        if (hero.hasMagic || hero.numMagicRunes > 0) {

            numMagicRunes.setVisibility(View.VISIBLE);
            textMagicRunes.setVisibility(View.VISIBLE);
            numMagicRunes.setText("" + hero.numMagicRunes);

        }

        if (hero.hasMagic) {

            spellbook.setVisibility(View.VISIBLE);

        }

        if (hero.numHealthPotions > 0) {

            textPotions.setVisibility(View.VISIBLE);
            numPotions.setVisibility(View.VISIBLE);

        }

        // Shows the potion label and count and writes the count. Potions are not touched by the
        // timer tick, so this value changes only when the screen is created.
        if (hero.numHealthPotions > 0) {

            textPotions.setVisibility(View.VISIBLE);
            numPotions.setVisibility(View.VISIBLE);
            numPotions.setText("" + hero.numHealthPotions);

        }

        if (hero.hasWoodSword) {

            woodSword.setVisibility(View.VISIBLE);

        }

        if (hero.hasSteelSword) {

            steelSword.setVisibility(View.VISIBLE);

        }

        if (hero.hasGoldSword) {

            goldSword.setVisibility(View.VISIBLE);

        }

        if (hero.hasBow) {

            bow.setVisibility(View.VISIBLE);

        }

        if (hero.hasLongBow) {

            longbow.setVisibility(View.VISIBLE);

        }

        if (hero.hasCupidsBow) {

            cupidsbow.setVisibility(View.VISIBLE);

        }

        if (hero.hasLuckyAmulet) {

            luckyamulet.setVisibility(View.VISIBLE);

        }

        // The hasHorn flag controls the amuletofreplenish image.
        if (hero.hasHorn) {

            amuletofreplenish.setVisibility(View.VISIBLE);

        }

        // The demon soul chest image appears with either any demon souls or the chest flag.
        if (hero.numDemonSouls > 0 || hero.hasDemonChest) {

            demonsoulchest.setVisibility(View.VISIBLE);

        }

        // The journal appears only after Judgement Day is beaten. Tapping it leads to the end
        // credits.
        if (hero.hasBeatenJudgementDay) {

            journal.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Each item handler from here to amuletOfReplenishOnClick only shows a fixed text in a short
     * toast. None of them reads the clicked view or changes state.
     */
    public void woodSwordOnClick(View v) {

        Toast.makeText(this, "Damage: 4  |  Accuracy: 80%", Toast.LENGTH_SHORT).show();

    }

    public void steelSwordOnClick(View v) {

        Toast.makeText(this, "Damage: 7  |  Accuracy: 70%", Toast.LENGTH_SHORT).show();

    }

    public void bowOnClick(View v) {

        Toast.makeText(this, "Damage: 7  |  Accuracy: 50%", Toast.LENGTH_SHORT).show();

    }

    public void longBowOnClick(View v) {

        Toast.makeText(this, "Damage: 13  |  Accuracy: 60%", Toast.LENGTH_SHORT).show();

    }

    public void goldSwordOnClick(View v) {

        Toast.makeText(this, "Damage: 14  |  Accuracy: 80%", Toast.LENGTH_SHORT).show();

    }

    public void cupidsBowOnClick(View v) {

        Toast.makeText(this, "Damage: 20  |  Accuracy: 60%", Toast.LENGTH_SHORT).show();

    }

    public void spellBookOnClick(View v) {

        Toast.makeText(this, "Damage: 23  |  Accuracy: 50%", Toast.LENGTH_SHORT).show();

    }

    public void luckyAmuletOnClick(View v) {

        Toast.makeText(this, "Doubles rate of Gold Coin gain.", Toast.LENGTH_SHORT).show();

    }

    public void amuletOfReplenishOnClick(View v) {

        Toast.makeText(this, "Recovers your health in battle.", Toast.LENGTH_SHORT).show();

    }

    /**
     * Saves first so the credits screen and any later launch see the same progress. finish() then
     * removes this screen, and onDestroy stops the timer.
     */
    public void journalOnClick(View v) {

        save();

        Intent i = new Intent(startUpActivity.this, EndCredits.class);
        i.putExtra("heroObject", hero);
        startActivity(i);
        finish();

    }

    /**
     * Uses two preference files. "isFirstTime" holds only the "firstTime" flag, and "userinfo"
     * holds the hero's fields, written by save and SaveButtonOnClick. The flag decides between a
     * fresh Hero and one rebuilt from "userinfo".
     */
    public void firstTime() {

        // Gather information whether this is the first time or not.
        SharedPreferences sharedTime = getSharedPreferences(preferences_name, MODE_PRIVATE);
        // The default is true, so a fresh install, where the key is absent, takes the new-hero
        // branch.
        boolean isFirstTime = sharedTime.getBoolean("firstTime", true);

        // if it is the first time, create a new Hero object.
        if (isFirstTime) {

            // Clearing the flag with apply() updates memory at once and writes to disk in the
            // background. A later launch that finds no saved "userinfo" values falls back to the
            // defaults below.
            hero = new Hero();

            // Mark that it isn't the first time now.
            sharedTime.edit().putBoolean("firstTime", false).apply();

        }

        // else, retrieve saved information and create hero.
        else {

            SharedPreferences sharedPref = getSharedPreferences(
                    "userinfo", MODE_PRIVATE);

            // Set a default number to zero for gold coins.
            int defaultNumCoins = 0;
            int defaultMaxHealth = 50;
            int defaultNumArrows = 0;

            // Retrieve information from SharedPreferences
            int numCoins = sharedPref.getInt("numCoins", defaultNumCoins);
            int maxHealth = sharedPref.getInt("maxHealth", defaultMaxHealth);
            // Missing health defaults to 50, the default max, not to the stored maxHealth.
            int numHealthPoints = sharedPref.getInt("numHealthPoints", defaultMaxHealth);
            int numArrows = sharedPref.getInt("numArrows", defaultNumArrows);
            int numMagicRunes = sharedPref.getInt("numMagicRunes", 0);
            int numHealthPotions = sharedPref.getInt("numHealthPotions", 0);
            int numDemonSouls = sharedPref.getInt("numDemonSouls", 0);

            // The constructor call below is positional and does not follow this read order: hasGS
            // is passed after hasBEATSMOUNTAIN. Any new field must be placed to match Hero's
            // constructor.
            boolean hasWS = sharedPref.getBoolean("hasWoodSword", false);
            boolean hasSS = sharedPref.getBoolean("hasSteelSword", false);
            boolean hasGS = sharedPref.getBoolean("hasGoldSword", false);
            boolean hasB = sharedPref.getBoolean("hasBow", false);
            boolean hasLB = sharedPref.getBoolean("hasLongBow", false);
            boolean hasCB = sharedPref.getBoolean("hasCupidsBow", false);
            boolean hasM = sharedPref.getBoolean("hasMagic", false);
            boolean hasMAP = sharedPref.getBoolean("hasMap", false);
            boolean hasQG = sharedPref.getBoolean("hasQuestGuide", false);
            boolean hasBEATAS = sharedPref.getBoolean("hasBeatenArcherStandoff", false);
            boolean hasLUCKYA = sharedPref.getBoolean("hasLuckyAmulet", false);
            boolean hasBEATDFOREST = sharedPref.getBoolean("hasBeatenDarkForest", false);
            boolean hasBEATSMOUNTAIN = sharedPref.getBoolean("hasBeatenSavageMountain", false);
            boolean hasBEATDRS = sharedPref.getBoolean("hasBeatenDragonSlayer", false);
            boolean hasBEATDD = sharedPref.getBoolean("hasBeatenDevilsDemons", false);
            boolean hasdemonchest = sharedPref.getBoolean("hasDemonChest", false);
            boolean hasBEATRW = sharedPref.getBoolean("hasBeatenRougeWizard", false);
            boolean hasBEATDWD = sharedPref.getBoolean("hasBeatenDateWithDeath", false);
            boolean hasBEATJD = sharedPref.getBoolean("hasBeatenJudgementDay", false);

            // "NONE" is used when no weapon has been saved.
            String weaponSelected = sharedPref.getString("weaponSelected", "NONE");

            boolean hashorn = sharedPref.getBoolean("hasHorn", false);

            // Create hero object with saved information.
            hero = new Hero(maxHealth, numHealthPoints, numCoins, numArrows, numMagicRunes, numHealthPotions, numDemonSouls, hasWS, hasSS, hasB, hasLB, hasCB, hasM, hasMAP, hasQG, hasBEATAS, hasLUCKYA, hasBEATDFOREST, hasBEATSMOUNTAIN, hasGS, hasBEATDRS, hasBEATDD, hasdemonchest, hasBEATRW, hasBEATDWD, hasBEATJD, weaponSelected, hashorn);

        }

    }

    /**
     * Writes the same keys that firstTime reads back. The "Saved." toast is shown before the
     * values are written.
     */
    public void SaveButtonOnClick(View v) {

        Toast.makeText(this, "Saved.", Toast.LENGTH_SHORT).show();

        SharedPreferences sharedPref = getSharedPreferences(
                "userinfo", MODE_PRIVATE);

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

        editor.putString("weaponSelected", hero.WeaponSelected);

        editor.putBoolean("hasHorn", hero.hasHorn);

        // apply() returns at once without reporting whether the disk write succeeded. Later reads
        // in this process already see the new values.
        editor.apply();

    }

    /**
     * Called before every screen change and after each purchase, so the next onCreate's firstTime
     * restores the latest state. Its key set matches SaveButtonOnClick: a new Hero field must be
     * added to both, and to firstTime.
     */
    public void save() {

        SharedPreferences sharedPref = getSharedPreferences(
                "userinfo", MODE_PRIVATE);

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

        editor.apply();

    }

    // Saves progress and sends the hero object to the quest screen.
    public void questButtonOnClick(View v) {

        // Saving here persists the hero even though it is also passed in the intent, so progress
        // survives if the next screen is left without saving.
        save();

        Intent i = new Intent(this, QuestActivity.class);
        i.putExtra("heroObject", hero);
        startActivity(i);
        // Finishing keeps only one home screen alive. A new one is created when another screen
        // starts this activity again.
        finish();

    }

    /**
     * Checks ownership and price again, because the button may still be visible after coins were
     * spent elsewhere. For example, 25 coins become 5, the map is added, and the change is saved
     * at once.
     */
    public void buyMapButtonOnClick(View v) {

        if (hero.hasMap == false && hero.numGoldCoins >= 20) {

            hero.subtractGoldCoins(20);
            hero.addMap();
            buymapButton.setVisibility(View.INVISIBLE);
            map.setVisibility(View.VISIBLE);
            save();

        }

    }

    /**
     * Same pattern as the map, at a price of 10. For example, 12 coins become 2.
     */
    public void buyQuestGuideButtonOnClick(View v) {

        if (hero.hasQuestGuide == false && hero.numGoldCoins >= 10) {

            hero.subtractGoldCoins(10);
            hero.addQuestGuide();
            buyquestguideButton.setVisibility(View.INVISIBLE);
            questguide.setVisibility(View.VISIBLE);
            save();

        }

    }

    /**
     * Like the other navigation handlers: save, pass the hero to the target screen, then finish
     * this one.
     */
    public void mapButtonOnClick(View v) {

        save();

        Intent i = new Intent(this, Map.class);
        i.putExtra("heroObject", hero);
        startActivity(i);
        finish();

    }

    /**
     * Opens the Chest screen with the current hero after saving.
     */
    public void chestButtonOnClick(View v) {

        save();

        Intent i = new Intent(this, Chest.class);
        i.putExtra("heroObject", hero);
        startActivity(i);
        finish();

    }

    /**
     * Opens the DemonChest screen with the current hero after saving.
     */
    public void demonChestButtonOnClick(View v) {

        save();

        Intent i = new Intent(this, DemonChest.class);
        i.putExtra("heroObject", hero);
        startActivity(i);
        finish();

    }

    /**
     * An empty override swallows the Back key. Without it the default would finish this screen and
     * leave the app.
     */
    @Override
    public void onBackPressed() {

        return;

    }

    /**
     * Stops the idle timer with this screen, so that a screen left or recreated (on a rotation)
     * keeps no timer ticking behind it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer is always set by onCreate. Cancelling it discards any pending ticks, but a tick
        // already queued on the UI thread can still run.
        timer.cancel();
    }

}
