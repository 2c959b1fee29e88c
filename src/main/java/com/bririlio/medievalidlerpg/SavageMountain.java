/*
 * Runs an automatic fight against two enemies, one after the other, for a Hero passed in through
 * the launching Intent, then sends that hero back to QuestActivity. onCreate sets up the views for
 * the hero's weapon and starts a Timer that ticks once a second on the UI thread. Each tick saves
 * the hero and refreshes the counters. It then lets the current enemy strike or be dodged, and
 * then lets the hero attack. The first enemy (80 health) must fall before the second (90 health)
 * appears, and fourisdead switches the tick between them. The timer stops on the hero's death, on
 * victory and in onDestroy, and save copies the hero into shared preferences after each change.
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
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Holds the fight state in fields that the timer ticks and both click handlers read and change;
 * because ticks are posted to the UI thread, all of this work runs one piece at a time on the main
 * thread.
 */
public class SavageMountain extends Activity implements Serializable {
    /**
     * The hero being fought with; it is read from the Intent in onCreate, changed by ticks and
     * potion clicks, and passed on to QuestActivity when the player leaves.
     */
    Hero hero;
    ImageView swordHero;
    ImageView bowHero;
    ImageView magicHero;
    ImageView noWeapHero;
    ImageView guyFive;
    ImageView guyFour;

    Button savagemountainBackButton;
    /**
     * Shows the health of whichever enemy is being fought, and also receives the error text when a
     * tick fails.
     */
    TextView enemyHealth;
    TextView heroHealth;
    TextView weaponSelected;
    TextView heroStatus;
    TextView enemyStatus;
    TextView healthGain;
    TextView winStatus;
    /**
     * Remaining health of the first enemy; it starts at 80, is clamped at 0, and reaching 0 sets
     * fourisdead.
     */
    int enemyHealthNum;
    /**
     * Remaining health of the second enemy; it starts at 90, and reaching 0 ends the fight with a
     * win.
     */
    int enemy5HealthNum;
    int NUM;
    /**
     * Weapon name from hero.getWeaponType(), used only in onCreate to pick the hero image; the
     * fight ticks check hero.WeaponSelected instead.
     */
    String currentWeapon;
    /**
     * Created in onCreate and cancelled on death, on victory and in onDestroy; a cancelled Timer
     * cannot take new tasks, so restarting a fight needs a new Timer.
     */
    Timer timer;
    /**
     * False while the first enemy (guyFour) lives; once true, every tick fights the second enemy
     * (guyFive), and nothing here sets it back to false.
     */
    boolean fourisdead;

    /**
     * These counter texts start hidden and are shown in onCreate only for the matching weapon or
     * when potions are held; ticks update their text whether or not they are visible.
     */
    TextView heronumarrowstext;
    TextView heroNumMagicRunestext;
    TextView heroNumHealthPotionstext;
    Button healthPotionButton;



