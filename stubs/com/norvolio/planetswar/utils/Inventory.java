// Stand-in for Google's in-app billing helper (kept in the game's package com.norvolio.planetswar.utils, as the
// game expects); not the game's own code. The stand-in's inventory is always empty.
package com.norvolio.planetswar.utils;

public class Inventory {
    Inventory() {
    }

    public boolean hasPurchase(String sku) {
        return false;
    }

    public Purchase getPurchase(String sku) {
        return null;
    }
}
