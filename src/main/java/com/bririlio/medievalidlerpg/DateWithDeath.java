/*
 * Runs a timed fight against Death that fires every second after the screen opens. onCreate takes
 * the Hero from the "heroObject" intent extra and sets up the views. It shows the ammunition
 * counters, potion controls and hero image that match the selected weapon, and sets Death's
 * starting health. Each tick is posted to the UI thread, where it saves the hero, refreshes the
 * counters and stops if the hero is dead. Otherwise it rolls Death's strike and then applies the
 * hero's Attack() result to deathHealth, with rewards and a cancelled timer when Death reaches
 * zero. The hero, deathHealth and timer are shared by the tick, the two button handlers and
 * save(), which writes the hero's fields to the "userinfo" preferences.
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
 * Fields hold the views found in onCreate plus the fight state that the timer tick and the two
 * click handlers read and change, all on the UI thread.
 */
public class DateWithDeath extends Activity implements Serializable
{

    /**
     * Created in onCreate and cancelled when the hero dies, when Death falls, or in onDestroy;
     * cancel stops only later ticks, not the one running.
     */
    Timer timer;
    /**
     * Death's remaining health: starts at the hero's maxHealth plus 40, rises by 20 when the
     * hero's attack returns 0, and is floored at 0 when damage overshoots.
     */
    int deathHealth;
    int unusedNumber;
    /**
     * Changed in place by every tick and both buttons, written out by save(), and handed on to
     * QuestActivity by the back button.
     */
    Hero hero;
    /**
     * Read once from getWeaponType() to pick the hero image; the tick decides its branches from
     * hero.WeaponSelected instead.
     */
    String currentWeapon;
    TextView enemyHealth;
    TextView heroHealth;
    TextView weaponSelected;
    TextView heroStatus;
    TextView enemyStatus;
    Button deathBackButton;
    TextView winStatus;
    ImageView death;
    ImageView swordHero;
    ImageView noWeapHero;
    ImageView bowHero;
    ImageView magicHero;
    TextView heronumarrowstext;
    TextView heroNumMagicRunestext;
    TextView heroNumHealthPotionstext;
    /**
     * Shown only if the hero starts with at least one potion; the tick hides it when potions run
     * out or the fight ends, and nothing shows it again.
     */
    Button healthPotionButton;
    TextView healthGain;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or Android rejects the feature
        // once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_date_with_death);


        // If the extra is absent, hero is null and the first field read below throws before the
        // fight starts.
        hero = (Hero) getIntent().getSerializableExtra("heroObject");

        // All three counters and the potion button start hidden; the checks below reveal only
        // those that apply to this hero.
        heronumarrowstext = (TextView)findViewById( R.id.heroNumArrowsTextView);
        heronumarrowstext.setVisibility(View.INVISIBLE);

        heroNumMagicRunestext = (TextView)findViewById( R.id.numMagicRunesMountainTextView);
        heroNumMagicRunestext.setVisibility(View.INVISIBLE);

        heroNumHealthPotionstext = (TextView)findViewById( R.id.numHealthPotionsMountainTextView);
        heroNumHealthPotionstext.setVisibility(View.INVISIBLE);

        healthPotionButton = (Button) findViewById (R.id.HealthPotionButton);
        healthPotionButton.setVisibility(View.INVISIBLE);

        // Arrows are shown only for the three bow names and runes only for the spell book; any
        // other weapon shows neither counter.
        if (hero.WeaponSelected.equals("BOW") || hero.WeaponSelected.equals("LONG BOW") || hero.WeaponSelected.equals("CUPID'S BOW")) {
            heronumarrowstext.setVisibility(View.VISIBLE);
            heronumarrowstext.setText("Number of Arrows: " + hero.numArrows);
        }
        else if (hero.WeaponSelected.equals("SPELL BOOK")) {
            heroNumMagicRunestext.setVisibility(View.VISIBLE);
            heroNumMagicRunestext.setText("Number of Magic Runes: " + hero.numMagicRunes);
        }
        if (hero.numHealthPotions > 0) {
            heroNumHealthPotionstext.setVisibility(View.VISIBLE);
            heroNumHealthPotionstext.setText("Number of Health Potions: " + hero.numHealthPotions);
            healthPotionButton.setVisibility(View.VISIBLE);
        }