    /**
     * Builds the screen from the hero and starts the fight; every view field must be looked up
     * here before the timer's first tick uses it one second later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because Android rejects window features requested
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_savage_mountain);


        // The launching screen must pass the Hero as a Serializable extra under the key
        // heroObject, since every later line reads from it.
        Intent eye=getIntent();
        hero = (Hero) eye.getSerializableExtra("heroObject");
        fourisdead=false;
        heronumarrowstext=(TextView)findViewById(R.id.heroNumArrowsMountainTextView);
        heronumarrowstext.setVisibility(View.INVISIBLE);
        heroNumMagicRunestext=(TextView)findViewById(R.id.numMagicRunesMountainTextView);
        heroNumMagicRunestext.setVisibility(View.INVISIBLE);
        heroNumHealthPotionstext=(TextView)findViewById(R.id.numHealthPotionsMountainTextView);
        heroNumHealthPotionstext.setVisibility(View.INVISIBLE);
        healthPotionButton=(Button)findViewById(R.id.demonsHealthPotionButton);
        healthPotionButton.setVisibility(View.INVISIBLE);

        // Shows the arrow count only for the three bow names and the rune count only for the spell
        // book, using the same name groups as the fight ticks.
        if(hero.WeaponSelected.equals("BOW") || hero.WeaponSelected.equals("LONG BOW") || hero.WeaponSelected.equals("CUPID'S BOW")) {
            heronumarrowstext.setVisibility(View.VISIBLE);
            heronumarrowstext.setText("Number of Arrows: "+hero.numArrows);
        }
        else if(hero.WeaponSelected.equals("SPELL BOOK")){
            heroNumMagicRunestext.setVisibility(View.VISIBLE);
            heroNumMagicRunestext.setText("Number of Magic Runes: "+hero.numMagicRunes);
        }
        // The potion button is shown only here, when potions are held; ticks can hide it later but
        // never show it again.
        if(hero.numHealthPotions>0){
            heroNumHealthPotionstext.setVisibility(View.VISIBLE);
            heroNumHealthPotionstext.setText("Number of Health Potions: "+hero.numHealthPotions);
            healthPotionButton.setVisibility(View.VISIBLE);
        }

        // The back button stays hidden until the hero dies or the second enemy falls.
        savagemountainBackButton=(Button)findViewById(R.id.devilsDemonsBackButton);
        savagemountainBackButton.setVisibility(View.INVISIBLE);
        noWeapHero=(ImageView)findViewById(R.id.noWeaponMountainImageView);
        swordHero=(ImageView)findViewById(R.id.swordMountainImageView);
        bowHero=(ImageView)findViewById(R.id.bowMountainImageView);
        magicHero=(ImageView)findViewById(R.id.magicHeroMountainImageView);
        // All four hero images start hidden so that at most one is shown below, chosen by the
        // weapon name.
        noWeapHero.setVisibility(View.INVISIBLE);
        swordHero.setVisibility(View.INVISIBLE);
        bowHero.setVisibility(View.INVISIBLE);
        magicHero.setVisibility(View.INVISIBLE);
        guyFour=(ImageView)findViewById(R.id.twoImageView);
        guyFive=(ImageView)findViewById(R.id.oneImageView);
        guyFour.setVisibility(View.INVISIBLE);
        guyFive.setVisibility(View.INVISIBLE);
        enemyHealth=(TextView)findViewById(R.id.enemyHealthTextView);
        heroHealth=(TextView)findViewById(R.id.playerHealthMountainText);
        weaponSelected=(TextView)findViewById(R.id.weaponmountainSelectedTextView);
        heroStatus=(TextView)findViewById(R.id.heroStatusDragonTextView);
        enemyStatus=(TextView)findViewById(R.id.enemyStatusMountainTextView);
        winStatus=(TextView)findViewById(R.id.winStatusText);
        // The win texts start empty and are filled only on the final victory.
        winStatus.setText("");
        healthGain=(TextView)findViewById(R.id.healthGainTextView);
        healthGain.setText("");

        Random r = new Random();
        NUM=r.nextInt(2);

        // The first enemy is shown at once; the second stays hidden until a tick finds fourisdead
        // true.
        guyFour.setVisibility(View.VISIBLE);
        // The health text is set by hand to match enemyHealthNum, so the two starting values must
        // be changed together.
        enemyHealthNum=80;
        enemyHealth.setText("80");
        enemy5HealthNum=90;

        heroHealth.setText(hero.numHealthPoints+"");

        currentWeapon=hero.getWeaponType();
        weaponSelected.setText(currentWeapon+"");


        if(currentWeapon.equals("NONE"))
            noWeapHero.setVisibility(View.VISIBLE);
        else if(currentWeapon.equals("BOW")||currentWeapon.equals("LONG BOW")||currentWeapon.equals("CUPID'S BOW"))
            bowHero.setVisibility(View.VISIBLE);
        else if(currentWeapon.equals("WOODEN SWORD")||currentWeapon.equals("STEEL SWORD")||currentWeapon.equals("GOLD SWORD"))
            swordHero.setVisibility(View.VISIBLE);
        else if(currentWeapon.equals("SPELL BOOK"))
            magicHero.setVisibility(View.VISIBLE);

        timer = new Timer();
        // The first tick runs after one second and the rest follow about once a second; the task
        // runs on the Timer's own thread, so the work is posted with runOnUiThread to reach views
        // and the hero from the main thread.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Saving first stores what the previous tick and any potion click left
                        // behind before this tick changes the hero again.
                        save();
                        try{

                            heroHealth.setText(hero.numHealthPoints+"");
                            heronumarrowstext.setText("Number of Arrows: "+hero.numArrows);
                            heroNumHealthPotionstext.setText("Number of Health Potions: "+hero.numHealthPotions);
                            heroNumMagicRunestext.setText("Number of Magic Runes: "+hero.numMagicRunes);
                            // Hides the potion button once the last potion is used; the click
                            // handler does not hide it itself.
                            if(hero.numHealthPotions<=0)
                                healthPotionButton.setVisibility(View.INVISIBLE);
                            // A hero already dead at the start of a tick stops later ticks and
                            // returns before the enemy strike and hero attack below.
                            if(hero.isKilled()) {
                                heroStatus.setText("DEAD");
                                healthPotionButton.setVisibility(View.INVISIBLE);
                                savagemountainBackButton.setVisibility(View.VISIBLE);
                                timer.cancel();
                                return;
                            }
                            // Fights the first enemy while it lives: a roll of 0 to 9 decides
                            // whether its strike lands, and the dodge odds depend on the weapon
                            // group below.
                            if(fourisdead==false) {
                                Random r = new Random();
                                int number = r.nextInt(10);
                                // With no weapon, rolls 0 to 3 are dodged, so 4 strikes in 10
                                // miss; a hero holding the horn gains 5 health on a dodge instead
                                // of only seeing DODGE.
                                if (hero.WeaponSelected.equals("NONE")) {
                                    if (number == 0 || number == 1 || number == 2 || number == 3) {
                                        if (hero.hasHorn == true) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        } else
                                            heroStatus.setText("DODGE");
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            savagemountainBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    } else {
                                        // A strike from the first enemy that lands costs 4 health
                                        // and is saved at once; health is then clamped to 0 so the
                                        // display never shows a negative number.
                                        hero.subtractHealthPoints(4);
                                        save();
                                        heroStatus.setText("-4");
                                        if (hero.numHealthPoints <= 0)  //die
                                            hero.numHealthPoints = 0;
                                        heroHealth.setText(hero.numHealthPoints+"");
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            savagemountainBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                }
                                else if (hero.WeaponSelected.equals("WOODEN SWORD") || hero.WeaponSelected.equals("STEEL SWORD") || hero.WeaponSelected.equals("GOLD SWORD")) {
                                    if (number == 0 || number == 1 || number == 2 || number == 3) {
                                        if (hero.hasHorn == true) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        } else
                                            heroStatus.setText("DODGE");
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            savagemountainBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    } else {
                                        hero.subtractHealthPoints(4);
                                        save();
                                        heroStatus.setText("-4");
                                        if (hero.numHealthPoints <= 0)  //die
                                            hero.numHealthPoints = 0;
                                        heroHealth.setText(hero.numHealthPoints+"");
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            savagemountainBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                }
                                else if (hero.WeaponSelected.equals("BOW") || hero.WeaponSelected.equals("LONG BOW") || hero.WeaponSelected.equals("CUPID'S BOW")) {
                                    if (number == 0 || number == 1 || number == 2 || number == 3 || number == 4 || number == 5) {
                                        if (hero.hasHorn == true) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        } else
                                            heroStatus.setText("DODGE");
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            savagemountainBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    } else {
                                        hero.subtractHealthPoints(4);
                                        save();
                                        heroStatus.setText("-4");
                                        if (hero.numHealthPoints <= 0)  //die
                                            hero.numHealthPoints = 0;
                                        heroHealth.setText(hero.numHealthPoints+"");
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            savagemountainBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                }
                                else if (hero.WeaponSelected.equals("SPELL BOOK")) {
                                    if (number == 0 || number == 1 || number == 2 || number == 3 || number == 4) {
                                        if (hero.hasHorn == true) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        } else
                                            heroStatus.setText("DODGE");
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            savagemountainBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    } else {
                                        hero.subtractHealthPoints(4);
                                        save();
                                        heroStatus.setText("-4");
                                        if (hero.numHealthPoints <= 0)  //die
                                            hero.numHealthPoints = 0;
                                        heroHealth.setText(hero.numHealthPoints+"");
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            savagemountainBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                }

                                // A hero killed by this tick's strike does not attack.
                                if(hero.isKilled()) {
                                    return;
                                }
                                // Attack gives this tick's damage: 0 shows MISS, a negative value
                                // shows NA and deals no damage, and a positive value is taken from
                                // the first enemy's health.
                                int attackpower=hero.Attack();
                                if(attackpower==0)
                                    enemyStatus.setText("MISS");
                                else if(attackpower<0)
                                    enemyStatus.setText("NA");
                                else {
                                    enemyStatus.setText("-" + attackpower);
                                    // Example: with 12 health left and an attack of 15, the result
                                    // of -3 is clamped to 0 and shown, and the enemy is marked
                                    // dead.
                                    enemyHealthNum = enemyHealthNum - attackpower;
                                    if (enemyHealthNum < 0)
                                        enemyHealthNum = 0;
                                    enemyHealth.setText(enemyHealthNum + "");
                                    if (enemyHealthNum <= 0) {
                                        guyFour.setVisibility(View.INVISIBLE);
                                        // The hero does not meet the second enemy until the next
                                        // tick, which takes the else branch below.
                                        fourisdead = true;
                                        enemyStatus.setText("DEAD");
                                    }
                                }
                            }
                            else {
                                // This is shown again on every tick, because the first enemy's
                                // death only hides guyFour.
                                guyFive.setVisibility(View.VISIBLE);
                                enemyHealth.setText(enemy5HealthNum + "");
                                Random r = new Random();
                                // r2 is used only for the reward roll on a repeat win below.
                                Random r2 = new Random();
                                int number = r.nextInt(10);
                                // The second enemy uses the same dodge odds per weapon group as
                                // the first, but a strike that lands costs 5 health instead of 4.
                                if (hero.WeaponSelected.equals("NONE")) {
                                    if (number == 0 || number == 1 || number == 2 || number == 3) {
                                        if (hero.hasHorn == true) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        } else
                                            heroStatus.setText("DODGE");
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            savagemountainBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    } else {
                                        hero.subtractHealthPoints(5);
                                        save();
                                        heroStatus.setText("-5");
                                        if (hero.numHealthPoints <= 0)  //die
                                            hero.numHealthPoints = 0;
                                        heroHealth.setText(hero.numHealthPoints+"");
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            savagemountainBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                }
                                else if (hero.WeaponSelected.equals("WOODEN SWORD") || hero.WeaponSelected.equals("STEEL SWORD") || hero.WeaponSelected.equals("GOLD SWORD")) {
                                    if (number == 0 || number == 1 || number == 2 || number == 3) {
                                        if (hero.hasHorn == true) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        } else
                                            heroStatus.setText("DODGE");
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            savagemountainBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    } else {
                                        hero.subtractHealthPoints(5);
                                        save();
                                        heroStatus.setText("-5");
                                        if (hero.numHealthPoints <= 0)  //die
                                            hero.numHealthPoints = 0;
                                        heroHealth.setText(hero.numHealthPoints+"");
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            savagemountainBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                }
                                else if (hero.WeaponSelected.equals("BOW") || hero.WeaponSelected.equals("LONG BOW") || hero.WeaponSelected.equals("CUPID'S BOW")) {
                                    if (number == 0 || number == 1 || number == 2 || number == 3 || number == 4 || number == 5) {
                                        if (hero.hasHorn == true) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        } else
                                            heroStatus.setText("DODGE");
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            savagemountainBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    } else {
                                        hero.subtractHealthPoints(5);
                                        save();
                                        heroStatus.setText("-5");
                                        if (hero.numHealthPoints <= 0)  //die
                                            hero.numHealthPoints = 0;
                                        heroHealth.setText(hero.numHealthPoints+"");
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            savagemountainBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                }
                                else if (hero.WeaponSelected.equals("SPELL BOOK")) {
                                    if (number == 0 || number == 1 || number == 2 || number == 3 || number == 4) {
                                        if (hero.hasHorn == true) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        } else
                                            heroStatus.setText("DODGE");
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            savagemountainBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    } else {
                                        hero.subtractHealthPoints(5);
                                        save();
                                        heroStatus.setText("-5");
                                        if (hero.numHealthPoints <= 0)  //die
                                            hero.numHealthPoints = 0;
                                        heroHealth.setText(hero.numHealthPoints+"");
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            savagemountainBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                }

                                // A hero killed by this tick's strike does not attack.
                                if(hero.isKilled()) {
                                    return;
                                }
                                // Attacks are handled the same way as for the first enemy, but the
                                // damage now comes off enemy5HealthNum.
                                int attackpower=hero.Attack();
                                if(attackpower==0)
                                    enemyStatus.setText("MISS");
                                else if(attackpower<0)
                                    enemyStatus.setText("NA");
                                else {
                                    enemyStatus.setText("-" + attackpower);
                                    enemy5HealthNum = enemy5HealthNum - attackpower;
                                    if (enemy5HealthNum < 0)
                                        enemy5HealthNum = 0;
                                    enemyHealth.setText(enemy5HealthNum + "");
                                    // Beating the second enemy wins the fight: the enemy and the
                                    // potion button are hidden, and the back button becomes the
                                    // way out.
                                    if (enemy5HealthNum <= 0) {
                                        guyFive.setVisibility(View.INVISIBLE);
                                        healthPotionButton.setVisibility(View.INVISIBLE);
                                        enemyStatus.setText("DEAD");
                                        savagemountainBackButton.setVisibility(View.VISIBLE);
                                        // The first win gives 3 potions and 500 coins and marks
                                        // the mountain beaten, so later wins take the random
                                        // rewards below instead; save runs after
                                        // beatSavageMountain so that the flag is stored too.
                                        if(!hero.hasBeatenSavageMountain) {
                                            hero.addHealthPotions(3);
                                            hero.addGoldCoins(500);
                                            healthGain.setText("Savage Mountain Complete! You found a Stone! You found 500 Gold Coins!");
                                            winStatus.setText("You found 3 Health Potions!");
                                            hero.beatSavageMountain();
                                            save();
                                            // Without this cancel, a later tick with a positive
                                            // attack would find the enemy at 0 again and grant the
                                            // reward a second time.
                                            timer.cancel();
                                        }
                                        else{
                                            // num1 runs from 0 to 9. A 9 gives a bow and 1 max
                                            // health if no bow is held, and 1 to 4 give 300 coins
                                            // and 2 max health. Every other case gives 2 potions
                                            // and 2 max health: 0, 5 to 8, or a 9 when the bow is
                                            // already held.
                                            int num1 = r2.nextInt(10);
                                            if (num1==9&&hero.hasBow==false) {
                                                hero.addBow();
                                                winStatus.setText("You found a Bow!");
                                                hero.addMaxHealthPoints(1);
                                                healthGain.setText("You gained 1 HP!");
                                                save();
                                                timer.cancel();
                                            } else if(num1==1||num1==2||num1==3||num1==4){
                                                hero.addGoldCoins(300);
                                                winStatus.setText("You found 300 Gold Coins!");
                                                hero.addMaxHealthPoints(2);
                                                healthGain.setText("You gained 2 HP!");
                                                save();
                                                timer.cancel();
                                            }
                                            else{
                                                hero.addHealthPotions(2);
                                                winStatus.setText("You found 2 Health Potions!");
                                                hero.addMaxHealthPoints(2);
                                                healthGain.setText("You gained 2 HP!");
                                                save();
                                                timer.cancel();
                                            }
                                        }
                                    }
                                }
                            }

                        }
                        catch(Exception e) {
                            // An exception anywhere in the tick is caught and its text shown in
                            // the enemy health view, instead of being thrown on the main thread;
                            // the timer keeps running, so the next tick tries again.
                            enemyHealth.setText("error"+ e);
                        }
                    }
                });
            }
        }, 1000, 1000);
    }

    /**
     * Leaves the fight: health above maxHealth is cut down to maxHealth, the hero is saved, and
     * QuestActivity is started with the hero before this screen finishes.
     */
    public void mountainBackButtonOnClick(View vicw) {
        if(hero.numHealthPoints>hero.maxHealth)
            hero.numHealthPoints=hero.maxHealth;
        save();
        Intent eye = new Intent(this, QuestActivity.class);
        eye.putExtra("heroObject", hero);
        // finish() removes this screen so going back does not return to a finished fight, and
        // onDestroy then cancels the timer if it is still running.
        startActivity(eye);
        finish();
    }

