/*
 * Holds one player's stats, inventory and quest progress in a serializable object, so screens can
 * pass it along through intents. The no-argument constructor and reset produce the same starting
 * state, while the long constructor rebuilds a hero from stored values. The small mutators set
 * flags or shift counters with no bounds checks. Attack reads the selected weapon string, rolls a
 * random number and may spend an arrow or rune from the same counters, and isKilled judges death
 * from the health counter alone.
 */
package com.bririlio.medievalidlerpg;

import java.io.Serializable;
import java.util.Random;

/**
 * This class creates a Hero object to be used to store all of the information from completing quests, keeping track of both
 * items and stats.
 */

public class Hero implements Serializable{

    /**
     * Counters that this class never keeps non-negative or capped, so numHealthPoints can rise
     * above maxHealth or fall below zero.
     */
    int maxHealth, numHealthPoints, numGoldCoins,
            numArrows, numMagicRunes, numHealthPotions,
            numDemonSouls;
    /**
     * Must hold one of the exact strings tested in Attack to get that weapon's behaviour; a null
     * value makes Attack throw on its first equals call.
     */
    String WeaponSelected;
    /**
     * Ownership and progress flags; hasNoWeapon is set to true by both constructors, reset and
     * addAllItems, and no method here sets it false.
     */
    boolean hasNoWeapon, hasBow, hasSteelSword, hasWoodSword, hasGoldSword, hasLongBow,
            hasCupidsBow, hasMagic, hasMap, hasQuestGuide, hasLuckyAmulet,
            hasBeatenDarkForest, hasBeatenSavageMountain, hasBeatenArcherStandoff,
            hasBeatenDragonSlayer, hasBeatenDevilsDemons,hasDemonChest, hasBeatenRougeWizard,
            hasBeatenDateWithDeath, hasBeatenJudgementDay,hasHorn;

    /**
     * Starting state: 50 max health at full health, all counters zero, weapon "NONE", and every
     * flag false except hasNoWeapon.
     */
    public Hero(){

        maxHealth = 50;
        numHealthPoints = maxHealth;
        numGoldCoins = 0;
        numArrows = 0;
        numMagicRunes = 0;
        numHealthPotions = 0;
        numDemonSouls = 0;
        WeaponSelected = "NONE";
        hasNoWeapon = true;
        hasBow = false;
        hasSteelSword = false;
        hasWoodSword = false;
        hasGoldSword = false;
        hasLongBow = false;
        hasCupidsBow = false;
        hasMagic = false;
        hasMap = false;
        hasQuestGuide = false;
        hasLuckyAmulet = false;
        hasBeatenDarkForest = false;
        hasBeatenSavageMountain = false;
        hasBeatenArcherStandoff = false;
        hasBeatenDragonSlayer = false;
        hasBeatenDevilsDemons = false;
        hasDemonChest = false;
        hasBeatenRougeWizard = false;
        hasBeatenDateWithDeath = false;
        hasBeatenJudgementDay = false;
        hasHorn = false;

    }

    /**
     * Restores a hero from stored values; parameter order differs from field order, with the gold
     * sword flag after the savage mountain flag and the weapon string second to last before the
     * horn flag, so callers must match positions exactly because most parameters share a type.
     */
    public Hero(int maxHP,int numhealthpoints,int numberGoldCoins, int numberArrows, int numbermagicrunes,
                int numberhealthpotions, int numberdemonsouls,boolean hasWS, boolean hasSS, boolean hasbow,
                boolean hasLB, boolean hasCB,boolean hasMag, boolean hasmap, boolean hasquestguide,
                boolean hasbeatarcher, boolean hasluckyamulet, boolean hasbeatdarkforest, boolean hasbeatsavagemountain,
                boolean hasgoldsword, boolean hasbeatdragonslayer, boolean hasbeatdevilsdemons, boolean hasdemonchest,
                boolean hasbeatrougewizard, boolean hasbeatdatewithdeath, boolean hasbeatjudgement,String weaponselected, boolean hashorn){
        maxHealth = maxHP;
        numHealthPoints = numhealthpoints;
        numGoldCoins = numberGoldCoins;
        numArrows = numberArrows;
        numMagicRunes = numbermagicrunes;
        numHealthPotions = numberhealthpotions;
        numDemonSouls = numberdemonsouls;
        hasBow = hasbow;
        hasLongBow = hasLB;
        hasCupidsBow = hasCB;
        hasMagic = hasMag;
        hasWoodSword = hasWS;
        hasSteelSword = hasSS;
        hasGoldSword = hasgoldsword;
        // No parameter feeds this flag; it is always true after this constructor.
        hasNoWeapon = true;
        hasMap = hasmap;
        WeaponSelected = weaponselected;
        hasQuestGuide = hasquestguide;
        hasBeatenArcherStandoff = hasbeatarcher;
        hasLuckyAmulet = hasluckyamulet;
        hasBeatenDarkForest = hasbeatdarkforest;
        hasBeatenSavageMountain = hasbeatsavagemountain;
        hasBeatenDragonSlayer = hasbeatdragonslayer;
        hasBeatenDevilsDemons = hasbeatdevilsdemons;
        hasDemonChest = hasdemonchest;
        hasBeatenRougeWizard = hasbeatrougewizard;
        hasBeatenDateWithDeath = hasbeatdatewithdeath;
        hasBeatenJudgementDay = hasbeatjudgement;
        hasHorn = hashorn;

    }

