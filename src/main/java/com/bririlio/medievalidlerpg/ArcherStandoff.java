/*
 * Runs a timed fight between the hero passed in by Intent and an archer with 214 health, then
 * hands the hero back to QuestActivity. onCreate shows the views that match the hero's weapon and
 * inventory, then starts a Timer whose task posts one round a second to the UI thread. In each
 * round the archer strikes or the hero dodges, then the hero attacks, and only a bow can harm the
 * archer. The round and both click methods call save(), which copies the whole hero into the
 * "userinfo" shared preferences. When either side reaches zero health the timer is cancelled and
 * the back button appears; onDestroy also cancels the timer.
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

public class ArcherStandoff extends Activity implements Serializable {
    TextView heroNumMagicRunestext;
    TextView heroNumHealthPotionstext;
    /**
     * The hero taken from the launching Intent. Every round, both click methods and save() read
     * and change this one object, and it is passed on to QuestActivity when the player leaves.
     */
    Hero hero;
    TextView heroHealth;
    TextView heroStatus;
    TextView heronumarrowstext;
    int NUM;
    ImageView bowHero;
    ImageView magicHero;
    ImageView swordHero;
    Button archerStandoffBackButton;
    ImageView archer;
    String currentWeapon;
    /**
     * The archer's remaining health. It is set to 214 in onCreate, lowered only by positive attack
     * values and clamped at 0.
     */
    int archerHealth;
    TextView enemyHealth;
    TextView weaponSelected;
    TextView enemyStatus;
    TextView winStatus;
    /**
     * Fires the rounds. It is cancelled when the hero dies, on every archer death and in
     * onDestroy.
     */
    Timer timer;
    TextView healthGain;
    ImageView noWeapHero;
    Button healthPotionButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_archer_standoff);
        Intent intent = getIntent();
        // The hero arrives as a Serializable extra under "heroObject", the same key
        // archerBackButtonOnClick uses when it hands the hero on.
        hero = (Hero) intent.getSerializableExtra("heroObject");

        // Every counter and the potion button start hidden. Below, only the counter for the
        // weapon's ammunition is shown: arrows for the three bows, runes for the spell book. The
        // potion counter and button are shown only when at least one potion is held.
        heronumarrowstext = (TextView) findViewById(R.id.heroNumArrowsTextView);
        heronumarrowstext.setVisibility(View.INVISIBLE);
        heroNumMagicRunestext = (TextView) findViewById(R.id.numMagicRunesMountainTextView);
        heroNumMagicRunestext.setVisibility(View.INVISIBLE);

        heroNumHealthPotionstext = (TextView) findViewById(R.id.numHealthPotionsMountainTextView);
        heroNumHealthPotionstext.setVisibility(View.INVISIBLE);
        healthPotionButton = (Button) findViewById(R.id.HealthPotionButton);
        healthPotionButton.setVisibility(View.INVISIBLE);
        if ((hero.WeaponSelected.equals("BOW")) || (hero.WeaponSelected.equals("LONG BOW")) || (hero.WeaponSelected.equals("CUPID'S BOW")) ){
            heronumarrowstext.setVisibility(View.VISIBLE);
            heronumarrowstext.setText("Number of Arrows: "+hero.numArrows);
        } else if (hero.WeaponSelected.equals(("SPELL BOOK"))) {
            heroNumMagicRunestext.setVisibility(View.VISIBLE);
            heroNumMagicRunestext.setText("Number of Magic Runes: "+hero.numMagicRunes);
        }
        if (hero.numHealthPotions > 0){
            heroNumHealthPotionstext.setVisibility(View.VISIBLE);
            heroNumHealthPotionstext.setText("Number of Health Potions: "+hero.numHealthPotions);
            healthPotionButton.setVisibility(View.VISIBLE);
        }

        // The back button stays hidden until the fight ends. Together with the empty
        // onBackPressed, this keeps the player on this screen until one side is dead.
        archerStandoffBackButton = (Button) findViewById(R.id.devilsDemonsBackButton);
        archerStandoffBackButton.setVisibility(View.INVISIBLE);
        noWeapHero = (ImageView) findViewById(R.id.noWeaponMountainImageView);
        swordHero = (ImageView) findViewById(R.id.swordImageView);
        bowHero = (ImageView) findViewById(R.id.bowMountainImageView);
        magicHero = (ImageView) findViewById(R.id.magicHeroImageView);
        // All four hero images start hidden, so that at most one, picked below from currentWeapon,
        // is shown. A weapon name outside the listed ones leaves all four hidden.
        noWeapHero.setVisibility(View.INVISIBLE);
        swordHero.setVisibility(View.INVISIBLE);
        bowHero.setVisibility(View.INVISIBLE);
        magicHero.setVisibility(View.INVISIBLE);
        archer = (ImageView) findViewById(R.id.archerImageView);
        enemyHealth = (TextView) findViewById(R.id.enemyHealthTextView);

        heroHealth = (TextView) findViewById(R.id.playerHealthMountainText);
        weaponSelected = (TextView) findViewById(R.id.weaponSelectedTextView);
        heroStatus = (TextView) findViewById(R.id.heroStatusDragonTextView);
        enemyStatus = (TextView) findViewById(R.id.enemyStatusDragonTextView);
        winStatus = (TextView) findViewById(R.id.winStatusText);
        winStatus.setText("");
        healthGain = (TextView) findViewById(R.id.healthGainTextView);
        healthGain.setText("");
        archerHealth = 214;
        enemyHealth.setText(""+archerHealth);
        heroHealth.setText("" + hero.numHealthPoints);
        // currentWeapon comes from getWeaponType() and only picks the hero image. The counters
        // above and every round test the WeaponSelected field directly.
        currentWeapon = hero.getWeaponType();
        weaponSelected.setText("" + currentWeapon);
        if(currentWeapon.equals("NONE")){
            noWeapHero.setVisibility(View.VISIBLE);
        }
        else if ((currentWeapon.equals("BOW")) || (currentWeapon.equals("LONG BOW")) || (currentWeapon.equals("CUPID'S BOW")) ){
            bowHero.setVisibility(View.VISIBLE);
        } else if ((currentWeapon.equals("WOODEN SWORD")) || (currentWeapon.equals("STEEL SWORD")) || (currentWeapon.equals("GOLD SWORD")) ) {
            swordHero.setVisibility(View.VISIBLE);
        }
        else if (currentWeapon.equals("SPELL BOOK")){
            magicHero.setVisibility(View.VISIBLE);
        }

        // java.util.Timer runs its task on its own background thread, so the task only posts the
        // round to the UI thread with runOnUiThread, where views may be changed. With a 1000 ms
        // delay and a 1000 ms period, the first round comes one second after onCreate and then one
        // comes each second. Because the click methods also run on the UI thread, rounds and
        // clicks never change the hero at the same time.
        timer = new Timer();
        timer.scheduleAtFixedRate(
                new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Saving at the start of every round stores the state that the
                                // last round and any potion use left, even if this round later
                                // throws.
                                save();
                                try {
                                    // All counters are rewritten each round, hidden ones included,
                                    // so changes made by hero methods or by the potion button show
                                    // within a second.
                                    heroHealth.setText("" + hero.numHealthPoints);
                                    heronumarrowstext.setText("Number of Arrows: " + hero.numArrows);
                                    heroNumHealthPotionstext.setText("Number of Health Potions: " + hero.numHealthPotions);
                                    heroNumMagicRunestext.setText("Number of Magic Runes: " + hero.numMagicRunes);
                                    // The potion button is only hidden here and never shown again,
                                    // so once potions reach zero it stays hidden for the rest of
                                    // the fight.
                                    if (hero.numHealthPotions <= 0){
                                        healthPotionButton.setVisibility(View.INVISIBLE);
                                    }
                                    // timer.cancel() only stops later rounds, so a round that
                                    // finds the hero dead returns here. Every later stage checks
                                    // isKilled() again and repeats the same end-of-fight steps.
                                    if (hero.isKilled()) {
                                        heroStatus.setText("DEAD");
                                        healthPotionButton.setVisibility(View.INVISIBLE);
                                        archerStandoffBackButton.setVisibility(View.VISIBLE);
                                        timer.cancel();
                                        return;
                                    }
                                    Random rand1 = new Random();
                                    // num, in 0..9, decides the archer's strike. The count of
                                    // values that mean a dodge sets the dodge chance for each
                                    // weapon group: 4 of 10 for no weapon and swords, 6 of 10 for
                                    // bows and 5 of 10 for the spell book. A weapon name outside
                                    // these groups skips the strike entirely.
                                    int num = rand1.nextInt(10);
                                    if (hero.WeaponSelected.equals("NONE") ||(hero.WeaponSelected.equals("WOODEN SWORD")) || (hero.WeaponSelected.equals("STEEL SWORD")) || (hero.WeaponSelected.equals("GOLD SWORD")) )  {

                                        if ((num == 0) || (num == 1) || (num == 2) || (num == 3) ) {
                                            // A dodge heals 5 points when the hero has the horn
                                            // and otherwise only shows DODGE. Nothing lowers
                                            // health on this branch.
                                            if (hero.hasHorn){
                                                hero.addHealthPoints(5);

                                                heroStatus.setText("+5");
                                            } else {
                                                heroStatus.setText("DODGE");
                                            }
                                            //increase hero's health be 5 ONLY if he has horn
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            archerStandoffBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                        } else {
                                            // On a hit, 1 strike in 4 deals 20 and the rest deal
                                            // 1. Traced: a 20-point hit comes in 0.6 × 0.25 = 15%
                                            // of rounds, and the expected loss is 0.6 × (0.25 × 20
                                            // + 0.75 × 1) = 3.45 points a round.
                                            int newnum2 = rand1.nextInt(4);
                                            if (newnum2 == 0) {
                                                hero.subtractHealthPoints(20);
                                                save();
                                                heroStatus.setText("-20");
                                                // Health is clamped at 0 before it is shown, so the
                                                // label never reads negative.
                                                if (hero.numHealthPoints <= 0) {
                                                    hero.numHealthPoints = 0;
                                                }
                                                heroHealth.setText("" + hero.numHealthPoints);

                                            } else {
                                                hero.subtractHealthPoints(1);
                                                save();
                                                heroStatus.setText("-1");

                                                if (hero.numHealthPoints <= 0) {
                                                    hero.numHealthPoints = 0;
                                                }
                                                heroHealth.setText("" + hero.numHealthPoints);

                                            }
                                            // This check follows a hit because a 20-point strike
                                            // can bring health to 0. The check before the hero's
                                            // attack then stops the round.
                                            if (hero.isKilled()) {
                                                heroStatus.setText("DEAD");
                                                healthPotionButton.setVisibility(View.INVISIBLE);
                                                archerStandoffBackButton.setVisibility(View.VISIBLE);
                                                timer.cancel();
                                            }
                                        }
                                    } else if ((hero.WeaponSelected.equals("BOW")) || (hero.WeaponSelected.equals("LONG BOW")) || (hero.WeaponSelected.equals("CUPID'S BOW")) ){
                                        // Bows dodge on 0 to 5, the highest dodge chance of the
                                        // three groups. Below, 1 hit in 3 deals 20, so the
                                        // expected loss is 0.4 × (20/3 + 2/3) ≈ 2.93 points a
                                        // round.
                                        if ((num == 0) || (num == 1) || (num == 2) || (num == 3) || (num == 4) || (num == 5)) {
                                            if (hero.hasHorn){
                                                hero.addHealthPoints(5);

                                                heroStatus.setText("+5");
                                            } else {
                                                heroStatus.setText("DODGE");
                                            }
                                            //increase hero's health be 5 ONLY if he has horn
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            archerStandoffBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                        } else {
                                            int newnum2 = rand1.nextInt(3);
                                            if (newnum2 == 0) {
                                                hero.subtractHealthPoints(20);
                                                save();
                                                heroStatus.setText("-20");
                                                if (hero.numHealthPoints <= 0) {
                                                    hero.numHealthPoints = 0;
                                                }
                                                heroHealth.setText("" + hero.numHealthPoints);

                                            } else {
                                                hero.subtractHealthPoints(1);
                                                save();
                                                heroStatus.setText("-1");

                                                if (hero.numHealthPoints <= 0) {
                                                    hero.numHealthPoints = 0;
                                                }
                                                heroHealth.setText("" + hero.numHealthPoints);

                                            }
                                            if (hero.isKilled()) {
                                                heroStatus.setText("DEAD");
                                                healthPotionButton.setVisibility(View.INVISIBLE);
                                                archerStandoffBackButton.setVisibility(View.VISIBLE);
                                                timer.cancel();
                                            }
                                        }
                                    } else if (hero.WeaponSelected.equals("SPELL BOOK")){
                                        // The spell book dodges on 0 to 4 and, like the bows,
                                        // takes 20 on 1 hit in 3. The expected loss is 0.5 × (20/3
                                        // + 2/3) ≈ 3.67 points a round, the highest of the three
                                        // groups.
                                        if ((num == 0) || (num == 1) || (num == 2) || (num == 3) || (num == 4) ) {
                                            if (hero.hasHorn){
                                                hero.addHealthPoints(5);

                                                heroStatus.setText("+5");
                                            } else {
                                                heroStatus.setText("DODGE");
                                            }
                                            //increase hero's health be 5 ONLY if he has horn
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            archerStandoffBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                        } else {
                                            int newnum2 = rand1.nextInt(3);
                                            if (newnum2 == 0) {
                                                hero.subtractHealthPoints(20);
                                                save();
                                                heroStatus.setText("-20");
                                                if (hero.numHealthPoints <= 0) {
                                                    hero.numHealthPoints = 0;
                                                }
                                                heroHealth.setText("" + hero.numHealthPoints);

                                            } else {
                                                hero.subtractHealthPoints(1);
                                                save();
                                                heroStatus.setText("-1");

                                                if (hero.numHealthPoints <= 0) {
                                                    hero.numHealthPoints = 0;
                                                }
                                                heroHealth.setText("" + hero.numHealthPoints);

                                            }
                                            if (hero.isKilled()) {
                                                heroStatus.setText("DEAD");
                                                healthPotionButton.setVisibility(View.INVISIBLE);
                                                archerStandoffBackButton.setVisibility(View.VISIBLE);
                                                timer.cancel();
                                            }
                                        }
                                    }
                                    // A hero killed by this tick's strike does not attack.
                                    if (hero.isKilled()) {
                                        return;
                                    }
                                    // hero.Attack() is called in every round. Its result is then
                                    // replaced by -2 for no weapon, swords and the spell book, so
                                    // against the archer only a bow or an unlisted weapon can do
                                    // damage, and the others show INEFFECTIVE. Below, 0 counts as
                                    // a miss and any negative value as ineffective.
                                    int attackpower = hero.Attack();
                                    if ((hero.WeaponSelected.equals("WOODEN SWORD")) || (hero.WeaponSelected.equals("NONE")) || (hero.WeaponSelected.equals("STEEL SWORD")) || (hero.WeaponSelected.equals("GOLD SWORD")) || (hero.WeaponSelected.equals(("SPELL BOOK"))) || (hero.WeaponSelected.equals("NONE")) ){
                                        attackpower = -2;
                                    }
                                    if (attackpower == 0) {
                                        enemyStatus.setText("MISS");
                                    } else if (attackpower < 0) {
                                        enemyStatus.setText("INEFFECTIVE");
                                    } else {

                                        enemyStatus.setText("-" + attackpower);
                                        // Example: with 214 health, an attack of 30 leaves 184.
                                        // With 12 left, an attack of 30 gives -18, which is
                                        // clamped to 0 and ends the fight below.
                                        archerHealth -= attackpower;
                                        if (archerHealth < 0) {
                                            archerHealth = 0;
                                        }
                                        enemyHealth.setText("" + archerHealth);

                                        // Ending the fight hides the archer and the potion button
                                        // and shows the back button. The reward is chosen next,
                                        // depending on whether this is the first win.
                                        if (archerHealth <= 0) {
                                            archer.setVisibility(View.INVISIBLE);
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            enemyStatus.setText("DEAD");
                                            archerStandoffBackButton.setVisibility(View.VISIBLE);
                                            // The first win pays once. It raises max health by 2,
                                            // shows the crafting-table message and records the
                                            // win, so every later win takes the random branch
                                            // below.
                                            if (hero.hasBeatenArcherStandoff == false) {
                                                winStatus.setText("Archer Standoff Complete! You found a Crafting Table!");
                                                hero.addMaxHealthPoints(2);
                                                healthGain.setText("You gained 2 HP!");
                                                hero.beatArcherStandoff();
                                                save();
                                                //save hero progress;
                                            } else {
                                                // Later wins roll num1 in 0..9. Traced: 6, 7, 8 or 9
                                                // gives a Long Bow if none is owned, a 40% chance,
                                                // with no max-health gain. 1 to 4 gives 150 gold and
                                                // 2 max health. Everything else gives 2 potions and
                                                // 2 max health: that is 0, 5, or 6 to 9 once a Long
                                                // Bow is owned. So with a Long Bow owned the split
                                                // is 40% gold and 60% potions.
                                                Random random = new Random();
                                                int num1 = random.nextInt(10);
                                                if (num1 == 9 && !hero.hasLongBow) {
                                                    hero.addLongBow();
                                                    winStatus.setText("You found a Long Bow!");
                                                    save();
                                                    timer.cancel();
                                                } else if (num1 == 8 && !hero.hasLongBow) {
                                                    hero.addLongBow();
                                                    winStatus.setText("You found a Long Bow!");
                                                    save();
                                                    timer.cancel();
                                                } else if (num1 == 7 && !hero.hasLongBow) {
                                                    hero.addLongBow();
                                                    winStatus.setText("You found a Long Bow!");
                                                    save();
                                                    timer.cancel();

                                                } else if (num1 == 6 && !hero.hasLongBow) {
                                                    hero.addLongBow();
                                                    winStatus.setText("You found a Long Bow!");
                                                    save();
                                                    timer.cancel();

                                                } else {
                                                    if (num1 == 1 || num1 == 2 || num1 == 3 || num1 == 4) {
                                                        hero.addGoldCoins(150);
                                                        winStatus.setText("You found 150 Gold Coins!");
                                                        hero.addMaxHealthPoints(2);
                                                        healthGain.setText("You gained 2 HP!");
                                                        save();
                                                        timer.cancel();

                                                    } else {
                                                        hero.addHealthPotions(2);
                                                        winStatus.setText("You found 2 Health Potions!");
                                                        hero.addMaxHealthPoints(2);
                                                        healthGain.setText("You gained 2 HP!");
                                                        save();
                                                        timer.cancel();

                                                    }
                                                }

                                            }
                                            // Every win path reaches this cancel whichever reward
                                            // branch ran, so no further round starts once the
                                            // archer is dead.
                                            timer.cancel();

                                            //DROPS AND INCREASE HP
                                        }
                                        // The hero's death is checked again after the attack.
                                        if (hero.isKilled()) {
                                            heroStatus.setText("DEAD");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            archerStandoffBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                }
                                catch (Exception e) {
                                    // Any exception in a round is written into the archer's health
                                    // label instead of ending the app. The timer is not cancelled,
                                    // so the next round still runs.
                                    enemyHealth.setText("error" + e);
                                }
                            }
                        });


                    }


                }
                , 1000, 1000);
    }

    /**
     * Caps health at maxHealth before saving, because the horn heals in the rounds are not capped
     * in this class. It then hands the same hero to QuestActivity and finishes this screen, whose
     * onDestroy stops the timer.
     */
    public void archerBackButtonOnClick(View v) {
        if (hero.numHealthPoints > hero.maxHealth){
            hero.numHealthPoints = hero.maxHealth;
        }
        save();
        Intent i = new Intent(this, QuestActivity.class);
        i.putExtra("heroObject", hero);
        startActivity(i);
        finish();
    }


    /**
     * Uses one potion and heals by the smaller of 20 and the gap to maxHealth. Examples with
     * maxHealth 100: at 50 health it heals 20, to 70; at 90 it heals 10, to 100. At 100 the potion
     * is still used up but nothing is healed.
     */
    public void archerStandoffPotionButtonOnClick(View v) {
        // The first save stores the state before the potion and the second stores its effect. The
        // next round's save would also pick it up within a second.
        save();
        if (hero.numHealthPotions > 0) {
            int difference = hero.maxHealth - hero.numHealthPoints;
            hero.subtractHealthPotions(1);
            if (difference >= 20) {
                hero.addHealthPoints(20);
            } else if (difference > 0) {
                hero.addHealthPoints(difference);
            }
            save();
        }
    }

    /**
     * Left empty so the system back key does nothing. The only way out is the back button, which
     * appears when the fight ends.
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

    /**
     * Copies the hero's fields into the private "userinfo" preferences, one key per field. It is
     * called every round and after most changes, so a crash or a loss keeps progress up to the
     * last second.
     */
    public void save() {
        SharedPreferences sharedPref = getSharedPreferences(
                "userinfo", Context.MODE_PRIVATE);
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
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so calling save() every second does not block the UI thread.
        editor.apply();

    }
}