    /**
     * The system back key is ignored, so the shown back button is the only exit, and leaving that
     * way always clamps and saves the hero's health.
     */
    @Override
    public void onBackPressed() {
        //does nothing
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

    /**
     * Uses one potion and heals up to 20, but not past maxHealth: with maxHealth 60 and 52 health
     * the difference of 8 is added, and with 30 health the full 20 is added. A potion is still
     * used up when health is already at or above maxHealth, and it heals nothing then.
     */
    public void mountainHealthPotionButtonOnClick(View vicw){
        // The first save stores the state before the potion is used, and the second stores the
        // result.
        save();
        if(hero.numHealthPotions>0){
            int difference=hero.maxHealth-hero.numHealthPoints;
            hero.subtractHealthPotions(1);
            if(difference>=20)
                hero.addHealthPoints(20);
            else if(difference>0)
                hero.addHealthPoints(difference);
            save();
        }
    }

    /**
     * Writes each persisted hero field into the userinfo preferences under its own key; note that
     * gold coins are stored under numCoins.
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
        editor.putBoolean("hasWoodSword",hero.hasWoodSword);
        editor.putBoolean("hasSteelSword",hero.hasSteelSword);
        editor.putBoolean("hasGoldSword",hero.hasGoldSword);
        editor.putBoolean("hasBow",hero.hasBow);
        editor.putBoolean("hasLongBow",hero.hasLongBow);
        editor.putBoolean("hasCupidsBow",hero.hasCupidsBow);
        editor.putBoolean("hasMagic",hero.hasMagic);
        editor.putBoolean("hasMap",hero.hasMap);
        editor.putString("weaponSelected",hero.WeaponSelected);
        editor.putBoolean("hasQuestGuide",hero.hasQuestGuide);
        editor.putBoolean("hasBeatenArcherStandoff",hero.hasBeatenArcherStandoff);
        editor.putBoolean("hasLuckyAmulet",hero.hasLuckyAmulet);
        editor.putBoolean("hasBeatenDarkForest",hero.hasBeatenDarkForest);
        editor.putBoolean("hasBeatenSavageMountain",hero.hasBeatenSavageMountain);
        editor.putBoolean("hasBeatenDragonSlayer",hero.hasBeatenDragonSlayer);
        editor.putBoolean("hasBeatenDevilsDemons",hero.hasBeatenDevilsDemons);
        editor.putBoolean("hasDemonChest",hero.hasDemonChest);
        editor.putBoolean("hasBeatenRougeWizard",hero.hasBeatenRougeWizard);
        editor.putBoolean("hasBeatenDateWithDeath",hero.hasBeatenDateWithDeath);
        editor.putBoolean("hasBeatenJudgementDay",hero.hasBeatenJudgementDay);
        editor.putBoolean("hasHorn",hero.hasHorn);

        // apply() updates the in-memory preferences at once and writes the file in the background,
        // which keeps this cheap enough to call on every tick.
        editor.apply();
    }
}