    //method is used to reset all the information within the object.
    public void reset(){
        // Mirrors the no-argument constructor field for field, so a reset object starts the same
        // as a new one; a field added to one should be added to both.
        maxHealth = 50;
        numHealthPoints = maxHealth;
        numGoldCoins = 0;
        numArrows = 0;
        numMagicRunes = 0;
        numHealthPotions = 0;
        numDemonSouls = 0;
        WeaponSelected = "NONE";
        hasNoWeapon = true;
        hasBow = false;
        hasSteelSword = false;
        hasWoodSword = false;
        hasGoldSword = false;
        hasLongBow = false;
        hasCupidsBow = false;
        hasMagic = false;
        hasMap = false;
        hasQuestGuide = false;
        hasLuckyAmulet = false;
        hasBeatenDarkForest = false;
        hasBeatenSavageMountain = false;
        hasBeatenArcherStandoff = false;
        hasBeatenDragonSlayer = false;
        hasBeatenDevilsDemons = false;
        hasDemonChest = false;
        hasBeatenRougeWizard = false;
        hasBeatenDateWithDeath = false;
        hasBeatenJudgementDay = false;
        hasHorn = false;

    }

    // method used to add all of the weapons and items to the hero
    public void addAllItems(){
        // Sets the weapon flags, map, quest guide and lucky amulet; quest progress, the horn, the
        // demon chest and every counter are left unchanged.
        hasNoWeapon = true;
        hasBow = true;
        hasSteelSword = true;
        hasWoodSword = true;
        hasGoldSword = true;
        hasLongBow = true;
        hasCupidsBow = true;
        hasMagic = true;
        hasMap = true;
        hasQuestGuide = true;
        hasLuckyAmulet = true;

    }

    // grant the Hero the horn amulet
    public void addHorn(){
        hasHorn = true;
    }

    // adds a demon soul to the hero
    public void addDemonsoul(){
        numDemonSouls++;
    }

    // adds a demon chest to the hero
    public void addDemonChest(){
        hasDemonChest = true;
    }

    // converts all demon souls into magic runes and returns how many were converted
    public int convertToMagicRunes(){
        // Moves every soul across in one step: 5 souls and 3 runes become 0 souls and 8 runes, and
        // the call returns 5.
        int temp = numDemonSouls;
        numDemonSouls = 0;
        numMagicRunes += temp;
        return temp;
    }

    // grants user the gold sword
    public void addGoldSword(){
        hasGoldSword = true;
    }

    // grants the user the Lucky Amulet
    public void addLuckyAmulet(){
        hasLuckyAmulet = true;
    }

    //marks dark forest as beaten
    public void beatDarkForest(){
        hasBeatenDarkForest = true;
    }

    //marks savage mountain as beaten
    public void beatSavageMountain(){
        hasBeatenSavageMountain = true;
    }

    //marks dragon slayer as beaten
    public void beatDragonSlayer(){
        hasBeatenDragonSlayer = true;
    }

    //marks archer standoff as beaten
    public void beatArcherStandoff(){
        hasBeatenArcherStandoff = true;
    }

    //marks devils and demons as beaten
    public void beatDevilsDemons(){
        hasBeatenDevilsDemons = true;
    }

    //marks rouge wizard as beaten
    public void beatRougeWizard(){
        hasBeatenRougeWizard = true;
    }

    //marks date with death as beaten
    public void beatDateWithDeath(){
        hasBeatenDateWithDeath = true;
    }

    //marks judgement day as beaten
    public void beatJudgmentDay(){
        hasBeatenJudgementDay = true;
    }

    public void addQuestGuide(){
        hasQuestGuide = true;
    }

    public void addWoodSword(){
        hasWoodSword = true;
    }

    public void addSteelSword(){
        hasSteelSword = true;
    }

    public void addBow(){
        hasBow = true;
    }

    public void addLongBow(){
        hasLongBow = true;
    }

    public void addCupidsBow(){
        hasCupidsBow = true;
    }

    /**
     * addMagic and addSpellBook set the same flag, so either one unlocks the spell book weapon.
     */
    public void addMagic(){
        hasMagic = true;
    }

    public void addSpellBook(){
        hasMagic = true;
    }

    public void addMap(){
        hasMap = true;
    }

    /**
     * These adjusters change a counter by x with no checks; a negative x reverses the direction,
     * and subtracting more than is held leaves a negative count.
     */
    public void addArrows(int x){
        numArrows += x;
    }

    public void addMagicRunes(int x){
        numMagicRunes += x;
    }

    public void addDemonSouls(int x){
        numDemonSouls += x;
    }

    /**
     * Same effect as increaseMaxHP; current health is not raised along with the maximum.
     */
    public void addMaxHealthPoints(int x){
        maxHealth += x;
    }