        // The back button stays hidden until the hero or Death is dead, so the fight cannot be
        // left early this way.
        deathBackButton = (Button) findViewById (R.id.devilsDemonsBackButton);
        deathBackButton.setVisibility(View.INVISIBLE);
        noWeapHero = (ImageView)findViewById(R.id.noWeaponMountainImageView);
        swordHero = (ImageView)findViewById(R.id.swordImageView);
        bowHero = (ImageView)findViewById(R.id.bowMountainImageView);
        magicHero = (ImageView)findViewById(R.id.magicHeroImageView);

        // All four hero images start hidden so that at most one is shown after the weapon check
        // below.
        noWeapHero.setVisibility(View.INVISIBLE);
        swordHero.setVisibility(View.INVISIBLE);
        bowHero.setVisibility(View.INVISIBLE);
        magicHero.setVisibility(View.INVISIBLE);

        death = (ImageView)findViewById(R.id.deathImageView);
        enemyHealth = (TextView)findViewById(R.id.enemyHealthTextView);
        heroHealth = (TextView)findViewById(R.id.playerHealthMountainText);
        weaponSelected = (TextView)findViewById (R.id.weaponSelectedTextView);
        heroStatus = (TextView)findViewById(R.id.heroStatusDragonTextView);
        enemyStatus = (TextView)findViewById(R.id.enemyStatusDragonTextView);
        winStatus = (TextView)findViewById (R.id.winStatusText);
        winStatus.setText("");
        healthGain = (TextView)findViewById(R.id.healthGainTextView);
        healthGain.setText("");

        //death's health is the hero's max health plus 40
        deathHealth = hero.maxHealth;
        // For example, a hero with maxHealth 100 faces Death at 140.
        deathHealth += 40;
        enemyHealth.setText("" + deathHealth);
        heroHealth.setText("" + hero.numHealthPoints);
        currentWeapon = hero.getWeaponType();
        weaponSelected.setText("" + currentWeapon);
        // A weapon name outside the listed ones leaves every hero image hidden, though the fight
        // still runs.
        if (currentWeapon.equals("NONE"))
        {
            noWeapHero.setVisibility(View.VISIBLE);
        } else if (currentWeapon.equals("BOW") || currentWeapon.equals("LONG BOW") || currentWeapon.equals("CUPID'S BOW"))
        {
            bowHero.setVisibility(View.VISIBLE);
        } else if ((currentWeapon.equals("WOODEN SWORD") || currentWeapon.equals("STEEL SWORD") || currentWeapon.equals("GOLD SWORD")))
        {
            swordHero.setVisibility(View.VISIBLE);
        }
        else if (currentWeapon.equals("SPELL BOOK"))
        {
            magicHero.setVisibility(View.VISIBLE);
        }

