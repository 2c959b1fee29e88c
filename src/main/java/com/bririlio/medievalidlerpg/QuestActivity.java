/*
 * Runs the quest hub screen for the hero passed in the intent extra "heroObject". onCreate clamps
 * the hero's health into range and hides every quest and equip button. It then reveals them
 * according to the chain of beaten-quest flags and the items owned, fills the inventory counters
 * and saves. Quest handlers save and then start the chosen quest activity, handing the same hero
 * on under the same key. Equip handlers change the selected weapon, refresh the label and save.
 * save() writes a fixed set of hero fields to the private "userinfo" preferences, which is where
 * progress survives between screens and launches.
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
import android.widget.Toast;

import java.io.Serializable;

/**
 * The single hero field is the state shared by all handlers. Most of them mutate it and then call
 * save() so the stored copy matches what the screen shows.
 */
public class QuestActivity extends Activity implements Serializable {

    /**
     * Set in onCreate from the intent extra. If the extra is absent, getSerializableExtra returns
     * null and onCreate fails at its first field access.
     */
    Hero hero;
    Button equipWoodSwordButton;
    Button equipSteelSwordButton;
    Button equipGoldSwordButton;
    Button equipBowButton;
    Button equipLongBowButton;
    Button equipCupidsBowButton;
    Button equipNoWeaponButton;
    Button equipSpellBookButton;
    TextView weaponselectTextView;
    TextView currentWeapon;
    Button savageMountainButton;
    Button dragonSlayerButton;
    Button archerStandoffButton;
    Button devilsDemonsButton;
    Button rougueWizardButton;
    Button dateWithDeathButton;
    Button judgementDayButton;
    TextView forestStatus;
    TextView mountainStatus;
    TextView dragonStatus;
    TextView archerStatus;
    TextView demonStatus;
    TextView wizardStatus;
    TextView deathStatus;
    TextView judgementStatus;
    TextView healthTextView;
    TextView numArrowsTextView;
    TextView numMagicRunesTextView;
    TextView numHealthPotionsTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_quest);


        // The launching activity must put the Hero under exactly "heroObject". The handlers here
        // use the same key when moving on, so the key is the contract between screens.
        hero = (Hero) getIntent().getSerializableExtra("heroObject");

        // Health above the cap is cut down before it is displayed or saved. For example, 120 with
        // maxHealth 100 becomes 100.
        if(hero.numHealthPoints > hero.maxHealth)
        {
            hero.numHealthPoints = hero.maxHealth;
        }

        // Every equip and quest button starts hidden, and later blocks reveal only what the hero
        // has unlocked. A button is therefore visible only when a flag below turns it on.
        equipNoWeaponButton = (Button) findViewById(R.id.noWeaponButton);
        equipNoWeaponButton.setVisibility(View.INVISIBLE);
        weaponselectTextView = (TextView) findViewById(R.id.weaponSelectTextView);
        weaponselectTextView.setVisibility(View.INVISIBLE);
        equipWoodSwordButton = (Button) findViewById(R.id.equipWoodSwordButton);
        equipWoodSwordButton.setVisibility(View.INVISIBLE);
        equipSteelSwordButton = (Button) findViewById(R.id.equipSteelSwordButton);
        equipSteelSwordButton.setVisibility(View.INVISIBLE);
        equipGoldSwordButton = (Button) findViewById(R.id.equipGoldSwordButton);
        equipGoldSwordButton.setVisibility(View.INVISIBLE);
        equipBowButton = (Button) findViewById(R.id.equipBowButton);
        equipBowButton.setVisibility(View.INVISIBLE);
        equipLongBowButton = (Button) findViewById(R.id.equipLongBowButton);
        equipLongBowButton.setVisibility(View.INVISIBLE);
        equipCupidsBowButton = (Button) findViewById(R.id.equipCupidsBowButton);
        equipCupidsBowButton.setVisibility(View.INVISIBLE);
        equipSpellBookButton = (Button) findViewById(R.id.equipSpellBookButton);
        equipSpellBookButton.setVisibility(View.INVISIBLE);
        savageMountainButton = (Button) findViewById(R.id.savageMountainButton);
        savageMountainButton.setVisibility(View.INVISIBLE);
        dragonSlayerButton = (Button) findViewById(R.id.dragonSlayerButton);
        dragonSlayerButton.setVisibility(View.INVISIBLE);
        archerStandoffButton = (Button) findViewById(R.id.archerStandoffButton);
        archerStandoffButton.setVisibility(View.INVISIBLE);
        devilsDemonsButton = (Button) findViewById(R.id.devilsDemonsButton);
        devilsDemonsButton.setVisibility(View.INVISIBLE);
        rougueWizardButton = (Button) findViewById(R.id.rougueWizardButton);
        rougueWizardButton.setVisibility(View.INVISIBLE);
        dateWithDeathButton = (Button) findViewById(R.id.dateWithDeathButton);
        dateWithDeathButton.setVisibility(View.INVISIBLE);
        judgementDayButton = (Button) findViewById(R.id.judgementDayButton);
        judgementDayButton.setVisibility(View.INVISIBLE);
        forestStatus = (TextView) findViewById(R.id.forestStatusTextView);
        // The forest status label is never hidden here. Each later status label is hidden until
        // the quest before it is beaten, while its text always reports its own quest's flag.
        if(!hero.hasBeatenDarkForest)
        {
            forestStatus.setText("Quest Incomplete");
        }else forestStatus.setText("Quest Complete");

        // For example, if the forest is not beaten the mountain label is hidden. Its text is still
        // set below, so it is correct once it becomes visible.
        mountainStatus = (TextView) findViewById(R.id.mountainStatusTextView);
        if(!hero.hasBeatenDarkForest)
        {
            mountainStatus.setVisibility(View.INVISIBLE);
        }
        if(!hero.hasBeatenSavageMountain)
        {
            mountainStatus.setText("Quest Incomplete");
        }else mountainStatus.setText("Quest Complete");

        dragonStatus = (TextView) findViewById(R.id.dragonStatusTextView);
        if(!hero.hasBeatenSavageMountain)
        {
            dragonStatus.setVisibility(View.INVISIBLE);
        }
        if(!hero.hasBeatenDragonSlayer)
        {
            dragonStatus.setText("Quest Incomplete");
        }else dragonStatus.setText("Quest Complete");

        archerStatus =(TextView) findViewById(R.id.archerStatusTextView);
        if(!hero.hasBeatenDragonSlayer)
        {
            archerStatus.setVisibility(View.INVISIBLE);
        }
        if(!hero.hasBeatenArcherStandoff)
        {
            archerStatus.setText("Quest Incomplete");
        }else archerStatus.setText("Quest Complete");

        demonStatus = (TextView) findViewById(R.id.demonStatusTextView);
        if(!hero.hasBeatenArcherStandoff)
        {
            demonStatus.setVisibility(View.INVISIBLE);
        }
        if(!hero.hasBeatenDevilsDemons)
        {
            demonStatus.setText("Quest Incomplete");
        }else demonStatus.setText("Quest Complete");

        wizardStatus = (TextView) findViewById(R.id.wizardStatusTextView);
        if(!hero.hasBeatenDevilsDemons)
        {
            wizardStatus.setVisibility(View.INVISIBLE);
        }
        if(!hero.hasBeatenRougeWizard)
        {
            wizardStatus.setText("Quest Incomplete");
        }else wizardStatus.setText("Quest Complete");

        deathStatus = (TextView) findViewById(R.id.deathStatus);
        if(!hero.hasBeatenRougeWizard)
        {
            deathStatus.setVisibility(View.INVISIBLE);
        }
        if(!hero.hasBeatenDateWithDeath)
        {
            deathStatus.setText("Quest Incomplete");
        }else deathStatus.setText("Quest Complete");

        judgementStatus = (TextView) findViewById(R.id.judgementStatus);

        // The second if starts a separate statement, so the judgement text is set whether or not
        // the label was just hidden, exactly as for the other labels.
        if(!hero.hasBeatenDateWithDeath)
        {
            judgementStatus.setVisibility(View.INVISIBLE);
        }if(!hero.hasBeatenJudgementDay)
        {
            judgementStatus.setText("Quest Incomplete");
        }else judgementStatus.setText("Quest Complete");



        // Quest buttons unlock one step at a time: each is shown once the quest before it is
        // beaten. The forest button is not among the hidden ones, so its visibility comes from the
        // layout alone.
        if(hero.hasBeatenDarkForest)
        {
            savageMountainButton.setVisibility(View.VISIBLE);
        }
        if(hero.hasBeatenSavageMountain)
        {
            dragonSlayerButton.setVisibility(View.VISIBLE);
        }
        if(hero.hasBeatenDragonSlayer)
        {
            archerStandoffButton.setVisibility(View.VISIBLE);
        }
        if(hero.hasBeatenArcherStandoff)
        {
            devilsDemonsButton.setVisibility(View.VISIBLE);
        }
        if(hero.hasBeatenDevilsDemons)
        {
            rougueWizardButton.setVisibility(View.VISIBLE);
        }
        if(hero.hasBeatenRougeWizard)
        {
            dateWithDeathButton.setVisibility(View.VISIBLE);
        }
        if(hero.hasBeatenDateWithDeath)
        {
            judgementDayButton.setVisibility(View.VISIBLE);
        }


        // The "no weapon" button and the weapon heading appear only when the hero owns a bow,
        // wooden sword or steel sword. A hero owning only the gold sword, long bow, Cupid's bow or
        // magic sees that item's button without them.
        if(hero.hasBow || hero.hasWoodSword || hero.hasSteelSword)
        {
            equipNoWeaponButton.setVisibility(View.VISIBLE);
            weaponselectTextView.setVisibility(View.VISIBLE);
        }
        // Each item's equip button is shown independently from its own ownership flag, so several
        // can be visible at once.
        if(hero.hasWoodSword)
        {
            equipWoodSwordButton.setVisibility(View.VISIBLE);
        }
        if(hero.hasSteelSword)
        {
            equipSteelSwordButton.setVisibility(View.VISIBLE);
        }
        if(hero.hasGoldSword)
        {
            equipGoldSwordButton.setVisibility(View.VISIBLE);
        }
        if(hero.hasBow)
        {
            equipBowButton.setVisibility(View.VISIBLE);
        }
        if(hero.hasLongBow)
        {
            equipLongBowButton.setVisibility(View.VISIBLE);
        }
        if(hero.hasCupidsBow)
        {
            equipCupidsBowButton.setVisibility(View.VISIBLE);
        }
        if(hero.hasMagic)
        {
            equipSpellBookButton.setVisibility(View.VISIBLE);
        }



        healthTextView = (TextView) findViewById(R.id.healthTextView);
        // Negative health is raised to 0 before display. For example, -15 shows as "0", and the
        // clamped value is the one save() stores.
        if(hero.numHealthPoints < 0)
        {
            hero.numHealthPoints = 0;
        }
        // Concatenating with an empty string turns the int into text for setText.
        healthTextView.setText(""+hero.numHealthPoints);
        numArrowsTextView = (TextView)findViewById(R.id.playerArrowsText);
        numArrowsTextView.setText("Arrows: "+hero.numArrows);
        // The three counters are hidden by default and revealed below only when relevant. Their
        // text is already filled, so revealing them needs no further update.
        numArrowsTextView.setVisibility(View.INVISIBLE);
        numMagicRunesTextView = (TextView)findViewById(R.id.playerMagicRunesText);
        numMagicRunesTextView.setText("Magic Runes: "+hero.numMagicRunes);
        numMagicRunesTextView.setVisibility(View.INVISIBLE);
        numHealthPotionsTextView = (TextView)findViewById(R.id.playerHealthPotionsText);
        numHealthPotionsTextView.setText("Health Potions: "+hero.numHealthPotions);
        numHealthPotionsTextView.setVisibility(View.INVISIBLE);
        currentWeapon = (TextView) findViewById(R.id.currentWeaponTextView);
        currentWeapon.setText("Weapon Equiped: "+hero.WeaponSelected);

        // The arrow counter shows when the hero owns a bow or long bow or still holds arrows. For
        // example, no bow but 5 arrows still shows "Arrows: 5".
        if(hero.hasBow|| hero.hasLongBow || hero.numArrows > 0)
        {
            numArrowsTextView.setVisibility(View.VISIBLE);
        }
        // Same rule for runes: owning magic or holding any runes shows the counter. The potion
        // counter shows only for a positive count.
        if(hero.hasMagic || hero.numMagicRunes > 0)
        {
            numMagicRunesTextView.setVisibility(View.VISIBLE);
        }
        if(hero.numHealthPotions > 0)
        {
            numHealthPotionsTextView.setVisibility(View.VISIBLE);
        }
        // Saving right after both clamps keeps the stored health within 0..maxHealth, matching
        // what is displayed.
        save();

    }
    /**
     * Overriding without calling super disables the system back key. The on-screen back button is
     * the way out, and it saves first.
     */
    @Override
    public void onBackPressed()
    {
        //back button does nothing
    }

    /**
     * Saves, then opens startUpActivity with the hero. finish() is not called, so this screen
     * stays on the back stack beneath it.
     */
    public void questBackButtonOnClick(View v)
    {
        save();
        Intent i = new Intent(this,startUpActivity.class);
        i.putExtra("heroObject", hero);
        startActivity(i);
    }
    /**
     * Every quest handler saves first, so preferences hold current progress even if the launch
     * then fails. Any exception from building or starting the intent is shown as text in the
     * health label instead of propagating.
     */
    public void forestButtonOnClick(View v)
    {
        save();
        try {
            Intent i = new Intent(this, DarkForest.class);
            i.putExtra("heroObject", hero);
            startActivity(i);
        }catch (Exception e)
        {
            healthTextView.setText(""+e);
        }
    }
    public void mountainButtonOnClick(View v)
    {
        save();
        try {
            Intent i = new Intent(this, SavageMountain.class);
            i.putExtra("heroObject", hero);
            startActivity(i);
        }catch (Exception e)
        {
            healthTextView.setText(""+e);
        }
    }
    public void dragonButtonOnClick(View v)
    {
        save();
        try {
            Intent i = new Intent(this, DragonSlayer.class);
            i.putExtra("heroObject", hero);
            startActivity(i);
        }catch (Exception e)
        {
            healthTextView.setText(""+e);
        }
    }
    public void archerButtonOnClick(View v)
    {
        save();
        try {
            Intent i = new Intent(this, ArcherStandoff.class);
            i.putExtra("heroObject", hero);
            startActivity(i);
        }catch (Exception e)
        {
            healthTextView.setText(""+e);
        }
    }
    public void demonButtonOnClick(View v)
    {
        save();
        try {
            Intent i = new Intent(this, DevilsDemons.class);
            i.putExtra("heroObject", hero);
            startActivity(i);
        }catch (Exception e)
        {
            healthTextView.setText(""+e);
        }
    }
    public void wizardButtonOnClick(View v)
    {
        save();
        try {
            Intent i = new Intent(this, RogueWizard.class);
            i.putExtra("heroObject", hero);
            startActivity(i);
        }catch (Exception e)
        {
            healthTextView.setText(""+e);
        }
    }
    /**
     * Same save-then-launch order as the other quest handlers. The hero goes out under
     * "heroObject" for the next screen to read.
     */
    public void DateWithDeathButtonOnClick(View v)
    {
        save();
        try {
            Intent i = new Intent(this, DateWithDeath.class);
            i.putExtra("heroObject", hero);
            startActivity(i);
        }catch (Exception e)
        {
            healthTextView.setText(""+e);
        }
    }
    public void JudgementDayButtonOnClick(View v)
    {
        save();
        try {
            Intent i = new Intent(this, JudgementDay.class);
            i.putExtra("heroObject", hero);
            startActivity(i);
        }catch (Exception e)
        {
            healthTextView.setText(""+e);
        }
    }

    /**
     * The ownership flag is checked before equipping. The label is rebuilt from WeaponSelected
     * after setWeapon, so it shows whatever value Hero stores. save() runs even when only the
     * toast is shown, rewriting the unchanged values.
     */
    public void equipWoodSwordButtonOnClick(View v)
    {
        if(hero.hasWoodSword) {
            hero.setWeapon("WOODEN SWORD");
            currentWeapon.setText("Weapon Equiped: "+hero.WeaponSelected);
        }else Toast.makeText(this, "You don't have a wooden sword", Toast.LENGTH_LONG).show();
        save();
    }
    public void equipSteelSwordButtonOnClick(View v)
    {
        if(hero.hasSteelSword) {
            hero.setWeapon("STEEL SWORD");
            currentWeapon.setText("Weapon Equiped: "+hero.WeaponSelected);
        }else Toast.makeText(this, "You don't have a steel sword!", Toast.LENGTH_LONG).show();
        save();
    }
    public void equipGoldSwordButtonOnClick(View v)
    {
        if(hero.hasGoldSword) {
            hero.setWeapon("GOLD SWORD");
            currentWeapon.setText("Weapon Equiped: "+hero.WeaponSelected);
        }else Toast.makeText(this, "You don't have a gold sword!", Toast.LENGTH_LONG).show();
        save();
    }
    public void equipBowButtonOnClick(View v)
    {
        if(hero.hasBow) {
            hero.setWeapon("BOW");
            currentWeapon.setText("Weapon Equiped: "+hero.WeaponSelected);
        }else Toast.makeText(this, "You don't have a Bow!", Toast.LENGTH_LONG).show();
        save();
    }
    public void equipLongBowButtonOnClick(View v)
    {
        if(hero.hasLongBow) {
            hero.setWeapon("LONG BOW");
            currentWeapon.setText("Weapon Equiped: "+hero.WeaponSelected);
        }else Toast.makeText(this, "You don't have a Long Bow!", Toast.LENGTH_LONG).show();
        save();
    }
    /**
     * No ownership check here: choosing no weapon is always allowed, and the result is saved at
     * once.
     */
    public void equipNoWeaponButtonOnClick(View v)
    {
        hero.setWeapon("NONE");
        currentWeapon.setText("Weapon Equiped: "+hero.WeaponSelected);
        save();
    }

    /**
     * Unlike the sword and bow handlers, a missing item produces no toast, and save() runs only
     * when the weapon actually changes.
     */
    public void equipSpellBookButtonOnClick(View v)
    {
        if(hero.hasMagic)
        {
            hero.setWeapon("SPELL BOOK");
            currentWeapon.setText("Weapon Equiped: "+hero.WeaponSelected);
            save();
        }
    }
    /**
     * Same pattern as the spell book: equipping and saving happen only when the hero owns Cupid's
     * bow, and otherwise nothing happens.
     */
    public void equipCupidsBowButtonOnClick(View v)
    {
        if(hero.hasCupidsBow)
        {
            hero.setWeapon("CUPID'S BOW");
            currentWeapon.setText("Weapon Equiped: "+hero.WeaponSelected);
            save();
        }
    }

    /**
     * Writes the hero's counts, item flags, selected weapon and beaten-quest flags to the private
     * "userinfo" preferences. The gold coin count is stored under "numCoins", so code reading it
     * back must use that key.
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
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        // A screen started right after can therefore read the new values without this thread
        // waiting on storage.
        editor.apply();
    }
}
