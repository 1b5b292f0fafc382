/*
 * Runnable that reads the file on a worker thread and publishes the parsed number into the owner's
 * buyValue.
 */
package com.obviro.buychannel.debug;

import java.io.File;

class BuyFileReadTask implements Runnable {
    final BuyConfigReader owner;
    final File file;

    BuyFileReadTask(BuyConfigReader owner, File file) {
        this.owner = owner;
        this.file = file;
    }

    @Override
    public void run() {
        owner.buyValue = owner.readBuyValue(file);
    }
}
