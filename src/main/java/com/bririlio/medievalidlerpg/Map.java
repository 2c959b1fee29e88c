/*
 * Acts as the hub screen. It receives the Hero from the "heroObject" extra; each building tap
 * saves the Hero to the "userinfo" preferences and starts the chosen screen with the Hero
 * attached. The medic and the wizard tower open only after the matching battle flags are set;
 * otherwise a "LOCKED" toast appears. Two tap counters, fed by two forest areas, form a hidden
 * code that a third forest area checks before handing out rewards.
 */
package com.bririlio.medievalidlerpg;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import java.io.Serializable;

public class Map extends Activity implements Serializable {
    Hero hero;
    /**
     * Counts taps on the first forest area and, together with secondcount, selects a reward in
     * forrestTwoOnClick. Both counters start at zero for each new Map and only ever grow, so a
     * code matches only while the counts equal it exactly.
     */
    int count;
    int secondcount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_map);
        hero = (Hero) getIntent().getSerializableExtra("heroObject");
        count = 0;
        secondcount = 0;

    }
    /**
     * The system back press does nothing, so leaving goes through the map's own buttons.
     */
    @Override
    public void onBackPressed() {

    }
    /**
     * These navigation handlers don't call finish, so this Map stays beneath the screen it opens.
     */
    public void mapBackButtonOnClick(View v) {
        save();
        Intent i = new Intent(this, startUpActivity.class);
        i.putExtra("heroObject", hero);
        startActivity(i);
    }

    public void ArmouryHouseOnClick(View v) {
        save();
        Intent i = new Intent(this, Armoury.class);
        i.putExtra("heroObject", hero);
        startActivity(i);
    }

    public void ArcheryShopHouseOnClick(View v) {
        save();
        Intent i = new Intent(this, ArcheryShop.class);
        i.putExtra("heroObject", hero);
        startActivity(i);

    }

    /**
     * Opens only after the Dark Forest win. While locked, nothing is saved and only the toast
     * appears.
     */
    public void MedicHouseOnClick(View v) {
        if (hero.hasBeatenDarkForest) {
            save();
            Intent i = new Intent(this, Medic.class);
            i.putExtra("heroObject", hero);
            startActivity(i);
        }
        else {
            Toast.makeText(this, "LOCKED", Toast.LENGTH_SHORT).show();
        }
    }

    public void WizardTowerOnClick(View v) {
        // Opens only after the Devils Demons win. Otherwise the same toast appears and nothing is
        // saved.
        if (hero.hasBeatenDevilsDemons) {
            save();
            Intent i = new Intent(this, WizardTower.class);
            i.putExtra("heroObject", hero);
            startActivity(i);
        }
        else {
            Toast.makeText(this, "LOCKED", Toast.LENGTH_SHORT).show();
        }
    }

    public void JesterHouseOnClick(View v) {
            save();
            Intent i = new Intent(this, JesterHouse.class);
            i.putExtra("heroObject", hero);
            startActivity(i);
    }

    public void forestOnCLick(View v) {
        count++;
    }

    /**
     * Checks the current pair of counts against three codes: 8 and 4 adds 2000 gold, 4 and 6 gives
     * the horn, and 5 and 5 gives the cupid's bow. The pairs differ, so at most one code matches
     * per tap. Tapping again with unchanged counts grants the same reward again, and each grant is
     * saved at once.
     */
    public void forrestTwoOnClick(View v) {
        if (count == 8 && secondcount == 4) {
            hero.addGoldCoins(2000);
            save();
        }
        if (count == 4 && secondcount == 6) {
            hero.addHorn();
            save();
        }
        if(count == 5 && secondcount == 5) {
            hero.addCupidsBow();
            save();
        }
    }

    public void forrestThreeOnClick(View v) {
        secondcount++;
    }


    /**
     * Same key set as the save methods in JesterHouse and Medic, with gold stored as "numCoins".
     * apply writes in the background, so starting the next screen straight after does not wait for
     * the disk.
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
