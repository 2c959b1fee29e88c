/*
 * Runs the archery shop screen. Here the hero received from the previous screen spends gold on a
 * single bow or on arrows in lots of 1, 10 or 100. Each buy handler checks the coins against a
 * fixed price, then deducts them, updates the gold label and dialog text, grants the item and
 * saves at once. The on-screen back button is the only way out, since system back is ignored; it
 * saves again and hands the same hero to the map screen.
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

import java.io.Serializable;

public class ArcheryShop extends Activity implements Serializable {
    /**
     * This is the one Hero instance the screen works on, taken from the launching intent. The buy
     * handlers change it in place.
     */
    Hero hero;
    TextView dialogArcherytext;
    TextView numGoldCoinsArcheryText;
    Button buyBowButton;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, because Android rejects window feature requests
        // once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_archery_shop);

        // If the intent has no "heroObject" extra this is null, and the next use of
        // hero.numGoldCoins throws a NullPointerException.
        hero = (Hero) getIntent().getSerializableExtra("heroObject");

        dialogArcherytext = (TextView)findViewById(R.id.dialogArcheryTextView);

        numGoldCoinsArcheryText = (TextView)findViewById(R.id.numgoldcoinsArcheryTextView);
        numGoldCoinsArcheryText.setText("Gold Coins: " + hero.numGoldCoins);

        buyBowButton = (Button)findViewById(R.id.buyBowButton);

        // Hides the bow offer on entry when a bow is already owned, as a purchase does, so the
        // button shows only while a bow can still be bought.
        if(hero.hasBow) {
            buyBowButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Left empty so the system back key does nothing. The player leaves through the on-screen
     * button, which saves and passes the hero forward.
     */
    @Override
    public void onBackPressed() {
        //back button is disabled
    }


    /******************************************************************

     ArcheryShopBackButton

     Purpose:
     Trigger to return to the map

     *******************************************************************/
    public void ArcheryShopBackButtonOnClick (View v) {
        // Saves before switching screens so the stored preferences match the hero handed to the
        // map, and finish() keeps this shop off the back stack.
        save();
        Intent i = new Intent(this, Map.class);
        i.putExtra("heroObject", hero);
        startActivity(i);
        finish();
    }

    /******************************************************************

     buyBowButtonOnClick

     Purpose:
     Buy a bow

     ******************************************************************/
    public void buyBowButtonOnClick (View v) {
        // Gold is checked before ownership, so a hero who already has a bow but fewer than 3000
        // coins sees the not-enough-gold message. With 3500 coins and no bow, the purchase leaves
        // 500 shown.
        if (hero.numGoldCoins >= 3000) {

            if(!hero.hasBow) {
                hero.subtractGoldCoins(3000);
                numGoldCoinsArcheryText.setText("Gold Coins: " + hero.numGoldCoins);
                hero.addBow();
                buyBowButton.setVisibility(View.INVISIBLE);
                dialogArcherytext.setText("Thank You!");
                save();
            }
            else {

                dialogArcherytext.setText("You already have a bow!");
            }
        }
        else {
            dialogArcherytext.setText("You don't have enough gold coins to buy this bow!");
        }
    }


    /******************************************************************

     buyArrowButtonOnClick

     Purpose:
     Buy an arrow

     ******************************************************************/
    public void buyArrowButtonOnClick (View v) {
        // One arrow costs 30, ten cost 250 and a hundred cost 1000, so the price per arrow falls
        // from 30 to 25 to 10.
        if (hero.numGoldCoins >= 30) {
            hero.subtractGoldCoins(30);
            numGoldCoinsArcheryText.setText("Gold Coins: " + hero.numGoldCoins);
            dialogArcherytext.setText("Thank You!");
            hero.addArrows(1);
            save();
        }
        else {
            dialogArcherytext.setText("You don't have enough gold coins to buy an arrow!");
        }
    }

    /******************************************************************

     buyTenArrowsButtonOnClick

     Purpose:
     Buy 10 arrows

     ******************************************************************/
    public void buyTenArrowsButtonOnClick (View v) {
        // With 260 coins this succeeds and the label shows 10. With 249 coins nothing is deducted
        // and only the message changes.
        if (hero.numGoldCoins >= 250) {
            hero.subtractGoldCoins(250);
            numGoldCoinsArcheryText.setText("Gold Coins: " + hero.numGoldCoins);
            dialogArcherytext.setText("Thank You!");
            hero.addArrows(10);
            save();
        }
        else {
            dialogArcherytext.setText("You don't have enough gold coins to buy 10 arrows!");
        }
    }


    /******************************************************************

     buyHundredArrowsButtonOnClick

     Purpose:
     Buy 100 arrows

     ******************************************************************/
    public void buyHundredArrowsButtonOnClick (View v) {
        if (hero.numGoldCoins >= 1000) {
            hero.subtractGoldCoins(1000);
            numGoldCoinsArcheryText.setText("Gold Coins: " + hero.numGoldCoins);
            dialogArcherytext.setText("Thank You!");
            hero.addArrows(100);
            save();
        }
        else {
            dialogArcherytext.setText("You don't have enough gold coins to buy 100 arrows!");
        }
    }



    /**
     * Writes every tracked hero field to the private "userinfo" preferences so progress survives a
     * restart. The other screens' save methods use the same key names, so renaming a key here
     * alone splits the stored data.
     */
    public void save() {
        SharedPreferences sharedPref = getSharedPreferences("userinfo", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPref.edit();

        editor.putInt("maxHealth", hero.maxHealth);
        editor.putInt("numHealthPoints", hero.numHealthPoints);
        // Gold is stored under "numCoins", not under the field's name, so code that loads it must
        // use this key.
        editor.putInt("numCoins", hero.numGoldCoins);
        editor.putInt("numArrows", hero.numArrows);
        editor.putInt("numMagicRunes", hero.numMagicRunes);
        editor.putInt("numHealthPotions", hero.numHealthPotions);
        editor.putInt("numDemonSouls", hero.numDemonSouls);
        editor.putBoolean("hasWoodSword", hero.hasWoodSword);
        editor.putBoolean("hasSteelSword", hero.hasSteelSword);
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
        // so it does not block the click handler.
        editor.apply();
    }

}
