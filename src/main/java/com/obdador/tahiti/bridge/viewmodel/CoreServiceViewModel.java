/*
 * View-scoped holder of three LiveData streams: service state, log buffers and traffic stats.
 * State and traffic are set through postValue, so callers on any thread may push values. Nothing
 * in this class posts to the log stream; it is only exposed read-only.
 */
package com.obdador.tahiti.bridge.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.obdador.tahiti.bean.ConnectionInfo;
import com.obdador.tahiti.bean.CoreServiceState;

import java.nio.ByteBuffer;

public class CoreServiceViewModel extends AndroidViewModel {

    private MutableLiveData<CoreServiceState> stateData = new MutableLiveData<>();
    private MutableLiveData<ByteBuffer> logData = new MutableLiveData<>();
    private MutableLiveData<ConnectionInfo> trafficData = new MutableLiveData<>();

    public CoreServiceViewModel(@NonNull Application application) {
        super(application);
    }

    public void setState(CoreServiceState coreServiceState) {
        // postValue hands the value to the main thread; rapid calls keep only the last one.
        stateData.postValue(coreServiceState);
    }

    public LiveData<CoreServiceState> getStateLiveData() {
        return stateData;
    }

    public LiveData<ByteBuffer> getLogLiveData() {
        return logData;
    }

    public LiveData<ConnectionInfo> getTrafficLiveData() {
        return trafficData;
    }

    public void setTrafficStats(ConnectionInfo connectionInfo) {
        trafficData.postValue(connectionInfo);
    }
}
