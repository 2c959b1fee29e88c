/*
 * Shows an end-of-game summary for a Hero handed in through the launching intent, then lets the
 * player move on to another screen. onCreate derives counts from the hero's quest, weapon and
 * amulet flags and writes them, with the hero's raw counters, into the layout's text views. Both
 * button handlers first call save, which copies the hero's fields into the "userinfo" preferences.
 * They then start the next activity with the same hero attached under "heroObject", so the stored
 * values and the passed object come from the same state.
 */
package com.bririlio.medievalidlerpg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import java.io.Serializable;

/**
 * This class displays the end credits to the user with all of the items for the hero retrieved on the Hero object.
 */

public class EndCredits extends Activity implements Serializable{


    /**
     * The hero received from the intent; onCreate reads it for the display and save reads it again
     * for storage.
     */
    Hero hero;
    TextView rareitems;
    TextView quests;
    TextView weapons;
    TextView goldcoins;
    TextView demonsouls;
    TextView arrows;
    TextView magicrunes;
    TextView amulets;

    /**
     * Tallies derived in onCreate; they are only used to build the display strings and are never
     * written by save.
     */
    int numAmulets;
    int numRareItems;
    int numQuests;
    int numWeapons;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView, because Android rejects
        // window feature requests once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_end_credits);
        // The launching intent must carry a Hero under "heroObject"; without it hero is null and
        // the first flag check below throws.
        hero = (Hero) getIntent().getSerializableExtra("heroObject");

        numQuests = 0;
        // Rare items start at one and gain one per beaten quest, so the shown value runs from 1 to
        // 9 while quests run from 0 to 8; for example, two beaten quests give "3/9 Rare Items" and
        // "2/8 Quests Completed".
        numRareItems = 1;
        if(hero.hasBeatenDarkForest){
            numRareItems++;
            numQuests++;
        }

        if(hero.hasBeatenSavageMountain){
            numRareItems++;
            numQuests++;
        }

        if(hero.hasBeatenDragonSlayer){
            numRareItems++;
            numQuests++;
        }

        if(hero.hasBeatenArcherStandoff){
            numRareItems++;
            numQuests++;
        }

        if(hero.hasBeatenDevilsDemons){
            numRareItems++;
            numQuests++;
        }

        if(hero.hasBeatenRougeWizard){
            numRareItems++;
            numQuests++;
        }

        if(hero.hasBeatenDateWithDeath){
            numRareItems++;
            numQuests++;
        }

        if(hero.hasBeatenJudgementDay){
            numRareItems++;
            numQuests++;
        }

        // Only the seven weapon ownership flags are counted, hasNoWeapon is not, so the result
        // runs from 0 to 7.
        numWeapons = 0;

        if(hero.hasWoodSword){
            numWeapons++;
        }
        if(hero.hasSteelSword){
            numWeapons++;
        }
        if(hero.hasGoldSword){
            numWeapons++;
        }
        if(hero.hasBow){
            numWeapons++;
        }
        if(hero.hasLongBow){
            numWeapons++;
        }
        if(hero.hasCupidsBow){
            numWeapons++;
        }
        if(hero.hasMagic){
            numWeapons++;
        }

        // Each denominator is fixed text that matches how many flags feed that count above, so
        // adding a quest or weapon flag means changing both the checks and the text.
        rareitems = (TextView)findViewById(R.id.rareItemsTextView);
        rareitems.setText(numRareItems + "/9 Rare Items");

        quests = (TextView)findViewById(R.id.questsoutofTextView);
        quests.setText(numQuests + "/8 Quests Completed");

        weapons = (TextView)findViewById(R.id.weaponsTextView);
        weapons.setText(numWeapons + "/7 Weapons");

        // Gold and demon souls are shown straight from the hero's counters with no derivation.
        goldcoins = (TextView)findViewById(R.id.textView7);
        goldcoins.setText(hero.numGoldCoins + " Gold Coins");

        demonsouls = (TextView)findViewById(R.id.textView8);
        demonsouls.setText(hero.numDemonSouls + " Demon Souls");

        arrows = (TextView)findViewById(R.id.arrowsTextView);
        arrows.setText(hero.numArrows + " Arrows");

        magicrunes = (TextView)findViewById(R.id.magicRunesTextView);
        magicrunes.setText(hero.numMagicRunes + " Magic Runes");

        amulets = (TextView)findViewById(R.id.amuletTextViews);
        // Only the lucky amulet and the horn count, so a hero with just the horn shows "1/2
        // Amulets".
        numAmulets = 0;
        if(hero.hasLuckyAmulet){
            numAmulets++;
        }
        if(hero.hasHorn){
            numAmulets++;
        }
        amulets.setText(numAmulets + "/2 Amulets");

    }

    //does not allow user to go back.
    @Override
    public void onBackPressed(){};

    //going back from the journal page brings the user to the start-up page with the hero object passed on.
    public void journalBackButtonOnClick(View v)
    {
        save(); //saves the hero info, then displays the start-up page and passes on the hero object.
        Intent i = new Intent(this, startUpActivity.class);
        i.putExtra("heroObject", hero);
        startActivity(i);
    }

    /**
     * Same save-then-navigate order as the journal button, so the Reset screen receives a hero
     * that has already been stored.
     */
    public void toResetButtonOnClick(View v){
        save();
        Intent i = new Intent(this, Reset.class);
        i.putExtra("heroObject", hero);
        startActivity(i);

    }

    public void save(){
        // Every call overwrites all keys below in the private "userinfo" file, so the latest save
        // replaces the earlier one.
        SharedPreferences sharedPref = getSharedPreferences("userinfo", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt("maxHealth", hero.maxHealth);
        editor.putInt("numHealthPoints", hero.numHealthPoints);
        // Gold is stored under "numCoins" rather than the field's name, so any code reading it
        // back must use that key.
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
        // The selected weapon is kept as its raw string; hasNoWeapon is not among the stored keys.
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
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the activity started right after sees the new values.
        editor.apply();
    }

}
