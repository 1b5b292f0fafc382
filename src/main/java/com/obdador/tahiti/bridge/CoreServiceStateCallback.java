/*
 * Receives core service state changes through the binder stub and republishes each one as a
 * CoreServiceState on the holder's LiveData.
 */
package com.obdador.tahiti.bridge;

import com.obdador.tahiti.bean.CoreServiceState;
import com.obdador.tahiti.coreservice.StateCallback;

class CoreServiceStateCallback extends StateCallback.Stub {

    final CoreServiceStateHolder holder;

    CoreServiceStateCallback(CoreServiceStateHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onStateChanged(int stateCode, int errorCode, int progress) {
        CoreServiceState state = new CoreServiceState(stateCode, errorCode, progress);
        // postValue is used because binder calls arrive off the main thread; if several arrive
        // before dispatch, observers see only the latest.
        holder.stateLiveData.postValue(state);
    }
}
