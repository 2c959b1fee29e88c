/*
 * Shows a chest screen whose eight box images reflect how far the hero has progressed, then lets
 * the player save and return to the start screen. onCreate hides every box, then walks the
 * beaten-quest flags in a fixed order. Each true flag hides all earlier boxes and reveals its own,
 * so at most one box is visible: the one for the latest true flag in that order. save() writes the
 * hero's fields, including hasGoldSword, to the "userinfo" preferences before the start screen is
 * launched with the same hero.
 */
package com.bririlio.medievalidlerpg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import java.io.Serializable;

public class Chest extends Activity implements Serializable {
    Hero hero;
    /**
     * Eight box images, one for each quest flag checked in onCreate. The visibility rules there
     * leave at most one of them shown.
     */
    ImageView paidboxone;
    ImageView paidboxtwo;
    ImageView paidboxthree;
    ImageView paidboxfour;
    ImageView paidboxfive;
    ImageView paidboxsix;
    ImageView paidboxseven;
    ImageView paidboxeight;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_chest);

        // Read from the launching intent. If the extra is absent this is null, and the first flag
        // check below throws.
        hero = (Hero) getIntent().getSerializableExtra("heroObject");

        //box one
        paidboxone = (ImageView)findViewById(R.id.paidBoxOne);
        // Every box starts hidden so that a hero with no beaten flags sees none, and so boxes
        // after the latest true flag stay hidden.
        paidboxone.setVisibility(View.INVISIBLE);

        //box two
        paidboxtwo = (ImageView)findViewById(R.id.paidBoxTwo);
        paidboxtwo.setVisibility(View.INVISIBLE);

        //box three
        paidboxthree = (ImageView)findViewById(R.id.paidBoxThree);
        paidboxthree.setVisibility(View.INVISIBLE);

        //box four
        paidboxfour = (ImageView)findViewById(R.id.paidBoxFour);
        paidboxfour.setVisibility(View.INVISIBLE);

        //box five
        paidboxfive = (ImageView)findViewById(R.id.paidBoxFive);
        paidboxfive.setVisibility(View.INVISIBLE);

        //box six
        paidboxsix = (ImageView)findViewById(R.id.paidBoxSix);
        paidboxsix.setVisibility(View.INVISIBLE);

        //box seven
        paidboxseven = (ImageView)findViewById(R.id.paidBoxSeven);
        paidboxseven.setVisibility(View.INVISIBLE);

        //box eight
        paidboxeight = (ImageView)findViewById(R.id.paidBoxEight);
        paidboxeight.setVisibility(View.INVISIBLE);

        // For example, with hasBeatenDarkForest and hasBeatenDragonSlayer true and
        // hasBeatenSavageMountain false, box one is shown here. The dragon block then hides boxes
        // one and two and shows three. Later blocks run only if their flags are true, so box three
        // is left as the only visible box.
        if(hero.hasBeatenDarkForest) {
            paidboxone.setVisibility(View.VISIBLE);
        }

        if(hero.hasBeatenSavageMountain) {
            paidboxone.setVisibility(View.INVISIBLE);
            paidboxtwo.setVisibility(View.VISIBLE);
        }

        if(hero.hasBeatenDragonSlayer) {
            paidboxone.setVisibility(View.INVISIBLE);
            paidboxtwo.setVisibility(View.INVISIBLE);
            paidboxthree.setVisibility(View.VISIBLE);
        }

        // Priority comes from the position of each block: a true hasBeatenArcherStandoff shows box
        // four and hides boxes one to three whatever their flags say.
        if(hero.hasBeatenArcherStandoff) {
            paidboxone.setVisibility(View.INVISIBLE);
            paidboxtwo.setVisibility(View.INVISIBLE);
            paidboxthree.setVisibility(View.INVISIBLE);
            paidboxfour.setVisibility(View.VISIBLE);
        }

        if(hero.hasBeatenDevilsDemons) {
            paidboxone.setVisibility(View.INVISIBLE);
            paidboxtwo.setVisibility(View.INVISIBLE);
            paidboxthree.setVisibility(View.INVISIBLE);
            paidboxfour.setVisibility(View.INVISIBLE);
            paidboxfive.setVisibility(View.VISIBLE);
        }

        if(hero.hasBeatenRougeWizard) {
            paidboxone.setVisibility(View.INVISIBLE);
            paidboxtwo.setVisibility(View.INVISIBLE);
            paidboxthree.setVisibility(View.INVISIBLE);
            paidboxfour.setVisibility(View.INVISIBLE);
            paidboxfive.setVisibility(View.INVISIBLE);
            paidboxsix.setVisibility(View.VISIBLE);
        }

        if(hero.hasBeatenDateWithDeath) {
            paidboxone.setVisibility(View.INVISIBLE);
            paidboxtwo.setVisibility(View.INVISIBLE);
            paidboxthree.setVisibility(View.INVISIBLE);
            paidboxfour.setVisibility(View.INVISIBLE);
            paidboxfive.setVisibility(View.INVISIBLE);
            paidboxsix.setVisibility(View.INVISIBLE);
            paidboxseven.setVisibility(View.VISIBLE);
        }

        // This block is last in the chain, so a true hasBeatenJudgementDay always leaves box eight
        // as the only visible box.
        if(hero.hasBeatenJudgementDay) {
            paidboxone.setVisibility(View.INVISIBLE);
            paidboxtwo.setVisibility(View.INVISIBLE);
            paidboxthree.setVisibility(View.INVISIBLE);
            paidboxfour.setVisibility(View.INVISIBLE);
            paidboxfive.setVisibility(View.INVISIBLE);
            paidboxsix.setVisibility(View.INVISIBLE);
            paidboxseven.setVisibility(View.INVISIBLE);
            paidboxeight.setVisibility(View.VISIBLE);
        }
    }

    /******************************************************************

     chestBackButton

     Purpose:
     Trigger to return to the start screen

     *******************************************************************/
    public void chestBackButtonOnClick (View v) {
        // Saves before launching the start screen so the stored values match the hero passed along
        // under "heroObject".
        save();
        Intent i = new Intent(this, startUpActivity.class);
        i.putExtra("heroObject", hero);
        startActivity(i);
    }

    /**
     * Writes the same keys as the shop screens' save methods, plus hasGoldSword. Gold is stored
     * under "numCoins", and apply() writes to disk in the background without blocking.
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
        editor.apply();
    }
}
