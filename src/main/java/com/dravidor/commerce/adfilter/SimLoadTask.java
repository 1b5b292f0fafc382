/*
 * Runnable that parses the sim file on the async executor and stores the resulting flag in the
 * switch's enabled field.
 */
package com.dravidor.commerce.adfilter;

import java.io.File;

class SimLoadTask implements Runnable {

    final File file;

    final SimSwitch manager;

    SimLoadTask(SimSwitch manager, File file) {
        this.manager = manager;
        this.file = file;
    }

    @Override
    public void run() {
        manager.enabled = manager.parseSimFile(file);
    }

}