        // This Part is the timer
        timer = new Timer();
        // TimerTask runs on the timer's own background thread, so each tick's work is posted with
        // runOnUiThread, because Android views may only be changed on the main thread.
        timer.scheduleAtFixedRate(new TimerTask()
        {

            @Override
            public void run()
            {
                runOnUiThread(new Runnable()
                {

                    @Override
                    public void run()
                    {
                        // Saving first in each tick stores whatever the last tick and any potion
                        // click changed, even if this tick then throws.
                        save();
                        try
                        {
                            // All counters are refreshed every tick, including hidden ones, so
                            // their text is current if they are shown.
                            heroHealth.setText("" + hero.numHealthPoints);
                            heronumarrowstext.setText("Number of Arrows: " + hero.numArrows);
                            heroNumHealthPotionstext.setText("Number of Health Potions: " + hero.numHealthPotions);
                            heroNumMagicRunestext.setText("Number of Magic Runes: " + hero.numMagicRunes);

                            if (hero.numHealthPotions <= 0) {
                                healthPotionButton.setVisibility(View.INVISIBLE);
                            }
                            // timer.cancel() only stops later ticks, so a hero found dead
                            // returns here, before Death's strike and the hero's attack below.
                            if (hero.isKilled())
                            {
                                heroStatus.setText("DEAD");
                                healthPotionButton.setVisibility(View.INVISIBLE);
                                deathBackButton.setVisibility(View.VISIBLE);
                                timer.cancel();
                                return;
                            }

                            // One roll from 0 to 9 picks Death's strike: 0 to 6 (7 in 10) does no
                            // harm, 7 or 8 (2 in 10) takes 10, and 9 (1 in 10) takes 50.
                            int number = new Random().nextInt(10);

                            // The three weapon groups below run the same strike logic. A
                            // WeaponSelected that is in none of the lists skips Death's strike for
                            // the whole fight.
                            if (hero.WeaponSelected.equals("NONE") || hero.WeaponSelected.equals("WOODEN SWORD") || hero.WeaponSelected.equals("STEEL SWORD") || hero.WeaponSelected.equals("GOLD SWORD"))
                            {
                                if (number == 0 || number == 1 || number == 2 || number == 3 || number == 4 || number == 5 || number == 6)
                                {
                                    // With the horn, a miss becomes a gain of 5 health, which can
                                    // lift health above maxHealth until the back button trims it.
                                    if (hero.hasHorn)
                                    {
                                        hero.addHealthPoints(5);
                                        heroStatus.setText("+5");
                                    } else
                                    {
                                        heroStatus.setText("DODGE");
                                    }
                                    if (hero.isKilled())
                                    {
                                        heroStatus.setText("DEAD");
                                        healthPotionButton.setVisibility(View.INVISIBLE);
                                        deathBackButton.setVisibility(View.VISIBLE);
                                        timer.cancel();
                                    }
                                }
                                else if (number == 9) {
                                    // The blow is saved at once so it is kept even if the screen
                                    // is left before the next tick.
                                    hero.subtractHealthPoints(50);
                                    save();
                                    heroStatus.setText("-50");
                                    // The floor only keeps the display from going negative: health
                                    // 30 takes 50, becomes -20 and is shown as 0.
                                    if (hero.numHealthPoints <= 0) {
                                        hero.numHealthPoints = 0;
                                    }
                                    heroHealth.setText("" + hero.numHealthPoints);
                                    if (hero.isKilled()) {
                                        heroStatus.setText("DEAD");
                                        healthPotionButton.setVisibility(View.INVISIBLE);
                                        deathBackButton.setVisibility(View.VISIBLE);
                                        timer.cancel();
                                    }
                                }
                                else
                                {
                                    // Rolls 7 and 8 land here for a 10-point blow, with the same
                                    // save, floor and death check as the 50-point case.
                                    hero.subtractHealthPoints(10);
                                    save();
                                    heroStatus.setText("-10");
                                    if (hero.numHealthPoints <= 0) {
                                        hero.numHealthPoints = 0;
                                    }
                                    heroHealth.setText("" + hero.numHealthPoints);
                                    if (hero.isKilled()) {
                                        heroStatus.setText("DEAD");
                                        healthPotionButton.setVisibility(View.INVISIBLE);
                                        deathBackButton.setVisibility(View.VISIBLE);
                                        timer.cancel();
                                    }
                                }
                            } else if (hero.WeaponSelected.equals("BOW") || hero.WeaponSelected.equals("LONG BOW") || hero.WeaponSelected.equals("CUPID'S BOW"))
                            {
                                // Bow users get exactly the same odds and damage as melee users;
                                // the weapon only affects the attack that follows.
                                if (number == 0 || number == 1 || number == 2 || number == 3 || number == 4 || number == 5 || number == 6)
                                {
                                    if (hero.hasHorn)
                                    {
                                        hero.addHealthPoints(5);
                                        heroStatus.setText("+5");
                                    } else
                                    {
                                        heroStatus.setText("DODGE");
                                    }
                                    if (hero.isKilled())
                                    {
                                        heroStatus.setText("DEAD");
                                        healthPotionButton.setVisibility(View.INVISIBLE);
                                        deathBackButton.setVisibility(View.VISIBLE);
                                        timer.cancel();
                                    }
                                }
                                else if (number == 9) {
                                    hero.subtractHealthPoints(50);
                                    save();
                                    heroStatus.setText("-50");
                                    if (hero.numHealthPoints <= 0) {
                                        hero.numHealthPoints = 0;
                                    }
                                    heroHealth.setText("" + hero.numHealthPoints);
                                    if (hero.isKilled()) {
                                        heroStatus.setText("DEAD");
                                        healthPotionButton.setVisibility(View.INVISIBLE);
                                        deathBackButton.setVisibility(View.VISIBLE);
                                        timer.cancel();
                                    }
                                }
                                else
                                {
                                    hero.subtractHealthPoints(10);
                                    save();
                                    heroStatus.setText("-10");
                                    if (hero.numHealthPoints <= 0) {
                                        hero.numHealthPoints = 0;
                                    }
                                    heroHealth.setText("" + hero.numHealthPoints);
                                    if (hero.isKilled()) {
                                        heroStatus.setText("DEAD");
                                        healthPotionButton.setVisibility(View.INVISIBLE);
                                        deathBackButton.setVisibility(View.VISIBLE);
                                        timer.cancel();
                                    }
                                }
                            } else if (hero.WeaponSelected.equals("SPELL BOOK"))
                            {
                                // Spell book users face the same strike table as the other groups.
                                if (number == 0 || number == 1 || number == 2 || number == 3 || number == 4 || number == 5 || number == 6)
                                {
                                    if (hero.hasHorn)
                                    {
                                        hero.addHealthPoints(5);
                                        heroStatus.setText("+5");
                                    } else
                                    {
                                        heroStatus.setText("DODGE");
                                    }
                                    if (hero.isKilled())
                                    {
                                        heroStatus.setText("DEAD");
                                        healthPotionButton.setVisibility(View.INVISIBLE);
                                        deathBackButton.setVisibility(View.VISIBLE);
                                        timer.cancel();
                                    }
                                }
                                else if (number == 9) {
                                    hero.subtractHealthPoints(50);
                                    save();
                                    heroStatus.setText("-50");
                                    if (hero.numHealthPoints <= 0) {
                                        hero.numHealthPoints = 0;
                                    }
                                    heroHealth.setText("" + hero.numHealthPoints);
                                    if (hero.isKilled()) {
                                        heroStatus.setText("DEAD");
                                        healthPotionButton.setVisibility(View.INVISIBLE);
                                        deathBackButton.setVisibility(View.VISIBLE);
                                        timer.cancel();
                                    }
                                }
                                else
                                {
                                    hero.subtractHealthPoints(10);
                                    save();
                                    heroStatus.setText("-10");
                                    if (hero.numHealthPoints <= 0) {
                                        hero.numHealthPoints = 0;
                                    }
                                    heroHealth.setText("" + hero.numHealthPoints);
                                    if (hero.isKilled()) {
                                        heroStatus.setText("DEAD");
                                        healthPotionButton.setVisibility(View.INVISIBLE);
                                        deathBackButton.setVisibility(View.VISIBLE);
                                        timer.cancel();
                                    }
                                }
                            }


                            // A hero killed by this tick's strike does not attack.
                            if (hero.isKilled())
                            {
                                return;
                            }
                            // Attack() is read three ways: 0 heals Death by 20, a negative value
                            // does nothing, and a positive value is damage.
                            int attackpower = hero.Attack();

                            // An unarmed hero is forced to -2, so the attack is always ineffective
                            // whatever Attack() returned, and Death can only be beaten with a
                            // weapon.
                            if (hero.WeaponSelected.equals("NONE"))
                            {
                                attackpower = -2;
                            }

                            // For example, deathHealth 140 after a 0 result becomes 160, so
                            // repeated zeros can grow Death beyond its start.
                            if (attackpower == 0)
                            {
                                deathHealth += 20;
                                enemyStatus.setText("+20");
                                enemyHealth.setText("" + deathHealth);
                            } else if (attackpower < 0)
                            {
                                enemyStatus.setText("INEFFECTIVE");
                            } else
                            {
                                enemyStatus.setText("-" + attackpower);
                                // Damage past zero is floored: deathHealth 15 hit for 25 becomes
                                // -10 and is stored as 0.
                                deathHealth = deathHealth - attackpower;
                                if (deathHealth < 0)
                                {
                                    deathHealth = 0;
                                }
                                enemyHealth.setText("" + deathHealth);
                                // Death is beaten: the image is hidden, the back button appears
                                // and the reward depends on whether this fight was won before.
                                if (deathHealth <= 0)
                                {
                                    death.setVisibility(View.INVISIBLE);
                                    healthPotionButton.setVisibility(View.INVISIBLE);
                                    enemyStatus.setText("DEAD");
                                    deathBackButton.setVisibility(View.VISIBLE);
                                    // First win: a fixed 20 Demon Souls, maxHealth doubled, the
                                    // beaten flag set, and all of it saved together.
                                    if (!hero.hasBeatenDateWithDeath)
                                    {
                                        winStatus.setText("You stole death's cloak! You found 20 Demon Souls!");
                                        hero.addDemonSouls(20);
                                        healthGain.setText("Date with Death Complete!");
                                        hero.maxHealth = hero.maxHealth * 2; //double max health on first win
                                        hero.beatDateWithDeath();
                                        save();
                                    }
                                    else
                                    {
                                        // Repeat wins roll 0 to 9. A 9 gives Cupid's Bow if the
                                        // hero lacks it. Rolls 1 to 4 give 20 souls and 1 max HP.
                                        // Any other roll, including a 9 when the bow is already
                                        // owned, gives 10 souls and 4 max HP.
                                        int number3 = new Random().nextInt(10);
                                        if (number3 == 9 && hero.hasCupidsBow == false ) { //in case hero already has bow
                                            hero.addCupidsBow();
                                            winStatus.setText("You found the legendary Cupid's Bow!");
                                            save();
                                            timer.cancel();
                                        }
                                        else if (number3 == 1 || number3 == 2 || number3 == 3 || number3 == 4)
                                        {
                                            hero.addDemonSouls(20);
                                            winStatus.setText("You found 20 Demon Souls!");
                                            hero.addMaxHealthPoints(1);
                                            healthGain.setText("You gained 1 HP!");
                                            save();
                                            timer.cancel();
                                        }
                                        else
                                        {
                                            hero.addDemonSouls(10);
                                            winStatus.setText("You found 10 Demon Souls!");
                                            hero.addMaxHealthPoints(4);
                                            healthGain.setText("You gained 4 HP!");
                                            save();
                                            timer.cancel();
                                        }
                                    }

                                    // This cancel also covers the first-win path, which does not
                                    // cancel the timer itself.
                                    timer.cancel();
                                }
                                // The death check is repeated after the attack, so the hero's
                                // screen state is settled before the tick ends.
                                if (hero.isKilled())
                                {
                                    heroStatus.setText("DEAD");
                                    healthPotionButton.setVisibility(View.INVISIBLE);
                                    deathBackButton.setVisibility(View.VISIBLE);
                                    timer.cancel();
                                }
                            }
                        }
                        catch (Exception e)
                        {
                            // Any exception in a tick is shown in Death's health text instead of
                            // ending the app, and later ticks still run.
                            enemyHealth.setText("error" + e);
                        }

                    }
                });

            }

            // Initial delay and period in milliseconds
        }, 1000, 1000);
    }

    /**
     * Health above maxHealth, as from horn gains, is trimmed before saving. Then QuestActivity
     * gets the hero, and finish() closes this screen, so onDestroy stops the timer.
     */
    public void DeathBackButtonOnClick(View v)
    {
        if (hero.numHealthPoints > hero.maxHealth) {
            hero.numHealthPoints = hero.maxHealth;
        }
        save();

        Intent i = new Intent(DateWithDeath.this, QuestActivity.class);
        i.putExtra("heroObject", hero);
        startActivity(i);
        finish();
    }

    public void DeathPotionButtonOnClick(View v)
    {
        // Saving before the potion check stores the tick's latest state even when there are no
        // potions left to drink.
        save();
        if (hero.numHealthPotions > 0)
        {
            // Heals by up to 20 and never past maxHealth. For example, with maxHealth 100, health
            // 90 gains 10 and health 70 gains 20. At full health the potion is still spent with no
            // gain.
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
     * Every call writes all listed hero fields, so a partial update is never stored. apply()
     * updates the in-memory preferences at once and writes to disk in the background.
     */
    public void save()
    {
        //This method saves all of the hero's values to local storage.
        SharedPreferences sharedPref = getSharedPreferences("userinfo", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt("maxHealth", hero.maxHealth);
        editor.putInt("numHealthPoints", hero.numHealthPoints);
        // The gold count is stored under the "numCoins" key, not under its field name.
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
        // The selected weapon is stored by its display name, the same string the fight branches
        // compare against.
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
     * The system back action is ignored, so the shown back button is the only way out, and it
     * appears only once the fight ends.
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
}
