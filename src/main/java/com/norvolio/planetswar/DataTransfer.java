/*
 * Packs the player's saved progress into a fixed 200-byte array and restores it from one, so the
 * two directions must share one byte layout. send reads values from Database, CardsData and GData
 * and writes each one at a fixed offset. load reads the same offsets and writes them back into
 * those stores, so any change to an offset in one method must be made in the other. Coins, gems,
 * cups and the name are stored as character bytes, with their byte lengths in bytes 67-70, and
 * load needs those lengths to cut them out again. flush clears Database and resets GameActivity's
 * cached lists, and load ends by starting GameActivity.loadAandL on the UI thread once every value
 * is written.
 */
package com.norvolio.planetswar;

import com.norvolio.manager.CardsData;
import com.norvolio.manager.Database;
import com.norvolio.manager.GData;
import com.norvolio.manager.ResourcesManager;
import com.norvolio.manager.SceneManager;
import com.norvolio.scene.MenuScene;

public class DataTransfer {

    /**
     * The one buffer that send fills and returns. Each call overwrites it in place and returns the
     * same array, so a caller holding an earlier result sees it change. Bytes 150-154 are never
     * written here and stay zero. When a text value gets shorter, bytes past its new length keep
     * characters from the earlier value, and load skips them only because it reads the stored
     * lengths.
     */
    private byte[] settings = new byte[200];

    /**
     * Database.clear() runs at once on the calling thread, while the nulling of the two
     * GameActivity fields is only queued with runOnUiThread and happens later.
     * MenuScene.recallOut() is called only when the menu scene is the current one.
     */
    public void flush(){
        Database.clear();
        ResourcesManager.getInstance().activity.runOnUiThread(new Runnable() {
            public void run() {
                GameActivity.achievementList = null;
                GameActivity.leaderboardAllTime = null;
            }
        });
        if(SceneManager.getInstance().getCurrentSceneType() == SceneManager.SceneType.SCENE_MENU){
            MenuScene.recallOut();
        }
    }

