/*
 * Runnable run on the async executor that parses the manager's filter file and publishes the
 * resulting map, possibly null, to its filters field.
 */
package com.dravidor.commerce.adfilter;

import java.io.File;

class FilterLoadTask implements Runnable {

    final File file;

    final AdFilterManager manager;

    FilterLoadTask(AdFilterManager manager, File file) {
        this.manager = manager;
        this.file = file;
    }

    @Override
    public void run() {
        manager.filters = manager.parseFilterFile(file);
    }

}
