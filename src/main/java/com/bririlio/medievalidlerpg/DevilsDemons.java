/*
 * Runs a timed fight in which the hero meets six demons in turn, each starting at 45 health.
 * onCreate reads the Hero from the launching Intent, sets up the views and starts a Timer. Each
 * one-second tick runs on the main thread: it saves the hero, refreshes the labels, lets the
 * current demon strike or miss, then lets the hero attack it. The five dead flags pick the stage,
 * so the demons are fought strictly in order. The fight stops its timer when Hero.isKilled()
 * reports true or the sixth demon falls, and the back button then sends the hero to QuestActivity.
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

/**
 * The activity for the fight against the Devil's Demons. The demons are fought one after
 * another; beating the last one for the first time gives the user Magic Runes.
 */

public class DevilsDemons extends Activity implements Serializable {
    /**
     * Hidden in onCreate and made visible only when the hero is killed or the sixth demon is
     * beaten. Together with the empty onBackPressed, this is the only way out that the screen
     * offers, and only once the fight is over.
     */
    Button devilsDemonsBackButton;
    /**
     * All four hero images are hidden in onCreate, and only the one matching getWeaponType() is
     * shown again. A weapon name outside the four checked groups leaves every hero image hidden.
     */
    ImageView noWeapHero;
    ImageView swordHero;
    ImageView bowHero;
    ImageView magicHero;
    /**
     * One image per demon. Demon one's image is shown in onCreate. Each later image is made
     * visible on every tick of its stage and hidden again once that demon's health reaches 0.
     */
    ImageView guyOne;
    ImageView guyTwo;
    ImageView guyThree;
    ImageView guyFour;
    ImageView guyFive;
    ImageView guySix;
    int NUM;
    /**
     * Current health of each demon, all set to 45 in onCreate. A hit subtracts the hero's positive
     * attack power and the result is clamped at 0, so these counters never go below 0.
     */
    int demonOneHealth;
    int demonTwoHealth;
    int demonThreeHealth;
    int demonFourHealth;
    int demonFiveHealth;
    int demonSixHealth;
    /**
     * Stage flags. The first false flag, checked in the order one to five, picks the demon that a
     * tick fights. Once all five are true, every tick fights demon six, which has no flag; its
     * fight ends only through the timer being cancelled.
     */
    boolean oneisdead;
    boolean twoisdead;
    boolean threeisdead;
    boolean fourisdead;
    boolean fiveisdead;
    /**
     * Shows the current demon's health. A tick that throws an exception also writes the error text
     * here instead.
     */
    TextView enemyHealth;
    TextView heroHealth;
    TextView weaponSelected;
    TextView heronumarrowstext;
    TextView heroNumMagicRunestext;
    TextView heroNumHealthPotionstext;
    Button healthPotionButton;
    /**
     * Shows the outcome of the demon's strike on the hero for the latest tick: "+5", "DODGE", "-6"
     * or "DEAD".
     */
    TextView heroStatus;
    /**
     * Shows the outcome of the hero's attack: "MISS" for 0, "NA" for a negative value, "-n" for a
     * hit of n, or "DEAD" when the demon falls.
     */
    TextView enemyStatus;
    /**
     * Both labels are cleared in onCreate. winStatus names the reward when demon six falls, and
     * healthGain reports the max health gained, but only on a repeat win.
     */
    TextView winStatus;
    TextView healthGain;

    /**
     * Drives the fight at one tick per second. It is cancelled on the hero's death, on the win
     * over demon six and in onDestroy, and it runs no new ticks after cancel.
     */
    Timer timer;
    /**
     * Read once from getWeaponType() in onCreate and used only to choose the hero image. The dodge
     * odds and the arrow and rune labels read hero.WeaponSelected instead.
     */
    String currentWeapon;
    /**
     * The Hero received in the "heroObject" extra. The timer's ticks and both click handlers read
     * and change this one object, and save() writes its fields out.
     */
    Hero hero;

