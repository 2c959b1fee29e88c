/*
 * Runs a four-stage timed battle: the hero handed in through the launching Intent fights three
 * enemies with 100 health each, then a final enemy whose health is the hero's maximum plus 100. A
 * Timer fires once a second and posts each tick to the UI thread. There the tick saves the hero,
 * refreshes the labels, lets the current enemy act and then lets the hero attack back. The isdead
 * flags pick the active stage, so enemies fall strictly in order and each kill moves the next tick
 * on to the next stage. Each ending, by the hero's death or the final enemy's, cancels the timer
 * and reveals the back button, which is the only way out because system back is swallowed. The
 * potion button and the tick both change the same hero object, and save() writes it to
 * SharedPreferences many times along the way.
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
 * All battle state lives in these fields. The timer's work is posted with runOnUiThread and the
 * button handlers run on the UI thread as well, so ticks and clicks reach the fields one at a time
 * and never interleave.
 */
public class JudgementDay extends Activity implements Serializable {
    /**
     * The hero received from the Intent. Combat, the potion handler and save() all act on this one
     * object, and the back button hands it on under the same "heroObject" key.
     */
    Hero hero;
    /**
     * Hero images, one per weapon group. All start hidden and onCreate shows at most one, chosen
     * by getWeaponType(). A type that matches none of the groups leaves all four hidden.
     */
    ImageView noWeapHero;
    ImageView swordHero;
    ImageView bowHero;
    ImageView magicHero;
    /**
     * Enemy images for stages one to four. Each is shown when its stage first runs and hidden
     * again when its health reaches 0.
     */
    ImageView guyOne;
    ImageView guyTwo;
    ImageView guyThree;
    ImageView guyFour;
    Button judgementPotionButton;
    /**
     * Shows the active enemy's health. Stages two to four rewrite it at the start of every tick,
     * so a newly reached enemy shows its full 100 at once. The catch block in the tick also writes
     * exception text here.
     */
    TextView enemyHealth;
    TextView heroHealth;
    TextView weaponSelected;
    /**
     * Per-tick result labels. The hero side shows DODGE, +5, -20, -70 or DEAD. The enemy side
     * shows MISS, NA, the damage with a minus sign, +7 or DEAD.
     */
    TextView heroStatus;
    TextView enemyStatus;
    TextView heronumarrowstext;
    TextView heroNumHealthPotionstext;
    TextView heroNumMagicRunestext;
    /**
     * Both are cleared in onCreate and filled only when the final enemy dies, with the first-win
     * message or a loot message.
     */
    TextView winStatus;
    TextView healthGain;
    /**
     * Health of the first three enemies. Each starts at 100, drops by every positive attack value
     * and is clamped at 0, which ends its stage.
     */
    int angelOneHealth;
    int angelTwoHealth;
    int angelThreeHealth;
    /**
     * The final enemy's health, set in onCreate to hero.maxHealth + 100. It is the only enemy
     * health that can rise: each miss by the hero adds 7.
     */
    int godHealth;
    int randomNumber;
    /**
     * Stage flags, all false at the start. The tick's if/else chain tests them in order, so
     * exactly one enemy acts per tick and an enemy is reached only after every earlier one has
     * fallen.
     */
    boolean oneisdead;
    boolean twoisdead;
    boolean threeisdead;
    boolean fourisdead;
    /**
     * Hidden until the fight ends. Every place that makes it visible also cancels the timer, so
     * leaving is possible only once combat has stopped.
     */
    Button JudgementDayBackButton;
    /**
     * The weapon type from hero.getWeaponType(). It is used only in onCreate, for the weapon label
     * and the hero image. The combat branches test hero.WeaponSelected instead.
     */
    String currentWeapon;
    /**
     * Drives the whole battle. It is cancelled when the hero dies, when the final enemy dies, and
     * in onDestroy.
     */
    Timer timer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); // to remove title bar
        // requestWindowFeature above has to run before setContentView, because Android rejects
        // window features requested after the content is set.
        setContentView(R.layout.activity_judgement_day);
        Intent intent = getIntent();
        // onCreate dereferences the hero straight away, so the launching Intent must carry it
        // under "heroObject".
        hero = (Hero) intent.getSerializableExtra("heroObject");
        // All flags start false, so the first tick always lands in stage one.
        oneisdead = false;
        twoisdead = false;
        threeisdead = false;
        fourisdead = false;
        // The three counter labels and the potion button start hidden. They are shown below only
        // when relevant: arrows for the three bows, runes for the spell book, potions when the
        // hero owns any. The tick still rewrites all three texts every second, whether they are
        // visible or not.
        heronumarrowstext = (TextView) findViewById(R.id.heroNumArrowsMountainTextView);
        heronumarrowstext.setVisibility(View.INVISIBLE);
        heroNumMagicRunestext = (TextView) findViewById(R.id.numMagicRunesMountainTextView);
        heroNumMagicRunestext.setVisibility(View.INVISIBLE);
        heroNumHealthPotionstext = (TextView) findViewById(R.id.numHealthPotionsMountainTextView);
        heroNumHealthPotionstext.setVisibility(View.INVISIBLE);
        judgementPotionButton = (Button) findViewById(R.id.demonsHealthPotionButton);
        judgementPotionButton.setVisibility(View.INVISIBLE);
        // This test reads hero.WeaponSelected, the same field the combat branches read. The hero
        // image further down is chosen from getWeaponType() instead.
        if (hero.WeaponSelected.equals("BOW") || hero.WeaponSelected.equals("LONG BOW") || hero.WeaponSelected.equals("CUPID'S BOW")) {
            heronumarrowstext.setVisibility(View.VISIBLE);
            heronumarrowstext.setText("Number of Arrows: " + hero.numArrows);
        } else if (hero.WeaponSelected.equals("SPELL BOOK")) {
            heroNumMagicRunestext.setVisibility(View.VISIBLE);
            heroNumMagicRunestext.setText("Number of Magic Runes: " + hero.numMagicRunes);
        }
        // A hero who starts with zero potions never sees the potion button here, because nothing
        // later makes it visible again.
        if(hero.numHealthPotions > 0) {
            heroNumHealthPotionstext.setVisibility(View.VISIBLE);
            heroNumHealthPotionstext.setText("Number of Health Potions: " + hero.numHealthPotions);
            judgementPotionButton.setVisibility(View.VISIBLE);
        }
        JudgementDayBackButton = (Button) findViewById(R.id.devilsDemonsBackButton);
        JudgementDayBackButton.setVisibility(View.INVISIBLE);
        // Fetch all four hero images and hide them; the weapon chain after the health setup shows
        // the one that fits.
        noWeapHero = (ImageView) findViewById(R.id.noWeaponMountainImageView);
        swordHero = (ImageView) findViewById(R.id.swordMountainImageView);
        bowHero = (ImageView) findViewById(R.id.bowMountainImageView);
        magicHero = (ImageView) findViewById(R.id.magicHeroMountainImageView);
        noWeapHero.setVisibility(View.INVISIBLE);
        swordHero.setVisibility(View.INVISIBLE);
        bowHero.setVisibility(View.INVISIBLE);
        magicHero.setVisibility(View.INVISIBLE);
        // Fetch all four enemy images and hide them; only the first is revealed before the timer
        // starts. Each later enemy becomes visible when its own stage branch first runs.
        guyOne = (ImageView) findViewById(R.id.oneImageView);
        guyTwo = (ImageView) findViewById(R.id.twoImageView);
        guyThree = (ImageView) findViewById(R.id.threeImageView);
        guyFour = (ImageView) findViewById(R.id.godImageView);
        guyOne.setVisibility(View.INVISIBLE);
        guyTwo.setVisibility(View.INVISIBLE);
        guyThree.setVisibility(View.INVISIBLE);
        guyFour.setVisibility(View.INVISIBLE);
        enemyHealth = (TextView) findViewById(R.id.enemyHealthTextView);
        heroHealth = (TextView) findViewById(R.id.playerHealthMountainText);
        weaponSelected = (TextView) findViewById(R.id.weaponmountainSelectedTextView);
        heroStatus = (TextView) findViewById(R.id.heroStatusDragonTextView);
        enemyStatus = (TextView) findViewById(R.id.enemyStatusMountainTextView);
        winStatus = (TextView) findViewById(R.id.winStatusText);
        winStatus.setText("");
        healthGain = (TextView) findViewById(R.id.healthGainTextView);
        healthGain.setText("");
        Random random = new Random();
        randomNumber = random.nextInt(2);
        guyOne.setVisibility(View.VISIBLE); // ALWAYS gonna show guy one first lol
        // The first enemy's label is set here to match its 100 health. The later stages set their
        // own labels inside the tick.
        angelOneHealth = 100;
        enemyHealth.setText("100");
        angelThreeHealth = 100;
        angelTwoHealth = 100;
        // Example: a hero with maxHealth 120 faces a final enemy with 220 health.
        godHealth = hero.maxHealth + 100;
        heroHealth.setText(hero.numHealthPoints + "");
        // The image choice depends on this exact string. A value that matches none of the four
        // branches shows no hero image, while the weapon label still shows the text.
        currentWeapon = hero.getWeaponType();
        weaponSelected.setText(currentWeapon + "");
        if (currentWeapon.equals("NONE")) {
            noWeapHero.setVisibility(View.VISIBLE);
        } else if (currentWeapon.equals("BOW") || currentWeapon.equals("LONG BOW") || currentWeapon.equals("CUPID'S BOW")) {
            bowHero.setVisibility(View.VISIBLE);
        } else if (currentWeapon.equals("WOODEN SWORD") || currentWeapon.equals("STEEL SWORD") || currentWeapon.equals("GOLD SWORD")) {
            swordHero.setVisibility(View.VISIBLE);
        } else if (currentWeapon.equals("SPELL BOOK")) {
            magicHero.setVisibility(View.VISIBLE);
        }
        // The first tick comes after 1000 ms and then one follows every 1000 ms at a fixed rate.
        // The TimerTask runs on the Timer's own background thread and only posts work, because
        // views may be changed only on the UI thread.
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Saving at the start of every tick stores whatever the previous tick
                        // left, plus any potion used since then.
                        save();
                        try {
                            // These refreshes pick up changes the potion button made between
                            // ticks, since the potion handler updates no views itself.
                            heroHealth.setText(hero.numHealthPoints + "");
                            heronumarrowstext.setText("Number of Arrows: " + hero.numArrows);
                            heroNumHealthPotionstext.setText("Number of Health Potions: " + hero.numHealthPotions);
                            heroNumMagicRunestext.setText("Number of Magic Runes: " + hero.numMagicRunes);
                            // The button is hidden once the last potion is used. No later code
                            // shows it again, so it stays hidden for the rest of the fight.
                            if(hero.numHealthPotions <= 0) {
                                judgementPotionButton.setVisibility(View.INVISIBLE);
                            }
                            // cancel() only stops later ticks, so a hero found dead returns
                            // here, before the enemy's turn and the hero's attack below.
                            if (hero.isKilled()) {
                                heroStatus.setText("DEAD");
                                judgementPotionButton.setVisibility(View.INVISIBLE);
                                JudgementDayBackButton.setVisibility(View.VISIBLE);
                                timer.cancel();
                                return;
                            }
                            // Stage one. The enemy acts first, on a roll from 0 to 9; the dodge
                            // range depends on the weapon group, and every strike costs 20 health.
                            if(!oneisdead) {
                                Random rand = new Random();
                                int num = rand.nextInt(10);
                                // The melee group, including no weapon, dodges on 0 to 4, which is
                                // 5 of 10 or 50%. A WeaponSelected named in none of the three
                                // groups gets no enemy turn at all, only the hero's attack.
                                if(hero.WeaponSelected.equals("NONE") || hero.WeaponSelected.equals("WOODEN SWORD") || hero.WeaponSelected.equals("STEEL SWORD") || hero.WeaponSelected.equals("GOLD SWORD")) {
                                    // hero dodges
                                    if(num == 0 || num == 1 || num == 2 || num == 3 || num == 4) {
                                        // On a dodge, a hero with the horn gains 5 health instead
                                        // of a plain DODGE. Health can then pass maxHealth during
                                        // the fight; the back button clamps it before leaving.
                                        if(hero.hasHorn) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        } else {
                                            heroStatus.setText("DODGE");
                                        }
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            judgementPotionButton.setVisibility(View.INVISIBLE);
                                            JudgementDayBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                    // demon attacks
                                    else {
                                        // A strike deals 20 damage, saves at once, then floors
                                        // health at 0 before showing it. Example: 15 health gives
                                        // -5, which is stored and shown as 0.
                                        hero.subtractHealthPoints(20);
                                        save();
                                        heroStatus.setText("-20");
                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText(hero.numHealthPoints + "");
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            judgementPotionButton.setVisibility(View.INVISIBLE);
                                            JudgementDayBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                }  else if(hero.WeaponSelected.equals("BOW") || hero.WeaponSelected.equals("LONG BOW") || hero.WeaponSelected.equals("CUPID'S BOW")) {
                                    // hero dodges
                                    if(num == 0 || num == 1 || num == 2 || num == 3 || num == 4 || num == 5) {
                                        if(hero.hasHorn) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        } else {
                                            heroStatus.setText("DODGE");
                                        }
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            judgementPotionButton.setVisibility(View.INVISIBLE);
                                            JudgementDayBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                    // demon attacks
                                    else {
                                        hero.subtractHealthPoints(20);
                                        save();
                                        heroStatus.setText("-20");
                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText(hero.numHealthPoints + "");
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            judgementPotionButton.setVisibility(View.INVISIBLE);
                                            JudgementDayBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                } else if (hero.WeaponSelected.equals("SPELL BOOK")) {
                                    // hero dodges
                                    if(num == 0 || num == 1 || num == 2 || num == 3 || num == 4) {
                                        if(hero.hasHorn) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        } else {
                                            heroStatus.setText("DODGE");
                                        }
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            judgementPotionButton.setVisibility(View.INVISIBLE);
                                            JudgementDayBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                    // demon attacks
                                    else {
                                        hero.subtractHealthPoints(20);
                                        save();
                                        heroStatus.setText("-20");
                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText(hero.numHealthPoints + "");
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            judgementPotionButton.setVisibility(View.INVISIBLE);
                                            JudgementDayBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                }

                                // A hero killed by this tick's strike does not attack.
                                if (hero.isKilled()) {
                                    return;
                                }
                                // Hero attack
                                int attackpower = hero.Attack();
                                if (attackpower == 0) { // MISS
                                    enemyStatus.setText("MISS");
                                } else if (attackpower < 0) {
                                    enemyStatus.setText("NA");
                                } else {
                                    enemyStatus.setText("-" + attackpower);
                                    // Example: an enemy at 100 hit for 35 drops to 65. One at 20
                                    // hit for 35 reaches -15, is clamped to 0 and dies.
                                    angelOneHealth = angelOneHealth - attackpower;
                                    if (angelOneHealth < 0) {
                                        angelOneHealth = 0;
                                    }
                                    enemyHealth.setText(angelOneHealth + "");
                                    // The first kill grants a demon chest as well as a demon soul.
                                    // The next tick falls through to stage two.
                                    if (angelOneHealth <= 0) {
                                        guyOne.setVisibility(View.INVISIBLE);
                                        oneisdead = true;
                                        hero.addDemonChest();
                                        hero.addDemonsoul();
                                        enemyStatus.setText("DEAD");
                                    }
                                }
                            } else if(oneisdead && !twoisdead) {
                                // Stage two re-shows its image and health every tick, which costs
                                // nothing and makes sure both appear on the first tick after enemy
                                // one falls.
                                guyTwo.setVisibility(View.VISIBLE);
                                enemyHealth.setText(angelTwoHealth + "");
                                Random rand = new Random();
                                int num = rand.nextInt(10);
                                if(hero.WeaponSelected.equals("NONE") || hero.WeaponSelected.equals("WOODEN SWORD") || hero.WeaponSelected.equals("STEEL SWORD") || hero.WeaponSelected.equals("GOLD SWORD")) {
                                    // hero dodges
                                    if(num == 0 || num == 1 || num == 2 || num == 3 ) {
                                        if(hero.hasHorn) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        } else {
                                            heroStatus.setText("DODGE");
                                        }
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            judgementPotionButton.setVisibility(View.INVISIBLE);
                                            JudgementDayBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                        // demon attacks
                                    }
                                    else {
                                        hero.subtractHealthPoints(20);
                                        save();
                                        heroStatus.setText("-20");
                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText(hero.numHealthPoints + "");
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            judgementPotionButton.setVisibility(View.INVISIBLE);
                                            JudgementDayBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                }  else if(hero.WeaponSelected.equals("BOW") || hero.WeaponSelected.equals("LONG BOW") || hero.WeaponSelected.equals("CUPID'S BOW")) {
                                    // hero dodges
                                    if(num == 0 || num == 1 || num == 2 || num == 3 || num == 4 || num == 5) {
                                        if(hero.hasHorn) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        } else {
                                            heroStatus.setText("DODGE");
                                        }
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            judgementPotionButton.setVisibility(View.INVISIBLE);
                                            JudgementDayBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                        // demon attacks
                                    }
                                    else {
                                        hero.subtractHealthPoints(20);
                                        save();
                                        heroStatus.setText("-20");
                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText(hero.numHealthPoints + "");
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            judgementPotionButton.setVisibility(View.INVISIBLE);
                                            JudgementDayBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                } else if (hero.WeaponSelected.equals("SPELL BOOK")) {
                                    // hero dodges
                                    if(num == 0 || num == 1 || num == 2 || num == 3 || num == 4) {
                                        if(hero.hasHorn) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        } else {
                                            heroStatus.setText("DODGE");
                                        }
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            judgementPotionButton.setVisibility(View.INVISIBLE);
                                            JudgementDayBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                        // demon attacks
                                    }
                                    else {
                                        hero.subtractHealthPoints(20);
                                        save();
                                        heroStatus.setText("-20");
                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText(hero.numHealthPoints + "");
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            judgementPotionButton.setVisibility(View.INVISIBLE);
                                            JudgementDayBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                }
                                // A hero killed by this tick's strike does not attack.
                                if (hero.isKilled()) {
                                    return;
                                }
                                // Hero attack
                                int attackpower = hero.Attack();
                                if (attackpower == 0) { // MISS
                                    enemyStatus.setText("MISS");
                                } else if (attackpower < 0) {
                                    enemyStatus.setText("NA");
                                } else {
                                    enemyStatus.setText("-" + attackpower);
                                    angelTwoHealth = angelTwoHealth - attackpower;
                                    if (angelTwoHealth < 0) {
                                        angelTwoHealth = 0;
                                    }
                                    enemyHealth.setText(angelTwoHealth + "");
                                    // Enemy two's kill grants only a demon soul, with no chest.
                                    // The next tick moves to stage three.
                                    if (angelTwoHealth <= 0) {
                                        guyTwo.setVisibility(View.INVISIBLE);
                                        twoisdead = true;
                                        hero.addDemonsoul();
                                        enemyStatus.setText("DEAD");
                                    }
                                }
                            } else if (oneisdead && twoisdead && !threeisdead) {
                                // Stage three uses the same odds and rewards as stage two, against
                                // its own health counter.
                                guyThree.setVisibility(View.VISIBLE);
                                enemyHealth.setText(angelThreeHealth + "");
                                Random rand = new Random();
                                int num = rand.nextInt(10);
                                if(hero.WeaponSelected.equals("NONE") || hero.WeaponSelected.equals("WOODEN SWORD") || hero.WeaponSelected.equals("STEEL SWORD") || hero.WeaponSelected.equals("GOLD SWORD")) {
                                    // hero dodges
                                    if(num == 0 || num == 1 || num == 2 || num == 3 ) {
                                        if(hero.hasHorn) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        } else {
                                            heroStatus.setText("DODGE");
                                        }
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            judgementPotionButton.setVisibility(View.INVISIBLE);
                                            JudgementDayBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                        // demon attacks
                                    }
                                    else {
                                        hero.subtractHealthPoints(20);
                                        save();
                                        heroStatus.setText("-20");
                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText(hero.numHealthPoints + "");
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            judgementPotionButton.setVisibility(View.INVISIBLE);
                                            JudgementDayBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                }  else if(hero.WeaponSelected.equals("BOW") || hero.WeaponSelected.equals("LONG BOW") || hero.WeaponSelected.equals("CUPID'S BOW")) {
                                    // hero dodges
                                    if(num == 0 || num == 1 || num == 2 || num == 3 || num == 4 || num == 5) {
                                        if(hero.hasHorn) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        } else {
                                            heroStatus.setText("DODGE");
                                        }
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            judgementPotionButton.setVisibility(View.INVISIBLE);
                                            JudgementDayBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                        // demon attacks
                                    }
                                    else {
                                        hero.subtractHealthPoints(20);
                                        save();
                                        heroStatus.setText("-20");
                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText(hero.numHealthPoints + "");
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            judgementPotionButton.setVisibility(View.INVISIBLE);
                                            JudgementDayBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                } else if (hero.WeaponSelected.equals("SPELL BOOK")) {
                                    // hero dodges
                                    if(num == 0 || num == 1 || num == 2 || num == 3 || num == 4) {
                                        if(hero.hasHorn) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        } else {
                                            heroStatus.setText("DODGE");
                                        }
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            judgementPotionButton.setVisibility(View.INVISIBLE);
                                            JudgementDayBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                        // demon attacks
                                    }
                                    else {
                                        hero.subtractHealthPoints(20);
                                        save();
                                        heroStatus.setText("-20");
                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText(hero.numHealthPoints + "");
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            judgementPotionButton.setVisibility(View.INVISIBLE);
                                            JudgementDayBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                }
                                // A hero killed by this tick's strike does not attack.
                                if (hero.isKilled()) {
                                    return;
                                }
                                // Hero attack
                                int attackpower = hero.Attack();
                                if (attackpower == 0) { // MISS
                                    enemyStatus.setText("MISS");
                                } else if (attackpower < 0) {
                                    enemyStatus.setText("NA");
                                } else {
                                    enemyStatus.setText("-" + attackpower);
                                    angelThreeHealth = angelThreeHealth - attackpower;
                                    if (angelThreeHealth < 0) {
                                        angelThreeHealth = 0;
                                    }
                                    enemyHealth.setText(angelThreeHealth + "");
                                    // Enemy three's fall opens the final stage on the next tick.
                                    if (angelThreeHealth <= 0) {
                                        guyThree.setVisibility(View.INVISIBLE);
                                        threeisdead = true;
                                        hero.addDemonsoul();
                                        enemyStatus.setText("DEAD");
                                    }
                                }
                            } else if (oneisdead && twoisdead && threeisdead && !fourisdead) {
                                // Final stage: the enemy's health is shown from godHealth each
                                // tick, which also picks up the +7 from a previous miss.
                                guyFour.setVisibility(View.VISIBLE);
                                enemyHealth.setText(godHealth + "");
                                Random rand = new Random();
                                // The roll is now 0 to 19. Every weapon group dodges on 0 to 6 (7
                                // of 20, 35%). A 9 or 10 casts a 70-damage spell (2 of 20, 10%).
                                // The rest, 7, 8 and 11 to 19, is a 20-damage hit (11 of 20, 55%).
                                int num = rand.nextInt(20);
                                if(hero.WeaponSelected.equals("NONE") || hero.WeaponSelected.equals("WOODEN SWORD") || hero.WeaponSelected.equals("STEEL SWORD") || hero.WeaponSelected.equals("GOLD SWORD")) {
                                    // hero dodges
                                    if(num == 0 || num == 1 || num == 2 || num == 3 || num == 4 || num == 5 || num == 6) {
                                        if(hero.hasHorn) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        } else {
                                            heroStatus.setText("DODGE");
                                        }
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            judgementPotionButton.setVisibility(View.INVISIBLE);
                                            JudgementDayBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                    // The Gods cast a spell
                                    else  if(num == 9 || num == 10) {
                                        // The spell takes 70 at once. Example: a hero at 50 drops
                                        // to -20, is floored to 0 and dies this tick.
                                        hero.subtractHealthPoints(70);
                                        save();
                                        heroStatus.setText("-70");
                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText(hero.numHealthPoints + "");
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            judgementPotionButton.setVisibility(View.INVISIBLE);
                                            JudgementDayBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    } else {
                                        hero.subtractHealthPoints(20);
                                        save();
                                        heroStatus.setText("-20");
                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText(hero.numHealthPoints + "");
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            judgementPotionButton.setVisibility(View.INVISIBLE);
                                            JudgementDayBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                }  else if(hero.WeaponSelected.equals("BOW") || hero.WeaponSelected.equals("LONG BOW") || hero.WeaponSelected.equals("CUPID'S BOW")) {
                                    // hero dodges
                                    if(num == 0 || num == 1 || num == 2 || num == 3 || num == 4 || num == 5 || num == 6) {
                                        if(hero.hasHorn) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        } else {
                                            heroStatus.setText("DODGE");
                                        }
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            judgementPotionButton.setVisibility(View.INVISIBLE);
                                            JudgementDayBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                    // The gods cast a mega spell
                                    else  if(num == 9 || num == 10) {
                                        hero.subtractHealthPoints(70);
                                        save();
                                        heroStatus.setText("-70");
                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText(hero.numHealthPoints + "");
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            judgementPotionButton.setVisibility(View.INVISIBLE);
                                            JudgementDayBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                    // The gods attack
                                    else {
                                        hero.subtractHealthPoints(20);
                                        save();
                                        heroStatus.setText("-20");
                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText(hero.numHealthPoints + "");
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            judgementPotionButton.setVisibility(View.INVISIBLE);
                                            JudgementDayBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                } else if (hero.WeaponSelected.equals("SPELL BOOK")) {
                                    // hero dodges
                                    if(num == 0 || num == 1 || num == 2 || num == 3 || num == 4 || num == 5 || num == 6) {
                                        if(hero.hasHorn) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        } else {
                                            heroStatus.setText("DODGE");
                                        }
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            judgementPotionButton.setVisibility(View.INVISIBLE);
                                            JudgementDayBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                    // The gods cast a mega spell
                                    else  if(num == 9 || num == 10) {
                                        hero.subtractHealthPoints(70);
                                        save();
                                        heroStatus.setText("-70");
                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText(hero.numHealthPoints + "");
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            judgementPotionButton.setVisibility(View.INVISIBLE);
                                            JudgementDayBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                    // The gods attack
                                    else {
                                        hero.subtractHealthPoints(20);
                                        save();
                                        heroStatus.setText("-20");
                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText(hero.numHealthPoints + "");
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            judgementPotionButton.setVisibility(View.INVISIBLE);
                                            JudgementDayBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                }
                                // A hero killed by this tick's strike does not attack.
                                if (hero.isKilled()) {
                                    return;
                                }
                                // Hero attack
                                int attackpower = hero.Attack();
                                if (attackpower == 0) { // MISS
                                    // A miss heals the final enemy by 7 with no cap and leaves the
                                    // label unchanged; the label catches up at the start of the
                                    // next tick. Example: a miss at 40 health makes 47.
                                    godHealth = godHealth + 7;
                                    enemyStatus.setText("+7"); // God gets a measly health regen lol
                                } else if (attackpower < 0) {
                                    enemyStatus.setText("NA");
                                } else {
                                    enemyStatus.setText("-" + attackpower);
                                    godHealth = godHealth - attackpower;
                                    if (godHealth < 0) {
                                        godHealth = 0;
                                    }
                                    enemyHealth.setText(godHealth + "");
                                    // The final enemy is down, and every branch below cancels the
                                    // timer, so this tick is the last.
                                    if (godHealth <= 0) {
                                        guyFour.setVisibility(View.INVISIBLE);
                                        judgementPotionButton.setVisibility(View.INVISIBLE);
                                        enemyStatus.setText("DEAD");
                                        JudgementDayBackButton.setVisibility(View.VISIBLE);
                                        // The first win only records the victory and saves it,
                                        // with no loot. Any later win rolls for loot below
                                        // instead.
                                        if (hero.hasBeatenJudgementDay == false) {
                                            healthGain.setText("Judgement Day Complete!");
                                            winStatus.setText("The gods now bow down to you.");
                                            hero.beatJudgmentDay();
                                            save();
                                            timer.cancel();
                                        } else { // Give some loot lol
                                            Random rand2 = new Random();
                                            // Loot roll from 0 to 9. A 9 without Cupid's Bow gives
                                            // the bow and +5 max health. 1 to 4 gives 40 runes and
                                            // +4 max health. A 5 without the horn gives the horn
                                            // alone. Anything else gives 20 souls and +5. Example:
                                            // a 9 when the bow is already owned falls to the
                                            // 20-soul branch.
                                            int num2 = rand2.nextInt(10);
                                            if (num2 == 9 && hero.hasCupidsBow == false) {
                                                hero.addCupidsBow();
                                                winStatus.setText("You found the legendary Cupid's Bow!");
                                                hero.addMaxHealthPoints(5);
                                                healthGain.setText("You gained 5 HP!");
                                                save();
                                                timer.cancel();
                                            } else if(num2 == 1 || num2 == 2 || num2 == 3 || num2 == 4) {
                                                hero.addMagicRunes(40);
                                                winStatus.setText("You found 40 Magic Runes!!");
                                                hero.addMaxHealthPoints(4);
                                                healthGain.setText("You gained 4 HP!");
                                                save();
                                                timer.cancel();
                                            } else if (num2 == 5 && hero.hasHorn == false) {
                                                winStatus.setText("You found the Amulet of Replenish!");
                                                hero.addHorn();
                                                save();
                                                timer.cancel();
                                            } else {
                                                hero.addDemonSouls(20);
                                                winStatus.setText("You found 20 Demon Souls!");
                                                hero.addMaxHealthPoints(5);
                                                healthGain.setText("You gained 5 HP!");
                                                save();
                                                timer.cancel();
                                            }
                                        }
                                    }
                                }
                            }
                        } catch(Exception e) {
                            // Any exception in the tick is written into the enemy health label.
                            // The timer is not cancelled, so the next tick runs again.
                            enemyHealth.setText("error" + e);
                        }
                    }
                });
            }
        },1000,1000);
    }
    /**
     * Reached only after the fight has ended, because the button is shown only alongside
     * timer.cancel(). It opens the quest screen with the current hero and finishes this activity.
     */
    public void judgementBackButtonOnClick(View view) {
        // Health above maxHealth, such as from the horn's +5 on dodges, is brought down before it
        // is saved and passed on.
        if (hero.numHealthPoints > hero.maxHealth) { // safety precaution bro
            hero.numHealthPoints = hero.maxHealth;
        }
        // The hero is saved before the hand-off, then sent on under "heroObject". finish() closes
        // this screen, and onDestroy then cancels the timer, which is already stopped.
        save();
        Intent intent = new Intent(this, QuestActivity.class);
        intent.putExtra("heroObject", hero);
        startActivity(intent);
        finish();
    }
    /**
     * The potion handler updates no views; the labels and the button's visibility follow on the
     * next tick.
     */
    public void judgementHealthPotionButtonOnClick(View view) {
        // Saving before the check stores the latest state even when no potion is left.
        save();
        if (hero.numHealthPotions > 0) {
            int difference = hero.maxHealth - hero.numHealthPoints;
            // The potion is spent before healing, so it is used up even when the hero is at or
            // above maxHealth and nothing is added.
            hero.subtractHealthPotions(1); // first, subtract from num
            // The heal is the smaller of 20 and the missing health. Example: with max 100, a hero
            // at 70 misses 30 and gains 20 to reach 90. At 95 the hero gains 5 and reaches 100.
            if (difference >= 20) {
                hero.addHealthPoints(20);
            } else if (difference > 0) {
                hero.addHealthPoints(difference);
            }
            save();
        }
    }
    @Override
    public void onBackPressed() {
        //do nothing lol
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
     * Writes every listed hero field to the private "userinfo" preferences, overwriting earlier
     * values. The coin count goes under the key "numCoins". apply() updates the in-memory
     * preferences at once and writes to disk in the background. It runs at least once per tick and
     * after every strike.
     */
    public void save() {
        SharedPreferences sharedPref = getSharedPreferences("userinfo",Context.MODE_PRIVATE); // name of the file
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
