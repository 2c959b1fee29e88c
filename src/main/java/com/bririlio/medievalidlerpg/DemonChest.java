/*
 * Shows the hero's demon souls and magic runes and lets the player convert the souls into runes.
 * The hero arrives in the "heroObject" intent extra, and every label is read from that object. A
 * conversion changes the hero, writes its whole state to the private "userinfo" preferences, then
 * refreshes the labels. The device back key does nothing, so the layout's back button is the way
 * out; it saves and hands the hero on to startUpActivity.
 */
package com.bririlio.medievalidlerpg;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import java.io.Serializable;

public class DemonChest extends Activity implements Serializable {

    /**
     * Received from the launching activity; convert changes it, and save and the back button read
     * from it.
     */
    Hero hero;

    TextView demonsouls;
    TextView addedmagicrunes;
    TextView numbermagicrunes;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_demon_chest);

        //get the hero passed from the previous activity
        hero = (Hero) getIntent().getSerializableExtra("heroObject");

        // These lookups only work after setContentView has inflated the layout.
        demonsouls=(TextView) findViewById(R.id.DemonSoulsTextView);
        addedmagicrunes=(TextView) findViewById(R.id.addMagicRunesTextView);
        numbermagicrunes=(TextView) findViewById(R.id.dcMagicRunesTextView);

        // The activity must be started with a "heroObject" extra; otherwise hero is null and this
        // line throws.
        demonsouls.setText("Demon Souls: " + hero.numDemonSouls);
        // Stays empty until a conversion reports how many runes it added.
        addedmagicrunes.setText("");
        numbermagicrunes.setText("Magic Runes: " + hero.numMagicRunes);
    }

    //block back button on device from working
    @Override
    public void onBackPressed() {
        //can do nothing at all
    }

    //save and go back to the start screen
    public void demonChestBackButtonOnClick(View v){
        // Saves first so the stored preferences match the hero passed to the next screen.
        save();
        Intent i = new Intent(DemonChest.this,startUpActivity.class);
        i.putExtra("heroObject", hero);
        startActivity(i);
    }

    //convert demon souls into magic runes
    public void convertButtonOnClick(View v){
        // The hero's counts change before save runs, so the new totals are stored; if the call
        // returns 5, the middle label reads "+5 Magic Runes."
        int num=hero.convertToMagicRunes();
        save();
        demonsouls.setText("Demon Souls: " + hero.numDemonSouls);
        addedmagicrunes.setText("+" + num + " Magic Runes.");
        numbermagicrunes.setText("Magic Runes: " + hero.numMagicRunes);
    }

    /**
     * Writes every hero field shown here under one key each; apply stores the change in memory at
     * once and writes to disk in the background.
     */
    public void save(){
        //These lines are for storing data across sessions
        SharedPreferences sharedPref = getSharedPreferences("userinfo", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();

        //Save the users settings
        editor.putInt("maxHealth", hero.maxHealth);
        editor.putInt("numHealthPoints", hero.numHealthPoints);
        // The key name differs from the field numGoldCoins, so code that loads the value must use
        // "numCoins".
        editor.putInt("numCoins", hero.numGoldCoins);
        editor.putInt("numArrows", hero.numArrows);
        editor.putInt("numMagicRunes", hero.numMagicRunes);
        editor.putInt("numHealthPotions", hero.numHealthPotions);
        editor.putInt("numDemonSouls", hero.numDemonSouls);

        //weapons
        editor.putBoolean("hasWoodSword", hero.hasWoodSword);
        editor.putBoolean("hasSteelSword", hero.hasSteelSword);
        editor.putBoolean("hasGoldSword", hero.hasGoldSword);
        editor.putBoolean("hasBow", hero.hasBow);
        editor.putBoolean("hasLongBow", hero.hasLongBow);
        editor.putBoolean("hasCupidsBow", hero.hasCupidsBow);
        editor.putBoolean("hasMagic", hero.hasMagic);

        //miscellaneous items
        editor.putBoolean("hasMap", hero.hasMap);
        // The selected weapon is stored as its string value, unlike the other settings, which are
        // ints and booleans.
        editor.putString("weaponSelected", hero.WeaponSelected);

        //items obtained across dungeon runs
        editor.putBoolean("hasQuestGuide", hero.hasQuestGuide);
        editor.putBoolean("hasBeatenArcherStandoff", hero.hasBeatenArcherStandoff);
        editor.putBoolean("hasLuckyAmulet", hero.hasLuckyAmulet);
        editor.putBoolean("hasBeatenDarkForest", hero.hasBeatenDarkForest);
        editor.putBoolean("hasBeatenSavageMountain", hero.hasBeatenSavageMountain);
        editor.putBoolean("hasBeatenDragonSlayer", hero.hasBeatenDragonSlayer);

        //achievements
        editor.putBoolean("hasBeatenDevilsDemons", hero.hasBeatenDevilsDemons);
        editor.putBoolean("hasDemonChest", hero.hasDemonChest);
        editor.putBoolean("hasBeatenRougeWizard", hero.hasBeatenRougeWizard);
        editor.putBoolean("hasBeatenDateWithDeath", hero.hasBeatenDateWithDeath);
        editor.putBoolean("hasBeatenJudgementDay", hero.hasBeatenJudgementDay);
        editor.putBoolean("hasHorn", hero.hasHorn);

        //To save prefrences
        editor.apply();
    }
}
