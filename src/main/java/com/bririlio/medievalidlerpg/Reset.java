/*
 * Lets the player either wipe the hero's progress or move on to the end credits. The reset button
 * calls Hero.reset(), saves, and returns to startUpActivity with the hero. The other button saves
 * the hero unchanged and opens EndCredits. save() writes the same keys to the same "userinfo" file
 * as the quest screen's save, so both screens leave stored progress in one shape.
 */
package com.bririlio.medievalidlerpg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import java.io.Serializable;

public class Reset extends Activity implements Serializable {

    Hero hero;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_reset);

        // Read from the "heroObject" extra. If it is absent, hero is null and both button handlers
        // fail on their first use of it.
        hero = (Hero) getIntent().getSerializableExtra("heroObject");

    }

    /**
     * Disabling the system back key forces the player to choose one of the two buttons.
     */
    @Override
    public void onBackPressed()
    {
        //back button does nothing
    }

    public void resetButtonOnClick(View v)
    {
        // Resetting before save() is what persists the wiped state. Saving first would store the
        // old progress while only the in-memory hero was reset.
        hero.reset();
        save();
        Intent i = new Intent(this, startUpActivity.class);
        i.putExtra("heroObject", hero);
        startActivity(i);
    }
    /**
     * Does not touch the hero's progress: it stores the current state and passes the same hero to
     * EndCredits.
     */
    public void resetBackButtonOnClick(View v)
    {

        save();
        Intent i = new Intent(this, EndCredits.class);
        i.putExtra("heroObject", hero);
        startActivity(i);
    }

    /**
     * Writes the same fixed key set as the quest screen, including coins under "numCoins", and
     * uses apply() so the write finishes in the background.
     */
    public void save() {
        SharedPreferences sharedPref = this.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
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
}