    /**
     * Not clamped to maxHealth: with 50 max and 45 current, adding 10 gives 55.
     */
    public void addHealthPoints(int x){
        numHealthPoints += x;
    }

    public void subtractHealthPoints(int x){
        numHealthPoints -= x;
    }

    public void addGoldCoins(int x){
        numGoldCoins += x;
    }

    public void subtractGoldCoins(int x){
        numGoldCoins -= x;
    }

    public void subtractArrows(int x){
        numArrows -= x;
    }

    public void subtractDemonSouls(int x){
        numDemonSouls -= x;
    }

    public void addHealthPotions(int x){
        this.numHealthPotions += x;
    }

    // return the weapontype
    public String getWeaponType() {
        return WeaponSelected;
    }

    // increases the max health for the Hero
    public void increaseMaxHP(int num) {
        this.maxHealth += num;
    }

    // sets the weapon type for the Hero
    public void setWeapon(String weapon) {
        // Stored as given; Attack compares it case-sensitively, so text that matches no branch
        // gets the one-damage fallback.
        WeaponSelected = weapon;
    }

    public void subtractHealthPotions(int x){
        this.numHealthPotions -= x;
    }

    /**
     * Returns one attack's damage, 0 on a miss, from a roll of 0 to 9; the bow branches and the
     * spell book also spend ammo here, so each call can change state.
     */
    public int Attack(){
        Random rand = new Random();
        int attackDmg = 0;

        if(WeaponSelected.equals("NONE")){ //misses 3 in 10 times, otherwise deals 2
            int number = rand.nextInt(10);
            if(number == 0 || number == 1 || number == 2){
                attackDmg = 0;
            }
            else{
                attackDmg = 2;
            }

        }else if(WeaponSelected.equals("WOODEN SWORD")){ //misses 2 in 10 times, otherwise deals 4
            int number = rand.nextInt(10);
            if(number == 0 || number == 1){
                attackDmg = 0;
            }
            else{
                attackDmg = 4;
            }
        }else if(WeaponSelected.equals("GOLD SWORD")){ //misses 2 in 10 times, otherwise deals 14
            int number = rand.nextInt(10);
            if(number == 0 || number == 1){
                attackDmg = 0;
            }
            else{
                attackDmg = 14;
            }
        }else if(WeaponSelected.equals("BOW")){
            // With no arrows the bow deals 0 without rolling or spending anything.
            if(numArrows > 0) {
                int number = rand.nextInt(10);
                // Even rolls 0, 2, 4, 6 and 8 hit for 7 and spend an arrow, a 5 in 10 chance; an
                // odd roll misses and keeps the arrow.
                if (number % 2 == 0) {
                    numArrows--;
                    attackDmg = 7;
                }
                else{
                    attackDmg = 0;
                }
            }
            else{
                attackDmg = 0;
            }

        }else if(WeaponSelected.equals("LONG BOW")){
            if(numArrows > 0){
                int number = rand.nextInt(10);
                // Rolls 0 to 5 hit for 13, a 6 in 10 chance; unlike the plain bow, a miss also
                // spends an arrow.
                if(number == 0 || number == 1 || number == 2 || number == 3 || number == 4 || number ==5){
                    attackDmg = 13;
                    numArrows--;
                }
                else{
                    numArrows--;
                    attackDmg = 0;
                }
            }
            else{
                attackDmg = 0;
            }

        }else if(WeaponSelected.equals("CUPID'S BOW")){
            // Same odds and arrow use as the long bow, but a hit deals 20.
            if(numArrows > 0){
            int number = rand.nextInt(10);
            if(number == 0 || number == 1 || number == 2 || number == 3 || number == 4 || number ==5){
                attackDmg = 20;
                numArrows --;
            }
            else{
                attackDmg = 0;
                numArrows --;
            }}
            else{
                attackDmg = 0;
            }

        }else if(WeaponSelected.equals("SPELL BOOK")){
            // Each roll spends one rune, hit or miss; even rolls deal 23, and with no runes the
            // result is 0 with nothing spent.
            if (numMagicRunes > 0) {
                int number = rand.nextInt(10);
                if (number % 2 == 0) {
                    numMagicRunes--;
                    attackDmg = 23;
                } else {
                    attackDmg = 0;
                    numMagicRunes--;

                }
            } else {
                attackDmg = 0;
            }

        }else if(WeaponSelected.equals("STEEL SWORD")){
            // Rolls 3 to 9 deal 7, a 7 in 10 chance, with no ammo used.
            int number = rand.nextInt(10);
            if(number == 0 || number == 1 || number == 2){
                attackDmg = 0;
            }
            else{
                attackDmg = 7;
            }
        }else{ // unrecognised weapon
            // A selection that matches no branch above still deals 1 and spends nothing.
            attackDmg = 1;
        }
        return attackDmg;
    }

    public boolean isKilled(){
        // Zero counts as dead, so a hero at exactly 0 health is killed; no other field is read.
        if(numHealthPoints <= 0){
            return true;
        }
        return false;
    }

}
