/*
 * Contract for an ad loader: start a load with a listener, release it, report its format, and
 * expose the network ad object; ADTYPE pairs each format with an integer code.
 */
package com.dravidor.commerce.base;

import com.dravidor.commerce.AdListener;

public interface AdInterface {


    public enum ADTYPE {

        NATIVE(1),
        BANNER(2),
        FULL_SCREEN(3),
        VIDEO(4),
        ;

        private int value;

        private ADTYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public void loadAd(AdListener adListener);

    public void destroy();

    public ADTYPE getAdType();

    public Object getAdObject();


}
