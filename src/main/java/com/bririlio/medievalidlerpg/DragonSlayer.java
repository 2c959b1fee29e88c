/*
 * Runs a timed fight between the hero and a dragon. onCreate takes the Hero passed in the
 * launching Intent, sets up the labels and pictures, and starts a Timer that ticks once a second.
 * Each tick runs on the UI thread, in this order: save, refresh the hero's counters, let the
 * dragon strike, then let the hero strike back. The tick state lives in the activity's fields,
 * chiefly hero and dragonHealth. When either side dies the timer is cancelled and the back button
 * appears, which saves the hero and hands it to QuestActivity.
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
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class DragonSlayer extends Activity implements Serializable {

    int NUM;

    /**
     * Set to 200 in onCreate and not written by save(), so a new instance of this screen always
     * starts the dragon at full health.
     */
    int dragonHealth;

    TextView winStatus;
    TextView healthGain;

    TextView enemyHealth;
    TextView heroHealth;
    TextView weaponSelected;
    TextView enemyStatus;
    TextView heroStatus;
    ImageView dragon;
    /**
     * Created in onCreate and cancelled on the hero's death, on the dragon's death and in
     * onDestroy. Timer.cancel may be called more than once; later calls do nothing.
     */
    Timer timer;
    /**
     * Drives only the weapon label and which hero picture is shown. Dodge chances and the attack
     * override read hero.WeaponSelected directly.
     */
    String currentWeapon;

    ImageView noWeapHero;
    ImageView swordHero;
    ImageView bowHero;
    ImageView magicHero;

    TextView heronumarrowstext;
    TextView heroNumMagicRunestext;
    TextView heroNumHealthPotionstext;
    Button dragonSlayerBackButton;
    Button healthPotionButton;

    /**
     * Shared by the timer ticks, both click handlers and save(). Ticks are posted with
     * runOnUiThread and clicks arrive on the main thread, so all of them touch hero on the same
     * thread.
     */
    Hero hero;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_dragon_slayer);

        // The screen needs this extra. Without it hero is null and the first field read below
        // throws a NullPointerException.
        hero =(Hero) getIntent().getSerializableExtra("heroObject");

        heronumarrowstext = (TextView)findViewById(R.id.heroNumArrowsTextView);
        heronumarrowstext.setVisibility(View.INVISIBLE);

        heroNumMagicRunestext = (TextView)findViewById(R.id.numMagicRunesMountainTextView);
        heroNumMagicRunestext.setVisibility(View.INVISIBLE);

        heroNumHealthPotionstext = (TextView)findViewById(R.id.numHealthPotionsMountainTextView);
        heroNumHealthPotionstext.setVisibility(View.INVISIBLE);

        healthPotionButton = (Button)findViewById(R.id.HealthPotionButton);
        healthPotionButton.setVisibility(View.INVISIBLE);

        // Arrow count is shown only for the three bows and rune count only for the spell book. The
        // tick still sets the text of every counter, visible or not.
        if(hero.WeaponSelected.equals("BOW") || hero.WeaponSelected.equals("LONG BOW") || hero.WeaponSelected.equals("CUPID'S BOW")){
            heronumarrowstext.setVisibility(View.VISIBLE);
            heronumarrowstext.setText("Number of Arrows: " + hero.numArrows);
        }
        else if (hero.WeaponSelected.equals("SPELL BOOK")){
            heroNumMagicRunestext.setVisibility(View.VISIBLE);
            heroNumMagicRunestext.setText("Number of Magic Runes: " + hero.numMagicRunes);
        }
        // The potion count and button are shown only if the hero starts with at least one potion.
        // Ticks can hide the button later but never show it again.
        if(hero.numHealthPotions > 0){
            heroNumHealthPotionstext.setVisibility(View.VISIBLE);
            heroNumHealthPotionstext.setText("Number of Health Potions: " + hero.numHealthPotions);
            healthPotionButton.setVisibility(View.VISIBLE);
        }

        // Hidden until the fight ends. It is the only way off this screen, since onBackPressed
        // does nothing.
        dragonSlayerBackButton = (Button)findViewById(R.id.devilsDemonsBackButton);
        dragonSlayerBackButton.setVisibility(View.INVISIBLE);

        noWeapHero = (ImageView)findViewById(R.id.noWeaponMountainImageView);
        swordHero = (ImageView)findViewById(R.id.swordImageView);
        bowHero = (ImageView)findViewById(R.id.bowMountainImageView);
        magicHero = (ImageView)findViewById(R.id.magicHeroImageView);

        noWeapHero.setVisibility(View.INVISIBLE);
        swordHero.setVisibility(View.INVISIBLE);
        bowHero.setVisibility(View.INVISIBLE);
        magicHero.setVisibility(View.INVISIBLE);

        dragon = (ImageView)findViewById(R.id.dragonImageView);

        enemyHealth = (TextView)findViewById(R.id.enemyHealthTextView);
        heroHealth = (TextView)findViewById(R.id.playerHealthMountainText);
        weaponSelected = (TextView)findViewById(R.id.weaponSelectedTextView);
        heroStatus = (TextView)findViewById(R.id.heroStatusDragonTextView);
        enemyStatus = (TextView)findViewById(R.id.enemyStatusDragonTextView);
        winStatus = (TextView)findViewById(R.id.winStatusText);
        // Both reward lines stay blank unless the dragon is killed.
        winStatus.setText("");
        healthGain = (TextView)findViewById(R.id.healthGainTextView);
        healthGain.setText("");

        dragonHealth = 200;

        enemyHealth.setText(dragonHealth + "");
        heroHealth.setText(hero.numHealthPoints + "");
        currentWeapon = hero.getWeaponType();
        weaponSelected.setText(currentWeapon + "");


        // A weapon string not matched by any of these branches leaves all four hero pictures
        // hidden.
        if(currentWeapon.equals("NONE"))
            noWeapHero.setVisibility(View.VISIBLE);
        else if (currentWeapon.equals("BOW") || currentWeapon.equals("LONG BOW") || currentWeapon.equals("CUPID'S BOW"))
            bowHero.setVisibility(View.VISIBLE);
        else if (currentWeapon.equals("WOODEN SWORD") || currentWeapon.equals("STEEL SWORD") || currentWeapon.equals("GOLD SWORD"))swordHero.setVisibility(View.VISIBLE);
        else if (currentWeapon.equals("SPELL BOOK"))
            magicHero.setVisibility(View.VISIBLE);
        timer = new Timer();

        // First tick after one second, then one every second. Timer work runs on the Timer's own
        // thread, so each tick posts its body to the UI thread before touching views.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                             // Saving at the start of every tick also stores changes made between
                             // ticks, such as a potion drunk through the button.
                             save();

                            try {
                                heroHealth.setText(hero.numHealthPoints + "");
                                heronumarrowstext.setText("Number of Arrows: " + hero.numArrows);
                                heroNumHealthPotionstext.setText("Number of Health Potions: " + hero.numHealthPotions);
                                heroNumMagicRunestext.setText("Number of Magic Runes: " + hero.numMagicRunes);

                                // Hides the button once the last potion is used, up to a second
                                // after the click.
                                if(hero.numHealthPotions <= 0)
                                    healthPotionButton.setVisibility(View.INVISIBLE);

                                if(hero.isKilled()){
                                    heroStatus.setText("DEAD");
                                    healthPotionButton.setVisibility(View.INVISIBLE);
                                    dragonSlayerBackButton.setVisibility(View.VISIBLE);
                                    // cancel() only stops later ticks, so the round returns
                                    // here, before the dragon and hero below act.
                                    timer.cancel();
                                    return;
                                }

                                //The dragon is attacking the hero
                                Random rand = new Random();
                                // num is uniform in 0 to 9. The branches below count how many of
                                // those ten values are a dodge.
                                int num = rand.nextInt(10);

                                // Unarmed and sword heroes dodge on 0 to 3, a 40% chance. A weapon
                                // string outside all three groups skips the dragon's strike
                                // entirely.
                                if(hero.WeaponSelected.equals("NONE") || hero.WeaponSelected.equals("WOODEN SWORD") || hero.WeaponSelected.equals("STEEL SWORD") || hero.WeaponSelected.equals("GOLD SWORD")) {
                                    if(num == 0 || num == 1 || num == 2 || num == 3){
                                        // With the horn, a dodge heals 5 instead of just avoiding
                                        // damage. dragonBackButtonOnClick clamps health to
                                        // maxHealth when leaving.
                                        if(hero.hasHorn){
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        }
                                        else
                                            heroStatus.setText("DODGE");

                                        if(hero.isKilled()){
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            dragonSlayerBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                    else {
                                        // newnum is 0 to 3. Values 0 and 3 deal 4 (half the time),
                                        // 1 deals 6 and 2 deals 10 (a quarter each). The mean hit
                                        // is (4+4+6+10)/4 = 6, so with a 60% chance of being hit
                                        // the hero loses about 3.6 health per tick.
                                        int newnum = rand.nextInt(4);
                                        if (newnum == 0 || newnum == 3) {
                                            hero.subtractHealthPoints(4);
                                            // Saving happens before the clamp to zero below. The
                                            // next tick's opening save writes the clamped value.
                                            save();
                                            heroStatus.setText("-4");
                                            // Keeps the label from showing a negative number. For
                                            // example, 3 health minus a 6 hit becomes 0.
                                            if (hero.numHealthPoints <= 0)
                                                hero.numHealthPoints = 0;
                                            heroHealth.setText("" + hero.numHealthPoints);
                                        }
                                        else if (newnum == 1) {
                                            hero.subtractHealthPoints(6);
                                            save();
                                            heroStatus.setText("-6");
                                            if (hero.numHealthPoints <= 0)
                                                hero.numHealthPoints = 0;
                                            heroHealth.setText("" + hero.numHealthPoints);
                                        }
                                        else {
                                            hero.subtractHealthPoints(10);
                                            save();
                                            heroStatus.setText("-10");
                                            if (hero.numHealthPoints <= 0)
                                                hero.numHealthPoints = 0;
                                            heroHealth.setText("" + hero.numHealthPoints);
                                        }
                                        // A strike that brings health to zero ends the fight here.
                                        // The check after the weapon branches then stops the hero
                                        // from attacking in this tick.
                                        if(hero.isKilled()){
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            dragonSlayerBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                }
                                else if(hero.WeaponSelected.equals("BOW") || hero.WeaponSelected.equals("LONG BOW") || hero.WeaponSelected.equals("CUPID'S BOW")){
                                    // Bows dodge on 0 to 5, a 60% chance.
                                    if(num == 0 || num == 1 || num == 2 || num == 3 || num == 4 || num == 5){
                                        if(hero.hasHorn){
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        }
                                        else
                                            heroStatus.setText("DODGE");

                                        if(hero.isKilled()){
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            dragonSlayerBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                    else {
                                        // Same split as the sword branch, but the rare hit is 8.
                                        // The mean hit is (4+4+6+8)/4 = 5.5, about 2.2 health lost
                                        // per tick with a 40% chance of being hit.
                                        int newnum = rand.nextInt(4);
                                        if (newnum == 0 || newnum == 3) {
                                            hero.subtractHealthPoints(4);
                                            save();
                                            heroStatus.setText("-4");
                                            if (hero.numHealthPoints <= 0)
                                                hero.numHealthPoints = 0;
                                            heroHealth.setText("" + hero.numHealthPoints);
                                        }
                                        else if (newnum == 1) {
                                            hero.subtractHealthPoints(6);
                                            save();
                                            heroStatus.setText("-6");
                                            if (hero.numHealthPoints <= 0)
                                                hero.numHealthPoints = 0;
                                            heroHealth.setText("" + hero.numHealthPoints);
                                        }
                                        else {
                                            hero.subtractHealthPoints(8);
                                            save();
                                            heroStatus.setText("-8");
                                            if (hero.numHealthPoints <= 0)
                                                hero.numHealthPoints = 0;
                                            heroHealth.setText("" + hero.numHealthPoints);
                                        }
                                        if(hero.isKilled()){
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            dragonSlayerBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                }
                                else if(hero.WeaponSelected.equals("SPELL BOOK")){
                                    // The spell book dodges on 0 to 4, a 50% chance. Its hits
                                    // match the bow's, so the hero loses about 2.75 health per
                                    // tick.
                                    if(num == 0 || num == 1 || num == 2 || num == 3 || num == 4){
                                        if(hero.hasHorn){
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        }
                                        else
                                            heroStatus.setText("DODGE");

                                        if(hero.isKilled()){
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            dragonSlayerBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                    else {
                                        int newnum = rand.nextInt(4);
                                        if (newnum == 0 || newnum == 3) {
                                            hero.subtractHealthPoints(4);
                                            save();
                                            heroStatus.setText("-4");
                                            if (hero.numHealthPoints <= 0)
                                                hero.numHealthPoints = 0;
                                            heroHealth.setText("" + hero.numHealthPoints);
                                        }
                                        else if (newnum == 1) {
                                            hero.subtractHealthPoints(6);
                                            save();
                                            heroStatus.setText("-6");
                                            if (hero.numHealthPoints <= 0)
                                                hero.numHealthPoints = 0;
                                            heroHealth.setText("" + hero.numHealthPoints);
                                        }
                                        else {
                                            hero.subtractHealthPoints(8);
                                            save();
                                            heroStatus.setText("-8");
                                            if (hero.numHealthPoints <= 0)
                                                hero.numHealthPoints = 0;
                                            heroHealth.setText("" + hero.numHealthPoints);
                                        }
                                        if(hero.isKilled()){
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            dragonSlayerBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                }

                                // A hero killed by this tick's strike does not attack.
                                if(hero.isKilled()){
                                    return;
                                }
                                // The result is read as follows: 0 is a miss, a negative value is
                                // ineffective, and a positive value is damage to the dragon.
                                int attackpower = hero.Attack();
                                // Forcing -2 means an unarmed or wooden-sword hero never lowers
                                // dragonHealth. Such a fight can only end with the hero's death.
                                if (hero.WeaponSelected.equals("WOODEN SWORD") || hero.WeaponSelected.equals("NONE")) {
                                    attackpower = -2;
                                }

                                if (attackpower == 0) {
                                    enemyStatus.setText("MISS");
                                } else {
                                    if (attackpower < 0) {
                                        enemyStatus.setText("INEFFECTIVE");
                                    } else {
                                        enemyStatus.setText("-" + attackpower);
                                        // The clamp keeps the label at zero. For example, 7 health
                                        // minus a 12 hit gives -5, which is shown as 0.
                                        dragonHealth -= attackpower;
                                        if(dragonHealth < 0)
                                            dragonHealth = 0;

                                        enemyHealth.setText(dragonHealth + "");

                                        if (dragonHealth <= 0) {
                                            dragon.setVisibility(View.INVISIBLE);
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            enemyStatus.setText("DEAD");
                                            dragonSlayerBackButton.setVisibility(View.VISIBLE);

                                            //the hero has won
                                            if(!hero.hasBeatenDragonSlayer) {
                                                hero.addArrows(25);
                                                winStatus.setText("Dragon Slayer Complete! You found a Dragon Fang!");
                                                hero.addMaxHealthPoints(15);
                                                healthGain.setText("You Found 25 Arrows!");
                                                hero.beatDragonSlayer();
                                                // Rewards are saved at once, so they persist even if
                                                // the screen closes before the next save.
                                                save();
                                            }
                                            else{
                                                hero.addGoldCoins(320);
                                                winStatus.setText("You found 320 Gold Coins!");
                                                hero.addMaxHealthPoints(1);
                                                healthGain.setText("You gained 1 HP");
                                                save();
                                            }

                                            // Stops later ticks only; the rest of this tick,
                                            // including the check below, still runs.
                                            timer.cancel();
                                        }

                                        // The hero's death is checked again after the attack.
                                        if(hero.isKilled()){
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            dragonSlayerBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                }
                            }
                            catch (Exception e){
                                enemyHealth.setText("error" + e);
                            }
                    }
                });
            }
        },1000, 1000);
    }

    /**
     * Left empty so the system back key does not leave the fight. Leaving is done through the back
     * button shown when a side dies.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Stops the fight's timer with this screen, so that a screen left or recreated (on a rotation)
     * keeps no timer ticking behind it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }

    public void dragonBackButtonOnClick(View v){

        // Horn heals can take health past maxHealth. The clamp makes both the saved value and the
        // hero handed on stay within the maximum.
        if(hero.numHealthPoints > hero.maxHealth)
            hero.numHealthPoints = hero.maxHealth;

        save();
        // The updated hero travels in the same "heroObject" extra this screen read. finish() then
        // destroys this screen, which cancels its timer in onDestroy.
        Intent i = new Intent(this, QuestActivity.class);
        i.putExtra("heroObject", hero);
        startActivity(i);
        finish();
    }

    public void dragonHealthPotionButtonOnClick(View v){
        // Saving before and after the change stores the potion use at once instead of waiting for
        // the next tick.
        save();
        if(hero.numHealthPotions > 0){
            // If health is above max, as the horn can cause, difference is negative and nothing
            // is added.
            int difference = hero.maxHealth - hero.numHealthPoints;
            // The potion is removed before the heal amount is chosen. With maxHealth 100, health
            // 90 heals 10, health 70 heals the full 20, and health 100 or more heals nothing.
            hero.subtractHealthPotions(1);
            if(difference >= 20)
                hero.addHealthPoints(20);
            else if(difference > 0)
                hero.addHealthPoints(difference);
            save();
        }
    }

    /**
     * Writes the hero's counters, owned items, selected weapon and quest flags to the private
     * "userinfo" preferences. Each key is overwritten on every call. apply() queues the write on
     * disk without blocking the UI thread, and readers in this process see the new values at once.
     */
    public void save() {

        SharedPreferences sharedPref = getSharedPreferences("userinfo",
                MODE_PRIVATE);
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

        editor.apply();}

}
