/*
 * Runs the medic's shop, reached from Map once the Dark Forest is beaten, where the Hero passed in
 * the "heroObject" extra buys health potions for gold. Each purchase updates the Hero, saves the
 * Hero's fields to the "userinfo" preferences and refreshes the coin text. The back button saves
 * again and returns the Hero to a new Map.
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

public class Medic extends Activity implements Serializable {
    TextView dialogText;
    /**
     * Hero read from the launching Intent. Potion purchases change it, and the changes reach other
     * screens through save and the extra passed back to Map.
     */
    Hero hero;
    /**
     * Shows the Hero's gold. It is set in onCreate and after each successful purchase, the only
     * places this screen changes the count.
     */
    TextView numgoldcoins;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_medic);
        hero = (Hero) getIntent().getSerializableExtra("heroObject");
        dialogText = (TextView) findViewById(R.id.dialogMedicText);
        numgoldcoins = (TextView) findViewById(R.id.numgoldcoinsWizardTextView);
        numgoldcoins.setText("Gold Coins: " + hero.numGoldCoins);
    }

    /**
     * System back is ignored, so leaving always goes through the back button, which saves and
     * passes the Hero on.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Calling finish after starting Map keeps this screen off the back stack.
     */
    public void medicBackButtonOnClick(View v) {
        save();
        Intent i = new Intent(this, Map.class);
        i.putExtra("heroObject", hero);
        startActivity(i);
        finish();

    }

    public void buyHealthPotionButtonOnClick(View v) {
        // One potion per tap at 250 coins. For example, 600 coins allows two purchases, leaving
        // 100, and a third tap is refused without changing anything. Exactly 250 is enough and
        // leaves 0.
        if (hero.numGoldCoins >= 250) {
            hero.subtractGoldCoins(250);
            hero.addHealthPotions(1);

            save();

            numgoldcoins.setText("Gold Coins: " + hero.numGoldCoins);
            dialogText.setText("Thanks for your purchase.");
        }
        else {
            dialogText.setText("You don't have enough gold coins.");
        }
    }

    /**
     * Writes the same keys as the other screens' save methods, with gold under "numCoins". apply
     * returns at once, and later reads of "userinfo" in this process see the new values.
     */
    public void save() {
        SharedPreferences sharedPref = getSharedPreferences("userinfo", MODE_PRIVATE);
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