    /**
     * isFirst 1 makes sure a player ID exists and creates one if all three stored parts are zero.
     * isFirst 0 copies the stored ID. Any other value leaves bytes 64-66 as the previous call left
     * them, which is zero on the first call. Returns the shared buffer rather than a copy.
     */
    public byte[] send(int isFirst) {
        // Numbers are written as decimal text in the platform default charset. For example, 1500
        // coins becomes the four bytes '1','5','0','0' at 0-3, and the length 4 goes to byte 67.
        // The coins slot is bytes 0-9.
        byte[] coins = String.valueOf(Database.getCoins()).getBytes();
        System.arraycopy(coins, 0, settings, 0, coins.length);  //0-9

        byte[] gems = String.valueOf(Database.getGems()).getBytes();
        System.arraycopy(gems, 0, settings, 10, gems.length);  //10-19

        // The cups slot has room for four characters (20-23) before the prize byte at 24.
        byte[] cups = String.valueOf(Database.getCups()).getBytes();
        System.arraycopy(cups, 0, settings, 20, cups.length);  //20-23

        // Each single-byte field keeps only the low 8 bits of its value, and load reads it back as
        // a signed byte. Only values 0 to 127 come back unchanged: for example, 200 is stored as
        // -56 and restored as -56.
        settings[24] = (byte) Database.getPrize();                      //24                       prize entry
        settings[25] = (byte) boolToInt(Database.isGift());             //25

        // Five deck bytes at 26-30 are followed by five level bytes at 31-35, one byte each in key
        // order.
        settings[26] = (byte) CardsData.getDeck("deck1");               //26
        settings[27] = (byte) CardsData.getDeck("deck2");               //27
        settings[28] = (byte) CardsData.getDeck("deck3");               //28
        settings[29] = (byte) CardsData.getDeck("deck4");               //29
        settings[30] = (byte) CardsData.getDeck("deck5");               //30
        
        settings[31] = (byte) CardsData.getLevel("level1"); //31
        settings[32] = (byte) CardsData.getLevel("level2"); 
        settings[33] = (byte) CardsData.getLevel("level3");
        settings[34] = (byte) CardsData.getLevel("level4");
        settings[35] = (byte) CardsData.getLevel("level5"); //35
 
        // The name goes at byte 36 on, with 59 as its marked end. The value in byte 70 is the byte
        // count, which can be larger than the character count when the default charset uses
        // several bytes per character.
        byte[] name = String.valueOf(Database.getMyNAME()).getBytes();
        System.arraycopy(name, 0, settings, 36, name.length);  //36-59

        settings[60] = (byte) Database.getMyNameLang();      //60

        // The stored time is cut down to hours, minutes and seconds of a single day, and
        // milliseconds and whole days are dropped. For example, 3,725,000 ms gives 3725 s, so
        // seconds = 3725 % 60 = 5, minutes = 62 % 60 = 2 and hours = 1 % 24 = 1. load rebuilds
        // 3,725,000 from these.
        long time = Database.getTime();     
        int seconds = (int) (time / 1000) % 60 ;                         
        int minutes = (int) ((time / (1000*60)) % 60);
        int hours   = (int) ((time / (1000*60*60)) % 24);

        settings[61] = (byte) seconds; //61-63 time
        settings[62] = (byte) minutes;
        settings[63] = (byte) hours;
        
        if(isFirst == 1){
            // An ID is only created when all three stored parts are zero, so one nonzero part is
            // enough to keep the existing ID.
            if(Database.getIDs("idA") == 0 && Database.getIDs("idB") == 0 && Database.getIDs("idC") == 0){
                // Math.random() is in [0,1), so A is 1-99, B1 is 20-109 and C is 40-119. All three
                // fit in a signed byte and come back exactly in load, and A is never zero after
                // creation.
                int A=  (int) (Math.random() * 99) + 1;
                int B1=  (int) (Math.random() * 90) + 20;
                int C=  (int) (Math.random() * 80 ) + 40;

                settings[64] = (byte)A;
                settings[65] = (byte)B1;
                settings[66] = (byte)C;

                // The ID text joins the three numbers with dashes, e.g. 57-33-101. load rebuilds
                // the same form from bytes 64-66.
                String ID = String.valueOf(A + "-" + B1 + "-" + C);
                Database.setMyPlayerID(ID);
                Database.setIDs(A,"idA");
                Database.setIDs(B1,"idB");
                Database.setIDs(C,"idC");
            }else{
                int A = Database.getIDs("idA");
                int B1 = Database.getIDs("idB");
                int C = Database.getIDs("idC");

                settings[64] = (byte)A;
                settings[65] = (byte)B1;
                settings[66] = (byte)C;
            }
        }

        // Resends the stored ID parts unchanged and never creates one, even if they are all zero.
        if(isFirst == 0){
            int A = Database.getIDs("idA");
            int B1 = Database.getIDs("idB");
            int C = Database.getIDs("idC");

            settings[64] = (byte)A;
            settings[65] = (byte)B1;
            settings[66] = (byte)C;
        }

        // load sizes its arrays from these four length bytes, so they must be written in the same
        // call as the text they describe.
        settings[67] = (byte) coins.length;
        settings[68] = (byte) gems.length;
        settings[69] = (byte) cups.length;
        settings[70] = (byte) name.length;

        // One byte each at 71 and 83, and eleven reward slots reward0 to reward10 at 72-82, all
        // within the 0-127 range that comes back unchanged.
        settings[71] = (byte) Database.getSAS();

        settings[72] = (byte) Database.getReward("reward0");
        settings[73] = (byte) Database.getReward("reward1");
        settings[74] = (byte) Database.getReward("reward2");
        settings[75] = (byte) Database.getReward("reward3");
        settings[76] = (byte) Database.getReward("reward4");
        settings[77] = (byte) Database.getReward("reward5");
        settings[78] = (byte) Database.getReward("reward6");
        settings[79] = (byte) Database.getReward("reward7");
        settings[80] = (byte) Database.getReward("reward8");
        settings[81] = (byte) Database.getReward("reward9");
        settings[82] = (byte) Database.getReward("reward10");   //82

        settings[83] = (byte) Database.getHow();

        // Bytes 84-87 hold GData values and 88-89 hold the gems and coins version numbers, each
        // restored by the matching setter in load.
        settings[84] = (byte) GData.getWins();   
        settings[85] = (byte) GData.getLost(); 
        settings[86] = (byte) GData.getStatus();
        settings[87] = (byte) GData.getType();
        settings[88] = (byte) Database.getGemsVersion();
        settings[89] = (byte) Database.getCoinsVersion();

        // Bytes 90-99 are set to zero on every call, and load never reads them.
        settings[90] = (byte) 0;
        settings[91] = (byte) 0;
        settings[92] = (byte) 0;
        settings[93] = (byte) 0;
        settings[94] = (byte) 0;
        settings[95] = (byte) 0;
        settings[96] = (byte) 0;
        settings[97] = (byte) 0;
        settings[98] = (byte) 0;
        settings[99] = (byte) 0;        //reserve

        // Card levels for card0 to card49 sit at byte 100 plus the card number.
        settings[100] = (byte) CardsData.getCardLevel("card0");
        settings[101] = (byte) CardsData.getCardLevel("card1");
        settings[102] = (byte) CardsData.getCardLevel("card2");
        settings[103] = (byte) CardsData.getCardLevel("card3");
        settings[104] = (byte) CardsData.getCardLevel("card4");
        settings[105] = (byte) CardsData.getCardLevel("card5");
        settings[106] = (byte) CardsData.getCardLevel("card6");
        settings[107] = (byte) CardsData.getCardLevel("card7");
        settings[108] = (byte) CardsData.getCardLevel("card8");
        settings[109] = (byte) CardsData.getCardLevel("card9");
        settings[110] = (byte) CardsData.getCardLevel("card10");
        settings[111] = (byte) CardsData.getCardLevel("card11");
        settings[112] = (byte) CardsData.getCardLevel("card12");
        settings[113] = (byte) CardsData.getCardLevel("card13");
        settings[114] = (byte) CardsData.getCardLevel("card14");
        settings[115] = (byte) CardsData.getCardLevel("card15");
        settings[116] = (byte) CardsData.getCardLevel("card16");
        settings[117] = (byte) CardsData.getCardLevel("card17");
        settings[118] = (byte) CardsData.getCardLevel("card18");
        settings[119] = (byte) CardsData.getCardLevel("card19");
        settings[120] = (byte) CardsData.getCardLevel("card20");
        settings[121] = (byte) CardsData.getCardLevel("card21");
        settings[122] = (byte) CardsData.getCardLevel("card22");
        settings[123] = (byte) CardsData.getCardLevel("card23");
        settings[124] = (byte) CardsData.getCardLevel("card24");
        settings[125] = (byte) CardsData.getCardLevel("card25");
        settings[126] = (byte) CardsData.getCardLevel("card26");
        settings[127] = (byte) CardsData.getCardLevel("card27");
        settings[128] = (byte) CardsData.getCardLevel("card28");
        settings[129] = (byte) CardsData.getCardLevel("card29");
        settings[130] = (byte) CardsData.getCardLevel("card30");
        settings[131] = (byte) CardsData.getCardLevel("card31");
        settings[132] = (byte) CardsData.getCardLevel("card32");
        settings[133] = (byte) CardsData.getCardLevel("card33");
        settings[134] = (byte) CardsData.getCardLevel("card34");
        settings[135] = (byte) CardsData.getCardLevel("card35");
        settings[136] = (byte) CardsData.getCardLevel("card36");
        settings[137] = (byte) CardsData.getCardLevel("card37");
        settings[138] = (byte) CardsData.getCardLevel("card38");
        settings[139] = (byte) CardsData.getCardLevel("card39");
        settings[140] = (byte) CardsData.getCardLevel("card40");
        settings[141] = (byte) CardsData.getCardLevel("card41");
        settings[142] = (byte) CardsData.getCardLevel("card42");
        settings[143] = (byte) CardsData.getCardLevel("card43");
        settings[144] = (byte) CardsData.getCardLevel("card44");
        settings[145] = (byte) CardsData.getCardLevel("card45");
        settings[146] = (byte) CardsData.getCardLevel("card46");
        settings[147] = (byte) CardsData.getCardLevel("card47");
        settings[148] = (byte) CardsData.getCardLevel("card48");
        // After card49's level, bytes 150-154 are skipped because lock flags start at card5, so
        // card n's flag is at byte 150 plus n.
        settings[149] = (byte) CardsData.getCardLevel("card49");

        //card lock flags
        //1 - true
        //0 - false
        settings[155] = (byte) boolToInt(CardsData.isCardLock("card5lock"));
        settings[156] = (byte) boolToInt(CardsData.isCardLock("card6lock"));
        settings[157] = (byte) boolToInt(CardsData.isCardLock("card7lock"));
        settings[158] = (byte) boolToInt(CardsData.isCardLock("card8lock"));
        settings[159] = (byte) boolToInt(CardsData.isCardLock("card9lock"));
        settings[160] = (byte) boolToInt(CardsData.isCardLock("card10lock"));
        settings[161] = (byte) boolToInt(CardsData.isCardLock("card11lock"));
        settings[162] = (byte) boolToInt(CardsData.isCardLock("card12lock"));
        settings[163] = (byte) boolToInt(CardsData.isCardLock("card13lock"));
        settings[164] = (byte) boolToInt(CardsData.isCardLock("card14lock"));
        settings[165] = (byte) boolToInt(CardsData.isCardLock("card15lock"));
        settings[166] = (byte) boolToInt(CardsData.isCardLock("card16lock"));
        settings[167] = (byte) boolToInt(CardsData.isCardLock("card17lock"));
        settings[168] = (byte) boolToInt(CardsData.isCardLock("card18lock"));
        settings[169] = (byte) boolToInt(CardsData.isCardLock("card19lock"));
        settings[170] = (byte) boolToInt(CardsData.isCardLock("card20lock"));
        settings[171] = (byte) boolToInt(CardsData.isCardLock("card21lock"));
        settings[172] = (byte) boolToInt(CardsData.isCardLock("card22lock"));
        settings[173] = (byte) boolToInt(CardsData.isCardLock("card23lock"));
        settings[174] = (byte) boolToInt(CardsData.isCardLock("card24lock"));
        settings[175] = (byte) boolToInt(CardsData.isCardLock("card25lock"));
        settings[176] = (byte) boolToInt(CardsData.isCardLock("card26lock"));
        settings[177] = (byte) boolToInt(CardsData.isCardLock("card27lock"));
        settings[178] = (byte) boolToInt(CardsData.isCardLock("card28lock"));
        settings[179] = (byte) boolToInt(CardsData.isCardLock("card29lock"));
        settings[180] = (byte) boolToInt(CardsData.isCardLock("card30lock"));
        settings[181] = (byte) boolToInt(CardsData.isCardLock("card31lock"));
        settings[182] = (byte) boolToInt(CardsData.isCardLock("card32lock"));
        settings[183] = (byte) boolToInt(CardsData.isCardLock("card33lock"));
        settings[184] = (byte) boolToInt(CardsData.isCardLock("card34lock"));
        settings[185] = (byte) boolToInt(CardsData.isCardLock("card35lock"));
        settings[186] = (byte) boolToInt(CardsData.isCardLock("card36lock"));
        settings[187] = (byte) boolToInt(CardsData.isCardLock("card37lock"));
        settings[188] = (byte) boolToInt(CardsData.isCardLock("card38lock"));
        settings[189] = (byte) boolToInt(CardsData.isCardLock("card39lock"));
        settings[190] = (byte) boolToInt(CardsData.isCardLock("card40lock"));
        settings[191] = (byte) boolToInt(CardsData.isCardLock("card41lock"));
        settings[192] = (byte) boolToInt(CardsData.isCardLock("card42lock"));
        settings[193] = (byte) boolToInt(CardsData.isCardLock("card43lock"));
        settings[194] = (byte) boolToInt(CardsData.isCardLock("card44lock"));
        settings[195] = (byte) boolToInt(CardsData.isCardLock("card45lock"));
        settings[196] = (byte) boolToInt(CardsData.isCardLock("card46lock"));
        settings[197] = (byte) boolToInt(CardsData.isCardLock("card47lock"));
        settings[198] = (byte) boolToInt(CardsData.isCardLock("card48lock"));
        settings[199] = (byte) boolToInt(CardsData.isCardLock("card49lock"));
        // This is the field itself, so the next send call overwrites what the caller received.
        return settings;
    }