    /**
     * Builds the screen from the Hero in the Intent and starts the fight timer. The extra must
     * hold a Hero whose WeaponSelected is not null, because equals is called on that field
     * straight away; a missing extra leaves hero null, and the first field access throws.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, which is why the title bar is
        // dropped first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_devils_demons);
        Intent intent = getIntent();
        // The cast expects the extra to have been put as a Hero. The back button returns the hero
        // under this same key.
        hero = (Hero) intent.getSerializableExtra("heroObject");
        // These flags are reset only here, so every new instance of this screen starts the fight
        // again at demon one.
        oneisdead = false;
        twoisdead = false;
        threeisdead = false;
        fourisdead = false;
        fiveisdead = false;
        // The three counter labels start hidden, and only the ones that matter for this hero are
        // shown below. The timer still rewrites the text of all three on every tick, whether they
        // are hidden or not.
        heronumarrowstext = findViewById(R.id.heroNumArrowsMountainTextView);
        heronumarrowstext.setVisibility(View.INVISIBLE);
        heroNumMagicRunestext = findViewById(R.id.numMagicRunesMountainTextView);
        heroNumMagicRunestext.setVisibility(View.INVISIBLE);
        heroNumHealthPotionstext = findViewById(R.id.numHealthPotionsMountainTextView);
        heroNumHealthPotionstext.setVisibility(View.INVISIBLE);
        healthPotionButton = findViewById(R.id.demonsHealthPotionButton);
        healthPotionButton.setVisibility(View.INVISIBLE);
        // Bow users see their arrow count and spell book users see their rune count. Sword and
        // no-weapon heroes see neither label.
        if (hero.WeaponSelected.equals("BOW") || hero.WeaponSelected.equals("LONG BOW") || hero.WeaponSelected.equals("CUPID'S BOW")){
            heronumarrowstext.setVisibility(View.VISIBLE);
            heronumarrowstext.setText("Number of Arrows: " + hero.numArrows);
        } else if (hero.WeaponSelected.equals("SPELL BOOK")){
            heroNumMagicRunestext.setVisibility(View.VISIBLE);
            heroNumMagicRunestext.setText("Number of Magic Runes: " + hero.numMagicRunes);
        }
        // The potion label and button are shown only when at least one potion is held. The timer
        // hides the button once the count reaches 0, and nothing on this screen shows it again.
        if (hero.numHealthPotions > 0){
            heroNumHealthPotionstext.setVisibility(View.VISIBLE);
            heroNumHealthPotionstext.setText("Number of Health Potions: " + hero.numHealthPotions);
            healthPotionButton.setVisibility(View.VISIBLE);
        }
        devilsDemonsBackButton = findViewById(R.id.devilsDemonsBackButton);
        // Kept hidden until the fight ends, so the hero cannot leave mid-fight through this
        // button.
        devilsDemonsBackButton.setVisibility(View.INVISIBLE);
        noWeapHero = findViewById(R.id.noWeaponMountainImageView);
        swordHero = findViewById(R.id.swordMountainImageView);
        bowHero = findViewById(R.id.bowMountainImageView);
        magicHero = findViewById(R.id.magicHeroMountainImageView);
        noWeapHero.setVisibility(View.INVISIBLE);
        swordHero.setVisibility(View.INVISIBLE);
        bowHero.setVisibility(View.INVISIBLE);
        magicHero.setVisibility(View.INVISIBLE);
        guyOne = findViewById(R.id.oneImageView);
        guyTwo = findViewById(R.id.twoImageView);
        guyThree = findViewById(R.id.threeImageView);
        guyFour = findViewById(R.id.fourImageView);
        guyFive = findViewById(R.id.fiveImageView);
        guySix = findViewById(R.id.sixImageView);
        guyOne.setVisibility(View.INVISIBLE);
        guyTwo.setVisibility(View.INVISIBLE);
        guyThree.setVisibility(View.INVISIBLE);
        guyFour.setVisibility(View.INVISIBLE);
        guyFive.setVisibility(View.INVISIBLE);
        guySix.setVisibility(View.INVISIBLE);
        enemyHealth = findViewById(R.id.enemyHealthTextView);
        heroHealth = findViewById(R.id.playerHealthMountainText);
        weaponSelected = findViewById(R.id.weaponmountainSelectedTextView);
        heroStatus = findViewById(R.id.heroStatusDragonTextView);
        enemyStatus = findViewById(R.id.enemyStatusMountainTextView);
        winStatus = findViewById(R.id.winStatusText);
        winStatus.setText("");
        healthGain = findViewById(R.id.healthGainTextView);
        healthGain.setText("");
        Random rand = new Random();
        NUM = rand.nextInt(2);
        // Only demon one is visible at the start. The timer reveals each later demon when its
        // stage begins.
        guyOne.setVisibility(View.VISIBLE);
        // Every demon starts at 45 health. The label is set to the literal "45", so a change to
        // the starting value has to change that text as well.
        demonOneHealth = 45;
        enemyHealth.setText("45");
        demonSixHealth = 45;
        demonFiveHealth = 45;
        demonFourHealth = 45;
        demonThreeHealth = 45;
        demonTwoHealth = 45;
        heroHealth.setText("" + hero.numHealthPoints);
        currentWeapon = hero.getWeaponType();
        weaponSelected.setText("" + currentWeapon);
        // Maps the weapon to one image: no weapon, any of the three bows, any of the three swords,
        // or the spell book.
        if (currentWeapon.equals("NONE")){
            noWeapHero.setVisibility(View.VISIBLE);
        } else if (currentWeapon.equals("BOW") || currentWeapon.equals("LONG BOW") || currentWeapon.equals("CUPID'S BOW")) {
            bowHero.setVisibility(View.VISIBLE);
        } else if(currentWeapon.equals("WOODEN SWORD")||currentWeapon.equals("STEEL SWORD")||currentWeapon.equals("GOLD SWORD")){
            swordHero.setVisibility(View.VISIBLE);
        } else if (currentWeapon.equals("SPELL BOOK")) {
            magicHero.setVisibility(View.VISIBLE);
        }

        // Ticks start one second after onCreate and repeat every second at a fixed rate.
        // TimerTask.run runs on the Timer's own thread, which must not touch views, so all the
        // work is posted to the main thread.
        timer=new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Because each tick is queued on the main thread, ticks never run at the same time
                // as each other or as the click handlers, which Android also runs on that thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // This saves the hero as it stood after the last tick or click. The call
                        // sits outside the try block, so the catch below does not cover it.
                        save();
                        try{
                            // Refreshing every label from the hero first is how a potion drunk
                            // between ticks becomes visible, since the potion handler updates no
                            // label itself.
                            heroHealth.setText("" + hero.numHealthPoints);
                            heronumarrowstext.setText("Number of Arrows: " + hero.numArrows);
                            heroNumHealthPotionstext.setText("Number of Health Potions: " + hero.numHealthPotions);
                            heroNumMagicRunestext.setText("Number of Magic Runes: " + hero.numMagicRunes);
                            // Once the last potion is used, the button is hidden for the rest of
                            // the fight.
                            if (hero.numHealthPotions <= 0){
                                healthPotionButton.setVisibility(View.INVISIBLE);
                            }
                            // timer.cancel() only stops later ticks, so a hero found dead returns
                            // here, before the demon and hero blocks below.
                            if (hero.isKilled()) {
                                heroStatus.setText("DEAD");
                                healthPotionButton.setVisibility(View.INVISIBLE);
                                devilsDemonsBackButton.setVisibility(View.VISIBLE);
                                timer.cancel();
                                return;
                            }
                            // Stage one. Each stage has the same two steps: the demon's strike on
                            // the hero, then the hero's attack on the demon.
                            if (!oneisdead) {
                                Random random = new Random();
                                // chance is uniform over 0 to 9, so a branch that lists k of these
                                // values is taken with a chance of k in 10.
                                int chance = random.nextInt(10);
                                // No weapon and all three swords avoid the strike on 0 to 3, a 4
                                // in 10 chance. A weapon name outside all three groups skips the
                                // strike completely, and the hero then only attacks.
                                if (hero.WeaponSelected.equals("NONE") || hero.WeaponSelected.equals("WOODEN SWORD") || hero.WeaponSelected.equals("STEEL SWORD") || hero.WeaponSelected.equals("GOLD SWORD")) {
                                    if (chance == 0 || chance == 1 || chance == 2 || chance == 3) {
                                        // With the horn, an avoided strike heals 5 health instead
                                        // of only showing DODGE.
                                        if (hero.hasHorn) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        } else {
                                            heroStatus.setText("DODGE");
                                        }
                                        // This is the same death handling used at the top of the
                                        // tick: the DEAD label, the potion button hidden, the back
                                        // button shown and the timer cancelled.
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            devilsDemonsBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    } else {
                                        // The demon's strike asks subtractHealthPoints for 6.
                                        // Example: a hero at 4 would drop to -2, and the clamp
                                        // below stores 0 instead.
                                        hero.subtractHealthPoints(6);
                                        // Saving here stores the loss at once, before the rest of
                                        // the tick runs.
                                        save();
                                        heroStatus.setText("-6");
                                        // The clamp keeps the stored and shown health from going
                                        // below 0.
                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText("" + hero.numHealthPoints);
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            devilsDemonsBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                } else if (hero.WeaponSelected.equals("BOW") || hero.WeaponSelected.equals("LONG BOW") || hero.WeaponSelected.equals("CUPID'S BOW")) {
                                    // Bows avoid the strike on 0 to 5, a 6 in 10 chance, which is
                                    // the best odds of the three groups.
                                    if (chance == 0 || chance == 1 || chance == 2 || chance == 3 || chance == 4 || chance == 5) {
                                        if (hero.hasHorn) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        } else {
                                            heroStatus.setText("DODGE");
                                        }
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            devilsDemonsBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    } else {
                                        hero.subtractHealthPoints(6);
                                        save();
                                        heroStatus.setText("-6");
                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText("" + hero.numHealthPoints);
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            devilsDemonsBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                } else if (hero.WeaponSelected.equals("SPELL BOOK")) {
                                    // The spell book avoids the strike on 0 to 4, a 5 in 10
                                    // chance.
                                    if (chance == 0 || chance == 1 || chance == 2 || chance == 3 || chance == 4) {
                                        if (hero.hasHorn) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        } else {
                                            heroStatus.setText("DODGE");
                                        }
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            devilsDemonsBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    } else {
                                        hero.subtractHealthPoints(6);
                                        save();
                                        heroStatus.setText("-6");
                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText("" + hero.numHealthPoints);
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            devilsDemonsBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                }
                                // A hero killed by this tick's strike does not attack.
                                if (hero.isKilled()) {
                                    return;
                                }
                                // The value from Attack() picks the outcome. 0 is a miss, a value
                                // below 0 shows NA and leaves the demon unharmed, and a value
                                // above 0 is damage.
                                int attackpower = hero.Attack();
                                if (attackpower == 0) {
                                    enemyStatus.setText("MISS");
                                } else if (attackpower < 0){
                                    enemyStatus.setText("NA");
                                } else {
                                    enemyStatus.setText("-" + attackpower);
                                    // Example: from 45 health, three hits of 20 leave 25, then 5,
                                    // then -15. The clamp turns -15 into 0, so the third hit
                                    // kills.
                                    demonOneHealth = demonOneHealth - attackpower;
                                    if (demonOneHealth < 0){
                                        demonOneHealth = 0;
                                    }
                                    enemyHealth.setText("" + demonOneHealth);
                                    // A kill hides the image and sets the flag, so the next tick
                                    // moves on to demon two. The rewards are given once, because
                                    // this stage never runs again.
                                    if (demonOneHealth <= 0){
                                        guyOne.setVisibility(View.INVISIBLE);
                                        oneisdead = true;
                                        // Only demon one gives a demon chest. Every demon gives a
                                        // demon soul, and demon six gives one on each win.
                                        hero.addDemonChest();
                                        hero.addDemonsoul();
                                        enemyStatus.setText("DEAD");
                                    }
                                }
                            } else if (oneisdead && !twoisdead) {
                                // The image and health label are set on every tick of this stage.
                                // That is how demon two appears on the first tick after demon one
                                // falls.
                                guyTwo.setVisibility(View.VISIBLE);
                                enemyHealth.setText("" + demonTwoHealth);
                                Random random = new Random();
                                // A new Random is created on each tick of every stage. The odds
                                // for each weapon group match stage one.
                                int chance = random.nextInt(10);
                                // Swords and no weapon avoid demon two's strike on 4 of the 10
                                // values.
                                if (hero.WeaponSelected.equals("NONE") || hero.WeaponSelected.equals("WOODEN SWORD") || hero.WeaponSelected.equals("STEEL SWORD") || hero.WeaponSelected.equals("GOLD SWORD")) {
                                    if (chance == 0 || chance == 1 || chance == 2 || chance == 3) {
                                        if (hero.hasHorn) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        } else {
                                            heroStatus.setText("DODGE");
                                        }
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            devilsDemonsBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    } else {
                                        // Demon two strikes for the same 6 as demon one, with the
                                        // same clamp and death check.
                                        hero.subtractHealthPoints(6);
                                        save();
                                        heroStatus.setText("-6");
                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText("" + hero.numHealthPoints);
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            devilsDemonsBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                } else if (hero.WeaponSelected.equals("BOW") || hero.WeaponSelected.equals("LONG BOW") || hero.WeaponSelected.equals("CUPID'S BOW")) {
                                    // Bows again get 6 in 10 against demon two.
                                    if (chance == 0 || chance == 1 || chance == 2 || chance == 3 || chance == 4 || chance == 5) {
                                        if (hero.hasHorn) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        } else {
                                            heroStatus.setText("DODGE");
                                        }
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            devilsDemonsBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    } else {
                                        hero.subtractHealthPoints(6);
                                        save();
                                        heroStatus.setText("-6");
                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText("" + hero.numHealthPoints);
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            devilsDemonsBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                } else if (hero.WeaponSelected.equals("SPELL BOOK")) {
                                    // The spell book again gets 5 in 10 against demon two.
                                    if (chance == 0 || chance == 1 || chance == 2 || chance == 3 || chance == 4) {
                                        if (hero.hasHorn) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        } else {
                                            heroStatus.setText("DODGE");
                                        }
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            devilsDemonsBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    } else {
                                        hero.subtractHealthPoints(6);
                                        save();
                                        heroStatus.setText("-6");
                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText("" + hero.numHealthPoints);
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            devilsDemonsBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                }

                                // A hero killed by this tick's strike does not attack.
                                if (hero.isKilled()) {
                                    return;
                                }
                                // Against demon two, a zero or negative attack value changes
                                // nothing, just as it does against demon one.
                                int attackpower = hero.Attack();
                                if (attackpower == 0) {
                                    enemyStatus.setText("MISS");
                                } else if (attackpower < 0){
                                    enemyStatus.setText("NA");
                                } else {
                                    enemyStatus.setText("-" + attackpower);
                                    // Damage uses the same subtract-and-clamp rule as demon one,
                                    // applied to demon two's own counter.
                                    demonTwoHealth = demonTwoHealth - attackpower;
                                    if (demonTwoHealth < 0){
                                        demonTwoHealth = 0;
                                    }
                                    enemyHealth.setText("" + demonTwoHealth);
                                    if (demonTwoHealth <= 0){
                                        guyTwo.setVisibility(View.INVISIBLE);
                                        twoisdead = true;
                                        // Demon two gives a soul but no chest, since the chest
                                        // comes only from demon one.
                                        hero.addDemonsoul();
                                        enemyStatus.setText("DEAD");
                                    }
                                }
                            } else if (oneisdead && twoisdead && !threeisdead){
                                // Stage three runs once demons one and two are dead. Its strike
                                // and attack steps match the earlier stages.
                                guyThree.setVisibility(View.VISIBLE);
                                enemyHealth.setText("" + demonThreeHealth);
                                Random random = new Random();
                                int chance = random.nextInt(10);
                                // The weapon groups and their dodge ranges are the same as in
                                // stages one and two.
                                if (hero.WeaponSelected.equals("NONE") || hero.WeaponSelected.equals("WOODEN SWORD") || hero.WeaponSelected.equals("STEEL SWORD") || hero.WeaponSelected.equals("GOLD SWORD")) {
                                    if (chance == 0 || chance == 1 || chance == 2 || chance == 3) {
                                        if (hero.hasHorn) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        } else {
                                            heroStatus.setText("DODGE");
                                        }
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            devilsDemonsBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    } else {
                                        // A hit for 6 is saved at once, clamped at 0 and followed
                                        // by the death check.
                                        hero.subtractHealthPoints(6);
                                        save();
                                        heroStatus.setText("-6");
                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText("" + hero.numHealthPoints);
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            devilsDemonsBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                } else if (hero.WeaponSelected.equals("BOW") || hero.WeaponSelected.equals("LONG BOW") || hero.WeaponSelected.equals("CUPID'S BOW")) {
                                    // Bows avoid demon three's strike on 0 to 5.
                                    if (chance == 0 || chance == 1 || chance == 2 || chance == 3 || chance == 4 || chance == 5) {
                                        if (hero.hasHorn) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        } else {
                                            heroStatus.setText("DODGE");
                                        }
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            devilsDemonsBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    } else {
                                        hero.subtractHealthPoints(6);
                                        save();
                                        heroStatus.setText("-6");
                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText("" + hero.numHealthPoints);
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            devilsDemonsBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                } else if (hero.WeaponSelected.equals("SPELL BOOK")) {
                                    // The spell book avoids demon three's strike on 0 to 4.
                                    if (chance == 0 || chance == 1 || chance == 2 || chance == 3 || chance == 4) {
                                        if (hero.hasHorn) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        } else {
                                            heroStatus.setText("DODGE");
                                        }
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            devilsDemonsBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    } else {
                                        hero.subtractHealthPoints(6);
                                        save();
                                        heroStatus.setText("-6");
                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText("" + hero.numHealthPoints);
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            devilsDemonsBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                }

                                // A hero killed by this tick's strike does not attack.
                                if (hero.isKilled()) {
                                    return;
                                }
                                // The attack is skipped entirely if the strike above killed the
                                // hero, because of the return just before it.
                                int attackpower = hero.Attack();
                                if (attackpower == 0) {
                                    enemyStatus.setText("MISS");
                                } else if (attackpower < 0){
                                    enemyStatus.setText("NA");
                                } else {
                                    enemyStatus.setText("-" + attackpower);
                                    // Demon three's counter starts at 45 and stops at 0, like the
                                    // others.
                                    demonThreeHealth = demonThreeHealth - attackpower;
                                    if (demonThreeHealth < 0){
                                        demonThreeHealth = 0;
                                    }
                                    enemyHealth.setText("" + demonThreeHealth);
                                    if (demonThreeHealth <= 0){
                                        guyThree.setVisibility(View.INVISIBLE);
                                        threeisdead = true;
                                        // Setting threeisdead hands the next tick to demon four.
                                        hero.addDemonsoul();
                                        enemyStatus.setText("DEAD");
                                    }
                                }

                            } else if (oneisdead && twoisdead && threeisdead && !fourisdead){
                                // Stage four runs once demons one to three are dead.
                                guyFour.setVisibility(View.VISIBLE);
                                enemyHealth.setText("" + demonFourHealth);
                                Random random = new Random();
                                int chance = random.nextInt(10);
                                // No weapon and the swords keep their 4 in 10 dodge against demon
                                // four.
                                if (hero.WeaponSelected.equals("NONE") || hero.WeaponSelected.equals("WOODEN SWORD") || hero.WeaponSelected.equals("STEEL SWORD") || hero.WeaponSelected.equals("GOLD SWORD")) {
                                    if (chance == 0 || chance == 1 || chance == 2 || chance == 3) {
                                        if (hero.hasHorn) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        } else {
                                            heroStatus.setText("DODGE");
                                        }
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            devilsDemonsBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    } else {
                                        // Demon four's strike costs 6, and the loss is saved
                                        // straight away.
                                        hero.subtractHealthPoints(6);
                                        save();
                                        heroStatus.setText("-6");
                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText("" + hero.numHealthPoints);
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            devilsDemonsBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                } else if (hero.WeaponSelected.equals("BOW") || hero.WeaponSelected.equals("LONG BOW") || hero.WeaponSelected.equals("CUPID'S BOW")) {
                                    // Bows keep their 6 in 10 dodge against demon four.
                                    if (chance == 0 || chance == 1 || chance == 2 || chance == 3 || chance == 4 || chance == 5) {
                                        if (hero.hasHorn) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        } else {
                                            heroStatus.setText("DODGE");
                                        }
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            devilsDemonsBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    } else {
                                        hero.subtractHealthPoints(6);
                                        save();
                                        heroStatus.setText("-6");
                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText("" + hero.numHealthPoints);
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            devilsDemonsBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                } else if (hero.WeaponSelected.equals("SPELL BOOK")) {
                                    // The spell book keeps its 5 in 10 dodge against demon four.
                                    if (chance == 0 || chance == 1 || chance == 2 || chance == 3 || chance == 4) {
                                        if (hero.hasHorn) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        } else {
                                            heroStatus.setText("DODGE");
                                        }
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            devilsDemonsBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    } else {
                                        hero.subtractHealthPoints(6);
                                        save();
                                        heroStatus.setText("-6");
                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText("" + hero.numHealthPoints);
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            devilsDemonsBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                }
                                // A hero killed by this tick's strike does not attack.
                                if (hero.isKilled()) {
                                    return;
                                }
                                // A miss or NA leaves demon four's health and the stage unchanged,
                                // so the next tick fights demon four again.
                                int attackpower = hero.Attack();
                                if (attackpower == 0) {
                                    enemyStatus.setText("MISS");
                                } else if (attackpower < 0){
                                    enemyStatus.setText("NA");
                                } else {
                                    enemyStatus.setText("-" + attackpower);
                                    // Example: a hit of 12 takes 45 to 33. Four such hits leave
                                    // -3, which is clamped to 0.
                                    demonFourHealth = demonFourHealth - attackpower;
                                    if (demonFourHealth < 0){
                                        demonFourHealth = 0;
                                    }
                                    enemyHealth.setText("" + demonFourHealth);
                                    if (demonFourHealth <= 0){
                                        guyFour.setVisibility(View.INVISIBLE);
                                        fourisdead = true;
                                        // Demon four adds one soul, and the flag moves the fight
                                        // to demon five.
                                        hero.addDemonsoul();
                                        enemyStatus.setText("DEAD");
                                    }
                                }

                            }else if (oneisdead && twoisdead && threeisdead && fourisdead && !fiveisdead){
                                // Stage five is the last stage that has a flag of its own.
                                guyFive.setVisibility(View.VISIBLE);
                                enemyHealth.setText("" + demonFiveHealth);
                                Random random = new Random();
                                int chance = random.nextInt(10);
                                // Dodge odds for no weapon and the swords stay at 4 in 10 for
                                // demon five.
                                if (hero.WeaponSelected.equals("NONE") || hero.WeaponSelected.equals("WOODEN SWORD") || hero.WeaponSelected.equals("STEEL SWORD") || hero.WeaponSelected.equals("GOLD SWORD")) {
                                    if (chance == 0 || chance == 1 || chance == 2 || chance == 3) {
                                        if (hero.hasHorn) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        } else {
                                            heroStatus.setText("DODGE");
                                        }
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            devilsDemonsBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    } else {
                                        // The strike, save, clamp and death check match every
                                        // earlier stage.
                                        hero.subtractHealthPoints(6);
                                        save();
                                        heroStatus.setText("-6");
                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText("" + hero.numHealthPoints);
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            devilsDemonsBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                } else if (hero.WeaponSelected.equals("BOW") || hero.WeaponSelected.equals("LONG BOW") || hero.WeaponSelected.equals("CUPID'S BOW")) {
                                    // Bows avoid demon five's strike on 6 of the 10 values.
                                    if (chance == 0 || chance == 1 || chance == 2 || chance == 3 || chance == 4 || chance == 5) {
                                        if (hero.hasHorn) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        } else {
                                            heroStatus.setText("DODGE");
                                        }
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            devilsDemonsBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    } else {
                                        hero.subtractHealthPoints(6);
                                        save();
                                        heroStatus.setText("-6");
                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText("" + hero.numHealthPoints);
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            devilsDemonsBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                } else if (hero.WeaponSelected.equals("SPELL BOOK")) {
                                    // The spell book avoids demon five's strike on 5 of the 10
                                    // values.
                                    if (chance == 0 || chance == 1 || chance == 2 || chance == 3 || chance == 4) {
                                        if (hero.hasHorn) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        } else {
                                            heroStatus.setText("DODGE");
                                        }
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            devilsDemonsBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    } else {
                                        hero.subtractHealthPoints(6);
                                        save();
                                        heroStatus.setText("-6");
                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText("" + hero.numHealthPoints);
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            devilsDemonsBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                }
                                // A hero killed by this tick's strike does not attack.
                                if (hero.isKilled()) {
                                    return;
                                }
                                // As in earlier stages, the hero attacks only if the strike above
                                // did not kill the hero.
                                int attackpower = hero.Attack();
                                if (attackpower == 0) {
                                    enemyStatus.setText("MISS");
                                } else if (attackpower < 0){
                                    enemyStatus.setText("NA");
                                } else {
                                    enemyStatus.setText("-" + attackpower);
                                    demonFiveHealth = demonFiveHealth - attackpower;
                                    if (demonFiveHealth < 0){
                                        demonFiveHealth = 0;
                                    }
                                    enemyHealth.setText("" + demonFiveHealth);
                                    if (demonFiveHealth <= 0){
                                        guyFive.setVisibility(View.INVISIBLE);
                                        // Once fiveisdead is set, every later tick fights demon
                                        // six.
                                        fiveisdead = true;
                                        hero.addDemonsoul();
                                        enemyStatus.setText("DEAD");
                                    }
                                }
                            }  else if (oneisdead && twoisdead && threeisdead && fourisdead && fiveisdead){
                                // Stage six runs on every tick once all five flags are true. It
                                // has no flag, so only the timer being cancelled when demon six
                                // dies ends it.
                                guySix.setVisibility(View.VISIBLE);
                                enemyHealth.setText("" + demonSixHealth);
                                Random random = new Random();
                                int chance = random.nextInt(10);
                                // The dodge odds for demon six are the same as for the other
                                // demons.
                                if (hero.WeaponSelected.equals("NONE") || hero.WeaponSelected.equals("WOODEN SWORD") || hero.WeaponSelected.equals("STEEL SWORD") || hero.WeaponSelected.equals("GOLD SWORD")) {
                                    if (chance == 0 || chance == 1 || chance == 2 || chance == 3) {
                                        if (hero.hasHorn) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        } else {
                                            heroStatus.setText("DODGE");
                                        }
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            devilsDemonsBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    } else {
                                        // Demon six's strike also costs 6 and can end the fight by
                                        // killing the hero.
                                        hero.subtractHealthPoints(6);
                                        save();
                                        heroStatus.setText("-6");
                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText("" + hero.numHealthPoints);
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            devilsDemonsBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                } else if (hero.WeaponSelected.equals("BOW") || hero.WeaponSelected.equals("LONG BOW") || hero.WeaponSelected.equals("CUPID'S BOW")) {
                                    // Bows avoid demon six's strike on 0 to 5.
                                    if (chance == 0 || chance == 1 || chance == 2 || chance == 3 || chance == 4 || chance == 5) {
                                        if (hero.hasHorn) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        } else {
                                            heroStatus.setText("DODGE");
                                        }
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            devilsDemonsBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    } else {
                                        hero.subtractHealthPoints(6);
                                        save();
                                        heroStatus.setText("-6");
                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText("" + hero.numHealthPoints);
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            devilsDemonsBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                } else if (hero.WeaponSelected.equals("SPELL BOOK")) {
                                    // The spell book avoids demon six's strike on 0 to 4.
                                    if (chance == 0 || chance == 1 || chance == 2 || chance == 3 || chance == 4) {
                                        if (hero.hasHorn) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        } else {
                                            heroStatus.setText("DODGE");
                                        }
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            devilsDemonsBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    } else {
                                        hero.subtractHealthPoints(6);
                                        save();
                                        heroStatus.setText("-6");
                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText("" + hero.numHealthPoints);
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            devilsDemonsBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                }
                                // A hero killed by this tick's strike does not attack.
                                if (hero.isKilled()) {
                                    return;
                                }
                                // A positive attack value is the only path that can bring demon
                                // six down and end the fight with a win.
                                int attackpower = hero.Attack();
                                if (attackpower == 0) {
                                    enemyStatus.setText("MISS");
                                } else if (attackpower < 0){
                                    enemyStatus.setText("NA");
                                } else {
                                    enemyStatus.setText("-" + attackpower);
                                    // Demon six's counter has the same clamp at 0 as the other
                                    // demons.
                                    demonSixHealth = demonSixHealth - attackpower;
                                    if (demonSixHealth < 0){
                                        demonSixHealth = 0;
                                    }
                                    enemyHealth.setText("" + demonSixHealth);
                                    // Beating demon six ends the fight. Every branch below cancels
                                    // the timer, the potion button is hidden and the back button
                                    // is shown.
                                    if (demonSixHealth <= 0){
                                        guySix.setVisibility(View.INVISIBLE);
                                        healthPotionButton.setVisibility(View.INVISIBLE);
                                        enemyStatus.setText("DEAD");
                                        devilsDemonsBackButton.setVisibility(View.VISIBLE);
                                        // The first win gives 5 runes, 2 max health and a soul,
                                        // and marks this fight as beaten. Later wins take the
                                        // other branch and roll for loot.
                                        if (!hero.hasBeatenDevilsDemons) {
                                            winStatus.setText("Devil's Demons Complete! You found a Ring! You found 5 Magic Runes! You gained 2 HP!");
                                            hero.addMagicRunes(5);
                                            hero.addMaxHealthPoints(2);
                                            // beatDevilsDemons() is what sends the next win down
                                            // the other branch, so it has to run before save()
                                            // stores hasBeatenDevilsDemons.
                                            hero.beatDevilsDemons();
                                            hero.addDemonsoul();
                                            // The save comes before the cancel, because no later
                                            // tick will save this win.
                                            save();
                                            timer.cancel();
                                        } else {
                                            hero.addDemonsoul();
                                            Random random1 = new Random();
                                            // A choice of 7, 8 or 9 (3 in 10) gives the long bow
                                            // and 1 max health if the hero has no long bow yet.
                                            // Any other roll, and every roll once a long bow is
                                            // held, gives 2 health potions and 2 max health.
                                            int choice = random1.nextInt(10);
                                            if (choice == 9 && !hero.hasLongBow) {
                                                hero.addLongBow();
                                                winStatus.setText("You found a Long Bow!");
                                                hero.addMaxHealthPoints(1);
                                                healthGain.setText("You gained 1 HP!");
                                                save();
                                                timer.cancel();
                                            }else if (choice == 8 && !hero.hasLongBow) {
                                                hero.addLongBow();
                                                winStatus.setText("You found a Long Bow!");
                                                hero.addMaxHealthPoints(1);
                                                healthGain.setText("You gained 1 HP!");
                                                save();
                                                timer.cancel();
                                            }else if (choice == 7 && !hero.hasLongBow) {
                                                hero.addLongBow();
                                                winStatus.setText("You found a Long Bow!");
                                                hero.addMaxHealthPoints(1);
                                                healthGain.setText("You gained 1 HP!");
                                                save();
                                                timer.cancel();
                                            }else {
                                                // The new potions are added to the hero, but the
                                                // potion button stays hidden here because it was
                                                // hidden above.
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
                        } catch (Exception e) {
                            // Any exception inside the try block is caught and shown in the enemy
                            // health label. The timer is not cancelled, so the next tick runs
                            // again.
                            String errorText = "" + e;
                            enemyHealth.setText("error" + errorText);

                        }
                    }
                });

            }
        }, 1000, 1000);

    } // End of onCreate

    /*
        Exits back to the quest activity.
     */
    public void demonBackButtonOnClick(View v){
        // Health above maxHealth is cut down to maxHealth before it is saved and handed on.
        if (hero.numHealthPoints > hero.maxHealth) {
            hero.numHealthPoints = hero.maxHealth;
        }
        // The capped value is stored before the hero leaves this screen.
        save();
        Intent i = new Intent(this ,QuestActivity.class);
        // The hero is passed on under the same "heroObject" key this screen read it from.
        i.putExtra("heroObject", hero);
        startActivity(i);
        // finish() closes this screen, and its onDestroy cancels the timer.
        finish();
    }
    /*
        Uses a health potion and adds 20 health points. If it would cause the player to go over
        their max health, the hp is set to the max.
     */
    public void demonHealthPotionButtonOnClick(View v){
        // The hero is saved both before and after the change, so the stored counts match the hero
        // on either side of the potion.
        save();
        // With no potions, nothing changes and nothing is saved beyond the first call.
        if (hero.numHealthPotions > 0){
            // difference is the room left below max health. Example: max 50 at 38 health gives 12,
            // so the potion heals 12; at 20 health it gives 30, so the potion heals the full 20.
            int difference = hero.maxHealth - hero.numHealthPoints;
            // The potion is used up even when difference is 0 or negative, that is, when health is
            // already at or above max.
            hero.subtractHealthPotions(1);
            if (difference >= 20){
                hero.addHealthPoints(20);
            } else if (difference > 0) {
                hero.addHealthPoints(difference);
            }
            // No label is updated here. The next timer tick shows the new health and potion count.
            save();
        }
    }

    /**
     * Writes the hero's fields to the preferences file "userinfo" (mode 0 is MODE_PRIVATE).
     * apply() updates the in-memory values at once and writes to disk in the background, so
     * calling it every tick does not block the main thread.
     */
    public void save(){
        SharedPreferences sharedPref = getSharedPreferences(
                "userinfo", 0);
        SharedPreferences.Editor editor = sharedPref.edit();
        // Each key is written with the type shown here. Reading a key back with a getter of
        // another type makes SharedPreferences throw ClassCastException.
        editor.putInt("maxHealth", hero.maxHealth);
        editor.putInt("numHealthPoints", hero.numHealthPoints);
        // The gold coin count is stored under the key numCoins, which does not match the field's
        // name.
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
        // The selected weapon is stored as its name. The stage checks above compare against these
        // exact strings.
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
    /**
     * An empty back handler keeps the hero on this screen until the fight ends and the back button
     * appears.
     */
    @Override
    public void onBackPressed() {
        // no back
    }

    /**
     * Stops the fight's timer with this screen, so that a screen left or recreated (on a rotation)
     * keeps no timer ticking behind it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling a Timer that death or the win has already cancelled has no further effect.
        timer.cancel();
    }
}
