/*
 * Runs the armoury screen, where the hero passed in from the previous screen buys a wooden sword
 * for 400 coins or a steel sword for 4000. Each buy handler charges and grants the sword only when
 * the hero can afford it and does not own it yet, then saves and refreshes the gold label. save()
 * writes the hero to the "userinfo" preferences. The on-screen back button is the only exit,
 * because system back is ignored, and it saves and passes the hero on to the map.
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

public class Armoury extends Activity implements Serializable {
    Hero hero;
    TextView dialogText;
    TextView numGoldCoinsText;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_armoury);

        // A missing "heroObject" extra leaves this null, and the label update below then fails
        // with a NullPointerException.
        hero = (Hero) getIntent().getSerializableExtra("heroObject");

        dialogText = (TextView)findViewById(R.id.dialogArcheryTextView);

        numGoldCoinsText = (TextView)findViewById(R.id.numgoldcoinsTextView);
        numGoldCoinsText.setText("Gold Coins: " + hero.numGoldCoins);
    }

    /**
     * Left empty so the system back key is ignored and the hero always leaves through the back
     * button that saves.
     */
    @Override
    public void onBackPressed() {
        //back button is disabled
    }

    /******************************************************************

     ArmouryBackButton

     Purpose:
     Trigger to return to the map

     *******************************************************************/
    public void ArmouryBackButtonOnClick (View v) {
        // Saving first keeps the stored progress in step with the hero that goes to the map, and
        // finish() drops this screen from the back stack.
        save();
        Intent i = new Intent(this, Map.class);
        i.putExtra("heroObject", hero);
        startActivity(i);
        finish();
    }

    /**
     * Grants the steel sword through addSteelSword and saves at once. Unlike
     * buySteelSwordButtonOnClick, it checks no coins, takes none and updates no text.
     */
    public void getSteelSwordButtonOnClick (View v) {
        hero.addSteelSword();
        save();
    }

    public void buyWoodenSwordButtonOnClick (View v) {
        // Both conditions must hold for a purchase. Ownership is tested next, so an owner always
        // gets the already-have message whatever their gold, and only a non-owner short of 400
        // coins reaches the last branch.
        if (hero.numGoldCoins >= 400 && !(hero.hasWoodSword)) {
            hero.subtractGoldCoins(400);
            hero.addWoodSword();

            dialogText.setText("Thanks for your purchase.");
            save();
            numGoldCoinsText.setText("Gold Coins: " + hero.numGoldCoins);
        }
        else if (hero.hasWoodSword) {
            dialogText.setText("You already have a wooden sword, you don't need another.");
        }
        else {
            dialogText.setText("You don't have enough gold coins pal. You better go looking in the dark forest if you're too cheap to buy this sword.");
        }
    }

    public void buySteelSwordButtonOnClick (View v) {
        // With 4500 coins and no steel sword, the hero pays 4000 and the label shows 500. With
        // 3999 coins nothing changes but the dialog.
        if (hero.numGoldCoins >= 4000 && !(hero.hasSteelSword)) {
            hero.subtractGoldCoins(4000);
            hero.addSteelSword();

            dialogText.setText("Thanks for your purchase.");
            save();
            numGoldCoinsText.setText("Gold Coins: " + hero.numGoldCoins);
        }
        else if (hero.hasSteelSword) {
            dialogText.setText("You already have a steel sword, I can't sell you another.");
        }
        else {
            dialogText.setText("You don't have enough gold coins to buy this sword. Too bad too,  wooden swords don't work against dragons.");
        }
    }

    /**
     * Uses the same keys and order as the archery shop's save, so the stored data stays consistent
     * whichever screen saved last. Gold goes under "numCoins".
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
