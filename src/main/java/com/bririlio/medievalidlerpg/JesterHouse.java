/*
 * Runs the jester's shop, where the Hero received from the map trades gold coins for a Dark Forest
 * hint, demon souls for a Gold Sword and arrows for a Lucky Amulet. onCreate reads the Hero from
 * the "heroObject" extra, hides every optional offer and counter, then reveals only those the
 * Hero's progress flags allow. Each purchase handler checks the price, changes the Hero, calls
 * save to write the Hero's fields to the "userinfo" preferences, and then refreshes the matching
 * text. Leaving goes through jesterBackButtonOnClick, which saves again and hands the Hero back to
 * Map.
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

import java.io.Serializable;

public class JesterHouse extends Activity implements Serializable {
    /**
     * Hero read from the launching Intent. Purchases change this object, and the changes leave
     * this screen only through save and the extra passed back to Map.
     */
    Hero hero;
    TextView goldcoinstext;
    TextView numarrowstext;
    TextView numdemonsoulstext;
    TextView dialogtext;

    Button buyforesthintbutton;
    Button buygoldswordbutton;
    Button buyluckyamuletbutton;

    /**
     * Shown when a purchase is refused or nothing is left to sell. A successful hint purchase
     * hides it again.
     */
    ImageView sadjester;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_jester_house);
        hero = (Hero) getIntent().getSerializableExtra("heroObject");

        goldcoinstext = (TextView) findViewById(R.id.numgoldcoinsWizardTextView);
        numarrowstext = (TextView) findViewById(R.id.numArrowsJesterTextView);
        numdemonsoulstext = (TextView) findViewById(R.id.numDemonSoulsTextView);
        dialogtext = (TextView)findViewById(R.id.jesterDialogTextView);

        buyforesthintbutton = (Button) findViewById(R.id.darkForestHintButton);
        buyluckyamuletbutton = (Button) findViewById(R.id.buyLuckyAmuletButton);
        buygoldswordbutton = (Button) findViewById(R.id.buyGoldSwordButton);

        goldcoinstext.setText("Gold Coins: " + hero.numGoldCoins);
        numarrowstext.setText("Arrows: " + hero.numArrows);
        numdemonsoulstext.setText("Demon Souls: " + hero.numDemonSouls);
        dialogtext.setText("Ho Ho hello traveler!");

        // Every optional view starts hidden, so the checks below only need to reveal what the Hero
        // qualifies for.
        buyforesthintbutton.setVisibility(View.INVISIBLE);
        buyluckyamuletbutton.setVisibility(View.INVISIBLE);
        buygoldswordbutton.setVisibility(View.INVISIBLE);
        numarrowstext.setVisibility(View.INVISIBLE);
        numdemonsoulstext.setVisibility(View.INVISIBLE);
        sadjester = (ImageView) findViewById(R.id.sadJester);
        sadjester.setVisibility(View.INVISIBLE);

        // The hint is offered on every visit until the Dark Forest is beaten, even if it was
        // bought before, because no field records that it was bought.
        if(!hero.hasBeatenDarkForest) {
            buyforesthintbutton.setVisibility(View.VISIBLE);
        }

        if(hero.hasBeatenSavageMountain && !hero.hasLuckyAmulet) {
            buyluckyamuletbutton.setVisibility(View.VISIBLE);
        }

        if(hero.hasBow || hero.hasLongBow || (hero.numArrows > 0)) {
            numarrowstext.setVisibility(View.VISIBLE);
        }

        // Order matters here. The Gold Sword button is shown for any Hero with a demon chest or at
        // least one soul, and the ownership check below must run after this to hide it again. For
        // example, with hasDemonChest true, 40 souls and no sword, the counter and button are
        // visible, and a tap reports too few souls.
        if(hero.hasDemonChest || hero.numDemonSouls > 0) {
            numdemonsoulstext.setVisibility(View.VISIBLE);
            buygoldswordbutton.setVisibility(View.VISIBLE);
        }

        if(hero.hasGoldSword) {
            buygoldswordbutton.setVisibility(View.INVISIBLE);
        }

        if(hero.hasLuckyAmulet) {
            buyluckyamuletbutton.setVisibility(View.INVISIBLE);
        }

        // The sold-out line appears only when both the sword and the amulet are owned. A Hero
        // without the Dark Forest win still sees the hint button beside it.
        if(hero.hasGoldSword && hero.hasLuckyAmulet) {
            dialogtext.setText("Hum hee, I don't think I have anything left to sell you...");
            sadjester.setVisibility(View.VISIBLE);
        }

    }
    /**
     * The system back press is swallowed, so the only exit is the back button, which saves and
     * forwards the Hero.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Saves first, then starts a new Map with the updated Hero and finishes this screen so it is
     * not left on the back stack.
     */
    public void jesterBackButtonOnClick(View v) {
        save();
        Intent i = new Intent(this, Map.class);
        i.putExtra("heroObject", hero);
        startActivity(i);
        finish();

    }

    public void buyForestHintButtonOnClick(View v) {
        // Costs 10 coins. With exactly 10 the purchase succeeds and leaves 0. The coin text is
        // refreshed after save from the Hero's new count.
        if (hero.numGoldCoins >= 10) {
            sadjester.setVisibility(View.INVISIBLE);

            hero.subtractGoldCoins(10);
            dialogtext.setText("The Dark Forest cannot be completed until you defeat Quizler, the one with the hooked cane. " +
                    "He should't be too hard to beat with a wooden sword...hehehe.");
            save();
            goldcoinstext.setText("Gold Coins: " + hero.numGoldCoins);
            buyforesthintbutton.setVisibility(View.INVISIBLE);
        }
        else {
            sadjester.setVisibility(View.VISIBLE);
            dialogtext.setText("You don't have 10 Gold Coins.");
        }
    }

    public void buyGoldSwordButtonOnClick(View v) {
        // The price is checked before ownership. With 100 or more souls and the sword already
        // owned, nothing changes and no message is shown. With fewer than 100, the refusal shows
        // whether or not the sword is owned.
        if (hero.numDemonSouls >= 100) {
            if(!hero.hasGoldSword) {
                hero.subtractDemonSouls(100);
                hero.addGoldSword();

                save();

                numdemonsoulstext.setText("Demon Souls: " + hero.numDemonSouls);
                dialogtext.setText("Ho ha I knew you'd like it!");
                buygoldswordbutton.setVisibility(View.INVISIBLE);

            }

        }
        else {
            dialogtext.setText("You don't have enough Demon Souls to trade me for this Gold Sword!");
            sadjester.setVisibility(View.VISIBLE);
        }
    }

    public void buyLuckyAmuletButtonOnClick(View v) {
        // Same structure as the sword trade, at 500 arrows. For example, 620 arrows leaves 120
        // after the trade, which the arrow counter then shows.
        if(hero.numArrows >= 500) {
            if(!hero.hasLuckyAmulet) {

                hero.subtractArrows(500);
                hero.addLuckyAmulet();

                save();

                numarrowstext.setText("Arrows: " + hero.numArrows);
                dialogtext.setText("hip hip hooray! This Lucky Amulet will help you gain Gold Coins faster than ever!");
                buyluckyamuletbutton.setVisibility(View.INVISIBLE);
            }
        }

        else {
            dialogtext.setText("You don't have enough arrows to trade me for this Lucky Amulet!");
            sadjester.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Writes the Hero's persisted fields to the "userinfo" preferences with apply, which returns
     * at once and writes to disk in the background. Gold is stored under "numCoins". Map and Medic
     * write the same keys, so a key renamed here must change there and wherever the values are
     * read.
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
