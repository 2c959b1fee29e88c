/*
 * Shows a tower shop where a hero without a spell book can buy one for 6000 gold coins, then
 * returns to the map. onCreate reads the hero from the intent and shows the gold count. It offers
 * the purchase only when hasMagic is false, and otherwise shows a hint about runes. The buy
 * handler and the back handler both change or hand on that same hero and store it with save().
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
import android.widget.TextView;

import java.io.Serializable;

public class WizardTower extends Activity implements Serializable {

    Hero hero;
    TextView buySBtext, goldcoins, dialogText;
    Button buySpellBookButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_wizard_tower);

        hero = (Hero) getIntent().getSerializableExtra("heroObject");

        goldcoins = (TextView) findViewById(R.id.numgoldcoinsWizardTextView);
        goldcoins.setText("Gold Coins: " + hero.numGoldCoins);
        buySpellBookButton = (Button) findViewById(R.id.buySpellBookButton);
        buySpellBookButton.setVisibility(View.INVISIBLE);
        buySBtext = (TextView) findViewById(R.id.buySpellBookText);
        buySBtext.setVisibility(View.INVISIBLE);

        // The buy text and button start hidden and appear only for a hero who has no spell book
        // yet.
        if (!hero.hasMagic) {
            buySBtext.setVisibility(View.VISIBLE);
            buySpellBookButton.setVisibility(View.VISIBLE);
        }

        dialogText = (TextView) findViewById(R.id.dialogWizardText);
        // The hint is set only for a hero who already has magic; otherwise the layout's own dialog
        // text stays.
        if (hero.hasMagic) {
            dialogText.setText("You'll need to gather Magic Runes to use your spell book.");
        }
    }

    /**
     * Called from the layout; it saves and hands the hero back to Map under the same "heroObject"
     * key, and finish() removes the tower from the back stack.
     */
    public void wizardTowerBackButtonOnClick(View v) { // Back Button clicked
        save();
        Intent i = new Intent(this, Map.class); // Return to Map
        i.putExtra("heroObject", hero); // Pass the hero object between activities
        startActivity(i);
        finish();
    }


    public void buySpellBookButtonOnClick(View v) {
        // Exactly 6000 coins is enough and leaves 0; with 5999 the price is refused and the dialog
        // says more gold is needed.
        if (hero.numGoldCoins >= 6000) {
            hero.subtractGoldCoins(6000);
            hero.addSpellBook();
            // Saved right after the purchase, so the spell book and the lower gold are stored even
            // if the screen is left in some other way.
            save();
            buySBtext.setText("Use it well.");
            goldcoins.setText("Gold Coins: " + hero.numGoldCoins);
            // Hiding the button stops a second purchase on this screen.
            buySpellBookButton.setVisibility(View.INVISIBLE);

        }
        else {
            dialogText.setText("You need more Gold Coins to buy this Spell Book.");
        }
    }

    @Override
    public void onBackPressed() {
        // Do not do anything when the back button is clicked.
    }

    /**
     * Uses the same keys as the fight screen's save(), so each screen overwrites the full stored
     * hero with its own copy.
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