    /**
     * Expects a buffer at least 200 bytes long, laid out as send writes it. Values are stored in
     * order as they are read, so if a later step throws, the earlier stores stay applied. For
     * example, if the gems text is not a decimal integer, parseInt throws NumberFormatException
     * after coins is already set.
     */
    public void load(byte[] settings) {

        // The length byte is read first and used as the array size. A negative length makes the
        // allocation throw. A zero length gives an empty string, which parseInt rejects.
        byte[] coins = new byte[settings[67]];
        System.arraycopy(settings, 0, coins, 0, coins.length);
        String coinsString = new String(coins);
        Database.setCoins(Integer.parseInt(coinsString));              //0-9

        byte[] gems = new byte[settings[68]];
        System.arraycopy(settings, 10, gems, 0, gems.length);
        String gemsString = new String(gems);
        Database.setGems(Integer.parseInt(gemsString));         //10-19

        byte[] cups = new byte[settings[69]];
        System.arraycopy(settings, 20, cups, 0, cups.length);
        String cupsString = new String(cups);
        Database.setCups(Integer.parseInt(cupsString));        //20-23

        // Gift is true only when byte 25 is exactly 1, which matches boolToInt's output from send.
        Database.setPrize((int)settings[24]);
        Database.setGift(IntToBool((int) settings[25]));

        CardsData.setDeck((int)settings[26],"deck1");        //26-30
        CardsData.setDeck((int)settings[27],"deck2");
        CardsData.setDeck((int)settings[28],"deck3");
        CardsData.setDeck((int)settings[29],"deck4");
        CardsData.setDeck((int)settings[30],"deck5");
        
        CardsData.setLevel((int)settings[31],"level1");        //31-35
        CardsData.setLevel((int)settings[32],"level2");
        CardsData.setLevel((int)settings[33],"level3");
        CardsData.setLevel((int)settings[34],"level4");
        CardsData.setLevel((int)settings[35],"level5");

        // The name bytes are decoded with the platform default charset, so they match send only
        // when both sides use the same charset.
        byte[] name = new byte[settings[70]];
        System.arraycopy(settings, 36, name, 0, name.length);
        String nameString = new String(name);
        Database.setMyNAME(nameString);                    //36-59    name

        Database.setMyNameLang((int) settings[60]);           //60   language profile
        

        // Rebuilds the milliseconds from hours, minutes and seconds. For example, 1 h, 2 min and 5
        // s gives 3,600,000 + 120,000 + 5,000 = 3,725,000.
        long seconds= ((int)settings[61])*1000;
        long minutes= ((int)settings[62])*1000*60;
        long hours= ((int)settings[63])*1000*60*60;

        long timeCloud = seconds + minutes + hours;
        long timeDevice = Database.getTime();
        // The saved time replaces the device value only when it is smaller. For example, a saved
        // 3,725,000 against a device 7,200,000 is applied, while a saved 7,200,000 against
        // 3,725,000 leaves the device value as it is.
        if(timeCloud < timeDevice){
            Database.setTime(timeCloud);
        }

        // The three ID parts and the joined ID string are stored on every load, replacing whatever
        // ID the device had, even when all three bytes are zero.
        int A = (int)settings[64];                  //64-66   ID
        int B1 = (int)settings[65];
        int C = (int)settings[66];

        String ID = String.valueOf(A + "-" + B1 + "-" + C);
        Database.setMyPlayerID(ID);
        Database.setIDs(A,"idA");
        Database.setIDs(B1,"idB");
        Database.setIDs(C,"idC");

        Database.setSAS((int) settings[71]);           //71

        Database.setReward((int) settings[72],"reward0");   //72-82
        Database.setReward((int) settings[73],"reward1");
        Database.setReward((int) settings[74],"reward2");
        Database.setReward((int) settings[75],"reward3");
        Database.setReward((int) settings[76],"reward4");
        Database.setReward((int) settings[77],"reward5");
        Database.setReward((int) settings[78],"reward6");
        Database.setReward((int) settings[79],"reward7");
        Database.setReward((int) settings[80],"reward8");
        Database.setReward((int) settings[81],"reward9");
        Database.setReward((int) settings[82],"reward10");      //82

        Database.setHow((int)settings[83]);        //83

        // Restores bytes 84-87 through GData's setters in the same order send read them.
        GData.wins((int) settings[84]);     //84
        GData.lost((int) settings[85]);     //85
        GData.status((int) settings[86]);   //86
        GData.type((int) settings[87]);     //87
        Database.setGemsVersion((int)settings[88]); //88
        Database.setCoinsVersion((int)settings[89]);  //89
        
        // Card levels come back from byte 100 plus n for cardn, which mirrors send.
        CardsData.setCardLevel((int)settings[100],"card0");
        CardsData.setCardLevel((int)settings[101],"card1");
        CardsData.setCardLevel((int)settings[102],"card2");
        CardsData.setCardLevel((int)settings[103],"card3");
        CardsData.setCardLevel((int)settings[104],"card4");
        CardsData.setCardLevel((int)settings[105],"card5");
        CardsData.setCardLevel((int)settings[106],"card6");
        CardsData.setCardLevel((int)settings[107],"card7");
        CardsData.setCardLevel((int)settings[108],"card8");
        CardsData.setCardLevel((int)settings[109],"card9");
        CardsData.setCardLevel((int)settings[110],"card10");
        CardsData.setCardLevel((int)settings[111],"card11");
        CardsData.setCardLevel((int)settings[112],"card12");
        CardsData.setCardLevel((int)settings[113],"card13");
        CardsData.setCardLevel((int)settings[114],"card14");
        CardsData.setCardLevel((int)settings[115],"card15");
        CardsData.setCardLevel((int)settings[116],"card16");
        CardsData.setCardLevel((int)settings[117],"card17");
        CardsData.setCardLevel((int)settings[118],"card18");
        CardsData.setCardLevel((int)settings[119],"card19");
        CardsData.setCardLevel((int)settings[120],"card20");
        CardsData.setCardLevel((int)settings[121],"card21");
        CardsData.setCardLevel((int)settings[122],"card22");
        CardsData.setCardLevel((int)settings[123],"card23");
        CardsData.setCardLevel((int)settings[124],"card24");
        CardsData.setCardLevel((int)settings[125],"card25");
        CardsData.setCardLevel((int)settings[126],"card26");
        CardsData.setCardLevel((int)settings[127],"card27");
        CardsData.setCardLevel((int)settings[128],"card28");
        CardsData.setCardLevel((int)settings[129],"card29");
        CardsData.setCardLevel((int)settings[130],"card30");
        CardsData.setCardLevel((int)settings[131],"card31");
        CardsData.setCardLevel((int)settings[132],"card32");
        CardsData.setCardLevel((int)settings[133],"card33");
        CardsData.setCardLevel((int)settings[134],"card34");
        CardsData.setCardLevel((int)settings[135],"card35");
        CardsData.setCardLevel((int)settings[136],"card36");
        CardsData.setCardLevel((int)settings[137],"card37");
        CardsData.setCardLevel((int)settings[138],"card38");
        CardsData.setCardLevel((int)settings[139],"card39");
        CardsData.setCardLevel((int)settings[140],"card40");
        CardsData.setCardLevel((int)settings[141],"card41");
        CardsData.setCardLevel((int)settings[142],"card42");
        CardsData.setCardLevel((int)settings[143],"card43");
        CardsData.setCardLevel((int)settings[144],"card44");
        CardsData.setCardLevel((int)settings[145],"card45");
        CardsData.setCardLevel((int)settings[146],"card46");
        CardsData.setCardLevel((int)settings[147],"card47");
        CardsData.setCardLevel((int)settings[148],"card48");
        CardsData.setCardLevel((int)settings[149],"card49");

        //card lock flags
        //1 - true
        //0 - false
        CardsData.setCardLock(IntToBool((int)settings[155]),"card5lock");
        // A lock flag is set true only for a byte of exactly 1, and any other value unlocks the
        // card.
        CardsData.setCardLock(IntToBool((int)settings[156]),"card6lock");
        CardsData.setCardLock(IntToBool((int)settings[157]),"card7lock");
        CardsData.setCardLock(IntToBool((int)settings[158]),"card8lock");
        CardsData.setCardLock(IntToBool((int)settings[159]),"card9lock");
        CardsData.setCardLock(IntToBool((int)settings[160]),"card10lock");
        CardsData.setCardLock(IntToBool((int)settings[161]),"card11lock");
        CardsData.setCardLock(IntToBool((int)settings[162]),"card12lock");
        CardsData.setCardLock(IntToBool((int)settings[163]),"card13lock");
        CardsData.setCardLock(IntToBool((int)settings[164]),"card14lock");
        CardsData.setCardLock(IntToBool((int)settings[165]),"card15lock");
        CardsData.setCardLock(IntToBool((int)settings[166]),"card16lock");
        CardsData.setCardLock(IntToBool((int)settings[167]),"card17lock");
        CardsData.setCardLock(IntToBool((int)settings[168]),"card18lock");
        CardsData.setCardLock(IntToBool((int)settings[169]),"card19lock");
        CardsData.setCardLock(IntToBool((int)settings[170]),"card20lock");
        CardsData.setCardLock(IntToBool((int)settings[171]),"card21lock");
        CardsData.setCardLock(IntToBool((int)settings[172]),"card22lock");
        CardsData.setCardLock(IntToBool((int)settings[173]),"card23lock");
        CardsData.setCardLock(IntToBool((int)settings[174]),"card24lock");
        CardsData.setCardLock(IntToBool((int)settings[175]),"card25lock");
        CardsData.setCardLock(IntToBool((int)settings[176]),"card26lock");
        CardsData.setCardLock(IntToBool((int)settings[177]),"card27lock");
        CardsData.setCardLock(IntToBool((int)settings[178]),"card28lock");
        CardsData.setCardLock(IntToBool((int)settings[179]),"card29lock");
        CardsData.setCardLock(IntToBool((int)settings[180]),"card30lock");
        CardsData.setCardLock(IntToBool((int)settings[181]),"card31lock");
        CardsData.setCardLock(IntToBool((int)settings[182]),"card32lock");
        CardsData.setCardLock(IntToBool((int)settings[183]),"card33lock");
        CardsData.setCardLock(IntToBool((int)settings[184]),"card34lock");
        CardsData.setCardLock(IntToBool((int)settings[185]),"card35lock");
        CardsData.setCardLock(IntToBool((int)settings[186]),"card36lock");
        CardsData.setCardLock(IntToBool((int)settings[187]),"card37lock");
        CardsData.setCardLock(IntToBool((int)settings[188]),"card38lock");
        CardsData.setCardLock(IntToBool((int)settings[189]),"card39lock");
        CardsData.setCardLock(IntToBool((int)settings[190]),"card40lock");
        CardsData.setCardLock(IntToBool((int)settings[191]),"card41lock");
        CardsData.setCardLock(IntToBool((int)settings[192]),"card42lock");
        CardsData.setCardLock(IntToBool((int)settings[193]),"card43lock");
        CardsData.setCardLock(IntToBool((int)settings[194]),"card44lock");
        CardsData.setCardLock(IntToBool((int)settings[195]),"card45lock");
        CardsData.setCardLock(IntToBool((int)settings[196]),"card46lock");
        CardsData.setCardLock(IntToBool((int)settings[197]),"card47lock");
        CardsData.setCardLock(IntToBool((int)settings[198]),"card48lock");
        CardsData.setCardLock(IntToBool((int)settings[199]),"card49lock");

        // Starting loadAandL is queued on the UI thread after every value above has been stored,
        // so it runs against the restored data.
        ResourcesManager.getInstance().activity.runOnUiThread(new Runnable() {
            public void run() {
                GameActivity.loadAandL.start();
            }
        });

    }

    /**
     * Turns true into 1 and false into 0, the only two values IntToBool maps back correctly.
     */
    private int boolToInt(boolean state){
        if(state){
            return 1;
        }else{
            return 0;
        }
    }

    /**
     * Only exactly 1 maps to true, and every other int, negatives included, maps to false.
     */
    private boolean IntToBool (int state){
        if(state == 1){
            return true;
        }else{
            return false;
        }
    }
}
