/*
 * Runs a timed fight between the hero passed in under the "heroObject" extra and one of three
 * enemies picked at random in onCreate. A Timer fires once a second and posts a tick to the UI
 * thread. Each tick saves the hero, refreshes the counters and lets the enemy strike or be dodged,
 * with odds set by enemyIndex and the hero's weapon group. The hero then attacks through
 * hero.Attack(). The hero object, enemyHealthNum and timer are shared by the tick and by the
 * attack, potion and back button handlers, all of which run on the UI thread. When either side
 * dies, the timer is cancelled and the back button appears, which returns the updated hero to
 * QuestActivity.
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
import android.widget.Toast;

import java.io.Serializable;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class DarkForest extends Activity implements Serializable{
    /**
     * Created and scheduled in onCreate. It is cancelled when the hero dies, when the enemy dies
     * and in onDestroy.
     */
    Timer timer;
    TextView heroStatus;
    /**
     * Remaining enemy health. It starts at 50, 65 or 70 by enemyIndex and is lowered by both the
     * timed attack and the attack button. Both places clamp it at 0, so 0 means the enemy is dead.
     */
    int enemyHealthNum;
    TextView enemyStatus;
    TextView weaponSelected;
    TextView heroHealth;
    TextView enemyHealth;

    /**
     * One sprite per enemy: guyOne is shown for enemyIndex 0, guyTwo for 1 and guyThree for 2. All
     * three are hidden again when the enemy dies.
     */
    ImageView guyOne;
    ImageView guyTwo;
    ImageView guyThree;

    /**
     * The back button stays hidden until the hero or the enemy dies. Since onBackPressed does
     * nothing, this button is the in-screen way back to QuestActivity.
     */
    Button darkforestBackButton;
    Button healthPotionButton;

    /**
     * At most one of these hero sprites is shown, picked in onCreate by the weapon group of
     * currentWeapon.
     */
    ImageView noWeapHero;
    ImageView swordHero;
    ImageView bowHero;
    ImageView magicHero;

    /**
     * Win texts, cleared in onCreate and filled only by the reward branch of the tick.
     */
    TextView winStatus;
    TextView healthGain;

    /**
     * Counters for arrows, runes and potions. Each tick rewrites all three texts, but their
     * visibility is set only in onCreate.
     */
    TextView heronumarrowstext;
    TextView heroNumMagicRunestext;
    TextView heroNumHealthPotionstext;

    /**
     * The one Hero object this screen changes. It is read from the intent in onCreate, changed by
     * the tick and the button handlers, written out by save() and handed to QuestActivity by the
     * back button.
     */
    Hero hero;

    /**
     * Weapon name read once in onCreate through getWeaponType(), used only for the label and the
     * hero sprite. The strike odds in the tick read hero.WeaponSelected afresh on each tick
     * instead.
     */
    String currentWeapon;

    /**
     * The index (0..2) of the enemy chosen in onCreate. It selects the per-tick damage, the dodge
     * odds and the reward.
     */
    int enemyIndex;
    /**
     * Builds the screen. It hides every optional view, shows only what applies to this hero and
     * the chosen enemy, then starts the one-second fight timer. The intent must carry a Hero under
     * "heroObject". Without it, getSerializableExtra returns null and the first use of hero
     * throws.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView adds the content, so this
        // call must stay above the next line.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_dark_forest);
        hero = (Hero) getIntent().getSerializableExtra("heroObject");

        // Each counter is hidden first and shown below only when it applies. For example, a hero
        // with a sword and no potions sees none of the three.
        heronumarrowstext = (TextView) findViewById(R.id.heroNumArrowsTextView);
        heronumarrowstext.setVisibility(View.INVISIBLE);
        heroNumMagicRunestext = (TextView) findViewById(R.id.numMagicRunesMountainTextView);
        heroNumMagicRunestext.setVisibility(View.INVISIBLE);
        heroNumHealthPotionstext = (TextView) findViewById(R.id.numHealthPotionsMountainTextView);
        heroNumHealthPotionstext.setVisibility(View.INVISIBLE);
        healthPotionButton = (Button) findViewById(R.id.forestHealthPotionButton);

        healthPotionButton.setVisibility(View.INVISIBLE);
        // Arrows are shown for the three bow names and runes for the spell book. Any other weapon
        // name shows neither counter.
        if (hero.WeaponSelected.equals("BOW") || hero.WeaponSelected.equals("LONG BOW") || hero.WeaponSelected.equals("CUPID'S BOW")) {
            heronumarrowstext.setVisibility(View.VISIBLE);
            heronumarrowstext.setText("Number of Arrows: " + hero.numArrows);

        }
        else if (hero.WeaponSelected.equals("SPELL BOOK")) {
            heroNumMagicRunestext.setVisibility(View.VISIBLE);
            heroNumMagicRunestext.setText("Number of Magic Runes: " + hero.numMagicRunes);
        }
        // The potion counter and button appear only with at least one potion. The tick can hide
        // the button later, but nothing on this screen shows it again.
        if (hero.numHealthPotions > 0) {
            heroNumHealthPotionstext.setVisibility(View.VISIBLE);
            heroNumHealthPotionstext.setText("Number of Health Potions: " + hero.numHealthPotions);
            healthPotionButton.setVisibility(View.VISIBLE);
        }

        // Hidden at the start. Only a death of the hero or the enemy makes it visible.
        darkforestBackButton = (Button) findViewById(R.id.devilsDemonsBackButton);
        darkforestBackButton.setVisibility(View.INVISIBLE);

        noWeapHero = (ImageView) findViewById(R.id.noWeaponMountainImageView);
        swordHero = (ImageView) findViewById(R.id.swordImageView);
        bowHero = (ImageView) findViewById(R.id.bowMountainImageView);
        magicHero = (ImageView) findViewById(R.id.magicHeroImageView);

        // All four hero sprites start hidden and at most one is shown below. A weapon name outside
        // the listed groups leaves the hero with no sprite.
        noWeapHero.setVisibility(View.INVISIBLE);
        swordHero.setVisibility(View.INVISIBLE);
        bowHero.setVisibility(View.INVISIBLE);
        magicHero.setVisibility(View.INVISIBLE);

        guyOne = (ImageView) findViewById(R.id.twoImageView);
        guyTwo = (ImageView) findViewById(R.id.oneImageView);
        guyThree = (ImageView) findViewById(R.id.forestguythreeImageView);
        // All three enemy sprites start hidden, and the random pick below shows exactly one.
        guyOne.setVisibility(View.INVISIBLE);
        guyTwo.setVisibility(View.INVISIBLE);
        guyThree.setVisibility(View.INVISIBLE);

        enemyHealth = (TextView) findViewById(R.id.enemyHealthTextView);
        heroHealth = (TextView) findViewById(R.id.playerHealthMountainText);
        weaponSelected = (TextView) findViewById(R.id.weaponSelectedTextView);

        heroStatus = (TextView) findViewById(R.id.heroStatusDragonTextView);
        enemyStatus = (TextView) findViewById(R.id.enemyStatusTextView);

        winStatus = (TextView) findViewById(R.id.winStatusText);
        // Both win texts start empty and are filled only when the enemy dies.
        winStatus.setText("");

        healthGain = (TextView) findViewById(R.id.healthGainTextView);
        healthGain.setText("");

        Random randomEnemy = new Random();
        // nextInt(3) yields 0, 1 or 2. enemyIndex keeps this index for the timer and the rewards.
        // Each index fixes the sprite and the starting health (50, 65 or 70). The health and its
        // text are set separately, so change them together.
        enemyIndex = randomEnemy.nextInt(3);
        if (enemyIndex == 0) {
            guyOne.setVisibility(View.VISIBLE);
            enemyHealthNum = 50;
            enemyHealth.setText("50");
        } else if (enemyIndex == 1) {
            guyTwo.setVisibility(View.VISIBLE);
            enemyHealthNum = 65;
            enemyHealth.setText("65");
        } else if (enemyIndex == 2) {
            guyThree.setVisibility(View.VISIBLE);
            enemyHealthNum = 70;
            enemyHealth.setText("70");
        }
        // Shows the health carried in by the hero as it is. It is not clamped to maxHealth here.
        heroHealth.setText("" + hero.numHealthPoints);

        currentWeapon = hero.getWeaponType();
        weaponSelected.setText("" + currentWeapon);
        // "NONE" shows the unarmed sprite, the three bow names the bow sprite, the three sword
        // names the sword sprite and "SPELL BOOK" the magic sprite. The dodge odds in the tick use
        // the same groups, except that "NONE" is counted with the swords.
        if (currentWeapon.equals("NONE")) {
            noWeapHero.setVisibility(View.VISIBLE);
        }
        else if (currentWeapon.equals("BOW") || currentWeapon.equals("LONG BOW") || currentWeapon.equals("CUPID'S BOW")) {
            bowHero.setVisibility(View.VISIBLE);
        }
        else if (currentWeapon.equals("WOODEN SWORD") || currentWeapon.equals("STEEL SWORD") || currentWeapon.equals("GOLD SWORD")){
            swordHero.setVisibility(View.VISIBLE);
        }
        else if (currentWeapon.equals("SPELL BOOK")) {
            magicHero.setVisibility(View.VISIBLE);
        }

        // The task first fires after 1000 ms and then every 1000 ms on the Timer's own thread.
        // Every view change is posted through runOnUiThread, because views may only be touched
        // from the UI thread. timer.cancel() stops later ticks, but a tick already posted to the
        // UI thread still runs.
        timer = new Timer();
        // At a fixed rate, ticks that were held up are run close together to catch up, rather than
        // being dropped.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //Runs every second. If the hero or the enemy is killed, the timer is cancelled
                        //and a text is shown to the user
                        save();
                        //Hero
                        try{
                            // These four texts are rewritten on each tick whether or not they are
                            // visible, so a hidden counter still holds the current value.
                            heroHealth.setText("" + hero.numHealthPoints);
                            heronumarrowstext.setText("Number of Arrows: " + hero.numArrows);
                            heroNumHealthPotionstext.setText("Number of Health Potions: " + hero.numHealthPotions);
                            heroNumMagicRunestext.setText("Number of Magic Runes: " + hero.numMagicRunes);
                            // Hides the potion button once the last potion is used. The button
                            // handler checks the count as well, so a tap before this tick hides
                            // the button uses nothing.
                            if (hero.numHealthPotions <= 0) {
                                healthPotionButton.setVisibility(View.INVISIBLE);
                            }
                            // timer.cancel() does not leave this tick, so a hero found dead returns
                            // here, before the enemy turn and the hero's attack below.
                            if (hero.isKilled()) {
                                heroStatus.setText("DEAD");
                                // On death the potion button is hidden as well, so no potion can
                                // be drunk after the fight is lost.
                                healthPotionButton.setVisibility(View.INVISIBLE);
                                darkforestBackButton.setVisibility(View.VISIBLE);
                                timer.cancel();
                                return;
                            }
                            // Enemy 0 hits for 2. randNum is 0..9, and a value below the group's
                            // limit is a dodge: below 4 for no weapon or a sword (40 percent),
                            // below 6 for a bow (60 percent), below 5 for the spell book (50
                            // percent). A weapon name outside these groups gets no strike this
                            // tick, but the hero still attacks below.
                            if (enemyIndex == 0) {
                                Random rand = new Random();
                                int randNum = rand.nextInt(10);
                                if (hero.WeaponSelected.equals("NONE") || hero.WeaponSelected.equals("WOODEN SWORD") || hero.WeaponSelected.equals("STEEL SWORD") || hero.WeaponSelected.equals("GOLD SWORD")) {
                                    if (randNum == 0 || randNum == 1 || randNum == 2 || randNum == 3) {
                                        // With the horn, a dodge heals the hero by 5 instead of
                                        // showing DODGE. The back button cuts health to maxHealth
                                        // before leaving, which covers any excess these heals
                                        // build up.
                                        if (hero.hasHorn) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        }
                                        else {
                                            heroStatus.setText("DODGE");
                                        }
                                        // A horn heal cannot kill, so this check only repeats
                                        // the one at the top of the tick.
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            darkforestBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                    else {
                                        // On a hit the loss is applied and saved. The health is
                                        // then clamped at 0 before it is shown, so the text does
                                        // not go negative. For example, health 1 hit for 2 is set
                                        // to 0 and shown as 0.
                                        hero.subtractHealthPoints(2);
                                        save();
                                        heroStatus.setText("-2");
                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText("" + hero.numHealthPoints);
                                        // A killing hit cancels the timer and shows the back
                                        // button. The tick then reaches the death check after the
                                        // strike and returns before the hero attacks.
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            darkforestBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                }
                                else if (hero.WeaponSelected.equals("BOW") || hero.WeaponSelected.equals("LONG BOW") || hero.WeaponSelected.equals("CUPID'S BOW")) {
                                    // Bow users dodge on 0..5 here, six values of ten.
                                    if (randNum == 0 || randNum == 1 || randNum == 2 || randNum == 3 || randNum == 4 || randNum == 5) {
                                        if (hero.hasHorn) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        }
                                        else {
                                            heroStatus.setText("DODGE");
                                        }
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            darkforestBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                    else {
                                        hero.subtractHealthPoints(2);
                                        save();
                                        heroStatus.setText("-2");
                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText("" + hero.numHealthPoints);
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            darkforestBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                }
                                else if (hero.WeaponSelected.equals("SPELL BOOK")) {
                                    // Spell book users dodge on 0..4 here, five values of ten.
                                    if (randNum == 0 || randNum == 1 || randNum == 2 || randNum == 3 || randNum == 4) {
                                        if (hero.hasHorn) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        }
                                        else {
                                            heroStatus.setText("DODGE");
                                        }
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            darkforestBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                    else {
                                        hero.subtractHealthPoints(2);
                                        save();
                                        heroStatus.setText("-2");
                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText("" + hero.numHealthPoints);
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            darkforestBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }

                                }
                            }
                            else if (enemyIndex == 1) {
                                Random rand = new Random();
                                int randNum = rand.nextInt(10);
                                if (hero.WeaponSelected.equals("NONE") || hero.WeaponSelected.equals("WOODEN SWORD") || hero.WeaponSelected.equals("STEEL SWORD") || hero.WeaponSelected.equals("GOLD SWORD")) {
                                    if (randNum == 0 || randNum == 1 || randNum == 2 || randNum == 3) {
                                        if (hero.hasHorn) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        }
                                        else {
                                            heroStatus.setText("DODGE");
                                        }
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            darkforestBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                    else {
                                        // For example, a hero at 30 health who fails to dodge here
                                        // drops to 29 and the status shows -1.
                                        hero.subtractHealthPoints(1);
                                        save();
                                        heroStatus.setText("-1");
                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText("" + hero.numHealthPoints);
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            darkforestBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                }
                                else if (hero.WeaponSelected.equals("BOW") || hero.WeaponSelected.equals("LONG BOW") || hero.WeaponSelected.equals("CUPID'S BOW")) {
                                    if (randNum == 0 || randNum == 1 || randNum == 2 || randNum == 3 || randNum == 4) {
                                        if (hero.hasHorn) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        }
                                        else {
                                            heroStatus.setText("DODGE");
                                        }
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            darkforestBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                    else {
                                        hero.subtractHealthPoints(1);
                                        save();
                                        heroStatus.setText("-1");
                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText("" + hero.numHealthPoints);
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            darkforestBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                }
                                else if (hero.WeaponSelected.equals("SPELL BOOK")) {
                                    if (randNum == 0 || randNum == 1 || randNum == 2 || randNum == 3 || randNum == 4) {
                                        if (hero.hasHorn) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        }
                                        else {
                                            heroStatus.setText("DODGE");
                                        }
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            darkforestBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                    else {
                                        hero.subtractHealthPoints(1);
                                        save();
                                        heroStatus.setText("-1");
                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText("" + hero.numHealthPoints);
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            darkforestBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                }
                            }
                            else if (enemyIndex == 2){
                                Random rand = new Random();
                                int randNum = rand.nextInt(10);
                                if (hero.WeaponSelected.equals("NONE") || hero.WeaponSelected.equals("WOODEN SWORD") || hero.WeaponSelected.equals("STEEL SWORD") || hero.WeaponSelected.equals("GOLD SWORD")) {
                                    if (randNum == 0 || randNum == 1 || randNum == 2 || randNum == 3 || randNum == 4) {
                                        if (hero.hasHorn) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        }
                                        else {
                                            heroStatus.setText("DODGE");
                                        }
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            darkforestBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                    else {
                                        // Health 2 hit for 3 gives -1, which the check below sets
                                        // to 0 before it is shown.
                                        hero.subtractHealthPoints(3);
                                        save();
                                        heroStatus.setText("-3");
                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText("" + hero.numHealthPoints);
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            darkforestBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                }
                                else if (hero.WeaponSelected.equals("BOW") || hero.WeaponSelected.equals("LONG BOW") || hero.WeaponSelected.equals("CUPID'S BOW")) {
                                    if (randNum == 0 || randNum == 1 || randNum == 2 || randNum == 3 || randNum == 4 || randNum == 5) {
                                        if (hero.hasHorn) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        }
                                        else {
                                            heroStatus.setText("DODGE");
                                        }
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            darkforestBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                    else {
                                        hero.subtractHealthPoints(3);
                                        save();
                                        heroStatus.setText("-3");
                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText("" + hero.numHealthPoints);
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            darkforestBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                }
                                else if (hero.WeaponSelected.equals("SPELL BOOK")) {
                                    if (randNum == 0 || randNum == 1 || randNum == 2 || randNum == 3 || randNum == 4 || randNum == 5) {
                                        if (hero.hasHorn) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        }
                                        else {
                                            heroStatus.setText("DODGE");
                                        }
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            darkforestBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                    else {
                                        hero.subtractHealthPoints(3);
                                        save();
                                        heroStatus.setText("-3");
                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText("" + hero.numHealthPoints);
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            darkforestBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                }
                            }
                            // A hero killed by this tick's strike does not attack.
                            if (hero.isKilled()) {
                                return;
                            }
                            // The hero attacks on every tick he lives through, even when the
                            // enemy has no action. A value of 0 shows MISS. A negative value shows
                            // NA and leaves enemy health unchanged. A positive value is
                            // subtracted, and enemy health is clamped at 0.
                            int attackpower = hero.Attack();
                            //Enemy
                            if (attackpower == 0) {
                                enemyStatus.setText("MISS");
                            }
                            else if (attackpower < 0) {
                                enemyStatus.setText("NA");
                            }
                            else {
                                // The status shows the hit as a negative number, so an attack of 7
                                // shows -7.
                                enemyStatus.setText("-" + attackpower);
                                enemyHealthNum -= attackpower;
                                // A hit larger than what is left clamps to 0. For example, health
                                // 3 hit for 5 gives -2, which is stored as 0 and triggers the win
                                // branch below.
                                if (enemyHealthNum < 0) {
                                    enemyHealthNum = 0;
                                }
                                enemyHealth.setText("" + enemyHealthNum);
                                // The win branch hides every enemy sprite and the potion button
                                // and shows the way out. The reward depends on enemyIndex. Enemy 0
                                // gives 100 gold and 1 max HP. Enemy 1 gives 1 max HP and a wooden
                                // sword the first time, or 50 gold once the sword is owned. Enemy 2
                                // on the first clear gives 1 potion and marks the forest beaten,
                                // with no max HP. Later clears of enemy 2 give 150 gold and 1 max HP.
                                // Each branch saves right away so the reward is stored.
                                if (enemyHealthNum <= 0) {
                                    guyOne.setVisibility(View.INVISIBLE);
                                    guyTwo.setVisibility(View.INVISIBLE);
                                    guyThree.setVisibility(View.INVISIBLE);
                                    healthPotionButton.setVisibility(View.INVISIBLE);
                                    // The potion button is hidden for good once the enemy dies,
                                    // since the timer stops after this tick.
                                    enemyStatus.setText("DEAD");
                                    darkforestBackButton.setVisibility(View.VISIBLE);
                                    if (enemyIndex == 0) {
                                        hero.addGoldCoins(100);
                                        hero.addMaxHealthPoints(1);
                                        winStatus.setText("You found 100 Gold Coins!");
                                        healthGain.setText("You gained 1 HP");
                                        save();
                                    }
                                    else if (enemyIndex == 1) {
                                        hero.addMaxHealthPoints(1);
                                        healthGain.setText("You gained 1 HP");
                                        if (!hero.hasWoodSword) {
                                            hero.addWoodSword();
                                            winStatus.setText("You found a Wooden Sword!");
                                        }
                                        else {
                                            hero.addGoldCoins(50);
                                            winStatus.setText("You found 50 Gold Coins!");
                                        }
                                        save();
                                    }
                                    else if (enemyIndex == 2) {
                                        if (!hero.hasBeatenDarkForest)
                                        {
                                            hero.addHealthPotions(1);
                                            winStatus.setText("You found a Health Potion!");
                                            healthGain.setText("Dark Forest Complete! You found a Badge!");
                                            hero.beatDarkForest();
                                            save();
                                        }
                                        else {
                                            hero.addGoldCoins(150);
                                            winStatus.setText("You found 150 Gold Coins!");
                                            hero.addMaxHealthPoints(1);
                                            healthGain.setText("You gained 1 HP");
                                            save();
                                        }
                                    }
                                    // The rewards are already saved when the timer is cancelled.
                                    // The back button shown above is now the way out.
                                    timer.cancel();
                                }
                                // The hero's death is checked again after the attack.
                                if (hero.isKilled()) {
                                    heroStatus.setText("DEAD");
                                    healthPotionButton.setVisibility(View.INVISIBLE);
                                    darkforestBackButton.setVisibility(View.VISIBLE);
                                    timer.cancel();
                                }
                            }
                        }
                        catch (Exception e) {
                            enemyHealth.setText("error" + e);
                        }
                    }
                });
            }
        },
        1000, 1000); // runs every second

    }
    /**
     * The system back key is ignored. The screen is left through forestBackButtonOnClick once it
     * is shown, which clamps health and saves first.
     */
    @Override
    public void onBackPressed() {
        //Do nothing
    }

    /**
     * Stops the fight's timer with this screen, so that a screen left or recreated (on a rotation)
     * keeps no timer ticking behind it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calling cancel() on a timer that a finished fight already cancelled has no further
        // effect, so this call is harmless after a win or a death.
        timer.cancel();
    }
    /**
     * Lets the player attack by tapping, alongside the timed attack. It saves before attacking, so
     * its own damage and coins reach storage on the next save. It does not run the win sequence
     * itself. When the enemy drops to 0 here, the next tick whose attack is positive finds health
     * at 0, hides the sprites, gives the reward and cancels the timer.
     */
    public void attackButtonOnClick(View v){
        save();
        try {
            // Attack() is called on every tap, even after the fight is over, and a result of 0
            // still shows MISS.
            int attackpower = hero.Attack();
            if (attackpower == 0) {
                Toast.makeText(this, "MISS", Toast.LENGTH_SHORT).show();

            }
            else if (attackpower > 0 && enemyHealthNum > 0 && !hero.isKilled()) {
                // Only a hit by a living hero on a living enemy counts. A negative value, NA in
                // the timed attack, changes nothing.
                enemyHealthNum -= attackpower;
                // For example, an enemy at 4 hit for 6 becomes 0 and is shown as "0".
                if (enemyHealthNum < 0) {
                    enemyHealthNum = 0;
                }
                enemyHealth.setText("" + enemyHealthNum);
                // Only the click that kills adds the 1000 coins, as later clicks find health at
                // 0. The coins are stored by the next save() call, not in this method.
                if (enemyHealthNum <= 0) {
                    hero.addGoldCoins(1000);
                }
            }
        }
        catch (Exception e) {
            // Any exception is reported twice, as a toast and in the enemy health text. The tick
            // rewrites that text only when its own attack hits.
            Toast.makeText(this, "error", Toast.LENGTH_LONG).show();
            enemyHealth.setText("error" + e);
        }

    }

    /**
     * Leaves the fight. Health above maxHealth is cut to maxHealth before the final save, so a
     * hero at 105 of 100 leaves with 100 stored and sent on.
     */
    public void forestBackButtonOnClick(View v) {
        if (hero.numHealthPoints > hero.maxHealth) {
            hero.numHealthPoints = hero.maxHealth;
        }
        save();
        // The updated hero travels under the same "heroObject" key this activity reads. This
        // activity is finished, so fights left behind do not pile up.
        Intent i = new Intent(this, QuestActivity.class);
        i.putExtra("heroObject", hero);
        // startActivity comes before finish(), so QuestActivity opens as this screen closes.
        // finish() leads to onDestroy, which cancels the timer.
        startActivity(i);
        finish();
    }

    /**
     * Drinks one potion. The hero is saved before and after, so the lower potion count and the new
     * health are stored at once rather than on the next tick.
     */
    public void forestHealthPotionButtonOnClick(View v) {
        save();
        // With no potions a tap does nothing. This matters because the button is hidden only by
        // the next tick.
        if (hero.numHealthPotions > 0) {
            // The potion heals at most 20 and never more than the missing health. For example,
            // with maxHealth 100 and health 90, the difference is 10 and the heal is +10. With
            // health 50, the heal is +20. At full health the potion is still used up and 0 is
            // added, as it is above maxHealth.
            int difference = hero.maxHealth - hero.numHealthPoints;
            hero.subtractHealthPotions(1);
            if (difference >= 20) {
                hero.addHealthPoints(20);
            }
            else if (difference > 0) {
                hero.addHealthPoints(difference);
            }
            // This save stores the spent potion and the healed health together.
            save();
        }
    }

    /**
     * Writes the hero to the private "userinfo" preferences, one key per field. Most keys match
     * the field name, but the coins go under "numCoins". apply() updates the in-memory preferences
     * at once and writes to disk in the background, so a call every second does not block the UI
     * thread.
     */
    public void save () {
        SharedPreferences sharedPref = this.getSharedPreferences(
                "userinfo", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPref.edit();

        // Health is stored as it is at the time of the call. Callers clamp it where needed, as the
        // back button does before its save.
        editor.putInt("maxHealth", hero.maxHealth);
        editor.putInt("numHealthPoints", hero.numHealthPoints);
        editor.putInt("numCoins", hero.numGoldCoins);
        editor.putInt("numArrows", hero.numArrows);
        editor.putInt("numMagicRunes", hero.numMagicRunes);
        editor.putInt("numHealthPotions", hero.numHealthPotions);
        // Fields this screen does not change, such as numDemonSouls and the other beaten flags,
        // are written back as they are, so every key is rewritten on each save.
        editor.putInt("numDemonSouls", hero.numDemonSouls);
        editor.putBoolean("hasWoodSword", hero.hasWoodSword);
        editor.putBoolean("hasSteelSword", hero.hasSteelSword);
        editor.putBoolean("hasGoldSword", hero.hasGoldSword);
        editor.putBoolean("hasBow", hero.hasBow);
        editor.putBoolean("hasLongBow", hero.hasLongBow);
        editor.putBoolean("hasCupidsBow", hero.hasCupidsBow);
        editor.putBoolean("hasMagic", hero.hasMagic);
        editor.putBoolean("hasMap", hero.hasMap);
        // The weapon is stored as its name. onCreate and the tick compare that name against fixed
        // texts such as "BOW", so a stored name must match those texts exactly.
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
